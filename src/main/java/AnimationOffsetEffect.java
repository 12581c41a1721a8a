/**
 * An effect built from a packet buffer that reads an animation slot and an offset as two unsigned
 * shorts; onTick, execute and onStop each fetch the active animation of the AnimationInfo at that
 * slot and apply the offset to it with the flag true. The static decodePlayerSync reads a 2-bit
 * mode and then more bits for one player index, either creating that Player from its stored
 * MovementSync.scripts entry or rewriting the plane/x/y value packed into that entry's progress.
 * The static sendPacket queues a SYNC_OP packet on the client connection.
 */
public class AnimationOffsetEffect extends Effect {
	int offset;
	int slot;

	@Override
	public void onTick() {
		ArchiveLoader.animationInfos[slot * -202063419].getActiveAnimation(1112538663)
				.applyOffset(644212775 * offset, true, 1900030964);
	}

	@Override
	public void execute(int tick) {
		ArchiveLoader.animationInfos[slot * -202063419].getActiveAnimation(19757434)
				.applyOffset(644212775 * offset, true, 459455623);
	}

	@Override
	public void onStop() {
		ArchiveLoader.animationInfos[slot * -202063419].getActiveAnimation(589910070)
				.applyOffset(644212775 * offset, true, -987004883);
	}

	AnimationOffsetEffect(PacketBuffer buffer) {
		super(buffer);
		slot = buffer.readUnsignedShort((byte) -124) * 566826253;
		offset = buffer.readUnsignedShort((byte) -29) * 251463575;
	}

