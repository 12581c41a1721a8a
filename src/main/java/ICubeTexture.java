/**
 * A cube texture of the Direct3D toolkit.
 */
public interface ICubeTexture {
}
