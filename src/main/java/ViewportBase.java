public class ViewportBase {

	// Stored multiplied: sceneLevel * 2100765151 is the camera's yaw offset for the scene.
	static int sceneLevel;

	// Per body part and colour slot, the colours a recolour index selects.
	static short[][][] shortArrayArrayArray;

	static final void method6355(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void pushBooleanFlag(ScriptState state, byte dummy) {
		// Script op: pushes one flag. Where the flag is kept is not known here, so 0 is pushed to
		// keep the stack in step.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
	}

	static final void pushWidgetState(ScriptState state, int dummy) {
		// Script op: pushes one int. Which widget state it reads is not known here, so 0 is
		// pushed to keep the stack in step.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
	}
}
