public abstract class NativeHeapHolder extends ParamNode {
	/**
	 * Falls back to SettingFlag.FLAG_5 when no active mode is set.
	 */
	public static SettingFlag getActiveMode(final int i) {
		if (ActiveSession.loginResult == null) {
			return SettingFlag.FLAG_5;
		}
		return ActiveSession.loginResult;
	}

	NativeHeapHolder() {
	}

	static final void executeClickTest(final ScriptState state, final int i) {
		int packed = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		MapArea region = SceneRenderer.selectedEntity;
		if (region != null) {
			// Packed as plane (2 bits), x (14 bits), y (14 bits)
			boolean translated = region.tryFillRegion(packed >> 28 & 3, packed >> 14 & 16383, packed & 16383,
					ScriptIntScratch.values, 429913922);
			// Only a successful translate moves the scene, using values[1] and values[2].
			if (translated) {
				Scene.setPosition(
						ScriptIntScratch.values[1], ScriptIntScratch.values[2], (byte) 9);
			}
		}

	}
}
