/**
 * Cannot be instantiated, because its constructor throws Error. pushProductValue requires
 * membershipKind2 and the ANCHORED mode, and otherwise throws. It pushes the length of the path
 * layer's target position minus the camera anchor, truncated to an int, and pushCounterValue
 * pushes handler16's step value.
 */
public class ScriptMathOps {

	ScriptMathOps() throws Throwable {
		throw new Error();
	}

	public static final int LIMIT = 5;

	static final void pushProductValue(ScriptState state, int dummy) {
		if (CacheFile.camera.getKind(-1372815019) != MembershipKind.membershipKind2 || CacheFile.camera.getMode(-500747042) != OverlayMode.ANCHORED) {
			throw new RuntimeException();
		}
		
		Position origin = ((PathLayer)CacheFile.camera.getLayer((byte)60)).getTargetPosition(1920145204);
		Position reference = ((AnchoredCamera)CacheFile.camera.getCamera(-1206699053)).getAnchor((byte)12);
		Position delta = Position.acquireCopy(origin);
		delta.subtract(reference);
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = (int)delta.length();
	}

	static final void pushCounterValue(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.handler16.getStepValue(1516656707);
	}
}
