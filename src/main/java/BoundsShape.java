/**
 * Keeps a dynamic flag set only by the constructor, and bounds that stay null until setBounds.
 */
public class BoundsShape
{
    boolean dynamic;
    BoundingBoxNode bounds;
    
    BoundsShape(final boolean dynamic) {
        this.dynamic = dynamic;
    }
    
    void setBounds(final BoundingBoxNode bounds, final int n) {
        this.bounds = bounds;
    }
}
