/**
 * A cache factory whose entries are made under a few more names; each hands on to its CacheFactory
 * counterpart's implementer.
 */
public interface EntryFactory extends CacheFactory {
    CacheEntry makeEntry(int id, CacheSource source);

    CacheEntry buildEntry(int id, CacheSource source);

    Class entryType();

    /**
     * These defaults send each CacheFactory call on to its renamed method, so an implementer
     * overrides only makeEntry, buildEntry and entryType.
     */
    @Override
    default CacheEntry create(int id, CacheSource source) {
        return makeEntry(id, source);
    }

    @Override
    default CacheEntry instantiate(int id, CacheSource source) {
        return buildEntry(id, source);
    }

    @Override
    default Class getType() {
        return entryType();
    }
}
