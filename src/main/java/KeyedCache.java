/**
 * The cache of the models that sequences are linked to.
 */
public class KeyedCache extends FontHelper {

    public KeyedCache(ClientConfig config, Language language, ArchiveCache archive) {
        // Each entry is made as a CameraManagerModel through a ReflectiveFactory.
        super(config, language, archive, BitField.CAMERA_MODEL, 64, new ReflectiveFactory(CameraManagerModel.class));
    }

}
