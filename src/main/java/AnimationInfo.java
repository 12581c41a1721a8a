/**
 * Holds spawn data read from a packet and manages one scene actor built from it. The constructor
 * reads a type byte and an optional group id. A non-negative decoded group id selects an NpcEntity
 * built from an NpcDefinition; any other value selects a Player initialised from a shared buffer.
 * The readiness checks report whether the definition and its dependency entries are loaded. The
 * place methods create the actor once and then only move it, the reset methods drop it so the next
 * place call rebuilds it, and the position methods move whichever actor exists. Static helpers
 * work on a ScriptState's stacks or decode base-37 names.
 */
public final class AnimationInfo {

	public int groupId;
	/**
	 * Guards actor creation: the place methods build an actor only while this is false, then set
	 * it so later calls just reposition.
	 */
	public boolean placed = false;
	static ArchiveCache archiveCache;
	static FixedCache cache;
	/**
	 * At most one of the two actors is set at a time; which one follows the sign of the decoded
	 * group id at placement.
	 */
	NpcEntity primaryActor = null;
	Player secondaryActor = null;
	/**
	 * Filled on the first readiness check and reused by every readiness method until this object
	 * is discarded; the reset methods leave it in place.
	 */
	int[] dependencyIds;
	int priority;
	/**
	 * Passed as the second constructor argument for both actor types.
	 */
	static final int DEFAULT_LAYER = 25;

	boolean isReady() {
		// groupId is stored scaled; every read multiplies it by the same constant, and only a
		// non-negative result takes the NPC path, so any other value counts as ready at once.
		if (groupId * -1799805265 >= 0) {
			NpcDefinition modelDefinition = ((NpcDefinition) NpcTypes.loader.get(groupId * -1799805265, -264247231));
			// The model's own load state seeds the result, so with an empty dependency array the
			// answer is just this flag.
			boolean ready = modelDefinition.isLoaded(2010457051);
			if (dependencyIds == null) {
				// The dependency list comes from the animation set keyed by the definition's varp,
				// fetched only once.
				AnimationSet animationSet = ((AnimationSet) (DefCache.animationSets).getEntry(modelDefinition.varp * 1213096367, 1639073376));
				dependencyIds = animationSet.getDependencyIds((byte) -80);
			}
			int[] ids = dependencyIds;
			for (int i = 0; i < ids.length; i++) {
				int dependencyId = ids[i];
				// Uses &= rather than an early return, so every dependency's check still runs
				// after one has reported false.
				ready &= ((EntityDefinition) (EntryTable.bundle).get(dependencyId, -295548582)).dependenciesLoadedFor(-1225377574);
			}
			return ready;
		}
		return true;
	}

	/**
	 * The NPC path also needs a definition from NpcTypes.loader; isReady returning true shows that
	 * definition and its dependencies are loaded.
	 */
	void placeAt(int x, int y, int plane, int delay, int unused) {
		if (!placed) {
			placed = true;
			if (groupId * -1799805265 >= 0) {
				// The scene is looked up again for each new actor, and DEFAULT_LAYER is passed for
				// both actor types.
				primaryActor = new NpcEntity(client.sceneLoader.getScene((byte) 0), DEFAULT_LAYER);
				primaryActor.priority = priority * 178820055;
				primaryActor.spawnTick = client.cycle * 2028859113;
				primaryActor.setDefinitionDefault(((NpcDefinition) NpcTypes.loader.get(groupId * -1799805265, -35161291)), (byte) -61);
				primaryActor.setSizeValue(primaryActor.definition.size * 396126073, -925552414);
				// Step delay is derived from the definition's tile size shifted left by three bits
				// before rescaling.
				primaryActor.stepDelay = (primaryActor.definition.tileSize * -1333497299 << 3) * -1902057991;
				// Moves the shared static CycleCounter.progressMax on every placement, so each new
				// actor takes the next value from that counter.
				primaryActor.endCycle = ((CycleCounter.progressMax -= 1775221725) * -591098997 - 1) * -551816407;
			} else {
				secondaryActor = new Player(client.sceneLoader.getScene((byte) 0), DEFAULT_LAYER);
				// Player state is read from the shared default buffer before priority and timing
				// are set, and later writes overwrite any of those fields the read sets.
				secondaryActor.readUpdate(SharedBuffers.defaultBuffer, -694286464);
				secondaryActor.priority = priority * 178820055;
				secondaryActor.spawnTick = client.cycle * 2028859113;
				secondaryActor.endCycle = ((CycleCounter.progressMax -= 1775221725) * -591098997 - 1) * -551816407;
			}
		}
		if (groupId * -1799805265 >= 0) {
			// Runs on every call, including the first, so a repeated call with new coordinates
			// moves the existing actor instead of creating another.
			primaryActor.teleportTo(plane, x, y, true,
					primaryActor.getAnimId(1390178159), -783311917);
			primaryActor.setDelay(delay, true, 1929655354);
		} else {
			// Plane is cast to byte for both fields, so values above 127 wrap to negative.
			secondaryActor.plane = secondaryActor.renderPlane = (byte) plane;
			secondaryActor.placeOnTile(x, y, 2020520686);
			secondaryActor.setDelay(delay, true, -698803673);
		}
	}

