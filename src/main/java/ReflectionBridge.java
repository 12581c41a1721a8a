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
		this.busId = busId * -612592197;
	}

	public int getCategoryMask(byte dummy) {
		return this.busId * 108521331;
	}
}
