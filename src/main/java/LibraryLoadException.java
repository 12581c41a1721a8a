/**
 * A native library could not be loaded. The code tells why, the message which library. code is
 * stored multiplied by its key.
 */
public class LibraryLoadException extends RuntimeException
{
    static String errorText;
    public int code;
    public String message;
    
    public LibraryLoadException(final int code, final String libraryName) {
        // The message joins name and code: foo with code 1 reads "foo 1".
        super(libraryName + " " + code);
        this.code = code * -180287521;
        this.message = libraryName;
    }
}
