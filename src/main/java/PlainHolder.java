/**
 * Declares no fields or methods; it carries no state of its own.
 */
public class PlainHolder {
}
