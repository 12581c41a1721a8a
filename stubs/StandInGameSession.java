import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Stands in for the game server's side of a game session, after a successful game login. The
 * stand-in login server runs it on the login's thread with the session's ISAAC generators: inKeys
 * seeded with the login block's four keys (what the client sends), outKeys with each key + 50 (what
 * the client reads). It returns when the client has logged out or the connection is closed.
 *
 * It sends the local player's tile (ErrorReporter.reportBuffer reads it) and the region in one
 * packet (the client's region handler, SceneLoader.loadStaticRegionFromPacket, reads the region;
 * the map square it names is served as flat land), the game's root interface (StandInGameView) and
 * the camera (CodecC.CAMERA: an eye behind and above the player that looks north and down onto him),
 * then prints each client packet (its kind and size, a walk's tile) and answers a logout and a
 * world-list request (StandInWorldList). It holds no game rules.
 */
public class StandInGameSession {
	// The 64-tile map square the region is built from; its files are served by the update stand-in.
	static final int REGION_X = 50;
	static final int REGION_Y = 50;

	public static void run(Socket socket, InputStream in, OutputStream out, KeyProvider inKeys, KeyProvider outKeys) throws IOException {
		try {
			ByteArrayOutputStream first = new ByteArrayOutputStream();
			first.writeBytes(playerBlock());
			first.writeBytes(region());
			send(out, outKeys, CodecC.STATIC_REGION, first.toByteArray());
			send(out, outKeys, CodecC.ROOT_INTERFACE, new byte[] { 0, StandInGameView.ROOT });
			send(out, outKeys, CodecC.CAMERA, camera());
			while (true) {
				PacketType type = PacketType.values()[(read(in) - inKeys.nextKey(0)) & 0xff];
				int size = size(type);
				if (size == -1) {
					size = read(in);
				} else if (size == -2) {
					size = read(in) << 8 | read(in);
				} else if (size == -3) {
					System.out.println("game session: client packet " + type + ", size not known here; session ends");
					return;
				}
				byte[] body = in.readNBytes(size);
				System.out.println("game session: client packet " + type + " (" + type.opcode + "), " + size + " bytes");
				// UiModeState.buildMinimapMarker's layout: y (high byte, low byte + 128), the run flag, x.
				if (type == PacketType.walkPacket)
					System.out.println("game session: walk to tile " + ((body[3] & 0xff) | (body[4] & 0xff) << 8) + ", " + ((body[1] - 128 & 0xff) | (body[0] & 0xff) << 8));
				if (type == PacketType.REQUEST_ALLOWED)
					send(out, outKeys, CodecC.WORLD_LIST, StandInWorldList.reply(java.nio.ByteBuffer.wrap(body).getInt(), 1));
				// The logout packet, or the logout request (ScriptIntScratch.sendLogoutRequest) for a
				// full logout.
				if (type == PacketType.LOGOUT || type == PacketType.RESET_STATE && body[0] == 1) {
					send(out, outKeys, CodecC.LOGOUT, new byte[0]);
					return;
				}
			}
		} catch (EOFException e) {
			System.out.println("game session: connection closed");
		} finally {
			socket.close();
		}
	}

	/**
	 * The block at the start of the first packet, as ErrorReporter.reportBuffer reads it: the local
	 * player's tile in 30 bits (plane 0, x and z in the middle of the map square).
	 */
	static byte[] playerBlock() {
		BitWriter bits = new BitWriter();
		bits.write(30, (64 * REGION_X + 32) << 14 | 64 * REGION_Y + 32);
		return bits.toByteArray();
	}

	/**
	 * The region packet as loadStaticRegionFromPacket reads it: content type 0 (104 x 104 tiles)
	 * centred on chunk (8 * REGION_X + 6, 8 * REGION_Y + 6), so the scene starts at the square's
	 * corner; every chunk of plane 0 is copied from the same chunk of the square, unrotated.
	 */
	static byte[] region() {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		int centerX = 8 * REGION_X + 6;
		int centerY = 8 * REGION_Y + 6;
		body.write(128 - 0);
		body.write(centerY);
		body.write(centerY >> 8);
		body.write(centerX + 128);
		body.write(centerX >> 8);
		body.write(0);
		// Force the rebuild: after a logout the client still holds the region it left.
		body.write(128 + 1);
		BitWriter bits = new BitWriter();
		for (int plane = 0; plane < 4; plane++) {
			for (int chunkX = 0; chunkX < 13; chunkX++) {
				for (int chunkY = 0; chunkY < 13; chunkY++) {
					if (plane == 0) {
						bits.write(1, 1);
						bits.write(26, (8 * REGION_X + (chunkX & 7)) << 14 | (8 * REGION_Y + (chunkY & 7)) << 3);
					} else {
						bits.write(1, 0);
					}
				}
			}
		}
		body.writeBytes(bits.toByteArray());
		body.write(1);
		return body.toByteArray();
	}

	/**
	 * The camera packet as CodecC reads it, in PacketBuffer.readFloat's byte order (big-endian): the
	 * eye's target (Position.decode: x, height, z in world units, 512 a tile), 3 tiles above the
	 * ground and 2 tiles south of the player's tile centre; then the look-at's rotation (Matrix4.decode:
	 * the axis's x, y, z part, then w). Unrotated, the view looks level to the north with east to the
	 * right; -45 degrees about the x axis tilts it down, so that his tile lies below the view's centre.
	 */
	static byte[] camera() {
		double half = Math.toRadians(-45) / 2;
		java.nio.ByteBuffer body = java.nio.ByteBuffer.allocate(28);
		body.putFloat(512 * (64 * REGION_X + 32) + 256).putFloat(3 * 512).putFloat(512 * (64 * REGION_Y + 32) + 256 - 2 * 512);
		body.putFloat((float) Math.sin(half)).putFloat(0).putFloat(0).putFloat((float) Math.cos(half));
		return body.array();
	}

	/** A server packet: the kind's place in PacketWriter.allStates as a keyed smart, a two-byte size, the body. */
	static void send(OutputStream out, KeyProvider keys, ConnectionState kind, byte[] body) throws IOException {
		int index = kind.channelId * -1444626535;
		ByteArrayOutputStream packet = new ByteArrayOutputStream();
		if (index >= 128) {
			packet.write((index >> 8) + 128 + keys.nextKey(0));
		}
		packet.write(index + keys.nextKey(0));
		packet.write(body.length >> 8);
		packet.write(body.length);
		packet.writeBytes(body);
		out.write(packet.toByteArray());
		out.flush();
	}

	/**
	 * The size of a client packet's body as the client writes it: a count of bytes, -1 for a
	 * one-byte size in front, -2 for a two-byte size, -3 where this stand-in does not know it.
	 */
	static int size(PacketType type) {
		switch (type) {
		case KEEP_ALIVE:
		case LOGOUT:
		case SCENE_SWITCH:
			return 0;
		case WINDOW_FOCUS:
		case RESET_STATE:
			return 1;
		case MAP_POSITION:
		case REQUEST_ALLOWED:
		case CAMERA_ANGLE:
		case SCENE_STATE:
			return 4;
		case walkPacket:
			return 5;
		case PERFORMANCE_REPORT:
			return 6;
		case minimapWalkPacket:
			return 18;
		case INPUT_EVENTS:
		case PREFERENCES:
			return -1;
		case EVENT_TIMINGS:
		case CLIENT_FLAGS:
			return -2;
		default:
			return -3;
		}
	}

	static int read(InputStream in) throws IOException {
		int value = in.read();
		if (value < 0) {
			throw new EOFException();
		}
		return value;
	}

	static final class BitWriter {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int current;
		int count;

		void write(int numBits, int value) {
			for (int bit = numBits - 1; bit >= 0; bit--) {
				current = current << 1 | (value >> bit & 1);
				if (++count == 8) {
					bytes.write(current);
					current = 0;
					count = 0;
				}
			}
		}

		byte[] toByteArray() {
			if (count > 0) {
				bytes.write(current << (8 - count));
				current = 0;
				count = 0;
			}
			return bytes.toByteArray();
		}
	}
}