	/**
	 * Clearing placed together with both actors makes the next place call build a fresh actor;
	 * clearAnimations and clearAnimationState have the same body.
	 */
	void resetAnimation(int unused) {
		primaryActor = null;
		secondaryActor = null;
		placed = false;
	}

	/**
	 * Same body as placeAt apart from the extra unused parameter; placeAtWithOffset and
	 * placeAtWithTime repeat it too.
	 */
	void placeAtWithDelay(int x, int y, int plane, int delay) {
		if (!placed) {
			placed = true;
			if (groupId * -1799805265 >= 0) {
				primaryActor = new NpcEntity(client.sceneLoader.getScene((byte) 0), DEFAULT_LAYER);
				primaryActor.priority = priority * 178820055;
				primaryActor.spawnTick = client.cycle * 2028859113;
				primaryActor.setDefinitionDefault(((NpcDefinition) NpcTypes.loader.get(groupId * -1799805265, 1612098487)), (byte) -28);
				primaryActor.setSizeValue(primaryActor.definition.size * 396126073, -925552414);
				primaryActor.stepDelay = (primaryActor.definition.tileSize * -1333497299 << 3) * -1902057991;
				primaryActor.endCycle = ((CycleCounter.progressMax -= 1775221725) * -591098997 - 1) * -551816407;
			} else {
				secondaryActor = new Player(client.sceneLoader.getScene((byte) 0), DEFAULT_LAYER);
				secondaryActor.readUpdate(SharedBuffers.defaultBuffer, 840067961);
				secondaryActor.priority = priority * 178820055;
				secondaryActor.spawnTick = client.cycle * 2028859113;
				secondaryActor.endCycle = ((CycleCounter.progressMax -= 1775221725) * -591098997 - 1) * -551816407;
			}
		}
		if (groupId * -1799805265 >= 0) {
			primaryActor.teleportTo(plane, x, y, true,
					primaryActor.getAnimId(1390178159), -1891581702);
			primaryActor.setDelay(delay, true, 317743455);
		} else {
			secondaryActor.plane = secondaryActor.renderPlane = (byte) plane;
			secondaryActor.placeOnTile(x, y, 2059356730);
			secondaryActor.setDelay(delay, true, 676716435);
		}
	}

	/**
	 * Returns null when no place method has run since construction or the last reset.
	 */
	public PathingEntity getActiveAnimation(int unused) {
		if (primaryActor != null) {
			return primaryActor;
		} else {
			return secondaryActor;
		}
	}

	/**
	 * Same logic as isReady, and isReadyAll, isReadyPending, isReadyFinal and isReadyStrict repeat
	 * it; all of them share the cached dependencyIds.
	 */
	boolean isReadyChecked(byte unused) {
		if (groupId * -1799805265 >= 0) {
			NpcDefinition modelDefinition = ((NpcDefinition) NpcTypes.loader.get(groupId * -1799805265, 178976490));
			boolean ready = modelDefinition.isLoaded(1539754683);
			if (dependencyIds == null) {
				AnimationSet animationSet = ((AnimationSet) (DefCache.animationSets).getEntry(modelDefinition.varp * 1213096367, -506578443));
				dependencyIds = animationSet.getDependencyIds((byte) 33);
			}
			int[] ids = dependencyIds;
			for (int j = 0; j < ids.length; j++) {
				int dependencyId = ids[j];
				ready &= ((EntityDefinition) (EntryTable.bundle).get(dependencyId, 696692411)).dependenciesLoadedFor(-1225377574);
			}
			return ready;
		}
		return true;
	}

	void clearAnimations() {
		primaryActor = null;
		secondaryActor = null;
		placed = false;
	}

