/**
 * The var types of one domain, read from the domain's config group. size is the number of types
 * the group holds.
 */
public abstract class VarTypeLoader {
    ClientConfig config;
    CacheKey varDomain;
    Language language;
    int size;

    VarTypeLoader(ClientConfig config, CacheKey varDomain, Language language, int size) {
        this.config = config;
        this.varDomain = varDomain;
        this.language = language;
        this.size = size;
    }

    /**
     * Returns the size given at construction; this class never updates it.
     */
    public int getSize(byte unused) {
        return this.size;
    }
}
