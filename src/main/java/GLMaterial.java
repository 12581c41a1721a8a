/**
 * A mask of the hardware toolkits: its alpha is held in a texture, read on a second texture unit.
 * The GL toolkit makes it of a Texture2D.
 */
public class GLMaterial extends Material {
	/**
	 * The alpha source, read on the second texture unit, not unit 0.
	 */
	Texture texture;
}
