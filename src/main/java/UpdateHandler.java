/**
 * Base for handlers that decode a stream of update opcodes. Both readers read unsigned bytes until
 * a zero, map each byte to an UpdateOp and switch on its type. Depending on the type they set the
 * object type, the dispatcher or the active flag, or skip over data. A nonzero byte that matches
 * no op goes to the subclass's applyFlagUpdate, which reads whatever that byte carries. The three
 * resource getters each build a result from the cache key and this handler. The three readiness
 * checks each need both a cache key and an object type, and these readers set the object type
 * through op type 2.
 */
public abstract class UpdateHandler implements StreamDecodable {
	/**
	 * Set true by the constructor and cleared by op type 0; nothing shown sets it back.
	 */
	public boolean active;
	public int timeout;

	abstract void applyUpdate(PacketBuffer in, int eventID);

	abstract void applyExtendedUpdate(PacketBuffer in, int eventID);

	abstract void applyFlagUpdate(PacketBuffer in, int eventID, byte archiveId);

	public ObjectType objectType;
	/**
	 * Stays at DEFAULT until an op of type 6 replaces it with a looked-up dispatcher.
	 */
	public ComponentDispatcher dispatcher = ComponentDispatcher.DEFAULT;
	public CacheKey cacheKey;

	@Override
	public void readUpdateStream(PacketBuffer buffer) {

		while (true) {
			int updateByte = buffer.readUnsignedByte(-852455911);
			// A zero byte ends the list, so zero is never decoded as an opcode.
			if (updateByte == 0) {
				break;
			}

			UpdateOp updateOp = (UpdateOp) LoadingScreen.findById(
					OpcodeTable.getAll((byte) -100), updateByte, 677690668);
			// A byte that matches a known op is handled by the switch. Any other nonzero byte goes
			// to applyFlagUpdate with the buffer positioned just after that byte.
			if (updateOp != null) {

				switch (updateOp.type * -938687531) {
					case 2:
						int typeId = buffer.readUnsignedByte(-2024663686);
						objectType = (ObjectType) LoadingScreen.findById(
								ObjectType.getAll((byte) 50), typeId, 1524949558);
						// An unknown type id ends the whole decode with an exception rather than
						// leaving objectType null.
						if (objectType == null) {
							throw new IllegalStateException("");
						}
						break;
					case 5:
						break;
					case 6:
						dispatcher = (ComponentDispatcher) LoadingScreen.findById(
								ComponentDispatcher.getAll(-1423560860), buffer.readUnsignedByte(-653233425), 1396591275);
						break;
					case 1:
						// The string is read only to move the buffer past it; its text is not
						// kept.
						buffer.readCStringRaw(-2057759754);
						break;
					case 0:
						active = false;
						break;
					case 3:
						// the handler id is read and looked up, the result is not kept
						LoadingScreen.findById(CacheStore2.getAll((byte) 88), buffer.readUnsignedByte(-791933838),
								-351949487);
						break;
					default:
						// An op type outside the handled cases ends decoding with an exception.
						throw new IllegalStateException("");
				}

			} else {
				applyFlagUpdate(buffer, updateByte, (byte) 34);
			}
		}
	}

	UpdateHandler(CacheKey newCacheKey, int newTimeout) {
		active = true;
		cacheKey = newCacheKey;
		// The timeout is stored multiplied by a fixed factor rather than as given.
		timeout = newTimeout * -922087669;
	}

	/**
	 * createResource, loadResource and getResource all make the same call on the cache key with
	 * this handler, so they return alike results.
	 */
	public Object createResource() {
		return cacheKey.createFor(this, -170353011);
	}

	public Object loadResource() {
		return cacheKey.createFor(this, -170353011);
	}

	public Object getResource(byte b) {
		return cacheKey.createFor(this, -170353011);
	}

	boolean isLoaded() {
		// Both the cache key and the object type must be set; either one being null gives false.
		if(cacheKey == null || objectType == null) {
			return false;
		} else {
			return true;
		}
	}

	boolean isComplete() {
		if(cacheKey == null || objectType == null) {
			return false;
		} else {
			return true;
		}
	}

