/**
 * One colour remapping table of ColourRemappingEffect: a texture looked up with the scene colour.
 * The scene code holds these as the light textures a toolkit makes (ScriptCameraOps).
 */
public class RemapTexture extends ScriptCameraOps {
	Texture texture;

	RemapTexture(Texture texture) {
		// Keeps the toolkit's texture by reference; nothing is copied.
		this.texture = texture;
	}

	Texture getTexture() {
		return texture;
	}
}
