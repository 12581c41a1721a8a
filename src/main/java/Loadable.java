/**
 * A loading-screen element that loads a model and draws it.
 */
public interface Loadable extends BufferGroup {
	/**
	 * An update loads the model through loadModelB, passing the dummy on unchanged.
	 */
	default void update(int dummy) {
		loadModelB(dummy);
	}

	/**
	 * Readiness is answered by isReadyB with the same byte.
	 */
	default boolean isReady(byte dummy) {
		return isReadyB(dummy);
	}

	/**
	 * A flush draws through drawB, with visible passed on as its draw flag.
	 */
	default void flush(boolean visible, byte dummy) {
		drawB(visible, dummy);
	}

	boolean isReady();

	void drawA(boolean draw);

	void drawB(boolean draw, byte drawCode);

	boolean isReadyB(byte i);

	void drawC(boolean draw);

	void loadModelD();

	void loadModelC();

	void loadModel();

	boolean isReadyC();

	void loadModelB(int ignored);

	boolean isReadyD();
}