	void placeAtWithOffset(int x, int y, int plane, int delay) {
		if (!placed) {
			placed = true;
			if (groupId * -1799805265 >= 0) {
				primaryActor = new NpcEntity(client.sceneLoader.getScene((byte) 0), DEFAULT_LAYER);
				primaryActor.priority = priority * 178820055;
				primaryActor.spawnTick = client.cycle * 2028859113;
				primaryActor.setDefinitionDefault(((NpcDefinition) NpcTypes.loader.get(groupId * -1799805265, -2013512122)), (byte) -20);
				primaryActor.setSizeValue(primaryActor.definition.size * 396126073, -925552414);
				primaryActor.stepDelay = (primaryActor.definition.tileSize * -1333497299 << 3) * -1902057991;
				primaryActor.endCycle = ((CycleCounter.progressMax -= 1775221725) * -591098997 - 1) * -551816407;
			} else {
				secondaryActor = new Player(client.sceneLoader.getScene((byte) 0), DEFAULT_LAYER);
				secondaryActor.readUpdate(SharedBuffers.defaultBuffer, -1526093819);
				secondaryActor.priority = priority * 178820055;
				secondaryActor.spawnTick = client.cycle * 2028859113;
				secondaryActor.endCycle = ((CycleCounter.progressMax -= 1775221725) * -591098997 - 1) * -551816407;
			}
		}
		if (groupId * -1799805265 >= 0) {
			primaryActor.teleportTo(plane, x, y, true,
					primaryActor.getAnimId(1390178159), -244286188);
			primaryActor.setDelay(delay, true, -1696025302);
		} else {
			secondaryActor.plane = secondaryActor.renderPlane = (byte) plane;
			secondaryActor.placeOnTile(x, y, 2096904885);
			secondaryActor.setDelay(delay, true, -1620235520);
		}
	}

	void placeAtWithTime(int x, int y, int plane, int delay) {
		if (!placed) {
			placed = true;
			if (groupId * -1799805265 >= 0) {
				primaryActor = new NpcEntity(client.sceneLoader.getScene((byte) 0), DEFAULT_LAYER);
				primaryActor.priority = priority * 178820055;
				primaryActor.spawnTick = client.cycle * 2028859113;
				primaryActor.setDefinitionDefault(((NpcDefinition) NpcTypes.loader.get(groupId * -1799805265, 150880437)), (byte) -12);
				primaryActor.setSizeValue(primaryActor.definition.size * 396126073, -925552414);
				primaryActor.stepDelay = (primaryActor.definition.tileSize * -1333497299 << 3) * -1902057991;
				primaryActor.endCycle = ((CycleCounter.progressMax -= 1775221725) * -591098997 - 1) * -551816407;
			} else {
				secondaryActor = new Player(client.sceneLoader.getScene((byte) 0), DEFAULT_LAYER);
				secondaryActor.readUpdate(SharedBuffers.defaultBuffer, 1354985956);
				secondaryActor.priority = priority * 178820055;
				secondaryActor.spawnTick = client.cycle * 2028859113;
				secondaryActor.endCycle = ((CycleCounter.progressMax -= 1775221725) * -591098997 - 1) * -551816407;
			}
		}
		if (groupId * -1799805265 >= 0) {
			primaryActor.teleportTo(plane, x, y, true,
					primaryActor.getAnimId(1390178159), -607251350);
			primaryActor.setDelay(delay, true, 2091639722);
		} else {
			secondaryActor.plane = secondaryActor.renderPlane = (byte) plane;
			secondaryActor.placeOnTile(x, y, 2030195219);
			secondaryActor.setDelay(delay, true, 112647984);
		}
	}

	/**
	 * Branches on which actor exists rather than on groupId, and the else branch uses
	 * secondaryActor directly, so a place method must have run first; setPosition,
	 * setPositionDelayed and setPositionTimed have the same body.
	 */
	void updatePosition(int plane, int x, int y, byte unused) {
		if (primaryActor != null) {
			primaryActor.teleportTo(plane, x, y, true,
					primaryActor.getAnimId(1390178159), -1769087917);
		} else {
			secondaryActor.plane = secondaryActor.renderPlane = (byte) plane;
			secondaryActor.placeOnTile(x, y, 2045417031);
		}
	}

	void clearAnimationState() {
		primaryActor = null;
		secondaryActor = null;
		placed = false;
	}

