/**
 * Offers the same pipeline calls without a shader, setting fixed-function device state directly.
 */
public final class FixedPipeline extends RenderPipeline {

	public FixedPipeline(RenderDevice name) {
		super(name);
	}

	/**
	 * clearState runs first so state from an earlier draw does not carry into this one.
	 */
	void applyBaseState() {
		renderDevice.clearState();
		setupMatrices();
		renderDevice.setSampler(0, sampler);
		renderDevice.setRenderState(renderState);
		renderDevice.drawPrimitives(ScreenMode.modeFour, priority, 2);
	}

	void applyBaseStateCopy() {
		renderDevice.clearState();
		setupMatrices();
		renderDevice.setSampler(0, sampler);
		renderDevice.setRenderState(renderState);
		renderDevice.drawPrimitives(ScreenMode.modeFour, priority, 2);
	}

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
		renderDevice.setWidth(x);
		renderDevice.setHeight(y);
	}

	@Override
	public void render() {
		// Mask texture, mask matrix and blending are set for the draw, and restoreState runs after
		// it.
		renderDevice.setDepthEnabled(1);
		renderDevice.setTextureUnit(maskTexture);
		renderDevice.getTransform().setMatrix(maskMatrix);
		renderDevice.setRank(Rank.DEFAULT_RANK);
		renderDevice.setBlendFunc(CullMode.BLEND_SRC, CullMode.BLEND_DST);
		renderDevice.setAlignment(0, Alignment.ALIGN_END);
		applyBaseState();
		renderDevice.setDepthEnabled(1);
		renderDevice.restoreState();
	}

	@Override
	public void begin() {
		renderDevice.setDepthEnabled(1);
		renderDevice.setTextureUnit(maskTexture);
		renderDevice.getTransform().setMatrix(maskMatrix);
		renderDevice.setRank(Rank.DEFAULT_RANK);
		renderDevice.setBlendFunc(CullMode.BLEND_SRC, CullMode.BLEND_DST);
		renderDevice.setAlignment(0, Alignment.ALIGN_END);
		applyBaseState();
		renderDevice.setDepthEnabled(1);
		renderDevice.restoreState();
	}

	@Override
	public void reset() {
		renderDevice.setDepthEnabled(1);
		renderDevice.setTextureUnit(maskTexture);
		renderDevice.getTransform().setMatrix(maskMatrix);
		renderDevice.setRank(Rank.DEFAULT_RANK);
		renderDevice.setBlendFunc(CullMode.BLEND_SRC, CullMode.BLEND_DST);
		renderDevice.setAlignment(0, Alignment.ALIGN_END);
		applyBaseState();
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
	 * Projection and view are identity, so only the world matrix places the sprite. Depth is
	 * disabled.
	 */
	void setupMatrices() {
		renderDevice.setWorldMatrix(worldMatrix);
		renderDevice.setMatrices(Projection.IDENTITY, Projection.IDENTITY, worldMatrix);
		renderDevice.setDepthEnabled(0);
		renderDevice.setTextureUnit(spriteTexture);
		renderDevice.setAlignment(0, Alignment.ALIGN_CENTER);
		renderDevice.setAlignmentOffset(0, Alignment.ALIGN_CENTER);
		renderDevice.setAlignment(1, Alignment.ALIGN_START);
		renderDevice.setAlignmentOffset(1, Alignment.ALIGN_START);
		renderDevice.getTransform().setMatrix(texCoordMatrix);
		renderDevice.setRank(Rank.DEFAULT_RANK);
	}
}
