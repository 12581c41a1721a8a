/*
 * Defines the opcodes that update handlers map stream bytes to. Each op has a code, by which it is
 * found, and a type, on which the handlers switch. The seven static instances pair codes 1 to 7
 * with types 0 to 6. The class also carries static helpers: escaping angle brackets in text,
 * queueing an overlay refresh packet, pushing a frame counter, aiming the camera at a packed tile,
 * and drawing an unbiased bounded random int.
 */
import java.util.Random;

public class UpdateOp implements Keyed {
	int code;
	static UpdateOp OP_CODE_2;
	static UpdateOp OP_CODE_3;
	static UpdateOp OP_CODE_4;
	static UpdateOp OP_CODE_5;
	/**
	 * The arguments are type and then code; OP_CODE_2, for example, has type 4 and code 2.
	 */
	static UpdateOp OP_CODE_1 = new UpdateOp(1, 1);
	static UpdateOp OP_CODE_6;
	int type;
	static UpdateOp OP_CODE_7;

	static {
		OP_CODE_2 = new UpdateOp(4, 2);
		OP_CODE_3 = new UpdateOp(2, 3);
		OP_CODE_4 = new UpdateOp(6, 4);
		OP_CODE_5 = new UpdateOp(3, 5);
		OP_CODE_6 = new UpdateOp(5, 6);
		OP_CODE_7 = new UpdateOp(0, 7);
	}

	UpdateOp(int newType, int newCode) {
		type = 1679842685 * newType;
		code = newCode * -1735116879;
	}

	@Override
	public int getCode() {
		return code * -1754681007;
	}

	@Override
	public int getCodeAlt() {
		// Returns exactly what getCode returns.
		return code * -1754681007;
	}

	public static String escapeAngleBrackets(String untrusted, byte dummy) {
		int length = untrusted.length();
		// A first pass counts 3 extra characters for each bracket, since each becomes a
		// 4-character tag, so the builder is sized exactly. For example, "a<b" gets capacity 6 and
		// becomes "a<lt>b".
		int addedChars = 0;
		for (int i = 0; i < length; i++) {
			char c = untrusted.charAt(i);
			if ('<' == c || c == '>') {
				addedChars += 3;
			}
		}
		StringBuilder escapedText = new StringBuilder(length + addedChars);
		for (int i = 0; i < length; i++) {
			char c = untrusted.charAt(i);
			if (c == '<') {
				escapedText.append("<lt>");
			} else if (c == '>') {
				escapedText.append("<gt>");
			} else {
				escapedText.append(c);
			}
		}
		return escapedText.toString();
	}

	static final void refreshMapOverlay(ScriptState state, int dummy) {
		// The packet is queued only when the game state test matches; otherwise the call does
		// nothing.
		if (6 == 487402729 * client.gameState) {
			OutgoingPacket toplevel = PacketFactory.createPacket(
					PacketType.OVERLAY_REFRESH,
					client.connection.keyProvider, 852043838);
			client.connection.queuePacket(toplevel, (byte) 58);
		}
	}

	static final void pushFrameCounter(ScriptState state, int i) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] =
				state.activePlayer.getFrameCounter(-1157512889);
	}

	static final void setCameraFromPacked(ScriptState state, byte dummy) {
		int packedArg = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		// Bits 14 to 27 hold x and the low 14 bits hold y; (5<<14)|9 gives x 5 and y 9, before
		// both are made relative to the region base.
		int x = packedArg >> 14 & 0x3fff;
		int y = packedArg & 0x3fff;
		MapRegion origin = client.sceneLoader.getBase((byte) 9);
		x -= -494362861 * origin.baseX;
		// A coordinate below 0 becomes 0, and one at or beyond the scene size becomes the size
		// itself.
		if (x < 0) {
			x = 0;
		} else if (x >= client.sceneLoader.getSizeX(-1307101375)) {
			x = client.sceneLoader.getSizeX(-1589344244);
		}
		y -= origin.baseY * 1139830351;
		if (y < 0) {
			y = 0;
		} else if (y >= client.sceneLoader.getSizeY(-401061065)) {
			y = client.sceneLoader.getSizeY(1714530773);
		}
		// A shift by 9 makes each tile 512 units wide, and adding 256 moves the target to the
		// tile's centre; tile 3 gives 1536 + 256 = 1792 before it is stored.
		client.cameraTargetX = ((x << 9) + 256) * -165465533;
		client.cameraTargetY = -1989164849 * (256 + (y << 9));
		CameraMode.mode = 1288931724;
		CameraConstants.viewTargetZ = -407569933;
		SceneLoader.viewTargetX = -745385441;
	}

	public static int nextBoundedInt(Random rand, int upperBound, int dummy) {
		// A null Random falls back to a shared instance. The second null test inside the lock
		// keeps two threads from each creating one.
		if (rand == null) {
			rand = RandomHolder.shared;
			if (rand == null) {
				synchronized (RandomHolder.lock) {
					if (RandomHolder.shared == null) {
						RandomHolder.shared = new Random();
					}
					rand = RandomHolder.shared;
				}
			}
		}
		// A bound of zero or less throws before any number is drawn.
		if (upperBound <= 0) {
			throw new IllegalArgumentException();
		}
		// a power-of-two bound can be scaled directly without bias
		if (CompassDirection.isPowerOfTwo(upperBound, -3187280))
			return (int)((upperBound * (rand.nextInt() & 0xffffffffL)) >> 32);
		else {
			// reject values from the incomplete top range so every result is equally likely
			int bound = Integer.MIN_VALUE
					- (int) (4294967296L % upperBound);
			int value;
			// With a bound of 3, 2^32 mod 3 is 1, so bound is Integer.MIN_VALUE - 1, which wraps
			// to Integer.MAX_VALUE. Only that single value is redrawn, and the kept value is then
			// reduced modulo 3.
			do {
				value = rand.nextInt();
			} while (value >= bound);
			return RangeMapper.positiveMod(value, upperBound, 641223403);
		}
	}
}
