/**
 * The vertical counterpart of LayoutParent for channel layouts, and colour helpers: packing an
 * averaged hue, saturation and lightness, and blending packed colours channel by channel.
 */
public enum ColourUtil {
	TYPE_A, TYPE_B, TYPE_C;

	/**
	 * Where a box of size starts inside a space of containerSize, as LayoutParent does.
	 */
	int computeOffset(int size, int containerSize, byte dummy) {
		switch (this) {
		case TYPE_B:
			// Centred. Division rounds towards zero, so a free space of 5 puts the box at 2, and a
			// box wider than the space starts before 0.
			return (containerSize - size) / 2;
		case TYPE_C:
			return containerSize - size;
		default:
			return 0;
		}
	}

	/**
	 * Packs hue, saturation and lightness, each 0 to 255, into 6, 3 and 7 bits.
	 */
	static int blend(int hue, int saturation, int lightness, int dummy) {
		// Example: hue, saturation and lightness of 255 give (63 << 10) + (7 << 7) + 127 = 65535,
		// so the result always fits in 16 bits.
		return (hue >> 2 << 10) + (saturation >> 5 << 7) + (lightness >> 1);
	}

	/**
	 * Each byte of from moved towards the same byte of to by weight / 255.
	 */
	static int blendChannel(int from, int to, float weight, int dummy) {
		int result = 0;
		for (int shift = 0; shift < 32; shift += 8) {
			int a = from >>> shift & 0xff;
			int b = to >>> shift & 0xff;
			// The cast truncates, so 10 moved towards 20 at weight 100 gives 13. The mask keeps a
			// weight above 255 from spilling into the next byte.
			result |= ((int) (a + (b - a) * weight / 255.0F) & 0xff) << shift;
		}
		return result;
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method4507(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method4512(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	static void method4510(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void method4506(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	// Script op handler whose code is not part of this program; reaching it aborts the script, as
	// an unknown op does.
	static final void applyToComponent(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	// A routine given two script ints; its code is not part of this program, so reaching it fails.
	static void applyValues(int first, int second, int third, byte dummy) {
		throw new RuntimeException();
	}
}
