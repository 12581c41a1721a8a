/**
 * How a texture stage combines its two arguments; the id maps to a device operation in
 * Direct3DToolkit.textureOpCode.
 */
public class TextureOperation {
	/**
	 * The only preset here, with id 1.
	 */
	static TextureOperation MODULATE = new TextureOperation(1);
	int id;

	TextureOperation(int id) {
		this.id = id;
	}
}
