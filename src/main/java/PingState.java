/**
 * The ping of the game server in flight: created when a ping is due, reported once its latency is
 * known, then dropped.
 */
public class PingState {
	/**
	 * Only one server ping is tracked at a time in this slot.
	 */
	static NamedValue pendingPing;
}
