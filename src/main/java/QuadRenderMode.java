/**
 * How a hardware toolkit draws 2D quads: FIXED batches them through the fixed-function quad
 * batch, PIPELINE sends them through the shader RenderPipeline.
 */
public enum QuadRenderMode {
	FIXED,
	PIPELINE;
}
