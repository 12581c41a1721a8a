/**
 * A streaming event that carries one result code, handed to its script as the first int local.
 */
public class TwitchEventResult extends TwitchEvent {
	public int result;

	public TwitchEventResult(int eventType, int result) {
		super(eventType);
		this.result = result;
	}

	@Override
	public void fill(int[] intLocals, long[] longLocals, Object[] objectLocals) {
		// A null or empty int local array is left alone, without error.
		if (intLocals != null && intLocals.length > 0) {
			intLocals[0] = this.result;
		}
	}
}
