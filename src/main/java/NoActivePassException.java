/**
 * A shader program was bound before any of its passes was selected.
 */
public class NoActivePassException extends RuntimeException {
}
