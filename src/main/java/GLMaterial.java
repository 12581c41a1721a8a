/**
 * A mask of the GL toolkit: its alpha is held in a texture, read on a second texture unit.
 */
public class GLMaterial extends Material {
	Texture2D texture;
}
