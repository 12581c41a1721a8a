/**
 * Base for rendering back ends; each holds projection, view and world matrices and two render
 * targets, and subclasses supply each stage.
 */
public abstract class RenderPipeline {

	public int priority;

	public RenderTarget firstTarget;

	public RenderTarget secondTarget;

	public Projection projection = new Projection();

	public Projection view = new Projection();

	public Projection world = new Projection();

	protected RenderContext context;

	public RenderOutput output;

	public RenderState state;

	public abstract void prepare();

	public abstract void render();

	public abstract void resize(int width, int height);

	public abstract void begin();

	public abstract void end();

	public abstract void flush();

	/**
	 * Only the context is set here; targets, output and state stay null until a subclass assigns
	 * them.
	 */
	RenderPipeline(RenderContext context) {
		this.context = context;
	}

	public abstract void reset();

	public abstract void dispose();

	public abstract void setViewport(int width, int height);

	public abstract void setOffset(int x, int y);
}
