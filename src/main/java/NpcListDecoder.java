/**
 * Reads the npc update packet held in the connection's scratch buffer, in the same shape as the
 * player update: a bit block that first walks the known local npcs (kept, moved or removed), then
 * adds new ones until the 15-bit index 32767, and after it one block of flagged updates per npc that
 * asked for one. Every npc still in view is stamped with client.updateCycle; a removed one goes to
 * pendingNpcIndices unstamped, so resetClientState drops it unless it came back in the same packet.
 */
public class NpcListDecoder {
	// The npcs whose flagged updates follow the bit block, client.npcEventCount of them.
	static int[] updateIndices = new int[32768];

	static final void decode(boolean large, byte dummy) {
		KeyedPacket buffer = client.connection.scratchBuffer;
		// The packet size bounds how many bits the new-npc loop may still read.
		int packetSize = client.connection.idleTicks * -910967009;
		// Every npc seen in this packet gets this same stamp.
		int stamp = client.updateCycle * -1859242273;
		buffer.beginBitAccess(1557437547);
		// The count is 8 bits, so at most 255 known npcs are walked.
		int count = buffer.readBits(8, 1750300100);
		// Known npcs past the count are gone.
		if (count < client.localNpcCount * 887495425) {
			for (int i = count; i < client.localNpcCount * 887495425; i++) {
				client.pendingNpcIndices[(client.pendingNpcCount += -1950202943) * -1787835327 - 1] = client.npcIndices[i];
			}
		}
		if (count > client.localNpcCount * 887495425) {
			// The packet cannot list more npcs than the client knows, so decoding stops here.
			throw new RuntimeException(count + " " + client.localNpcCount * 887495425);
		}
		// The list is rebuilt: kept npcs are re-added in their old order, and new ones follow.
		client.localNpcCount = 0;
		for (int i = 0; i < count; i++) {
			int index = client.npcIndices[i];
			// Every known index must still have an entry in npcTable.
			NpcEntity npc = (NpcEntity) ((ObjectNode) client.npcTable.get(index)).value;
			// A zero bit means no change, so the npc is kept as it is.
			if (buffer.readBits(1, 1750300100) != 0) {
				int updateType = buffer.readBits(2, 1750300100);
				if (updateType == 3) {
					// Removal: left unstamped for resetClientState.
					client.pendingNpcIndices[(client.pendingNpcCount += -1950202943) * -1787835327 - 1] = index;
					continue;
				}
				// Type 0 means the npc stays put but has a flagged update.
				if (updateType == 0) {
					updateIndices[(client.npcEventCount += 1) - 1] = index;
				} else {
					// 1 is one walking step, 2 is two running steps; a trailing bit asks for a
					// flagged update.
					npc.queueWalkStep(new Direction(buffer.readBits(3, 1750300100)), updateType == 1 ? StepType.normal.value : MovementSync.movementRun, -1346219553);
					if (updateType == 2) {
						npc.queueWalkStep(new Direction(buffer.readBits(3, 1750300100)), MovementSync.movementRun, -1346219553);
					}
					if (buffer.readBits(1, 1750300100) == 1) {
						updateIndices[(client.npcEventCount += 1) - 1] = index;
					}
				}
			}
			npc.updateCycle = stamp;
			client.npcIndices[(client.localNpcCount += 1861412097) * 887495425 - 1] = index;
		}
		// New npcs: the offsets from the local player take 5 bits each, or 8 in a large view.
		int offsetBits = large ? 8 : 5;
		// Each new npc starts with a 15-bit index. Fewer than 15 bits left ends the list, even
		// without the 32767 marker.
		while (buffer.getBitsAvailable(packetSize, 1431357345) >= 15) {
			int index = buffer.readBits(15, 1750300100);
			if (index == 32767) {
				break;
			}
			boolean created = false;
			ObjectNode node = (ObjectNode) client.npcTable.get(index);
			if (node == null) {
				NpcEntity npc = new NpcEntity(client.sceneLoader.getSceneGraph((byte) 0));
				npc.index = index * -1772275315;
				node = new ObjectNode(npc);
				client.npcTable.put(node, index);
				client.npcNodes[(client.npcCount -= 1117827263) * 655704257 - 1] = node;
				created = true;
			}
			NpcEntity npc = (NpcEntity) node.value;
			npc.updateCycle = stamp;
			client.npcIndices[(client.localNpcCount += 1861412097) * 887495425 - 1] = index;
			int dx = buffer.readBits(offsetBits, 1750300100);
			// Two's complement: with 5 bits, 16..31 become -16..-1, so the offsets run from -16 to
			// 15.
			if (dx >= 1 << offsetBits - 1) {
				dx -= 1 << offsetBits;
			}
			int dy = buffer.readBits(offsetBits, 1750300100);
			if (dy >= 1 << offsetBits - 1) {
				dy -= 1 << offsetBits;
			}
			int plane = buffer.readBits(2, 1750300100);
			// The facing is one of eight directions, 2048 angle units apart.
			int facing = buffer.readBits(3, 1750300100) << 11 & 16383;
			boolean jump = buffer.readBits(1, 1750300100) == 1;
			if (buffer.readBits(1, 1750300100) == 1) {
				updateIndices[(client.npcEventCount += 1) - 1] = index;
			}
			npc.setDefinitionDefault((NpcDefinition) NpcTypes.loader.lookup(buffer.readBits(15, 1750300100), -174484667), (byte) -29);
			npc.setSizeValue(npc.definition.size * 396126073, -925552414);
			npc.stepDelay = -1902057991 * (npc.definition.tileSize * -1333497299 << 3);
			// Only a newly created npc takes its facing from the packet.
			if (created) {
				npc.applyOffset(facing, true, 1979572411);
			}
			// Offsets are taken from the local player's current tile. New or jumping npcs are
			// placed without walking.
			npc.teleportTo(plane, LocalPlayerHolder.localPlayer.pathX[0] + dx, LocalPlayerHolder.localPlayer.pathY[0] + dy, created || jump, npc.getSize(1390178159), -960920401);
		}
		// The flagged blocks are read byte by byte, so bit access has to end first.
		buffer.endBitAccess(-1812160124);
		// Updates are read in the order the bit block listed them, which is their order in the
		// packet.
		for (int i = 0; i < client.npcEventCount; i++) {
			int index = updateIndices[i];
			NpcEntity npc = (NpcEntity) ((ObjectNode) client.npcTable.get(index)).value;
			int mask = buffer.readUnsignedByte(-1446140578);
			// Bit 0x80 announces a second mask byte.
			if ((mask & 0x80) != 0) {
				// Mask 0x81 followed by 0x01 gives 0x181; bit 0x80 itself stays in the mask.
				mask += buffer.readUnsignedByte(-1552070159) << 8;
			}
			decodeBlocks(buffer, npc, mask);
		}
	}

