/**
 * Has one constant, FIXED, so values() returns a one-element array.
 */
public enum BodyKind
{
    FIXED;
}
