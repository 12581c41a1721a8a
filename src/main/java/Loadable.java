/**
 * A loading-screen element that loads a model and draws it.
 */
public interface Loadable extends BufferGroup {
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
