/**
 * Abstract base for draw-call state. It owns the per-draw data a subclass applies to a
 * NativeToolkit: shader program, buffers, input layout, vertex and index ranges, transform values
 * and the viewport rectangle. It also declares the state-setting entry points each subclass
 * implements. The only concrete logic maps a filter level to filterScale and filterBias.
 */
public abstract class DrawCall 
{
	static final int		TEXTURE_UNITS	= 4;

	public StridedDataBuffer		buffers;
	public ShaderProgram		handle;
	/**
	 * Both arrays hold 16 floats, the size of a 4x4 matrix.
	 */
	public float[]			matrix			= new float[16];
	public float[]			projectionMatrix	= new float[16];
	public Projection		viewMatrix		= new Projection();
	public Position			position		= new Position();
	public Colour4			colour			= new Colour4();
	public Position			translation		= new Position();
	public Colour4			clearColour		= new Colour4();
	public Position			rotation		= new Position();
	public Position			offset			= new Position();
	public Position			scale			= new Position();
	public Position			direction		= new Position();
	public Position			pivot			= new Position();
	/**
	 * Viewport rectangle that subclasses pass to the context when they set its viewport.
	 */
	public int				viewportX;
	public int				viewportY;
	public int				viewportWidth;
	public int				viewportHeight;
	public Projection		cachedProjection	= new Projection();
	public Projection		transform		= new Projection();
	public VertexDeclaration	inputLayout;
	public int				startVertex;
	public int				vertexCount;
	public int				startIndex;
	public int				primitiveCount;
	
	protected float					filterScale;
	protected float					filterBias;
	protected NativeToolkit				context;



	
	/**
	 * Package-private, so only classes in the same package can subclass; the context is kept for
	 * subclasses to issue their state calls on.
	 */
	DrawCall(NativeToolkit context)
	{
		this.context = context;
	}



	
	public abstract void applyMatrix(Projection matrix);


	



	public abstract void bindTextureUnit(int filter);

	public abstract void clearBuffers();

	public abstract void unbindAll();

	
	public abstract void loadViewMatrix(Projection matrix);

	public abstract void loadProjectionMatrix(Projection matrix);




	public abstract void setCullMode(int mode);

	public abstract void setBlendMode(int mode);

	public abstract void setDepthMode(int mode);

	public abstract void setAlphaMode(int mode);

	public abstract void enableDepthTest();

	public abstract void disableDepthTest();

	public abstract void setColorWrite(boolean write);

	public abstract void flushState();

	public abstract void enableState(boolean write);

	public abstract void finishState();

	public abstract void restoreDefaults();

	public abstract void resetState(int filter);



	/**
	 * Maps levels 1, 2 and 3 to scales 32, 4 and 1, with bias 0 in all three. Any other byte
	 * returns without touching either field; for example, level 0 keeps the previous scale and
	 * bias.
	 */
	public void setFilterLevel(byte level)
	{
		switch (level)
		{
			case 1:

				filterScale = 32f;
				filterBias = 0.0F;

				return;
			case 2:

				filterScale = 4f;
				filterBias = 0.0F;

				return;
			case 3:

				filterScale = 1f;
				filterBias = 0.0F;

				return;
		}
	}

	/**
	 * Same mapping as setFilterLevel.
	 */
	public void setFilterLevelA(byte level)
	{
		switch (level)
		{
			case 1:

				filterScale = 32f;
				filterBias = 0.0F;

				return;
			case 2:

				filterScale = 4f;
				filterBias = 0.0F;

				return;
			case 3:

				filterScale = 1f;
				filterBias = 0.0F;

				return;
		}
	}

	/**
	 * Same mapping as setFilterLevel.
	 */
	public void setFilterLevelB(byte level)
	{
		switch (level)
		{
			case 1:

				filterScale = 32f;
				filterBias = 0.0F;

				return;
			case 2:

				filterScale = 4f;
				filterBias = 0.0F;

				return;
			case 3:

				filterScale = 1f;
				filterBias = 0.0F;

				return;
		}
	}

}
