/**
 * Sine and cosine of the 16384 angle steps of a full turn, scaled by 16384, and the conversion of
 * an angle in those steps to radians.
 */
public class TrigTables {
	public static final int[] SIN = new int[16384];
	public static final int[] COS = new int[16384];

	public static float toRadians(int angle) {
		// 8192 gives pi; any int is accepted, not only 0 to 16383.
		return (float) ((double) angle * 3.141592653589793 / 8192.0);
	}

	static {
		// pi / 8192 radians per step.
		double step = 3.834951969714103E-4;
		for (int i = 0; i < 16384; i++) {
			// The cast truncates toward zero, so every value lies between -16384 and 16384.
			SIN[i] = (int) (16384.0 * Math.sin((double) i * step));
			COS[i] = (int) (16384.0 * Math.cos((double) i * step));
		}
	}
}
