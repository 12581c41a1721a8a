/*
 * Collects the shapes and bodies of one physics scene in creation order, plus its solver and the
 * bounds and limits it is kept in. createShape accepts only ShapeKind.BOUNDS and createBody only
 * BodyKind.FIXED; any other kind throws PhysicsException naming the kind before anything is added
 * to the lists. Each setter just stores the reference it is given, and the trailing numeric
 * arguments are not read.
 */
import java.util.ArrayList;
import java.util.List;

/**
 * The shapes and bodies of the physics scene, the solver that moves them, and the box they are
 * kept in.
 */
public class PhysicsWorld
{
    Object config;
    SolverType solver;
    List shapes = new ArrayList();
    List bodies = new ArrayList();
    /**
     * Positions are held by reference, so a pooled Position passed in must not be released while
     * it is stored here.
     */
    Position lowerBound;
    Position upperBound;
    Position lowerLimit;
    Position upperLimit;
    
    public PhysicsWorld(final Object config) {
        this.config = config;
    }
    
    void setSolver(final SolverType solver, final byte b) {
        this.solver = solver;
    }
    
    BoundsShape createShape(final ShapeKind kind, final boolean dynamic, final byte b) {
        if (kind != ShapeKind.BOUNDS) {
            throw new PhysicsException("shape " + kind);
        }
        final BoundsShape shape = new BoundsShape(dynamic);
        this.shapes.add(shape);
        return shape;
    }
    
    FixedBody createBody(final BodyKind kind, final boolean dynamic, final int n) {
        if (kind != BodyKind.FIXED) {
            throw new PhysicsException("body " + kind);
        }
        final FixedBody body = new FixedBody(dynamic);
        this.bodies.add(body);
        return body;
    }
    
    void setLowerBound(final Position position, final short s) {
        this.lowerBound = position;
    }
    
    void setUpperBound(final Position position, final int n) {
        this.upperBound = position;
    }
    
    void setLowerLimit(final Position position, final byte b) {
        this.lowerLimit = position;
    }
    
    void setUpperLimit(final Position position, final int n) {
        this.upperLimit = position;
    }
}
