/**
 * Base for rendering back ends; each holds projection, view and world matrices and two render
 * targets, and subclasses supply each stage.
 */
public abstract class RenderPipeline {

	public int priority;

	public FramebufferBase firstTarget;

	public FramebufferBase secondTarget;

	public Projection projection = new Projection();

	public Projection view = new Projection();

	public Projection world = new Projection();

	protected NativeToolkit renderDevice;

	public GraphicsSurface output;

	public RenderState blendState;

	/**
	 * The sprite's place on screen, its texture coordinates, and the mask's coordinates; the
	 * texture and mask drawn; how they are sampled.
	 */
	public Projection modelView = new Projection();

	public Projection texTransform = new Projection();

	public Projection maskTransform = new Projection();

	public Texture texture;

	public Texture mask;

	public TextureFilter samplerState;

	/**
	 * Quads drawn from a caller's vertices: the buffer and its layout; priority is the first
	 * vertex.
	 */
	public VertexBuffer vertexBuffer;

	public VertexDeclaration vertexLayout;

	public abstract void draw();

	public abstract void render();

	public abstract void resize(int width, int height);

	public abstract void begin();

	public abstract void end();

	public abstract void flush();

	/**
	 * Only the device is set here; targets, output and state stay null until a subclass assigns
	 * them.
	 */
	RenderPipeline(NativeToolkit renderDevice) {
		this.renderDevice = renderDevice;
	}

	public abstract void reset();

	public abstract void dispose();

	public abstract void setViewport(int width, int height);

	public abstract void setOffset(int x, int y);
}
