/**
 * Base for effects that show a graphic. The constructor reads a definition id, scale and height
 * offset, and isComplete and isDone both report readiness the same way: the definition's model
 * must be available and the EntityDefinition keyed by its shadowLevel must have its dependencies
 * loaded. The static applyMovementUpdate decodes one player's movement bits: a flag, a 2-bit type,
 * then a removal, a one- or two-tile step, or a placement.
 */
public abstract class GraphicEffect extends Effect {
	int heightOffset;
	int scale;
	int definitionId;

	@Override
	boolean isComplete(int i) {
		LocDefinition2 locDefinition2 = ((LocDefinition2) ScriptDispatcher.batch
				.get(definitionId * 1421981937, -143968825));
		boolean ready = locDefinition2.isModelAvailable(-1190653379);
		EntityDefinition entityDefinition = ((EntityDefinition) EntryTable.bundle
				.get((locDefinition2.shadowLevel * 1745152905), 562528536));
		ready &= entityDefinition.dependenciesLoadedFor(-1225377574);
		return ready;
	}

	/**
	 * Subclass constructors read their own fields after this, so the id (unsigned short), scale
	 * (unsigned short) and height offset (unsigned byte) come first, in this order.
	 */
	GraphicEffect(PacketBuffer buffer) {
		super(buffer);
		definitionId = buffer.readUnsignedShort((byte) -40) * -108120047;
		scale = buffer.readUnsignedShort((byte) -58) * 1292160799;
		heightOffset = buffer.readUnsignedByte(-1452015421) * 1779552997;
	}

	@Override
	boolean isDone() {
		LocDefinition2 locDefinition2 = ((LocDefinition2) ScriptDispatcher.batch
				.get(definitionId * 1421981937, 873865297));
		boolean ready = locDefinition2.isModelAvailable(-1154713248);
		EntityDefinition entityDefinition = ((EntityDefinition) EntryTable.bundle
				.get((locDefinition2.shadowLevel * 1745152905), 527453394));
		ready &= entityDefinition.dependenciesLoadedFor(-1225377574);
		return ready;
	}

