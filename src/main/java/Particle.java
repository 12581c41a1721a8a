/**
 * A live particle. Besides the node's fields it carries its rotation and whether it is drawn
 * additively; particles sharing texture and blend mode are batched together.
 */
public class Particle extends ParticleNode {
    public int rotation;
    public boolean additive;
}
