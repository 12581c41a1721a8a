/**
 * Turns each key, motion, wheel and mouse callback into a PositionPoint and appends it to
 * InputManager.eventQueue under the queue's lock, where InputManager's drain methods later consume
 * it; visibility and focus callbacks do nothing. All four post methods unpack coordinates the same
 * way and pass code and flags through. Static helpers also read and write a ScriptState's int
 * stack for camera state, flag, NPC and object-cursor queries.
 */
final class QueuedInputListener implements InputEventListener {
	static String[] cacheSubDirs;
	static int eventCounter;
	@Override
	public void onVisibilityChanged(boolean visible, int i) {
	}

	@Override
	public void onFocusChanged(boolean focused) {
	}

	@Override
	public void postKeyEvent(int packedXY, int code, int flags) {
		// x comes from the upper 16 bits with its sign kept, and y from the lower 16 bits as
		// 0..65535; packedXY 0x00640032 gives x = 100, y = 50.
		int x = packedXY >> 16;
		int y = (packedXY & 0xffff);
		
		synchronized (InputManager.eventQueue) {
			InputManager.eventQueue.add(PositionPoint.acquire(x, y, code, flags, false));
		}
	}

	@Override
	public void postMotionEvent(int packedXY, int code, int flags) {
		int x = packedXY >> 16;
		int y = (packedXY & 0xffff);
		
		synchronized (InputManager.eventQueue) {
			InputManager.eventQueue.add(PositionPoint.acquire(x, y, code, flags, false));
		}
	}

	@Override
	public void postWheelEvent(int packedXY, int code, int flags) {
		int x = packedXY >> 16;
		int y = (packedXY & 0xffff);
		
		synchronized (InputManager.eventQueue) {
			InputManager.eventQueue.add(PositionPoint.acquire(x, y, code, flags, false));
		}
	}

	@Override
	public void postMouseEvent(int packedXY, int code, int flags, int unused) {
		int x = packedXY >> 16;
		int y = (packedXY & 0xffff);
		
		synchronized (InputManager.eventQueue) {
			InputManager.eventQueue.add(PositionPoint.acquire(x, y, code, flags, false));
		}
	}

	static void pushCameraStateLength(ScriptState state, int i) {
		CameraState cameraState
				= (((CameraState)
				    PixelFilter.definitionCache.lookup
				    (state.intStack
					 [(state.intStackSize -= 201091009) * -40654783],
				     -1405824662))
				);
		// Pushes the length of the looked-up definition's values, or 0 when values is null.
		state.intStack[(((state.intStackSize += 201091009)
					  * -40654783) - 1)]
		    = (cameraState.values == null ? 0
		       : cameraState.values.length);
	}
	
	static int count;
	static String[] strings;

    static final void pushFlagEnabled(ScriptState state, int i) {
	int id
	    = state.intStack[(state.intStackSize -= 201091009) * -40654783];
	state.intStack[(((state.intStackSize += 201091009) * -40654783)
				 - 1)]
	    = ((
		FlagStore.loader.get(id, -1402963724))
		   .enabled ? 1 : 0);
    }

    static final void pushHasTransformedDefinition(ScriptState state, byte i) {
	NpcEntity npc
	    = ((NpcEntity)
	       state.activeNpc);
	NpcDefinition definition
	    = npc.definition;
	// An NPC with transforms is resolved through the var provider; 1 is pushed when the resolved
	// definition is non-null.
	if (definition.transforms != null)
	    definition
		= definition.transform(WorldScene.varProvider,
				      WorldScene.varProvider, 820030037);
	state.intStack[(((state.intStackSize += 201091009)
				  * -40654783) - 1)]
	    = definition != null ? 1 : 0;
    }

    static final void handleCursorObject(ScriptState state, int i) {
	LocationCursor cursor
	    = (!state.useSecondaryCursor ? state.primaryCursor
	       : state.secondaryCursor);
	ObjectDefinition definition = cursor.definition;
	ObjectScriptHandler.handle(definition, state, (byte) 52);
    }
}
