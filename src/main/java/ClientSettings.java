/**
 * Settings the client was started with: its name, the login type and flags sent when logging in,
 * and the lighting models are recoloured with. clientFlags and loginType are stored scaled:
 * readers multiply by -550266565.
 */
public class ClientSettings {
	public String name;
	public int clientFlags;
	public int loginType;
	LightingSettings lighting;

	LightingSettings getLighting(int dummy) {
		return this.lighting;
	}
}
