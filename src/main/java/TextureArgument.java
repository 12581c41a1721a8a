/**
 * A source of colour for a texture stage; the id maps to a device argument in
 * Direct3DToolkit.textureArgumentCode.
 */
public class TextureArgument {
	int id;

	TextureArgument(int id) {
		this.id = id;
	}
}
