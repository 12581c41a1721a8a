/**
 * Abstract base that holds the shared motion state (source, projection, colour, speed, state,
 * render context and position), while subclasses implement the setters and the projection-based
 * updateMotion and applyMotion. The package-private constructor creates the colour, zeroes speed
 * and stores the render context, so only classes in the same package can extend it.
 */
public abstract class MotionController {

    public MotionSource source;

    public Projection projection = new Projection();

    public Colour4 colour;

    public float speed;

    public int state;

    protected RenderContext renderContext;

    public Position position = new Position();

    public abstract void setAlpha(int alpha, boolean instant);

    public abstract void setEnabled(boolean enabled);

    public abstract void setMuted(boolean muted);

    public abstract void updateMotion(Projection projection);

    public abstract void setPriority(int priority, boolean instant);

    public abstract void applyMotion(Projection projection);

    public abstract void setLooping(boolean loop);

    public abstract void setLayer(int layer, boolean instant);

    public abstract void setVisible(int visible, boolean instant);

    MotionController(RenderContext context) {
        colour = new Colour4();
        speed = 0.0F;
        renderContext = context;
    }
}
