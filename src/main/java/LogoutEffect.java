/**
 * Effect whose execute, onTick and onStop each send a logout request with the same flag; it reads
 * no fields of its own.
 */
public class LogoutEffect extends Effect {
	public static ConfigLoader holder;

	@Override
	public void onStop() {
		ScriptIntScratch.sendLogoutRequest(true, -2080157393);
	}

	@Override
	public void execute(int i) {
		ScriptIntScratch.sendLogoutRequest(true, -2114864438);
	}

	LogoutEffect(PacketBuffer buffer) {
		super(buffer);
	}

	@Override
	public void onTick() {
		ScriptIntScratch.sendLogoutRequest(true, -2065987358);
	}
}
