/**
 * An enum with the single constant BOUNDS, so BOUNDS is its only value.
 */
public enum ShapeKind
{
    BOUNDS;
}
