/**
 * A loading-screen sprite with one more value, read as a 3-byte medium after the layout.
 */
public class PlacedLayout extends LayoutBase
{
    /**
     * Set once by the constructor; a 3-byte medium holds at most 24 bits.
     */
    public int value;
    
    PlacedLayout(final int spriteId, final LayoutParent horizontalAlignment, final LayoutParent verticalAlignment, final int offsetX, final int offsetY, final int value) {
        super(spriteId, horizontalAlignment, verticalAlignment, offsetX, offsetY);
        this.value = value;
    }
}
