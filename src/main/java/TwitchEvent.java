/**
 * An event the streaming binding reports. eventType tells what happened; the script run for the
 * event is the one whose id is its type's id.
 */
public abstract class TwitchEvent {
	public int eventType;

	TwitchEvent(int eventType) {
		this.eventType = eventType;
	}

	public TwitchEventType getType() {
		// A new type object on every call, with eventType as its id.
		return new TwitchEventType(this.eventType);
	}

	/**
	 * Copies the event's values into the locals of the script run for it; an event without
	 * values leaves them as they are.
	 */
	public void fill(int[] intLocals, long[] longLocals, Object[] objectLocals) {
	}
}
