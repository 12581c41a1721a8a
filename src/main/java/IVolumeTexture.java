/**
 * A volume texture of the Direct3D toolkit.
 */
public interface IVolumeTexture {
}