	AnimationInfo(PacketBuffer buffer, int priority) {
		// Priority is stored scaled and rescaled again when copied onto an actor.
		this.priority = priority * -710856389;
		int type = buffer.readUnsignedByte(-703618843);
		switch (type) {
		case 0:
			// Only type 0 carries a group id, read as a nullable smart value; every other type
			// stores one fixed value.
			groupId = buffer.readSmartNullable(1161540039) * -113774513;
			break;
		case 1:
			groupId = 113774513;
			break;
		default:
			groupId = 113774513;
		}
		// The string is read only to move the buffer past it; its value is not kept.
		buffer.readCString((byte) 34);
	}

	void setPosition(int plane, int x, int y) {
		if (primaryActor != null) {
			primaryActor.teleportTo(plane, x, y, true,
					primaryActor.getAnimId(1390178159), -1059692932);
		} else {
			secondaryActor.plane = secondaryActor.renderPlane = (byte) plane;
			secondaryActor.placeOnTile(x, y, 2141741852);
		}
	}

	boolean isReadyAll() {
		if (groupId * -1799805265 >= 0) {
			NpcDefinition modelDefinition = ((NpcDefinition) NpcTypes.loader.get(groupId * -1799805265, 605101263));
			boolean ready = modelDefinition.isLoaded(1798807314);
			if (dependencyIds == null) {
				AnimationSet animationSet = ((AnimationSet) (DefCache.animationSets).getEntry(modelDefinition.varp * 1213096367, -131016018));
				dependencyIds = animationSet.getDependencyIds((byte) 46);
			}
			int[] ids = dependencyIds;
			for (int i = 0; i < ids.length; i++) {
				int dependencyId = ids[i];
				ready &= ((EntityDefinition) (EntryTable.bundle).get(dependencyId, -959222144)).dependenciesLoadedFor(-1225377574);
			}
			return ready;
		}
		return true;
	}

	void setPositionDelayed(int plane, int x, int y) {
		if (primaryActor != null) {
			primaryActor.teleportTo(plane, x, y, true,
					primaryActor.getAnimId(1390178159), -871500689);
		} else {
			secondaryActor.plane = secondaryActor.renderPlane = (byte) plane;
			secondaryActor.placeOnTile(x, y, 2122206963);
		}
	}

	boolean isReadyPending() {
		if (groupId * -1799805265 >= 0) {
			NpcDefinition modelDefinition = ((NpcDefinition) NpcTypes.loader.get(groupId * -1799805265, 138708749));
			boolean ready = modelDefinition.isLoaded(1828906999);
			if (dependencyIds == null) {
				AnimationSet animationSet = ((AnimationSet) (DefCache.animationSets).getEntry(modelDefinition.varp * 1213096367, -1499007948));
				dependencyIds = animationSet.getDependencyIds((byte) 52);
			}
			int[] ids = dependencyIds;
			for (int i = 0; i < ids.length; i++) {
				int dependencyId = ids[i];
				ready &= ((EntityDefinition) (EntryTable.bundle).get(dependencyId, 795473614)).dependenciesLoadedFor(-1225377574);
			}
			return ready;
		}
		return true;
	}

	void setPositionTimed(int plane, int x, int y) {
		if (primaryActor != null) {
			primaryActor.teleportTo(plane, x, y, true,
					primaryActor.getAnimId(1390178159), -369524557);
		} else {
			secondaryActor.plane = secondaryActor.renderPlane = (byte) plane;
			secondaryActor.placeOnTile(x, y, 2043515269);
		}
	}

	boolean isReadyFinal() {
		if (groupId * -1799805265 >= 0) {
			NpcDefinition modelDefinition = ((NpcDefinition) NpcTypes.loader.get(groupId * -1799805265, -1540823756));
			boolean ready = modelDefinition.isLoaded(1876398462);
			if (dependencyIds == null) {
				AnimationSet animationSet = ((AnimationSet) (DefCache.animationSets).getEntry(modelDefinition.varp * 1213096367, 383617162));
				dependencyIds = animationSet.getDependencyIds((byte) 99);
			}
			int[] ids = dependencyIds;
			for (int i = 0; i < ids.length; i++) {
				int dependencyId = ids[i];
				ready &= ((EntityDefinition) (EntryTable.bundle).get(dependencyId, 1850273149)).dependenciesLoadedFor(-1225377574);
			}
			return ready;
		}
		return true;
	}