	static void applyMovementUpdate(KeyedPacket bitBuffer, int i, int dummy) {
		MapRegion mapregion = client.sceneLoader.getMapRegion((byte) 73);
		boolean needsUpdate = bitBuffer.readBits(1, 1750300100) == 1;
		// A set first bit records i on MovementSync.stack.
		if (needsUpdate)
			MovementSync.stack[(MovementSync.stackPointer -= 91607005) * -122159221 - 1] = i;
		// 0: no movement or removal, 1: single step, 2: double step, 3: placement
		int updateType = bitBuffer.readBits(2, 1750300100);
		Player player = (client.players[i]);
		// With the flag set, type 0 changes nothing more here; with it clear, the player is
		// snapshotted into MovementSync.scripts and removed.
		if (updateType == 0) {
			if (!needsUpdate) {
				// Removing the local player this way is rejected with an exception.
				if ((client.localPlayerIndex * -1270412753) == i)
					throw new RuntimeException();
				ClientScriptOps2 clientscriptops = ((MovementSync.scripts[i]) = new ClientScriptOps2());
				ActorConfig.refresh((byte) 60);
				// Plane goes in bits 28 and up, absolute x >> 6 in bits 14 and up, and absolute y
				// >> 6 below; e.g. plane 1, x 3200 and y 3264 pack to (1 << 28) + (50 << 14) + 51.
				clientscriptops.progress = ((mapregion.baseY * 1139830351 + player.pathY[0] >> 6)
						+ ((player.pathX[0] + -494362861 * mapregion.baseX >> 6 << 14) + (player.plane << 28)))
						* -1128439081;
				if ((player.lastMoveTick * -1765318749) != -1)
					clientscriptops.startX = player.lastMoveTick * -368150391;
				else
					clientscriptops.startX = (player.orientation.getAngle(-860342304) * -382248477);
				clientscriptops.startY = -1620744271 * player.targetIndex;
				clientscriptops.visibility = player.movementType;
				clientscriptops.active = player.active;
				if ((player.overrideCount * -383990425) > 0)
					TileLayer.releaseModel(player, 1704218015);
				// The slot is cleared before the optional extra block is decoded for this index.
				client.players[i] = null;
				if (bitBuffer.readBits(1, 1750300100) != 0)
					AnimationOffsetEffect.decodePlayerSync(bitBuffer, i, (byte) 1);
			}
		} else if (1 == updateType) {
			int direction = bitBuffer.readBits(3, 1750300100);
			int running = bitBuffer.readBits(1, 1750300100);
			// The step below starts from this position, captured before the run move, so the
			// running step does not shift its base.
			int x = (player.pathX[0]);
			int y = (player.pathY[0]);
			if (1 == running) {
				int runDirection = bitBuffer.readBits(2, 1750300100);
				switch (runDirection) {
				case 0:
					player.moveTo(x, 1 + y, MovementSync.moveTypes[i], -2142615998);
					break;
				case 1:
					player.moveTo((x + -1), y, MovementSync.moveTypes[i], -1639233447);
					break;
				case 2:
					player.moveTo((x + 1), y, MovementSync.moveTypes[i], -744175496);
					break;
				case 3:
					player.moveTo(x, (y + -1), MovementSync.moveTypes[i], -2071765559);
					break;
				default:
					break;
				}
			}
			// Directions 0 to 7 cover the eight neighbours row by row (dy -1, then 0, then +1), x
			// ascending, skipping the centre; e.g. 5 is (-1, +1).
			if (direction == 0) {
				x--;
				y--;
			} else if (direction == 1)
				y--;
			else if (direction == 2) {
				x++;
				y--;
			} else if (direction == 3)
				x--;
			else if (direction == 4)
				x++;
			else if (direction == 5) {
				x--;
				y++;
			} else if (direction == 6)
				y++;
			else if (direction == 7) {
				x++;
				y++;
			}
			player.moveTo(x, y, MovementSync.moveTypes[i], -1112062891);
		} else if (updateType == 2) {
			// The 16 codes walk the border of the 5x5 square row by row from dy -2 to +2, x
			// ascending; e.g. 6 is (+2, -1) and 13 is (0, +2).
			int direction = bitBuffer.readBits(4, 1750300100);
			int x = player.pathX[0];
			int y = player.pathY[0];
			if (direction == 0) {
				x += -2;
				y += -2;
			} else if (direction == 1) {
				x--;
				y += -2;
			} else if (direction == 2)
				y += -2;
			else if (3 == direction) {
				x++;
				y += -2;
			} else if (direction == 4) {
				x += 2;
				y += -2;
			} else if (5 == direction) {
				x += -2;
				y--;
			} else if (direction == 6) {
				x += 2;
				y--;
			} else if (7 == direction)
				x += -2;
			else if (8 == direction)
				x += 2;
			else if (direction == 9) {
				x += -2;
				y++;
			} else if (10 == direction) {
				x += 2;
				y++;
			} else if (11 == direction) {
				x += -2;
				y += 2;
			} else if (direction == 12) {
				x--;
				y += 2;
			} else if (13 == direction)
				y += 2;
			else if (direction == 14) {
				x++;
				y += 2;
			} else if (direction == 15) {
				x += 2;
				y += 2;
			}
			player.moveTo(x, y, MovementSync.moveTypes[i], -1676093851);
		} else {
			int longForm = bitBuffer.readBits(1, 1750300100);
			if (longForm == 0) {
				// relative placement packed into 15 bits
				int packed = bitBuffer.readBits(15, 1750300100);
				// Bits 12-14 hold the move type, 10-11 the plane delta, 5-9 dx and 0-4 dy; a 5-bit
				// field above 15 is negative, so 20 becomes -12.
				int moveType = packed >> 12 & 7;
				int planeDelta = (byte) (packed >> 10) & 3;
				int dx = packed >> 5 & 31;
				if (dx > 15)
					dx -= 32;
				int dy = packed & 31;
				if (dy > 15)
					dy -= 32;
				int destX = dx + (player.pathX[0]);
				int destY = (player.pathY[0]) + dy;
				// A move type equal to the teleport code teleports; any other type is stored less
				// one and used to walk.
				if ((688108905 * ActorConfig.teleportConfig.code) == moveType)
					player.teleportTo(destX, destY, 2010085765);
				else {
					MovementSync.moveTypes[i] = (byte) (moveType - 1);
					player.moveTo(destX, destY, MovementSync.moveTypes[i], -1143736608);
				}
				// The plane wraps within 0-3, e.g. plane 3 plus delta 2 gives 1; renderPlane
				// starts equal and rises by one on tiles whose flags raise it.
				player.plane = (player.renderPlane
						= (byte) ((player.plane + planeDelta) & 3));
				if ((client.sceneLoader.getTileFlags((byte) -86).raisesPlane(destX, destY, 1159687807)))
					player.renderPlane++;
				if ((i == (client.localPlayerIndex * -1270412753))
						&& (player.plane != (-705395661 * PlaneHolder.sharedCount)))
					PlaneHolder.sharedCount = player.plane * -1669196037;
			} else {
				// placement by coordinates packed into 30 bits, wrapped to the region
				int moveType = bitBuffer.readBits(3, 1750300100);
				int packed = bitBuffer.readBits(30, 1750300100);
				int planeDelta = packed >> 28 & 3;
				int dx = packed >> 14 & 16383;
				int dy = packed & 16383;
				// Coordinates are made absolute, wrapped by & 16383 and made relative again; e.g.
				// base 3200, local 10, dx 16380: (3210 + 16380) & 16383 = 3206, minus 3200 gives
				// 6, a move of -4.
				int destX = ((((-494362861 * mapregion.baseX) + (player.pathX[0])
						+ dx) & 16383)
						- (-494362861 * mapregion.baseX));
				int destY = (((dy + ((player.pathY[0])
						+ (1139830351 * mapregion.baseY))) & 16383)
						- (1139830351 * mapregion.baseY));
				if (688108905 * ActorConfig.teleportConfig.code == moveType)
					player.teleportTo(destX, destY, 2080773064);
				else {
					MovementSync.moveTypes[i] = (byte) (moveType - 1);
					player.moveTo(destX, destY, MovementSync.moveTypes[i], -1564596567);
				}
				player.plane = (player.renderPlane
						= (byte) (planeDelta + player.plane & 3));
				if ((client.sceneLoader.getTileFlags((byte) 72).raisesPlane(destX, destY, 1159687807)))
					player.renderPlane++;
				// Unlike the short form, this copies the local player's plane without first
				// checking for a change.
				if ((-1270412753 * client.localPlayerIndex) == i)
					PlaneHolder.sharedCount = player.plane * -1669196037;
			}
		}
	}
}
