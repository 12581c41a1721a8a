/**
 * The state of a requested action: not started, waiting, or done. The statics are cached
 * resources dropped when the client resets.
 */
public enum ActionResult {
	IDLE,
	PENDING,
	COMPLETE;

	/**
	 * Static, so one value is shared by all three states.
	 */
	static Sprite sprite;
	static PacketBuffer cachedBuffer;
}