	boolean isReady(int p1) {
		if ((this.cacheKey == null) || (this.objectType == null)) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void readUpdates(PacketBuffer buffer, int e) {

		// Decodes the same op stream as readUpdateStream with the same effect for each op type;
		// only the order of the tests differs.
		while (true) {
			int updateByte = buffer.readUnsignedByte(-683866810);
			if (updateByte == 0) {
				break;
			}

			UpdateOp updateOp = (UpdateOp) LoadingScreen.findById(
					OpcodeTable.getAll((byte) -9), updateByte, -622092077);
			if (updateOp == null) {
				applyFlagUpdate(buffer, updateByte, (byte) 111);
			} else {

				switch (updateOp.type * -938687531) {
					case 3:
						// the handler id is read and looked up, the result is not kept
						LoadingScreen.findById(CacheStore2.getAll((byte) 27), buffer.readUnsignedByte(-1850337865),
								1250581774);
						break;
					case 1:
						buffer.readCStringRaw(-1594491436);
						break;
					case 5:
						break;
					case 2:
						int typeId = buffer.readUnsignedByte(-770764687);
						objectType = (ObjectType) LoadingScreen.findById(
								ObjectType.getAll((byte) 102), typeId, 1088909462);
						if (objectType == null) {
							throw new IllegalStateException("");
						}
						break;
					case 6:
						dispatcher = (ComponentDispatcher) LoadingScreen.findById(
								ComponentDispatcher.getAll(-2042058506), buffer.readUnsignedByte(-1530838604), 2055603751);
						break;
					case 0:
						active = false;
						break;
					default:
						throw new IllegalStateException("");
				}

			}
		}
	}

	static final void focusCameraOn(ScriptState state, int dummy) throws ScriptException {
		state.intStackSize -= 804364036;
		// Four ints are popped; the first three are read as x, y and z.
		int x = state.intStack[-40654783 * state.intStackSize];
		int y = state.intStack[state.intStackSize * -40654783 + 1];
		int z = state.intStack[state.intStackSize * -40654783 + 2];
		Position p = Position.acquireXyz(x, y, z);
		CacheFile.camera.focusOn(p, (short) 14737);

		// The position is freed only after focusOn returns, so it is held just for that call.
		p.free();
	}

	static final void updateAnimatedObject(AnimatedObject obj, boolean ignoreRoof,
			int dummy) {
		if (obj.removed) {
			// A removed object is processed only when pathStep is negative or its models at
			// tileLevel are loaded. Otherwise it stays linked and nothing is done.
			if ((obj.pathStep * -623719211 < 0 || WidgetTreeManager.areObjectModelsLoaded(
					client.sceneLoader.getLocStore(-813982884), obj.pathStep
							* -623719211, -552373751 * obj.tileLevel, 440431359))) {
				// Without ignoreRoof the object is animated. With it the object is changed
				// instead, and for a removed object the change is passed a null orientation.
				if (!ignoreRoof) {
					LocAnimations
							.animate(962109473 * obj.sequenceDelay,
									-2007062183 * obj.pathTarget, 1907147963
											* obj.tileX, 1228443601
											* obj.tileY, -623719211
											* obj.pathStep, 2026250135
											* obj.pathSpeed, -552373751
											* obj.tileLevel, -1, 0, (byte) 79);
				} else {
					ObjectChanger.change(962109473 * obj.sequenceDelay,
							-2007062183 * obj.pathTarget, 1907147963
									* obj.tileX, 1228443601 * obj.tileY, null,
							-1348633609);
				}
				obj.unlink((short) -29137);
			}
		} else if (obj.updated
				&& 1907147963 * obj.tileX >= 1
				&& obj.tileY * 1228443601 >= 1
				&& 1907147963 * obj.tileX <= client.sceneLoader
						.getSizeX(-248173691) - 2
				&& obj.tileY * 1228443601 <= client.sceneLoader
						.getSizeY(821078710) - 2
				&& ((obj.sequenceEnd * -63519539 < 0 || WidgetTreeManager.areObjectModelsLoaded(
						client.sceneLoader.getLocStore(-813982884),
						obj.sequenceEnd * -63519539,
						1655905141 * obj.sequenceFrame, 1411555219)))) {
			// Reached only for an updated object that lies from 1 to size minus 2 on both axes,
			// whose sequenceEnd is negative or has its models loaded; in a 104-wide scene, tileX
			// must be 1 to 102.
			if (!ignoreRoof) {
				LocAnimations
						.animate(962109473 * obj.sequenceDelay,
								-2007062183 * obj.pathTarget, 1907147963
										* obj.tileX, 1228443601 * obj.tileY, -63519539
										* obj.sequenceEnd, 979376035
										* obj.sequenceStart, 1655905141
										* obj.sequenceFrame, -1, 0, (byte) 73);
			} else {
				ObjectChanger.change(962109473 * obj.sequenceDelay,
						-2007062183 * obj.pathTarget, 1907147963
								* obj.tileX, 1228443601 * obj.tileY,
						obj.orientation, -458738531);
			}
			// The flag is cleared only once the object has been applied, so an object that fails
			// the edge or model test keeps it set.
			obj.updated = false;
			// The object is unlinked in either of two cases. In the first, pathStep equals
			// sequenceEnd and both are -1. In the second, step, speed and level each match
			// sequenceEnd, sequenceStart and sequenceFrame.
			if (!ignoreRoof
					&& obj.pathStep * -623719211 == -63519539
							* obj.sequenceEnd && -623719211 * obj.pathStep == -1) {
				obj.unlink((short) -7174);
			} else if (!ignoreRoof
					&& -63519539 * obj.sequenceEnd == obj.pathStep
							* -623719211
					&& 2026250135 * obj.pathSpeed == 979376035
							* obj.sequenceStart
					&& -552373751 * obj.tileLevel == 1655905141
							* obj.sequenceFrame) {
				obj.unlink((short) -6942);
			}
		}
	}

	static final void pushSceneX(ScriptState state, int dummy) {
		// Pops a Coordinate from the object stack and pushes its y.
		Coordinate portal = (Coordinate) state.objectStack[(state.objectStackSize -= 1516150619)
				* -1930397485];
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = portal.y
				* -1104460365;
	}

	static final void setFlagsFromStack(ScriptState state, int dummy) throws ScriptException {
		state.intStackSize -= 402182018;
		// Each flag is true only when its value is exactly 1; any other value, 2 included, gives
		// false.
		boolean movementLocked = 1 == state.intStack[state.intStackSize
				* -40654783];
		boolean cameraLock = state.intStack[1 + -40654783
				* state.intStackSize] == 1;
		CacheFile.camera.setLocks(movementLocked, cameraLock, (short) 2921);
	}

	static final void checkNamedEntry(ScriptState state, byte dummy) {
		String string = (String) state.objectStack[(state.objectStackSize -= 1516150619)
				* -1930397485];
		if (RemoteArchive.activeName != null
				&& RemoteArchive.activeName.equalsIgnoreCase(string)) {
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 1;
		} else {
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
		}
	}
}
