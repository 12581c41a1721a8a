/**
 * The channel a render mode of a RenderModeSource draws into.
 */
public enum RenderChannel {
	CHANNEL_3744, CHANNEL_3747, CHANNEL_3751;
}
