/**
 * Holds a shader handle and toolkit. Subclasses supply the four lifecycle steps.
 */
public abstract class RenderStateBase
{
	public ShaderProgram	handle;
	protected NativeToolkit	renderer;
	/**
	 * The texture the state binds on unit 0.
	 */
	Texture texture;

	RenderStateBase(NativeToolkit context)
	{
		this.renderer = context;
	}

	public abstract void onInit();

	public abstract void onUpdate();

	public abstract void onReset();

	public abstract void onRelease();
}
