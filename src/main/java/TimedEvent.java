/**
 * An input event as the client keeps it for the timing report: when it happened and its code.
 */
public interface TimedEvent {
	long getTime(int dummy);

	int getCode(int dummy);

	default long getTimestamp(int dummy) {
		// Same as getTime unless an implementation overrides it.
		return getTime(dummy);
	}
}
