import java.util.HashSet;
import java.util.Set;

/**
 * Loads the program's native libraries once each and remembers which are loaded.
 */
public class LibraryHost
{
    static LibraryHost instance;
    Set<String> loaded = new HashSet<String>();
    
    static synchronized LibraryHost getInstance(final byte b) {
        if (LibraryHost.instance == null) {
            LibraryHost.instance = new LibraryHost();
        }
        return LibraryHost.instance;
    }
    
    synchronized void loadLibrary(final String name, final int n) throws LibraryLoadException {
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
    
    /**
     * The JVM cannot unload a library; the names are forgotten so a later load asks again.
     */
    synchronized void releaseLibrary(final short s) {
        this.loaded.clear();
    }
}
