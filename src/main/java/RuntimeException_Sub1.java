/**
 * A shader program was bound before any of its passes was selected.
 */
public class RuntimeException_Sub1 extends RuntimeException {
}
