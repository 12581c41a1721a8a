/**
 * Holds four shared byte constants; the private constructor always throws, so the class is never
 * instantiated.
 */
public class ByteConstants {
    public static final byte byteZero = 0;
    public static final byte byteThree = 3;
    public static final byte byteFive = 5;
    public static final byte byteTen = 10;

    private ByteConstants() throws Throwable {
        throw new Error();
    }
}