	static boolean decodePlayerSync(KeyedPacket buffer, int index, byte unused) {
		// Modes: 0 creates the player, 1 changes only the plane, 2 takes a one-tile step, and any
		// other value does a 20-bit relative move; only mode 0 returns true.
		int mode = buffer.readBits(2, 1750300100);
		if (mode == 0) {
			// A set bit makes a recursive call for the same index, which reads its own fields from
			// the same buffer before this call reads its position bits.
			if (buffer.readBits(1, 1750300100) != 0) {
				decodePlayerSync(buffer, index, (byte) 1);
			}
			// Six bits each, so localX and localY are 0..63 within a 64-tile block.
			int localX = buffer.readBits(6, 1750300100);
			int localY = buffer.readBits(6, 1750300100);
			boolean hasPush = buffer.readBits(1, 1750300100) == 1;
			if (hasPush) {
				MovementSync.stack[(MovementSync.stackPointer -= 91607005) * -122159221 - 1] = index;
			}
			// A player already present in the slot is an error, so a RuntimeException is thrown.
			if (client.players[index] != null) {
				throw new RuntimeException();
			}
			// The stored entry is read here and nulled once the player is placed, so each entry
			// seeds at most one creation.
			ClientScriptOps2 clientOp = MovementSync.scripts[index];
			Player player = client.players[index] = new Player(client.sceneLoader.getSceneGraph((byte) 0));
			player.index = -1772275315 * index;
			if (MovementSync.entitySlots[index] != null) {
				player.readUpdate(MovementSync.entitySlots[index], 1531220662);
			}
			if (MovementSync.entityBuffers[index] != null) {
				player.readOverrides(MovementSync.entityBuffers[index], 2132919155);
			}
			player.applyOffset(425112523 * clientOp.startX, true, 1979572411);
			player.targetIndex = clientOp.startY * -2033548975;
			// packed layout: plane in bits 28+, x in bits 14-21, y in bits 0-7
			int packed = 1863889127 * clientOp.progress;
			int plane = packed >> 28;
			int chunkX = packed >> 14 & 0xff;
			int chunkY = packed & 0xff;
			MapRegion region = client.sceneLoader.getCurrentOrigin((byte) 69);
			// Example: chunkX 50 and localX 10 give 10 + 3200 = 3210, minus the current region's
			// base X.
			int worldX = localX + (chunkX << 6) - region.baseX * -494362861;
			int worldY = localY + (chunkY << 6) - region.baseY * 1139830351;
			player.movementType = clientOp.visibility;
			player.active = clientOp.active;
			player.pathStepTypes[0] = MovementSync.moveTypes[index];
			player.plane = player.renderPlane = (byte) plane;
			// On a bridge tile only renderPlane is raised by one, and plane keeps the packed
			// value.
			if (client.sceneLoader.getCollisionMap((byte) -62).isBridge(worldX, worldY, 1159687807)) {
				player.renderPlane++;
			}

			player.teleportTo(worldX, worldY, 2076827471);
			MovementSync.scripts[index] = null;
			return true;
		}
		if (mode == 1) {
			int delta = buffer.readBits(2, 1750300100);
			int packed = 1863889127 * MovementSync.scripts[index].progress;
			// Plane wraps modulo 4 while the low 28 bits (x and y) are kept; for example, plane 3
			// with delta 2 gives (3 + 2) & 3 = 1.
			MovementSync.scripts[index].progress = ((((packed >> 28) + delta & 3) << 28) + (packed & 0xfffffff))
					* -1128439081;
			return false;
		}
		if (mode == 2) {
			int packed5 = buffer.readBits(5, 1750300100);
			// The top two of the five bits are added to the plane, and the low three choose one of
			// eight one-tile steps.
			int turn = packed5 >> 3 & 3;
			int dir = packed5 & 7;
			int packed = MovementSync.scripts[index].progress * 1863889127;
			assert MovementSync.moveTypes[index] >= 0 && MovementSync.moveTypes[index] <= 3;
			int plane = (packed >> 28) + turn & 3;
			int x = packed >> 14 & 0xff;
			int y = packed & 0xff;
			// Steps: 0 is x-1 y-1, 1 is y-1, 2 is x+1 y-1, 3 is x-1, 4 is x+1, 5 is x-1 y+1, 6 is
			// y+1, and 7 is x+1 y+1.
			if (dir == 0) {
				x--;
				y--;
			}
			if (dir == 1) {
				y--;
			}
			if (dir == 2) {
				x++;
				y--;
			}
			if (dir == 3) {
				x--;
			}
			if (4 == dir) {
				x++;
			}
			if (5 == dir) {
				x--;
				y++;
			}
			if (6 == dir) {
				y++;
			}
			if (dir == 7) {
				x++;
				y++;
			}
			LoadingScreen.findById(ActorConfig.getConfigTable((byte) 86), MovementSync.moveTypes[index], -407176009);
			MovementSync.scripts[index].progress = -1128439081 * (y + ((plane << 28) + (x << 14)));
			return false;
		}
		// The 20 bits are laid out as: bits 18-19 the move type plus one, bits 16-17 a plane
		// delta, bits 8-15 an x delta, and bits 0-7 a y delta.
		int packed20 = buffer.readBits(20, 1750300100);
		int dirA = packed20 >> 18 & 3;
		int dirB = packed20 >> 16 & 3;
		int x2 = packed20 >> 8 & 0xff;
		int y2 = packed20 & 0xff;
		int packedB = MovementSync.scripts[index].progress * 1863889127;
		MovementSync.moveTypes[index] = (byte) (dirA - 1);
		assert MovementSync.moveTypes[index] >= 0 && MovementSync.moveTypes[index] <= 3;
		int planeB = (packedB >> 28) + dirB & 3;
		// x and y wrap modulo 256; for example, x 250 plus x2 10 gives 260 & 0xff = 4.
		int xB = (packedB >> 14) + x2 & 0xff;
		int yB = y2 + packedB & 0xff;
		LoadingScreen.findById(ActorConfig.getConfigTable((byte) 112), dirA - 1, -1146666488);
		MovementSync.scripts[index].progress = ((planeB << 28) + (xB << 14) + yB) * -1128439081;
		return false;
	}

	public static void sendPacket(int intValue, int shortValue, int flags) {
		OutgoingPacket packet = PacketFactory.createPacket(PacketType.SYNC_OP,
				client.connection.keyProvider, 852043838);
		// Write order is the short, then the int.
		packet.buffer.writeShortMixed(shortValue, -913199423);
		packet.buffer.writeIntBEAlt(intValue, (byte) -98);
		client.connection.queuePacket(packet, (byte) 48);
	}
}
