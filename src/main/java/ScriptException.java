/**
 * Thrown when a client script op cannot go on.
 */
public class ScriptException extends Exception {
}
