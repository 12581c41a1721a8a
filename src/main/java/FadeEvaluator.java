/**
 * A controller listener that works out a fade for the controlled object into dest.
 */
public interface FadeEvaluator extends ControllerListener {
	void applyFade(Object object, float[] dest, Object[] customProperties);

	/**
	 * The same fade as the three-argument form, with one more int, b.
	 */
	void applyFade(Object object, float[] dest, Object[] customProperties, int b);

	void applyFade3(Object object, float[] dest, Object[] customProperties);

	void applyFade2(Object object, float[] dest, Object[] customProperties);
}
