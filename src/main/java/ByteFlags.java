/**
 * Holds a zero byte constant; the constructor throws, so no instance can be created.
 */
public class ByteFlags {

    public static final byte DEFAULT_BYTE = 0;

    private ByteFlags() throws Throwable {
        throw new Error();
    }
}
