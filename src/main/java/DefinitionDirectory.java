/**
 * The cache of map element types. The backend keeps the sprites of their icons, read from the
 * sprite archive, and drops them with the entries.
 */
public class DefinitionDirectory extends FontHelper {

    public DefinitionDirectory(ClientConfig config, Language language, ArchiveCache archive, ArchiveCache spriteArchive) {
        super(config, language, archive, BitField.MAP_ELEMENT, 64, new LocDefinitionFactory(spriteArchive, 64));
    }

    @Override
    public void clearAll(int dummy) {
        // The caller's dummy is not passed on.
        super.clearAll(-979583498);
        // The cast requires a ColourBlender backend; any other backend throws a
        // ClassCastException.
        synchronized (((ColourBlender)this.backend).cache) {
            ((ColourBlender)this.backend).cache.clear(0);
        }
    }

    @Override
    public void setIndexed(int age, int dummy) {
        // The same age goes to the sprite cache, so the icons are aged along with their entries.
        super.setIndexed(age, dummy);
        synchronized (((ColourBlender)this.backend).cache) {
            ((ColourBlender)this.backend).cache.clean(age, 0);
        }
    }

}
