/**
 * How drawn colour is combined with the target. The id picks the source and destination factors
 * (see Direct3DToolkit.updateBlendMode): 1 replaces, 3 blends by source alpha.
 */
public class BlendMode {
	static BlendMode NONE = new BlendMode(1);
	static BlendMode ALPHA = new BlendMode(3);
	int id;

	BlendMode(int id) {
		this.id = id;
	}
}
