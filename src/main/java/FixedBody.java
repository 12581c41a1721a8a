/**
 * Stores the dynamic flag given at construction and a position that setPosition replaces.
 */
public class FixedBody
{
    boolean dynamic;
    Position position;
    
    FixedBody(final boolean dynamic) {
        this.dynamic = dynamic;
    }
    
    void setPosition(final Position position, final int n) {
        this.position = position;
    }
}
