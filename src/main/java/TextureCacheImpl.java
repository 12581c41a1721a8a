/**
 * Made once while the services are created and kept in TextureCache.textureCache; nothing in the
 * client reads it back.
 */
public class TextureCacheImpl {
}
