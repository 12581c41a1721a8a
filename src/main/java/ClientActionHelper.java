/**
 * A channel handler whose three callbacks each mark every entry of a widget group inactive,
 * together with static helpers for the script interpreter. The helpers load and cache script
 * definitions, pop ints off a ScriptState stack and push results back, apply a one-shot fade step,
 * and size and seed a ScriptState's locals before a script runs.
 */
public class ClientActionHelper implements ChannelHandler {
	/**
	 * The owning channel, set once by the constructor; EventChannel builds this handler for facing
	 * ordinal 9 without reading any stream bytes.
	 */
	EventChannel eventChannel;

	@Override
	public void applyEvent(WidgetEntryGroup group, byte junk) {
		// The event byte is ignored, so an event, a default and a reset all have the same effect
		// on the group.
		group.setAllEntriesInactiveB(272803509);
	}

	@Override
	public void applyDefault(WidgetEntryGroup group) {
		group.setAllEntriesInactiveB(272803509);
	}

	@Override
	public void applyReset(WidgetEntryGroup group) {
		group.setAllEntriesInactiveB(272803509);
	}

	ClientActionHelper(EventChannel eventChannel) {
		this.eventChannel = eventChannel;
	}

	static ClientScript getCachedDefinition(int code, int junk) {
		// A hit returns the cached object straight away; only a miss touches the archive.
		ClientScript model = (ClientScript) InterfaceHelper.cache.get(code);
		if (model != null) {
			return model;
		}
		// Reads file (code, 0); data that is null or has at most one byte is treated as absent,
		// and such misses are not cached, so a later call reads the archive again.
		byte[] data = ParamMap.archiveCache.readFile(code, 0, -2128139424);
		if (data != null && data.length > 1) {
			try {
				model = RenderLibraryLoader.createByteBufferSource(data, 1775907964);
			} catch (Exception exception) {
				// A decode failure becomes a RuntimeException whose message carries the code,
				// which identifies the bad entry.
				throw new RuntimeException(exception.getMessage() + " " + code);
			}
			InterfaceHelper.cache.put(model, code);
			return model;
		}
		return null;
	}

	static final void executeWidgetOpen(ScriptState scriptState, int bogus) {
		// Pops the widget id; its high 16 bits pick the component array, so id 327683 uses
		// componentArrays[5].
		int id = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		ObjectDefinition objectDefinition = DefinitionLoader.getWidget(id, (short) -7342);
		ComponentArray componentArray = TextEffect.componentArrays[id >> 16];
		ConfigLoader.setStringFromStack(objectDefinition, componentArray, scriptState, -60891502);
	}

	static final void executeLocQuery(ObjectDefinition objectDefinition, ScriptState scriptState, int bogus) {
		Font font = objectDefinition.getIcon(ScriptIntScratch.fontLoader, client.renderer, (short) -8841);
		// valueB is popped first because it was pushed last; valueA sits below it on the stack.
		int valueB = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		int valueA = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		int result = font.measure(objectDefinition.stringD, 1280928277 * objectDefinition.offsetC,
				1952297519 * objectDefinition.countA, valueA, valueB, RenderLibraryLoader.spriteArray, -971031371);
		// The measured result is pushed as the single output of this op.
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = result;
	}

	static final void refreshLoginScreen(ScriptState scriptState, short bogus) {
		// Does nothing until ScriptUtil.ready is set and a frame exists.
		if (ScriptUtil.ready && null != AppletClient.frame) {
			CacheNodeIterator.resetAndLoad((ClientState.preferences.base20.getValue((byte) 0)), -1, -1, false, -1823577129);
		}
	}
	
	public static final void setFadeTarget(int unused) {
		// Runs once: fadeStarted blocks repeat calls, so fadeValue moves halfway toward -12 only
		// once, for example from 0 to -6.
		if (!client.fadeStarted) {
			client.fadeValue += (-12.0F - client.fadeValue) / 2.0F;
			client.redrawRequested = true;
			client.fadeStarted = true;
		}
	}
	
	static void setupScriptState(ActionType actionType, int primary, int secondary, ScriptState scriptState, byte junk) {
		ClientScript model = Facing.loadCachedModel(actionType, primary, secondary, (byte) 42);
		// With no model, only the frame counter is reset and the state's locals are left
		// unchanged.
		if (model == null) {
			Flags.resetFrameCounter(-1062225179);
		} else {
			// Locals are sized from the model's counts, so model.intCount must be at least 3 for
			// the first branch below and at least 1 for the other two.
			scriptState.intLocals = new int[model.intCount * 1029100355];
			scriptState.objectLocals = new Object[model.objectCount * 42167939];
			if (ActionType.TYPE_7044 == model.actionType || model.actionType == ActionType.TYPE_7036 || model.actionType == ActionType.TYPE_7035) {
				// These three action types receive the primary argument along with the current
				// mouse X and Y.
				scriptState.intLocals[0] = primary;
				scriptState.intLocals[1] = CameraState.mouse.getX(-473471668);
				scriptState.intLocals[2] = CameraState.mouse.getY(1138315619);
			} else if (ActionType.TYPE_7034 == model.actionType || ActionType.TYPE_7030 == model.actionType || ActionType.TYPE_7046 == model.actionType || ActionType.TYPE_7032 == model.actionType || model.actionType == ActionType.TYPE_7033) {
				scriptState.intLocals[0] = primary;
			} else if (model.actionType == ActionType.TYPE_7042) {
				scriptState.intLocals[0] = scriptState.value * -1153109455;
			}
			GameSettingsDefinition.initScriptState(model, 200000, scriptState, 1924232941);
		}
	}
}
