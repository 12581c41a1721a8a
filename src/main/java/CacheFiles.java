/**
 * The cache's data file, while one is open.
 */
public class CacheFiles {
    /**
     * Null while no data file is open, so every reader must check it first.
     */
    static CacheFileBuffer dataFile;
}
