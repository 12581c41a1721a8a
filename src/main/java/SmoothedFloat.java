/**
 * A float in the range 0 to 1 that moves linearly from its current value toward a target over a
 * time window, with a negative targetValue meaning no transition is running. Without a source,
 * targets come from setTarget, setTargetValue and resetTarget. With a source, advance, step, tick,
 * animate and progress pull a new target from it, but only while idle. Each of those five moves
 * currentValue along the window and clamps it. Instances form a chain through parent, and the
 * getters multiply values along that chain. Static helpers pop operands from a ScriptState and
 * pass them to definition handlers.
 */
public class SmoothedFloat {
	// Both timestamps are stored multiplied by fixed constants and decoded at each use.
	long endTime;
	long startTime;
	ValueSource source;
	float baseValue;
	float targetValue;
	float startValue;
	float currentValue;
	SmoothedFloat parent;
	static String label;
	public static String osName;
	static int cameraMoveBaseStep = 0;
	public static int tickCount = 0;

	/**
	 * Product of baseValue over this node and every ancestor, starting from 1 and never clamped,
	 * so a base of 2 under a parent base of 3 gives 6.
	 */
	public float getAccumulatedBaseValue(byte dummy) {
		float accumulatedValue = 1.0F;
		for (SmoothedFloat current = this; null != current; current = current.getParent(852435372)) {
			accumulatedValue *= current.getBaseValue((byte) 1);
		}

		return accumulatedValue;
	}

	/**
	 * initialValue only sets baseValue; currentValue always starts at 1. Both targets start at -1,
	 * so the instance begins idle.
	 */
	SmoothedFloat(int key, float initialValue, Object context, EntryManager entryManager, ValueSource source, SmoothedFloat parent) {
		this.parent = parent;
		this.source = source;
		this.currentValue = 1.0F;
		this.baseValue = initialValue;
		this.startValue = -1.0F;
		this.targetValue = -1.0F;
		this.startTime = -2366864708776138623L;
		this.endTime = -9061521854513355419L;
	}

	/**
	 * Multiplies this node's currentValue by each ancestor's currentValue, then clamps to 0 to 1.
	 * For example, 0.5 under parents at 0.8 and 0.5 gives 0.2.
	 */
	public float getChainedValue(int dummy) {
		float value = this.currentValue;
		for (SmoothedFloat current = parent; null != current; current = current.getParent(-452021804)) {
			value *= current.getLocalValue(-532590474);
		}
		value = Math.min(Math.max(value, 0.0F), 1.0F);
		return value;
	}

	public float getLocalValue(int dummy) {
		return currentValue;
	}

	/**
	 * Ignored when a source is attached. Otherwise it starts a new transition from wherever
	 * currentValue is now, even if one is already running.
	 */
	public void setTarget(float target, int dummy) {
		if (null == source) {
			this.targetValue = target;
			this.startValue = this.currentValue;
			this.startTime = ClockUtils.nowMillisWithSeed(2126728638) * 2366864708776138623L;
			this.endTime = startTime * 8421898770951138021L + 2261725839567512716L;
		}
	}

	public SmoothedFloat getParent(int dummy) {
		return parent;
	}

	/**
	 * Same chain product and clamp as getChainedValue and getCombinedValue.
	 */
	public float getEffectiveValue() {
		float compositeValue = this.currentValue;
		for (SmoothedFloat current = parent; null != current; current = current.getParent(-2095210983)) {
			compositeValue *= current.getLocalValue(719747827);
		}

		compositeValue = Math.min(Math.max(compositeValue, 0.0F), 1.0F);
		return compositeValue;
	}

	/**
	 * One update step. It first polls the source, then interpolates or finishes any running
	 * transition, then clamps.
	 */
	void advance() {
		if (null != source) {
			float sourceValue = source.getValue(1969464448);
			// A new source value starts a transition only when none is running, so changes during
			// a transition wait until it ends. A negative source value is stored but leaves the
			// node idle, because the interpolation block needs a non-negative target.
			if (sourceValue != currentValue && targetValue < 0.0F) {
				this.startValue = this.currentValue;
				this.targetValue = sourceValue;
				this.startTime = ClockUtils.nowMillisWithSeed(1735539826) * 2366864708776138623L;
				this.endTime = startTime * 8421898770951138021L + 2261725839567512716L;
			}
		}

		if (this.targetValue >= 0.0F) {
			long currentTimeMillis = ClockUtils.nowMillisWithSeed(1954709585);
			// Once the clock passes the end of the window, currentValue snaps to the target and
			// the node goes idle, so late updates never overshoot.
			if (currentTimeMillis > endTime * 737829383437302675L) {
				this.currentValue = targetValue;
				this.targetValue = -1.0F;
			} else {
				float startPlusPositiveDifference = targetValue - startValue;
				long timeSpan = endTime * 737829383437302675L - startTime * -8802851200216782721L;
				float differenceRatio = startPlusPositiveDifference / (float) timeSpan;
				// Linear interpolation: start 0.2, target 0.8, halfway through the window gives
				// 0.2 + 0.5 × 0.6 = 0.5.
				this.currentValue = startValue + (currentTimeMillis - startTime * -8802851200216782721L) * differenceRatio;
				// Ends the transition early if interpolation lands exactly on the target.
				if (currentValue == targetValue) {
					this.targetValue = -1.0F;
				}
			}
		}

		// Keeps currentValue within 0 to 1 even when the target lies outside that range.
		this.currentValue = Math.min(1.0F, Math.max(this.currentValue, 0.0F));
	}

