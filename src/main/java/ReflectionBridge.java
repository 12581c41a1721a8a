/**
 * The top sound buses: ALL is the master mix and the others feed it. Each constant carries the
 * bus id that the mixer registers it under.
 */
public class ReflectionBridge {
	public static ReflectionBridge ALL = new ReflectionBridge(0);
	public static ReflectionBridge SPRITE = new ReflectionBridge(1);
	public static ReflectionBridge POSITION = new ReflectionBridge(2);
	public static ReflectionBridge ALPHA = new ReflectionBridge(3);
	public static ReflectionBridge SCALE = new ReflectionBridge(4);
	public static ReflectionBridge ROTATION = new ReflectionBridge(5);
	int busId;
	/**
	 * The marker drawn after urgent context menu entries.
	 */
	static Sprite sprite;

	ReflectionBridge(int busId) {
		// Stored scaled by a key. Read it back only through getCategoryMask.
		this.busId = busId * -612592197;
	}

	public int getCategoryMask(byte dummy) {
		return this.busId * 108521331;
	}

	/**
	 * Puts an empty action event for the canvas on the system event queue, so the event thread
	 * wakes once per frame.
	 */
	static void postDummyActionEvent(java.awt.Canvas canvas, int dummy) {
		// A null canvas posts nothing. The event is posted to the system queue, not dispatched
		// here.
		if (canvas != null)
			canvas.getToolkit().getSystemEventQueue().postEvent(new java.awt.event.ActionEvent(canvas, java.awt.event.ActionEvent.ACTION_PERFORMED, ""));
	}
}
