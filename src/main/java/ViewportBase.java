public class ViewportBase {

	// Stored multiplied: transitionStartYaw * 2100765151 is the camera yaw that the transition starts from.
	static int transitionStartYaw;

	// Per body part and colour slot, the colours a recolour index selects.
	static short[][][] shortArrayArrayArray;

	/**
	 * These three script handlers always throw, which fails any script that reaches them.
	 */
	static final void method6355(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void pushBooleanFlag(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	static final void pushWidgetState(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
