/**
 * A keyboard: key state by key code and a queue of processed key events.
 */
public abstract class KeyboardDevice {

	public static int constantA;

	public abstract void unlink(byte i);

	public abstract boolean isKeyDownAlt(int i);

	public abstract boolean isKeyDown(int i);

	public abstract boolean isKeyDownWithFlag(int i, short flag);

	public abstract void detach();

	public abstract void disconnect();

	public abstract void processPendingEvents(byte i);

	public abstract void flushEvents();

	public abstract void updateEvents();

	/**
	 * These read from the queue of processed events. Each device defines its own queueing and key
	 * state.
	 */
	public abstract KeyEventSource getEvent();

	public abstract KeyEventSource nextEvent(int i);
}
