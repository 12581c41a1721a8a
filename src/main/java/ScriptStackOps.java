/**
 * Static script-stack helpers: one pops an optional int array flagged by a trailing 'Y', one
 * pushes a camera tracker value; the throwing constructor blocks instances.
 */
public class ScriptStackOps {

	public static final long secondsIn3Years = 94608000L;

	ScriptStackOps() throws Throwable {
		throw new Error();
	}

	static final int[] popIntArray(String descriptor, ScriptState state, int unused) {
		int[] vals = null;
		// a descriptor ending in 'Y' carries a count followed by that many ints on the stack
		if (descriptor.length() > 0 && descriptor.charAt(descriptor.length() - 1) == 'Y') {
			int numValues = state.intStack[(state.intStackSize -= 201091009) * -40654783];
			if (numValues > 0) {
				vals = new int[numValues];
				// Fills from the end, so pushed 7, 8, 9 with count 3 return {7, 8, 9}; a count of
				// zero or less returns null.
				for (; --numValues >= 0;) {
					vals[numValues] = state.intStack[(state.intStackSize -= 201091009) * -40654783];
				}
			}
		}
		return vals;
	}

	static final void pushCameraValue(ScriptState state, int unused) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = CameraState.tracker.getValue(-1321050668);
	}
}
