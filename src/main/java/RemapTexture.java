/**
 * One colour remapping table of ColourRemappingEffect: a texture looked up with the scene colour.
 */
public class RemapTexture {
	Texture texture;

	RemapTexture(Texture texture) {
		this.texture = texture;
	}

	Texture getTexture() {
		return texture;
	}
}
