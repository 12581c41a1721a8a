/**
 * A loading-screen element that can load itself, report readiness and draw.
 */
public interface LoadingScreenElement extends BufferGroup {
	/**
	 * update runs initialize and flush runs draw, passing the same arguments through.
	 */
	default void update(int dummy) {
		initialize(dummy);
	}

	default void flush(boolean visible, byte dummy) {
		draw(visible, dummy);
	}

	void initialize(int dummy);

	void draw(boolean visible, byte dummy);

	boolean isReady(byte dummy);

	void render(boolean visible);

	void paint(boolean visible);

	void prepare();

	void load();

	void reload();

	boolean isLoaded();

	boolean isAvailable();

	boolean isComplete();
}
