/**
 * The stages of loading a cutscene archive, in order.
 */
public class LoadStage {
	/**
	 * order follows the stage sequence, 0 to 2.
	 */
	public static final LoadStage DECODING = new LoadStage(0);
	public static final LoadStage PREPARING = new LoadStage(1);
	public static final LoadStage READY = new LoadStage(2);
	int order;

	LoadStage(int order) {
		this.order = order;
	}

	/**
	 * Moves a load that is under way on to its next stage.
	 */
	static void advance(short unused) {
		// DECODING goes to PREPARING and PREPARING to READY. Any other state is left as it is, so
		// extra calls do nothing.
		if (FileBuffer.loadStage == DECODING) {
			FileBuffer.loadStage = PREPARING;
		} else if (FileBuffer.loadStage == PREPARING) {
			FileBuffer.loadStage = READY;
		}
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method2654(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method2658(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method2655(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method2656(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
