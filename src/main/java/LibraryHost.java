import java.util.HashSet;
import java.util.Set;

/**
 * Loads the program's native libraries once each and remembers which are loaded.
 */
public class LibraryHost
{
    static LibraryHost instance;
    Set<String> loaded = new HashSet<String>();
    
    /**
     * Made lazily under the class lock, so concurrent callers share one instance.
     */
    static synchronized LibraryHost getInstance(final byte b) {
        if (LibraryHost.instance == null) {
            LibraryHost.instance = new LibraryHost();
        }
        return LibraryHost.instance;
    }
    
    synchronized void loadLibrary(final String name, final int n) throws LibraryLoadException {
        // A name already loaded returns at once, without calling System.loadLibrary again.
        if (this.loaded.contains(name)) {
            return;
        }
        try {
            System.loadLibrary(name);
        }
        catch (Throwable t) {
            throw new LibraryLoadException(1, name);
        }
        this.loaded.add(name);
    }
    
    synchronized boolean hasLibrary(final String name, final int n) {
        return this.loaded.contains(name);
    }
    
    /**
     * How far the named library is from being loadable, in percent. Nothing is fetched: a library
     * already loaded, or lying on the library path, is complete; any other fails.
     */
    synchronized int getProgress(final String name, final int n) throws LoadException {
        if (this.loaded.contains(name)) {
            return 100;
        }
        // The platform file name, such as libfoo.so for foo on Linux.
        final String file = System.mapLibraryName(name);
        for (final String dir : System.getProperty("java.library.path", "").split(java.io.File.pathSeparator)) {
            if (new java.io.File(dir, file).isFile()) {
                return 100;
            }
        }
        // Not found in any directory: code 1, with no cause.
        throw new LoadException(name, 1, null);
    }
    
    /**
     * The JVM cannot unload a library; the names are forgotten so a later load asks again.
     */
    synchronized void releaseLibrary(final short s) {
        this.loaded.clear();
    }
}
