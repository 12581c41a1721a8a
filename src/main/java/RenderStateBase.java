/**
 * Holds a shader handle and toolkit. Subclasses supply the four lifecycle steps.
 */
public abstract class RenderStateBase
{
	public ShaderProgram	handle;
	protected AcceleratedToolkit	context;

	RenderStateBase(AcceleratedToolkit context)
	{
		this.context = context;
	}

	public abstract void onInit();

	public abstract void onUpdate();

	public abstract void onReset();

	public abstract void onRelease();
}