	/**
	 * The flagged blocks of one npc, read in this fixed order.
	 */
	static void decodeBlocks(PacketBuffer buffer, NpcEntity npc, int mask) {
		// Blocks follow in bit order. Reading them in any other order misreads every later block.
		if ((mask & 0x1) != 0) {
			// A new type: the npc takes the definition and its size.
			npc.setDefinitionDefault((NpcDefinition) NpcTypes.loader.lookup(buffer.readUnsignedShort((byte) -55), -174484667), (byte) -29);
			npc.setSizeValue(npc.definition.size * 396126073, -925552414);
		}
		if ((mask & 0x2) != 0) {
			// Four sequence ids, each possibly null-encoded, then the delay, as for players.
			int[] frames = new int[4];
			for (int i = 0; i < 4; i++) {
				frames[i] = buffer.readSmartNullable(680481865);
			}
			int delay = buffer.readUnsignedByte(-942243800);
			AnimatedObject.setSequenceFrames(npc, frames, delay, false, (short) -3500);
		}
		if ((mask & 0x4) != 0) {
			int focus = buffer.readUnsignedShort((byte) -9);
			// 65535 marks no focus target and is stored as -1.
			if (focus == 65535) {
				focus = -1;
			}
			npc.focusTarget = -640021261 * focus;
		}
		if ((mask & 0x8) != 0) {
			npc.showChatTextDefault(buffer.readCString((byte) 91), 0, 0);
		}
		if ((mask & 0x10) != 0) {
			// A point to face, in half tiles of the world (twice the tile plus one is a tile's
			// centre); PathLayer turns the npc to it once it stands still.
			npc.lastTargetId = buffer.readUnsignedShort((byte) -24) * 1411510247;
			npc.moveSpeed = buffer.readUnsignedShort((byte) -24) * 1228421827;
		}
	}
}
