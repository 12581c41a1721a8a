/**
 * Configures a NativeToolkit for a plain textured draw. Each override does one of two things. It
 * either forwards the given projection to context.setMatrices together with the context's current
 * camera and projection matrices, or it sets texture unit 0, the blend factors and the
 * colour/alpha combine modes for units 0 and 1 and then finishes through bindViewState. There are
 * two setups: one with both blend factors NORMAL and unit 0 alpha ALTERNATE, and one with the
 * second blend factor ALTERNATE and unit 0 alpha STANDARD. The int and boolean arguments do not
 * change what is set, and the depth, flush, clear, unbind and finish entry points all route
 * through resetState(0).
 */
public class BasicDrawCall extends DrawCall
{
	public BasicDrawCall(NativeToolkit context)
	{
		super(context);
	}

	@Override
	public void disableDepthTest()
	{
		resetState(0);
	}

	@Override
	public void applyMatrix(Projection matrix)
	{
		// Only the first slot takes the argument; the camera and projection slots are filled from
		// the context's own current fields.
		context.setMatrices(matrix, context.cameraMatrix, context.projectionMatrix);
	}

	@Override
	public void enableState(boolean writeDepthBuffer)
	{
		// Sets the same state as resetState, but applies the blend factors after the combine modes
		// instead of before; the flag is not consulted.
		context.setActiveTextureUnit(0);
		context.setColorCombine(0, Alignment.ALTERNATE);
		context.setAlphaCombine(0, Alignment.ALTERNATE);
		context.setColorCombine(1, Alignment.STANDARD);
		context.setAlphaCombine(1, Alignment.STANDARD);
		context.setBlendFactors(CullMode.NORMAL, CullMode.NORMAL);

		bindViewState();
	}


	/**
	 * Shared tail of every state setup. It binds this draw's shader program, copies viewMatrix
	 * into the context's texture matrix, sets the default rank and sets the viewport from the four
	 * viewport fields, so those fields and handle are read on every setup call.
	 */
	void bindViewState()
	{
		context.bindProgram(handle);
		context.getTextureMatrix().copyFrom(viewMatrix);
		context.setRank(Rank.DEFAULT);
		context.setViewport(ScreenMode.modeZero, viewportX, viewportY, viewportWidth, viewportHeight);
	}

	@Override
	public void resetState(int bla)
	{
		// Baseline setup used by every reset-style entry point: both blend factors NORMAL, unit 0
		// colour and alpha ALTERNATE, unit 1 STANDARD; the argument is ignored.
		context.setActiveTextureUnit(0);
		context.setBlendFactors(CullMode.NORMAL, CullMode.NORMAL);
		context.setColorCombine(0, Alignment.ALTERNATE);
		context.setAlphaCombine(0, Alignment.ALTERNATE);
		context.setColorCombine(1, Alignment.STANDARD);
		context.setAlphaCombine(1, Alignment.STANDARD);

		bindViewState();
	}

	@Override
	public void restoreDefaults()
	{
		resetState(0);
	}

	@Override
	public void bindTextureUnit(int filter)
	{
		context.setActiveTextureUnit(0);
		// Second setup: the second blend factor is ALTERNATE and unit 0 alpha is STANDARD;
		// setDepthMode, setCullMode and setAlphaMode apply the identical sequence.
		context.setBlendFactors(CullMode.NORMAL, CullMode.ALTERNATE);
		context.setColorCombine(0, Alignment.ALTERNATE);
		context.setAlphaCombine(0, Alignment.STANDARD);
		context.setColorCombine(1, Alignment.STANDARD);
		context.setAlphaCombine(1, Alignment.STANDARD);

		bindViewState();
	}

	@Override
	public void flushState()
	{
		resetState(0);
	}

	@Override
	public void loadViewMatrix(Projection matrix)
	{
		// Same call as applyMatrix and loadProjectionMatrix; the given matrix always goes in the
		// first slot, whatever the method name.
		context.setMatrices(matrix, context.cameraMatrix, context.projectionMatrix);
	}

	@Override
	public void loadProjectionMatrix(Projection matrix)
	{
		context.setMatrices(matrix, context.cameraMatrix, context.projectionMatrix);
	}

	@Override
	public void setColorWrite(boolean write)
	{
		context.setActiveTextureUnit(0);
		context.setColorCombine(0, Alignment.ALTERNATE);
		context.setAlphaCombine(0, Alignment.ALTERNATE);
		context.setColorCombine(1, Alignment.STANDARD);
		context.setAlphaCombine(1, Alignment.STANDARD);
		context.setBlendFactors(CullMode.NORMAL, CullMode.NORMAL);

		bindViewState();
	}

	@Override
	public void setDepthMode(int mode)
	{
		context.setActiveTextureUnit(0);
		context.setBlendFactors(CullMode.NORMAL, CullMode.ALTERNATE);
		context.setColorCombine(0, Alignment.ALTERNATE);
		context.setAlphaCombine(0, Alignment.STANDARD);
		context.setColorCombine(1, Alignment.STANDARD);
		context.setAlphaCombine(1, Alignment.STANDARD);

		bindViewState();
	}

	@Override
	public void setBlendMode(int mode)
	{
		context.setActiveTextureUnit(0);
		context.setBlendFactors(CullMode.NORMAL, CullMode.NORMAL);
		context.setColorCombine(0, Alignment.ALTERNATE);
		context.setAlphaCombine(0, Alignment.ALTERNATE);
		context.setColorCombine(1, Alignment.STANDARD);
		context.setAlphaCombine(1, Alignment.STANDARD);

		bindViewState();
	}


	@Override
	public void enableDepthTest()
	{
		resetState(0);
	}

	@Override
	public void setCullMode(int mode)
	{
		context.setActiveTextureUnit(0);
		context.setBlendFactors(CullMode.NORMAL, CullMode.ALTERNATE);
		context.setColorCombine(0, Alignment.ALTERNATE);
		context.setAlphaCombine(0, Alignment.STANDARD);
		context.setColorCombine(1, Alignment.STANDARD);
		context.setAlphaCombine(1, Alignment.STANDARD);

		bindViewState();
	}


	/**
	 * Body is identical to bindViewState; the setup methods in this class call bindViewState
	 * instead.
	 */
	void bindProjectionState()
	{
		context.bindProgram(handle);
		context.getTextureMatrix().copyFrom(viewMatrix);
		context.setRank(Rank.DEFAULT);
		context.setViewport(ScreenMode.modeZero, viewportX, viewportY, viewportWidth, viewportHeight);
	}

	@Override
	public void unbindAll()
	{
		resetState(0);
	}

	@Override
	public void clearBuffers()
	{
		resetState(0);
	}

	@Override
	public void setAlphaMode(int mode)
	{
		context.setActiveTextureUnit(0);
		context.setBlendFactors(CullMode.NORMAL, CullMode.ALTERNATE);
		context.setColorCombine(0, Alignment.ALTERNATE);
		context.setAlphaCombine(0, Alignment.STANDARD);
		context.setColorCombine(1, Alignment.STANDARD);
		context.setAlphaCombine(1, Alignment.STANDARD);

		bindViewState();
	}

	@Override
	public void finishState()
	{
		resetState(0);
	}
}
