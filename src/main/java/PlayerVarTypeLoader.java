/*
 * Loads player var types by id from an archive and caches them in an ObjectCache built with 64.
 * getType, lookup and getById share one path: under a lock on the cache, a hit is returned, and a
 * miss calls loadPage and caches the result. loadPage reads the id's file from the domain archive
 * and parses it into a StatusHandler. The count methods return VarTypeLoader.getSize, the clear,
 * clean and purge methods change the cache under the same lock, and each iterator method returns a
 * new CacheNodeIterator over this loader.
 */
import java.util.Iterator;

public class PlayerVarTypeLoader extends VarTypeLoader implements ConfigTypeList {
    ArchiveCache archiveCache;
    /**
     * Every method that reads or changes this cache synchronises on it.
     */
    ObjectCache cache = new ObjectCache(64);

    public void clearCache() {
        synchronized(this.cache) {
            this.cache.clear(1976371849);
        }
    }

    @Override
    public ConfigType getType(int id, int unused) {
        // The lock is held across the load, so two threads missing on the same id cannot both load
        // and insert it.
        synchronized(this.cache) {
            StatusHandler type = (StatusHandler)this.cache.get(id);
            if(type == null) {
                type = this.loadPage(id, 638654322);
                this.cache.put(type, id);
            }

            return type;
        }
    }

    public Iterator entryIterator() {
        return new CacheNodeIterator(this);
    }

    public void clearEntries(int unused) {
        synchronized(this.cache) {
            this.cache.clear(-516540011);
        }
    }

    public void removeEntry(int age, int unused) {
        synchronized(this.cache) {
            this.cache.clean(age, 1685393765);
        }
    }

    public void resetCache(byte unused) {
        synchronized(this.cache) {
            this.cache.purge(600483974);
        }
    }

    @Override
    public Iterator iterator() {
        return new CacheNodeIterator(this);
    }

    @Override
    public int getSize(byte unused) {
        return super.getSize((byte)21);
    }

    public PlayerVarTypeLoader(ClientConfig context, CacheKey domain, Language settings, ArchiveCache archive) {
        // With a null archive, the file count passed to the superclass is 0. Otherwise it is the
        // file count of the domain's archive.
        super(context, domain, settings, archive != null?archive.getFileCount(domain.getArchiveInfo(-183021208).value * -2045352083, -1314556209):0);
        this.archiveCache = archive;
    }

    @Override
    public ConfigType lookup(int id) {
        synchronized(this.cache) {
            StatusHandler type = (StatusHandler)this.cache.get(id);
            if(type == null) {
                type = this.loadPage(id, 1967988765);
                this.cache.put(type, id);
            }

            return type;
        }
    }

    @Override
    public int size() {
        return super.getSize((byte)37);
    }

    @Override
    public int length() {
        return super.getSize((byte)49);
    }

    @Override
    public ConfigType getById(int id) {
        synchronized(this.cache) {
            StatusHandler type = (StatusHandler)this.cache.get(id);
            if(type == null) {
                type = this.loadPage(id, 597232221);
                this.cache.put(type, id);
            }

            return type;
        }
    }

    @Override
    public int getCount() {
        return super.getSize((byte)81);
    }

    @Override
    public int count() {
        return super.getSize((byte)35);
    }

    public void evict(int age) {
        synchronized(this.cache) {
            this.cache.clean(age, 157422190);
        }
    }

    public void evictEntry(int age) {
        synchronized(this.cache) {
            this.cache.clean(age, -76571425);
        }
    }

    public void clearAllEntries() {
        synchronized(this.cache) {
            this.cache.purge(395568401);
        }
    }

    public void resetAll() {
        synchronized(this.cache) {
            this.cache.purge(1530154925);
        }
    }

    /**
     * A type is returned whether or not data exists. When the archive gives no bytes, an unparsed
     * StatusHandler holding only the domain and id is returned and then cached like any other.
     */
    StatusHandler loadPage(int id, int unused) {
        byte[] data = this.archiveCache.readFile(this.varDomain.getArchiveInfo(-183021208).value * -2045352083, id, -2132925135);
        StatusHandler type = new StatusHandler(this.varDomain, id);
        if(data != null) {
            type.readUpdateStream(new PacketBuffer(data));
        }

        return type;
    }

    public void clearEntriesAll() {
        synchronized(this.cache) {
            this.cache.purge(593460471);
        }
    }

    public Iterator keyIterator() {
        return new CacheNodeIterator(this);
    }

    public Iterator valueIterator() {
        return new CacheNodeIterator(this);
    }

    /**
     * True only for 8, 9 and 15; every other value, negatives included, gives false.
     */
    public static boolean isSpecialType(int type, int unused) {
        if (8 != type && 15 != type && type != 9) {
            return false;
        }

        return true;
    }
    
    /**
     * Sets the redraw flag at the definition's version slot only when valueAI and
     * client.redrawCycle, each scaled by its own constant, are equal. Otherwise nothing changes.
     */
    public static void markSeenLoc(ObjectDefinition definition, short unused) {
        if(-463106341 * definition.valueAI == client.redrawCycle * 1249086299) {
            client.redrawFlags[-217280573 * definition.version] = true;
        }
    }
}