	/**
	 * Same update logic as advance, reading the source and clock the same way.
	 */
	void step() {
		if (null != source) {
			float sourceValue = source.getValue(1424692375);
			if (sourceValue != currentValue && targetValue < 0.0F) {
				this.startValue = this.currentValue;
				this.targetValue = sourceValue;
				this.startTime = ClockUtils.nowMillisWithSeed(1549256253) * 2366864708776138623L;
				this.endTime = startTime * 8421898770951138021L + 2261725839567512716L;
			}
		}

		if (this.targetValue >= 0.0F) {
			long currentTimeMillis = ClockUtils.nowMillisWithSeed(2036056951);
			if (currentTimeMillis > endTime * 737829383437302675L) {
				this.currentValue = targetValue;
				this.targetValue = -1.0F;
			} else {
				float startPlusPositiveDifference = targetValue - startValue;
				long timeSpan = endTime * 737829383437302675L - startTime * -8802851200216782721L;
				float differenceRatio = startPlusPositiveDifference / (float) timeSpan;
				this.currentValue = startValue + (currentTimeMillis - startTime * -8802851200216782721L) * differenceRatio;
				if (currentValue == targetValue) {
					this.targetValue = -1.0F;
				}
			}
		}

		this.currentValue = Math.min(1.0F, Math.max(this.currentValue, 0.0F));
	}

	/**
	 * Same update logic as advance.
	 */
	void tick() {
		if (null != source) {
			float sourceValue = source.getValue(-710243891);
			if (sourceValue != currentValue && targetValue < 0.0F) {
				this.startValue = this.currentValue;
				this.targetValue = sourceValue;
				this.startTime = ClockUtils.nowMillisWithSeed(2122594377) * 2366864708776138623L;
				this.endTime = startTime * 8421898770951138021L + 2261725839567512716L;
			}
		}

		if (this.targetValue >= 0.0F) {
			long currentTimeMillis = ClockUtils.nowMillisWithSeed(1672794133);
			if (currentTimeMillis > endTime * 737829383437302675L) {
				this.currentValue = targetValue;
				this.targetValue = -1.0F;
			} else {
				float startPlusPositiveDifference = targetValue - startValue;
				long timeSpan = endTime * 737829383437302675L - startTime * -8802851200216782721L;
				float differenceRatio = startPlusPositiveDifference / (float) timeSpan;
				this.currentValue = startValue + (currentTimeMillis - startTime * -8802851200216782721L) * differenceRatio;
				if (currentValue == targetValue) {
					this.targetValue = -1.0F;
				}
			}
		}

		this.currentValue = Math.min(1.0F, Math.max(this.currentValue, 0.0F));
	}

	/**
	 * Same update logic as advance.
	 */
	void animate() {
		if (null != source) {
			float sourceValue = source.getValue(156010578);
			if (sourceValue != currentValue && targetValue < 0.0F) {
				this.startValue = this.currentValue;
				this.targetValue = sourceValue;
				this.startTime = ClockUtils.nowMillisWithSeed(1780470430) * 2366864708776138623L;
				this.endTime = startTime * 8421898770951138021L + 2261725839567512716L;
			}
		}

		if (this.targetValue >= 0.0F) {
			long currentTimeMillis = ClockUtils.nowMillisWithSeed(1854849499);
			if (currentTimeMillis > endTime * 737829383437302675L) {
				this.currentValue = targetValue;
				this.targetValue = -1.0F;
			} else {
				float startPlusPositiveDifference = targetValue - startValue;
				long timeSpan = endTime * 737829383437302675L - startTime * -8802851200216782721L;
				float differenceRatio = startPlusPositiveDifference / (float) timeSpan;
				this.currentValue = startValue + (currentTimeMillis - startTime * -8802851200216782721L) * differenceRatio;
				if (currentValue == targetValue) {
					this.targetValue = -1.0F;
				}
			}
		}

		this.currentValue = Math.min(1.0F, Math.max(this.currentValue, 0.0F));
	}

	/**
	 * Chain product clamped to 0 to 1, the same result as getChainedValue.
	 */
	public float getCombinedValue() {
		float overallValue = this.currentValue;
		for (SmoothedFloat currentNode = parent; null != currentNode; currentNode = currentNode.getParent(710047926)) {
			overallValue *= currentNode.getLocalValue(-752537271);
		}

		overallValue = Math.min(Math.max(overallValue, 0.0F), 1.0F);
		return overallValue;
	}

	public float getCurrentValue() {
		return currentValue;
	}

	float getBaseValue(byte dummy) {
		return baseValue;
	}

