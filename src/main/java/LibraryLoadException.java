/**
 * A native library could not be loaded. The code tells why, the name which library.
 */
public class LibraryLoadException extends Exception
{
    public int code;
    public String libraryName;
    
    public LibraryLoadException(final int code, final String libraryName) {
        super(libraryName + " " + code);
        this.code = code;
        this.libraryName = libraryName;
    }
}
