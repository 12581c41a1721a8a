/**
 * The environment map of a hardware toolkit: a cube texture the scene reflects.
 */
public class CubeEnvironmentTexture extends EnvironmentTexture {
	CubeTexture texture;

	/**
	 * This holds the given texture itself, not a copy of it.
	 */
	CubeEnvironmentTexture(CubeTexture texture) {
		this.texture = texture;
	}
}
