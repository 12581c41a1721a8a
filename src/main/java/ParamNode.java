/**
 * Forms a node of a doubly linked list keyed by a long, where a node counts as linked exactly when
 * previous is non-null. The unlink methods splice the node out by joining its neighbours and
 * clearing both of its own links, so a second unlink does nothing. The class also carries static
 * script helpers that pop or push ScriptState values, and a gamma routine for packed pixels.
 */
public class ParamNode {

	public long key;

	public ParamNode next;

	public ParamNode previous;



	public boolean isLinked() {
		if (previous == null) return false;
		return true;
	}

	public void unlink(short dummy) {
		// Expects a linked node to have a non-null next as well; clearing both links makes every
		// linked check report false afterwards.
		if (previous != null) {
			previous.next = next;
			next.previous = previous;
			next = null;
			previous = null;
		}
	}

	public boolean isLinkedWithNext(byte dummy) {
		if (previous == null) return false;
		return true;
	}



	public void unlinkNow() {
		if (previous != null) {
			previous.next = next;
			next.previous = previous;
			next = null;
			previous = null;
		}
	}

	public boolean isInList() {
		if (previous == null) return false;
		return true;
	}

	public boolean isChained() {
		if (previous == null) return false;
		return true;
	}

	public static int indexOfIgnoreCase(CharSequence text, int radix, int dummy) {
		return ScriptOperations.parseIntRadix(text, radix, true, 398874483);
	}

	static final void runComponentOp(ScriptState state, int i) {
		LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
		ObjectDefinition definition = cursor.definition;
		ComponentArray components = cursor.components;
		GameSettingsDefinition.setModeFromStack(definition, components, state, -1862660060);
	}

	static final void pushLastValue(ScriptState state, int i) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.settingEntry.getValue(1277789178);
	}

	static final void invokeRoutine(ScriptState state, int i) {
		// Pops two ints together and passes the lower one first, with 0 as the third argument.
		state.intStackSize -= 402182018;
		ColourUtil.applyValues(state.intStack[-40654783 * state.intStackSize],state.intStack[1 + -40654783 * state.intStackSize], 0, (byte) 0);
	}

	// Rebuilds the lookup table only when the gamma changes, then maps each RGB channel through it
	static void applyGamma(int[] pixels, double gamma) {
		if (gamma != BaseArchiveSource.lastGamma) {
			for (int i = 0; i < 256; i++) {
				// For gamma 2.0, i = 128 gives (128/255)^2 * 255, about 64.25, stored as 64. A
				// negative gamma makes i = 0 infinite, which the cast turns into Integer.MAX_VALUE
				// and the clamp limits to 255.
				int mapped = (int) (Math.pow(i / 255d, gamma) * 255d);
				BaseArchiveSource.gammaTable[i] = mapped > 255 ? 255 : mapped;
			}
			BaseArchiveSource.lastGamma = gamma;
		}
		for (int i = 0; i < pixels.length; i++) {
			int r = BaseArchiveSource.gammaTable[(pixels[i] >> 16) & 0xff];
			int g = BaseArchiveSource.gammaTable[(pixels[i] >> 8) & 0xff];
			int b = BaseArchiveSource.gammaTable[(pixels[i] >> 0) & 0xff];
			// The top byte is kept unchanged; only the three low channels are remapped.
			pixels[i] = (pixels[i] & ~0xffffff) | (r << 16) | (g << 8) | b;
		}
	}
}
