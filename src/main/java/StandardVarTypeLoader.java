/*
 * Loads var types by id for the loader's domain from an archive and caches them in an ObjectCache
 * built with 64. getType, lookup and getById lock the cache and return a hit. On a miss they call
 * loadPage, which reads the id's file from the domain archive and parses it into a
 * LoadProgressHandler, then cache the result. Count methods return VarTypeLoader.getSize,
 * maintenance methods clear, clean or purge under the same lock, and iterator methods each return
 * a new CacheHolderM over this loader.
 */
import java.util.Iterator;

public class StandardVarTypeLoader extends VarTypeLoader implements ConfigTypeList {
    /**
     * All lookup and eviction methods synchronise on this cache, so loads and evictions do not
     * interleave.
     */
    ObjectCache cache = new ObjectCache(64);
    ArchiveCache archiveCache;

    public void clearCache() {
        synchronized(this.cache) {
            this.cache.clear(-2078867833);
        }
    }

    @Override
    public int size() {
        return super.getSize((byte)46);
    }

    @Override
    public ConfigType getType(int id, int unused) {
        synchronized(this.cache) {
            LoadProgressHandler type = (LoadProgressHandler)this.cache.get(id);
            // A miss caches even a type built without data, so later lookups for that id hit
            // instead of reading the archive again.
            if (type == null) {
                type = this.loadPage(id, (byte)-50);
                this.cache.put(type, id);
            }

            return type;
        }
    }

    public void clearEntries(int unused) {
        synchronized(this.cache) {
            this.cache.clear(-1144817319);
        }
    }

    public Iterator entryIterator() {
        return new CacheHolderM(this);
    }

    public void resetCache(int unused) {
        synchronized(this.cache) {
            this.cache.purge(1216491814);
        }
    }

    @Override
    public Iterator iterator() {
        return new CacheHolderM(this);
    }

    @Override
    public int getSize(byte unused) {
        return super.getSize((byte)65);
    }

    @Override
    public ConfigType getById(int id) {
        synchronized(this.cache) {
            LoadProgressHandler type = (LoadProgressHandler)this.cache.get(id);
            if (type == null) {
                type = this.loadPage(id, (byte)-7);
                this.cache.put(type, id);
            }

            return type;
        }
    }

    @Override
    public ConfigType lookup(int id) {
        synchronized(this.cache) {
            LoadProgressHandler type = (LoadProgressHandler)this.cache.get(id);
            if (type == null) {
                type = this.loadPage(id, (byte)-44);
                this.cache.put(type, id);
            }

            return type;
        }
    }

    public StandardVarTypeLoader(ClientConfig context, CacheKey domain, Language settings, ArchiveCache archive) {
        // The file count is zero when no archive is given.
        super(context, domain, settings, archive != null?archive.getFileCount(domain.getArchiveInfo(-183021208).value * -2045352083, 827824200):0);
        this.archiveCache = archive;
    }

    @Override
    public int count() {
        return super.getSize((byte)6);
    }

    @Override
    public int length() {
        return super.getSize((byte)121);
    }

    @Override
    public int getCount() {
        return super.getSize((byte)115);
    }

    /**
     * removeEntry, evict, evictPair and evictEntry all make the same clean call with the given
     * age.
     */
    public void removeEntry(int age) {
        synchronized(this.cache) {
            this.cache.clean(age, -991007796);
        }
    }

    /**
     * readUpdateStream runs only when the archive returns bytes. Otherwise the new
     * LoadProgressHandler keeps its constructor state.
     */
    LoadProgressHandler loadPage(int id, byte unused) {
        byte[] data = this.archiveCache.readFile(this.varDomain.getArchiveInfo(-183021208).value * -2045352083, id, -2069175844);
        LoadProgressHandler type = new LoadProgressHandler(this.varDomain, id);
        if(data != null) {
            type.readUpdateStream(new PacketBuffer(data));
        }

        return type;
    }

    public Iterator nodeIterator() {
        return new CacheHolderM(this);
    }

    public Iterator keyIterator() {
        return new CacheHolderM(this);
    }

    public void evict(int age) {
        synchronized(this.cache) {
            this.cache.clean(age, -1208308861);
        }
    }

    public void evictPair(int age, int unused) {
        synchronized(this.cache) {
            this.cache.clean(age, 1656494506);
        }
    }

    public void evictEntry(int age) {
        synchronized(this.cache) {
            this.cache.clean(age, 654790987);
        }
    }

    /**
     * Purges the cache under its lock, the same as resetCache.
     */
    public void clearAllEntries() {
        synchronized(this.cache) {
            this.cache.purge(1820477135);
        }
    }
}
