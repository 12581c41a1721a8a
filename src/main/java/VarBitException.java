/**
 * A value that does not fit the bits of its var bit.
 */
public class VarBitException extends Exception {
}