	boolean isReadyStrict() {
		if (groupId * -1799805265 >= 0) {
			NpcDefinition modelDefinition = ((NpcDefinition) NpcTypes.loader.get(groupId * -1799805265, -1724206170));
			boolean ready = modelDefinition.isLoaded(2042973250);
			if (dependencyIds == null) {
				AnimationSet animationSet = ((AnimationSet) (DefCache.animationSets).getEntry(modelDefinition.varp * 1213096367, 400492358));
				dependencyIds = animationSet.getDependencyIds((byte) -119);
			}
			int[] ids = dependencyIds;
			for (int i = 0; i < ids.length; i++) {
				int dependencyId = ids[i];
				ready &= ((EntityDefinition) (EntryTable.bundle).get(dependencyId, 1165779094)).dependenciesLoadedFor(-1225377574);
			}
			return ready;
		}
		return true;
	}

	static final void sendNameLookup(ScriptState scriptState, int unused) {
		// Pops the top entry of the object stack and casts it to String.
		String name = (String)scriptState.objectStack[(scriptState.objectStackSize -= 1516150619) * -1930397485];
		int value = 0;
		// Non-numeric text sends 0: "123" sends 123, while "abc" leaves value at 0.
		if (ActorConfig.isIntegerString(name, 1454335979)) {
			value = ScrollPosition.parseBase10(name,(byte) 5);
		}
		OutgoingPacket packet = PacketFactory.createPacket(PacketType.NAME_LOOKUP, client.connection.keyProvider, 852043838);
		// The value is written as a single int before the packet is queued on the client
		// connection.
		packet.buffer.writeIntBEAlt(value,(byte) -96);
		client.connection.queuePacket(packet,(byte) 114);
	}

	static final void pushBooleanState(ScriptState scriptState, byte unused) {
		// Pushes 1 when the preferences' login state status is 1 and 0 for any other status.
		scriptState.intStack[(scriptState.intStackSize +=
			201091009) * -40654783 - 1] =
			(ClientState.preferences.loginState.getStatus(1788698949) == 1
					? 1 : 0);
	}

	// Decodes a base-37 packed name; '_' capitalises the preceding character and becomes a non-breaking space.
	static String decodeBase37Name(long value) {
		// Zero, negatives and values at or above the limit return null before any digit is read.
		if (value > 0L && value < 6582952005840035281L) {
			// A lowest base-37 digit of zero returns null, so 74, which is 2 times 37, gives null.
			if (value % 37L == 0L) {
				return null;
			} else {
				int length = 0;
				// Counts digits to size the builder: 40 becomes 1 and then 0, giving length 2.
				for (long rest = value; rest != 0L; rest /= 37L) { length++; }
				StringBuilder stringbuilder = new StringBuilder(length);
				while (0L != value) {
					long current = value;
					value /= 37L;
					char c =
						Base37.BASE37_CHARS[(int) (current - value * 37L)];
					// The builder holds characters in reverse order here, so the one capitalised
					// is the character that follows the underscore once the string is reversed.
					if (c == '_') {
						int last = stringbuilder.length() - 1;
						stringbuilder.setCharAt(last,
								Character
										.toUpperCase(stringbuilder.charAt(last)));
						c = '\u00a0';
					}
					stringbuilder.append(c);
				}
				// Reversal puts the highest digit first, and then the first character is
				// upper-cased.
				stringbuilder.reverse();
				stringbuilder.setCharAt(0,
						Character.toUpperCase(stringbuilder.charAt(0)));
				return stringbuilder.toString();
			}
		} else {
			return null;
		}
	}

	static final void pushCharAt(ScriptState scriptState, byte unused) {
		// Drops the stack size by two push steps, so the id sits in the lower slot and the index
		// in the slot above it.
		scriptState.intStackSize -= 402182018;
		int id = scriptState.intStack[-40654783 * scriptState.intStackSize];
		int index =
			scriptState.intStack[-40654783 * scriptState.intStackSize + 1];
		// The result overwrites the slot the id held: with 5 and 2 on the stack, character 2 of
		// string definition 5 replaces them.
		scriptState
			.intStack[(scriptState.intStackSize += 201091009) * -40654783
				- 1] =
			StringDefCache.stringDefs.get(id, -1833179664).chars[index];
	}
	
	/**
	 * Returns true only for 0 and 2; every other flag, including 1, gives false.
	 */
	public static boolean isValidFlag(int flag, int unused) {
        if (flag != 0 && 2 != flag) {
            return false;
        }
        return true;
    }
}
