/**
 * Detachable node with a tag, integer position and velocity, lifetime, age and an active flag; it
 * has no methods of its own.
 */
public class ParticleNode extends DetachableNode {
    public short tag;
    public static final int INDEX_MASK = 8191;
    public static final int SHIFT_BITS = 12;
    public int positionX;
    public int positionY;
    public int velocityX;
    public int velocityY;
    public int lifetime;
    public int age;
    public boolean active;

    ParticleNode() {}
}
