import java.util.Map;

public class MapCache extends FontHelper {

    public static final int CACHE_SIZE = 64;

    /** The map entry under the mouse; cleared with the map view. */
    static MapEntity hoveredEntry;

    public MapCache(ClientConfig config, Language language, ArchiveCache archive, Map map) {
        // Backend is a BitConfigFactory over the supplied map; 64 equals CACHE_SIZE.
        super(config, language, archive, BitField.MAP, 64, new BitConfigFactory(map));
    }

}
