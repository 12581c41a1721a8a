/**
 * Holds blend-mode constants and a shared activeMode; blend casts amount to int, so 0.9 becomes 0,
 * before handing off to ColourBlender, and resetCounter zeroes WidgetEntryGroup.sharedCounter. The
 * constructor always throws.
 */
public class ColorShader {
	public static final int BLEND_MULTIPLY = 4;
	public static final int BLEND_SUBTRACTIVE = 3;
	public static final int BLEND_SCREEN = 5;
	public static final int BLEND_OVERLAY = 6;
	public static final int BLEND_ADDITIVE = 2;
	public static final int BLEND_ALPHA = 1;
	public static int activeMode;

	ColorShader() throws Throwable {
		throw new Error();
	}

	public static int blend(int colourA, int colourB, float amount, int dummy) {
		return ColourBlender.blendColours(colourA, colourB, (int) amount, 1757140660);
	}

	static final void resetCounter(ScriptState scriptstate, int i) {
		WidgetEntryGroup.sharedCounter = 0;
	}
}
