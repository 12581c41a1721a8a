/*
 * Decodes per-player update blocks from a packet buffer, draws a cursor marker sprite at the last
 * action point, and redraws animated actors. readPlayerUpdates takes player indices from
 * MovementSync.stack, builds each player's mask and hands it to
 * ClientLayoutManager.decodeActorUpdate.
 */
import java.util.Iterator;

public class PlayerUpdater {
	static final int smallBufferSize = 2048;
	static final int smallBufferCap = 2048;
	public static final int largeBufferSize = 16384;
	public static final int largeBufferCap = 16384;

	PlayerUpdater() throws Throwable {
		throw new Error();
	}

	static final void readPlayerUpdates(PacketBuffer packetBuffer, byte b) {
		// MovementSync.stack must already hold the indices to update, and blocks are read in that
		// order.
		for (int index = 0; index < MovementSync.stackPointer * -122159221; index++) {
			// The unsigned short is read and dropped so that the buffer moves past it.
			packetBuffer.readUnsignedShort((byte) -125);
			int playerIndex = MovementSync.stack[index];
			Player player = client.players[playerIndex];
			int mask = packetBuffer.readUnsignedByte(-1446140578);
			// flag bits 0x20 and 0x2000 announce further mask bytes
			if ((mask & 0x20) != 0)
				mask += packetBuffer.readUnsignedByte(-1552070159) << 8;
			// This test must follow the merge of the second byte, because only that byte can set
			// 0x2000: a first byte of 0x20 and a second byte of 0x20 give 0x2020 and pull a third
			// byte.
			if ((mask & 0x2000) != 0)
				mask += packetBuffer.readUnsignedByte(-754542789) << 16;
			ClientLayoutManager.decodeActorUpdate(packetBuffer, playerIndex, player, mask, (byte) -123);
		}
	}

	static LayoutResetter[] getMoveModes(int i) {
		return (new LayoutResetter[] { LayoutResetter.first, LayoutResetter.second, LayoutResetter.third });
	}

	static final void drawMapMarker(int i, int j, int k, int l, int m) {
		int x = client.actionX * -197768661;
		int y = 36483145 * client.actionY;
		// State 1 indexes sprites from 0 and state 2 from 4, one per 100 frame units, so a frame
		// of 250 picks sprite 2 or 6; other states draw nothing.
		if (1 == -932773023 * client.cursorState) {
			Sprite sprite = (PacketSender.spritesB[(645085489 * client.cursorFrame / 100)]);
			sprite.draw(x - 8, y - 8);
		}
		if (-932773023 * client.cursorState == 2) {
			Sprite sprite = (PacketSender.spritesB
					[4 + client.cursorFrame * 645085489 / 100]);
			sprite.draw(x - 8, y - 8);
		}
	}

	static final void refreshActors(int i) {
		for (Iterator iterator = client.actorEntries.iterator();
			 iterator.hasNext(); ) {
			ActorEntry actorEntry = (ActorEntry) iterator.next();
			PathingEntity actor = actorEntry.owner;
			// Actors are drawn only while a scene graph exists and their animation is queued.
			if (client.sceneLoader.getSceneGraph((byte) 0) != null && actor.isAnimationQueued((byte) 16))
				client.sceneLoader.getSceneGraph((byte) 0)
						.drawActor(actor, true, -1507743193);
		}
	}
}