	/**
	 * Same behaviour as setTarget: it has no effect while a source is attached.
	 */
	public void setTargetValue(float target) {
		if (null == source) {
			this.targetValue = target;
			this.startValue = this.currentValue;
			this.startTime = ClockUtils.nowMillisWithSeed(1766756079) * 2366864708776138623L;
			this.endTime = startTime * 8421898770951138021L + 2261725839567512716L;
		}
	}

	/**
	 * Same behaviour as setTarget.
	 */
	public void resetTarget(float target) {
		if (null == source) {
			this.targetValue = target;
			this.startValue = this.currentValue;
			this.startTime = ClockUtils.nowMillisWithSeed(1627061810) * 2366864708776138623L;
			this.endTime = startTime * 8421898770951138021L + 2261725839567512716L;
		}
	}

	/**
	 * Same update logic as advance.
	 */
	void progress(int dummy) {
		if (null != source) {
			float sourceValue = source.getValue(-938841914);
			if (sourceValue != currentValue && targetValue < 0.0F) {
				this.startValue = this.currentValue;
				this.targetValue = sourceValue;
				this.startTime = ClockUtils.nowMillisWithSeed(2002371560) * 2366864708776138623L;
				this.endTime = startTime * 8421898770951138021L + 2261725839567512716L;
			}
		}

		if (this.targetValue >= 0.0F) {
			long currentTimeMillis = ClockUtils.nowMillisWithSeed(1527093187);
			if (currentTimeMillis > endTime * 737829383437302675L) {
				this.currentValue = targetValue;
				this.targetValue = -1.0F;
			} else {
				float startPlusPositiveDifference = targetValue - startValue;
				long timeSpan = endTime * 737829383437302675L - startTime * -8802851200216782721L;
				float differenceRatio = startPlusPositiveDifference / (float) timeSpan;
				this.currentValue = startValue + (currentTimeMillis - startTime * -8802851200216782721L) * differenceRatio;
				if (currentValue == targetValue) {
					this.targetValue = -1.0F;
				}
			}
		}

		this.currentValue = Math.min(1.0F, Math.max(this.currentValue, 0.0F));
	}

	/**
	 * Allocates one cell per 8 scene units along each axis, rounding down. A 104 by 104 scene
	 * gives 13 by 13, and a size under 8 gives a zero-length dimension.
	 */
	public static void initCollisionGrid(int dummy) {
		int width = client.sceneLoader.getSizeX(117081168);
		int height = client.sceneLoader.getSizeY(-78441128);
		ClientScriptOps.collisionGrid = new boolean[width >> 3][height >> 3];
	}

	static final void processOperation(ObjectDefinition childDef, ComponentArray componentArray, ScriptState state, byte dummy) {
		// Pops the top int; the flag is true only when that value is exactly 1.
		childDef.scriptFlag = state.intStack[(state.intStackSize -= 201091009) * -40654783] == 1;
		PlayerVarTypeLoader.markSeenLoc(childDef, (short) 492);
		// The message is sent only when both hold: the decoded cacheKey is -1 and the component
		// array is not interactive.
		if (childDef.cacheKey * 741091239 == -1 && !componentArray.interactive) {
			StateEnum.sendMessage(childDef.ambientSeed * -612115075, -1558519994);
		}

	}

	/**
	 * Pops a widget id; its bits above 16 select the component array, while the full id looks up
	 * the definition.
	 */
	static final void executeFirstVariant(ScriptState state, short dummy) {
		int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		ObjectDefinition widgetDef = DefinitionLoader.getWidget(id, (short) -13071);
		ComponentArray cArray = TextEffect.componentArrays[id >> 16];
		CacheStore2.handleScriptOp(widgetDef, cArray, state, 1670249876);
	}

	/**
	 * Same lookup as executeFirstVariant, but hands the result to a different handler.
	 */
	static final void executeSecondVariant(ScriptState state, int dummy) {
		int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		ObjectDefinition widgetDef = DefinitionLoader.getWidget(id, (short) -18963);
		ComponentArray cArray = TextEffect.componentArrays[id >> 16];
		EncodedBlock.applyScriptState(widgetDef, cArray, state, 1752376850);
	}

	/**
	 * Pops a string from the object stack and stores the parsed arguments on the definition, then
	 * sets boolP.
	 */
	static final void popStringOperand(ObjectDefinition definition, ComponentArray componentArray, ScriptState state, int dummy) {
		String inputString = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		// When the helper returns non-null, the string's last character is dropped before parsing.
		if (ScriptStackOps.popIntArray(inputString, state, 889576067) != null) {
			inputString = inputString.substring(0, inputString.length() - 1);
		}
		definition.scriptArgs = ArgParamNode.parseStringArgs(inputString, state, 65280);
		definition.boolP = true;
	}

	/**
	 * Applies the operation to the definition under the cursor chosen by useSecondaryCursor.
	 */
	static final void executeOnTarget(ScriptState state, int dummy) {
		LocationCursor locationCursor;
		if (state.useSecondaryCursor) {
			locationCursor = state.secondaryCursor;
		} else {
			locationCursor = state.primaryCursor;
		}
		ObjectDefinition childDef = locationCursor.definition;
		IcmpServiceImpl.applyToDefinition(childDef, state, 1818201437);
	}
}
