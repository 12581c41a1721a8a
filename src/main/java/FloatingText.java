/**
 * A line of text shown over a tile until the cycle it expires. The ints are stored scaled; the
 * drawing code multiplies each by its key.
 */
public class FloatingText extends ParamNode {
	int expiry;
	int modelId;
	int tileX;
	int tileY;
	int height;
	String text;
	int color;

	void remove(int dummy) {
		// Takes the text out of its list and leaves its fields as they are.
		this.unlink((short) 0);
	}
}
