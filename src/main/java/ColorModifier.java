/**
 * One entry of the colour table: the sprite a texture is made from, its alpha mode and size, and
 * how strongly the lightness and the tint change a face's colour. Decoded from an opcode stream
 * ended by 0.
 */
public class ColorModifier {
	// Where a dragged component's sibling array was left, its local left edge is kept here.
	static int dragBaseX;

	int spriteId;
	AlphaMode alphaMode = AlphaMode.PLAIN;
	/**
	 * Defaults to 128, stored multiplied by -298016157 just as opcode 3 stores it.
	 */
	int size = -298016157 * 128;
	byte blend;
	byte mode;
	byte intensity;
	// The texture's average colour as packed HSL, used where the texture is not drawn.
	int colourValue;
	boolean hidden;

	void decode(int id, PacketBuffer buffer, int dummy) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-1401925164);
			// Only opcode 0 ends the loop.
			if (opcode == 0) {
				break;
			}
			// An unknown opcode reads nothing more, so the bytes after it are taken as opcodes.
			if (opcode == 1) {
				spriteId = buffer.readUnsignedShort((byte) -116) * 1775798221;
			} else if (opcode == 2) {
				int alpha = buffer.readUnsignedByte(-1183191023);
				// Values other than 1 and 2, 0 included, mean PLAIN.
				alphaMode = alpha == 1 ? AlphaMode.SCALED : alpha == 2 ? AlphaMode.THRESHOLD : AlphaMode.PLAIN;
			} else if (opcode == 3) {
				size = buffer.readUnsignedShort((byte) -86) * -298016157;
			} else if (opcode == 4) {
				// Signed, so blend, mode and intensity each range -128..127.
				blend = buffer.readSignedByte(-1440850072);
			} else if (opcode == 5) {
				mode = buffer.readSignedByte(-1025831942);
			} else if (opcode == 6) {
				intensity = buffer.readSignedByte(-1237634242);
			} else if (opcode == 7) {
				// Kept unscaled, unlike spriteId and size.
				colourValue = buffer.readUnsignedShort((byte) -37);
			} else if (opcode == 8) {
				// Carries no payload; it only sets hidden.
				hidden = true;
			}
		}
	}

	// No drawing code for this component kind is part of this program, so it draws nothing.
	static void drawModified(RenderContext renderer, ObjectDefinition page, int posX, int posY, int dummy) {
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method1967(ScriptState state, int dummy) {
		// All these always throw; the dummy argument is ignored.
		throw new RuntimeException();
	}

	static void method1961(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method1966(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method1962(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	static void method1965(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method1963(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}
