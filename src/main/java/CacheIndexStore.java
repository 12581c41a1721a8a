/**
 * Holds a shared CacheFileBuffer array, null until some code assigns it.
 */
public class CacheIndexStore
{
    public static CacheFileBuffer[] cacheIndexFiles;
}
