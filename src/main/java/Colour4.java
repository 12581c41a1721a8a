/**
 * A colour as four floats from 0 to 1.
 */
public class Colour4 {
	public float red;
	public float green;
	public float blue;
	public float alpha;

	public Colour4() {
	}

	public Colour4(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	public void setArgb(int argb) {
		red = (float) (argb >> 16 & 0xff) / 255.0F;
		green = (float) (argb >> 8 & 0xff) / 255.0F;
		blue = (float) (argb & 0xff) / 255.0F;
		// The unsigned shift keeps alpha positive: 0xff000000 gives 255 / 255 = 1.0, where >>
		// would give a negative value.
		alpha = (float) (argb >>> 24) / 255.0F;
	}

	/**
	 * Scales red, green and blue by alpha.
	 */
	public void premultiply() {
		// Example: red 1.0 at alpha 0.5 becomes 0.5. A second call scales by alpha again.
		red *= alpha;
		green *= alpha;
		blue *= alpha;
	}
}
