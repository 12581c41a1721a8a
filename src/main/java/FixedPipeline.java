/**
 * Draws through the render device's fixed-function state, using the texture, matrices, sampler,
 * blend state and priority inherited from RenderPipeline. Every drawing method first runs
 * setupMatrices, which binds the main texture and its combine modes, and then applies the sampler
 * and blend state. The plain path, used by flush, draw, end and dispose, then issues one draw
 * call. The masked path, used by render, begin and reset, also binds the mask and its transform
 * and switches stage 0's colour combine before drawing, then calls restoreState. resize,
 * setViewport and setOffset only set the device width and height.
 */
public final class FixedPipeline extends RenderPipeline {

	public FixedPipeline(NativeToolkit name) {
		super(name);
	}

	/**
	 * The plain path: reset device state, load matrices and the main texture, apply sampler and
	 * blend, then draw with modeFour, priority and a count of 2.
	 */
	void applyBaseState() {
		renderDevice.clearState();
		setupMatrices();
		renderDevice.setSampler(0, samplerState);
		renderDevice.setRenderState(blendState);
		renderDevice.drawPrimitives(ScreenMode.modeFour, priority, 2);
	}

	/**
	 * Runs exactly the same steps as applyBaseState.
	 */
	void applyBaseStateCopy() {
		renderDevice.clearState();
		setupMatrices();
		renderDevice.setSampler(0, samplerState);
		renderDevice.setRenderState(blendState);
		renderDevice.drawPrimitives(ScreenMode.modeFour, priority, 2);
	}

	/**
	 * flush, draw, end and dispose all run the plain path.
	 */
	@Override
	public void flush() {
		applyBaseState();
	}

	@Override
	public void draw() {
		applyBaseState();
	}

	@Override
	public void end() {
		applyBaseState();
	}

	@Override
	public void dispose() {
		applyBaseState();
	}

	@Override
	public void resize(int x, int y) {
		// The same two calls appear in setViewport and setOffset.
		renderDevice.setWidth(x);
		renderDevice.setHeight(y);
	}

	@Override
	public void render() {
		// Starts like the plain path, then layers the mask settings on top before drawing.
		renderDevice.clearState();
		setupMatrices();
		renderDevice.setSampler(0, samplerState);
		renderDevice.setRenderState(blendState);
		// setupMatrices set this to 0, so it has to come after that call or it would be
		// overwritten.
		renderDevice.setDepthEnabled(1);
		// Binding the mask and copying maskTransform replaces the texture and texture matrix that
		// setupMatrices just set.
		renderDevice.bindTexture(mask);
		renderDevice.getTextureMatrix().copyFrom(maskTransform);
		renderDevice.setRank(Rank.DEFAULT_RANK);
		renderDevice.setBlendFactors(CullMode.BLEND_SRC, CullMode.BLEND_DST);
		// Overrides the ALIGN_CENTER colour combine that setupMatrices put on stage 0; alpha
		// combine for stage 0 keeps ALIGN_CENTER.
		renderDevice.setColorCombine(0, Alignment.ALIGN_END);
		renderDevice.drawPrimitives(ScreenMode.modeFour, priority, 2);
		renderDevice.setDepthEnabled(1);
		// Only the masked path ends with restoreState.
		renderDevice.restoreState();
	}

	@Override
	public void begin() {
		renderDevice.clearState();
		setupMatrices();
		renderDevice.setSampler(0, samplerState);
		renderDevice.setRenderState(blendState);
		renderDevice.setDepthEnabled(1);
		renderDevice.bindTexture(mask);
		renderDevice.getTextureMatrix().copyFrom(maskTransform);
		renderDevice.setRank(Rank.DEFAULT_RANK);
		renderDevice.setBlendFactors(CullMode.BLEND_SRC, CullMode.BLEND_DST);
		renderDevice.setColorCombine(0, Alignment.ALIGN_END);
		renderDevice.drawPrimitives(ScreenMode.modeFour, priority, 2);
		renderDevice.setDepthEnabled(1);
		renderDevice.restoreState();
	}

	@Override
	public void reset() {
		renderDevice.clearState();
		setupMatrices();
		renderDevice.setSampler(0, samplerState);
		renderDevice.setRenderState(blendState);
		renderDevice.setDepthEnabled(1);
		renderDevice.bindTexture(mask);
		renderDevice.getTextureMatrix().copyFrom(maskTransform);
		renderDevice.setRank(Rank.DEFAULT_RANK);
		renderDevice.setBlendFactors(CullMode.BLEND_SRC, CullMode.BLEND_DST);
		renderDevice.setColorCombine(0, Alignment.ALIGN_END);
		renderDevice.drawPrimitives(ScreenMode.modeFour, priority, 2);
		renderDevice.setDepthEnabled(1);
		renderDevice.restoreState();
	}

	@Override
	public void setViewport(int x, int y) {
		renderDevice.setWidth(x);
		renderDevice.setHeight(y);
	}

	@Override
	public void setOffset(int x, int y) {
		renderDevice.setWidth(x);
		renderDevice.setHeight(y);
	}

	/**
	 * Loads modelView as the world matrix and passes identity for the first two matrices. It sets
	 * depth to 0, binds the main texture with ALIGN_CENTER combine on stage 0 and ALIGN_START on
	 * stage 1, and copies texTransform into the texture matrix.
	 */
	void setupMatrices() {
		renderDevice.setWorldMatrix(modelView);
		renderDevice.setMatrices(Projection.IDENTITY, Projection.IDENTITY, modelView);
		renderDevice.setDepthEnabled(0);
		renderDevice.bindTexture(texture);
		renderDevice.setColorCombine(0, Alignment.ALIGN_CENTER);
		renderDevice.setAlphaCombine(0, Alignment.ALIGN_CENTER);
		renderDevice.setColorCombine(1, Alignment.ALIGN_START);
		renderDevice.setAlphaCombine(1, Alignment.ALIGN_START);
		renderDevice.getTextureMatrix().copyFrom(texTransform);
		renderDevice.setRank(Rank.DEFAULT_RANK);
	}
}
