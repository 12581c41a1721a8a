/**
 * A rectangle given by its left, top, right and bottom edges; the copy constructor takes all four
 * from another instance.
 */
public class ClipBounds {
    
    int left;
    
    int top;
    
    int right;
    
    int bottom;
    
    ClipBounds(ClipBounds other) {
        this.left = other.left;
        this.top = other.top;
        this.right = other.right;
        this.bottom = other.bottom;
    }
    
    ClipBounds() {}
}
