/**
 * How texture coordinates pass through a stage's texture matrix; the id maps to device flags in
 * Direct3DToolkit.textureTransformFlags (NONE to 0, PROJECTED to the projected flag).
 */
public class TextureTransformMode {
	static TextureTransformMode PROJECTED = new TextureTransformMode(0);
	static TextureTransformMode NONE = new TextureTransformMode(3);
	int id;

	TextureTransformMode(int id) {
		this.id = id;
	}
}
