/**
 * Applies a levels adjustment (gamma plus input and output black and white points) to the scene
 * image by drawing one screen-covering triangle with the "techAdjust" pass of the "FilterLevels"
 * program. The load, reload and isFallbackSupported methods each look up that program, its five
 * uniforms and the pass, and set initialized, which isSupported, isReady and isLoaded then report.
 * The preparePass methods read the shared static settings, bind the program, upload the geometry
 * and parameters, and draw; the matching finishPass methods unbind it. A successful load must come
 * before any preparePass, because preparePass uses shader and the uniform fields that only loading
 * assigns. The isDisabled methods report true while every setting holds its neutral value.
 */
public class LevelsPostEffect extends PostEffect {

	ShaderProgram shader;
	ShaderUniform sceneTextureUniform;
	ShaderUniform gammaUniform;
	ShaderUniform rangesUniform;
	ShaderUniform pixelOffsetUniform;
	ShaderUniform posAndTexCoordsUniform;
	ModelRenderer techAdjustPass;
	/**
	 * Set to true only at the end of a lookup in which every uniform and the pass were found and
	 * the pass is enabled; each lookup first resets it to false.
	 */
	boolean initialized;
	/**
	 * These settings are static, so every instance shares them, and each preparePass reads them
	 * again, so a change shows on the next draw.
	 */
	public static float gamma = 1.0F;
	public static float inputBlack = 0.0F;
	public static float inputWhite = 1.0F;
	public static float outputBlack = 0.0F;
	public static float outputWhite = 1.0F;

	@Override
	boolean isSupported() {
		return initialized;
	}

	@Override
	void resizeB(int x, int y) {
		/* empty */
	}

	@Override
	void finishPassB(int index) {
		shader.unbindProgram();
	}

	@Override
	int getPassCountB() {
		return 1;
	}

	@Override
	int getPassCountC() {
		return 1;
	}

	@Override
	boolean isReady() {
		return initialized;
	}

	@Override
	boolean reload() {
		// Returning here leaves initialized and the fields as they were, so a previously loaded
		// state still reads as loaded.
		if (!isHardwareReady())
			return false;
		initialized = false;
		// When this returns null, shader is left null and initialized stays false.
		shader = renderer.getProgram("FilterLevels");
		if (shader == null)
			return false;
		try {
			// If any lookup throws, the fields assigned before it keep their new values, and
			// initialized stays false.
			sceneTextureUniform = shader.getUniform("sceneTex", 1385157655);
			gammaUniform = shader.getUniform("paramsGamma", 1385157655);
			rangesUniform = shader.getUniform("paramsRanges", 1385157655);
			pixelOffsetUniform = shader.getUniform("pixelOffset", 1385157655);
			posAndTexCoordsUniform = shader.getUniform("PosAndTexCoords", 1385157655);
			techAdjustPass = shader.findPass("techAdjust", 1491511009);
		} catch (UniformNotFoundException e) {
			return false;
		} catch (PassNotFoundException e) {
			return false;
		}
		// An enabled pass is also required; if it is disabled, the call fails with initialized
		// false even though every field was assigned.
		if (!techAdjustPass.isEnabled()) {
			return false;
		}
		// This is only reached once every uniform and the pass have been found.
		initialized = true;
		return true;
	}

	@Override
	boolean isLoaded() {
		return initialized;
	}

	@Override
	boolean isDisabled() {
		// Uses exact float equality, so a gamma of 1.0001 already counts as active.
		return (gamma == 1.0F && inputBlack == 0.0F && inputWhite == 1.0F && outputBlack == 0.0F && outputWhite == 1.0F);
	}

	@Override
	int getOrderB() {
		return 1;
	}

	@Override
	void dispose() {
		/* empty */
	}

	@Override
	void resizeC(int width, int height) {
		/* empty */
	}

	@Override
	void finishPassC(int index) {
		shader.unbindProgram();
	}

	@Override
	void reset() {
		/* empty */
	}

	@Override
	void preparePass(int index, FramebufferBase target, Texture sceneTexture, DepthBuffer depthTexture,
			Texture auxTexture, boolean useMainTarget) {
		// Worked trace for an 800 by 600 target with a pixel offset of 0.5: one pixel spans 2/800
		// = 0.0025 in clip space, so offsetX = 0.00125 and offsetY = -0.001667, which shift the
		// whole triangle by half a pixel.
		float pixelOffset = renderer.getPixelOffset();
		float targetWidth = target.getWidth();
		float targetHeight = target.getHeight();
		// One oversized triangle covering the screen: x, y, u, v per vertex
		float[] vertices = new float[12];
		float offsetX = pixelOffset * 2.0F / targetWidth;
		float offsetY = -pixelOffset * 2.0F / targetHeight;
		// The vertices (-1,1), (-1,-3) and (3,1) enclose the clip square from -1 to 1. Their
		// texture coordinates run from 0 to 2, so at the screen edges u and v reach exactly 1.
		vertices[0] = -1.0F + offsetX;
		vertices[1] = 1.0F + offsetY;
		vertices[2] = 0.0F;
		vertices[3] = 0.0F;
		vertices[4] = -1.0F + offsetX;
		vertices[5] = -3.0F + offsetY;
		vertices[6] = 0.0F;
		vertices[7] = 2.0F;
		vertices[8] = 3.0F + offsetX;
		vertices[9] = 1.0F + offsetY;
		vertices[10] = 2.0F;
		vertices[11] = 0.0F;
		int width = (int) targetWidth;
		int height = (int) targetHeight;
		// For the main target, texture coordinates are scaled to the active surface size rather
		// than the target size; otherwise both sizes match and the scale is 1.
		int textureWidth = useMainTarget ? renderer.getActiveSurface((byte) 95).getWidth() : width;
		int textureHeight = useMainTarget ? renderer.getActiveSurface((byte) 37).getHeight() : height;
		shader.selectPass(techAdjustPass);
		shader.bindProgram();
		// scaleX is 1 whenever the target size is a whole number, because width is that size
		// truncated. For example, 800.0 becomes 800, so the far vertex stays at 3 + offsetX.
		float scaleX = width / targetWidth;
		float scaleY = height / targetHeight;
		// With an active surface 1024 wide and an 800-wide target, texScaleX = 1.28, so the far
		// vertex's u becomes 2.56 and u at the right screen edge becomes 1.28.
		float texScaleX = textureWidth / targetWidth;
		float texScaleY = textureHeight / targetHeight;
		// Stretches only the far vertex of each axis about the fixed corner: x about -1 for vertex
		// [8], and y about +1 for vertex [5].
		vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
		vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
		vertices[10] *= texScaleX;
		vertices[7] *= texScaleY;
		shader.setFloatArrayUniform(posAndTexCoordsUniform, vertices, (byte) -52);
		shader.setTextureUniform(sceneTextureUniform, 0, sceneTexture, (byte) 1);
		shader.setFloatUniform(gammaUniform, gamma, 627145984);
		shader.setVec4Uniform(rangesUniform, inputBlack, inputWhite, outputBlack, outputWhite, 2092396037);
		// The renderer's pixel offset is already applied to the vertex positions above, so this
		// uniform receives zeros.
		shader.setVec4Uniform(pixelOffsetUniform, 0.0F, 0.0F, 0.0F, 0.0F, 1470456983);
		renderer.drawQuad(0, 0, width, height);
	}

	@Override
	int getOrder() {
		return 1;
	}

	@Override
	void finishPass(int index) {
		// Must follow a preparePass that bound the program; the pass index is ignored because the
		// effect has a single pass.
		shader.unbindProgram();
	}

	@Override
	void resize(int width, int height) {
		/* empty */
	}

	@Override
	boolean isHardwareReadyC() {
		// Requires both programmable shaders and post-processing support; if either is missing,
		// every loading method fails before it touches any state.
		if (renderer.programmableShaders) {
			if (renderer.isPostProcessingSupported())
				return true;
		}
		return false;
	}

	public LevelsPostEffect(NativeToolkit renderer) {
		super(renderer);
	}

	@Override
	boolean isFallbackSupported() {
		// Although it returns a yes or no answer, this method replaces shader, the uniforms, the
		// pass and initialized in the same way load does.
		if (!isHardwareReady())
			return false;
		initialized = false;
		shader = renderer.getProgram("FilterLevels");
		if (shader == null)
			return false;
		try {
			sceneTextureUniform = shader.getUniform("sceneTex", 1385157655);
			gammaUniform = shader.getUniform("paramsGamma", 1385157655);
			rangesUniform = shader.getUniform("paramsRanges", 1385157655);
			pixelOffsetUniform = shader.getUniform("pixelOffset", 1385157655);
			posAndTexCoordsUniform = shader.getUniform("PosAndTexCoords", 1385157655);
			// The only step that differs from load and reload is the last argument passed to
			// findPass.
			techAdjustPass = shader.findPass("techAdjust", -1769114859);
		} catch (UniformNotFoundException e) {
			return false;
		} catch (PassNotFoundException e) {
			return false;
		}
		if (!techAdjustPass.isEnabled()) {
			return false;
		}
		initialized = true;
		return true;
	}

	@Override
	boolean isHardwareReady() {
		if (renderer.programmableShaders) {
			if (renderer.isPostProcessingSupported())
				return true;
		}
		return false;
	}

	@Override
	boolean isDisabledC() {
		return (gamma == 1.0F && inputBlack == 0.0F && inputWhite == 1.0F && outputBlack == 0.0F && outputWhite == 1.0F);
	}

	@Override
	int getPassCount() {
		// A count of 1 means each preparePass and finishPass is called for the single techAdjust
		// pass, and their index argument goes unused.
		return 1;
	}

	@Override
	int getFilterLevelB() {
		return 0;
	}

	@Override
	boolean load() {
		// Runs the same sequence as reload, so calling it again repeats the whole lookup rather
		// than reusing earlier results.
		if (!isHardwareReady())
			return false;
		initialized = false;
		shader = renderer.getProgram("FilterLevels");
		if (shader == null)
			return false;
		try {
			sceneTextureUniform = shader.getUniform("sceneTex", 1385157655);
			gammaUniform = shader.getUniform("paramsGamma", 1385157655);
			rangesUniform = shader.getUniform("paramsRanges", 1385157655);
			pixelOffsetUniform = shader.getUniform("pixelOffset", 1385157655);
			posAndTexCoordsUniform = shader.getUniform("PosAndTexCoords", 1385157655);
			techAdjustPass = shader.findPass("techAdjust", 808206826);
		} catch (UniformNotFoundException e) {
			return false;
		} catch (PassNotFoundException e) {
			return false;
		}
		if (!techAdjustPass.isEnabled()) {
			return false;
		}
		initialized = true;
		return true;
	}

	@Override
	boolean isDisabledB() {
		return (gamma == 1.0F && inputBlack == 0.0F && inputWhite == 1.0F && outputBlack == 0.0F && outputWhite == 1.0F);
	}

	@Override
	void preparePassB(int index, FramebufferBase target, Texture sceneTexture, DepthBuffer depthTexture,
			Texture auxTexture, boolean useMainTarget) {
		float pixelOffset = renderer.getPixelOffset();
		float targetWidth = target.getWidth();
		float targetHeight = target.getHeight();
		// One oversized triangle covering the screen: x, y, u, v per vertex
		float[] vertices = new float[12];
		float offsetX = pixelOffset * 2.0F / targetWidth;
		float offsetY = -pixelOffset * 2.0F / targetHeight;
		vertices[0] = -1.0F + offsetX;
		vertices[1] = 1.0F + offsetY;
		vertices[2] = 0.0F;
		vertices[3] = 0.0F;
		vertices[4] = -1.0F + offsetX;
		vertices[5] = -3.0F + offsetY;
		vertices[6] = 0.0F;
		vertices[7] = 2.0F;
		vertices[8] = 3.0F + offsetX;
		vertices[9] = 1.0F + offsetY;
		vertices[10] = 2.0F;
		vertices[11] = 0.0F;
		int width = (int) targetWidth;
		int height = (int) targetHeight;
		// This repeats preparePass step for step; only the constant arguments passed to the
		// renderer and shader calls differ.
		int textureWidth = useMainTarget ? renderer.getActiveSurface((byte) 17).getWidth() : width;
		int textureHeight = useMainTarget ? renderer.getActiveSurface((byte) 117).getHeight() : height;
		shader.selectPass(techAdjustPass);
		shader.bindProgram();
		float scaleX = width / targetWidth;
		float scaleY = height / targetHeight;
		float texScaleX = textureWidth / targetWidth;
		float texScaleY = textureHeight / targetHeight;
		vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
		vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
		vertices[10] *= texScaleX;
		vertices[7] *= texScaleY;
		shader.setFloatArrayUniform(posAndTexCoordsUniform, vertices, (byte) 46);
		shader.setTextureUniform(sceneTextureUniform, 0, sceneTexture, (byte) 1);
		shader.setFloatUniform(gammaUniform, gamma, -44385148);
		shader.setVec4Uniform(rangesUniform, inputBlack, inputWhite, outputBlack, outputWhite, 1855939909);
		shader.setVec4Uniform(pixelOffsetUniform, 0.0F, 0.0F, 0.0F, 0.0F, 1377841296);
		renderer.drawQuad(0, 0, width, height);
	}

	@Override
	boolean isHardwareReadyB() {
		if (renderer.programmableShaders) {
			if (renderer.isPostProcessingSupported())
				return true;
		}
		return false;
	}

	@Override
	int getOrderC() {
		return 1;
	}

	@Override
	void preparePassC(int index, FramebufferBase target, Texture sceneTexture, DepthBuffer depthTexture,
			Texture auxTexture, boolean useMainTarget) {
		float pixelOffset = renderer.getPixelOffset();
		float targetWidth = target.getWidth();
		float targetHeight = target.getHeight();
		// One oversized triangle covering the screen: x, y, u, v per vertex
		float[] vertices = new float[12];
		float offsetX = pixelOffset * 2.0F / targetWidth;
		float offsetY = -pixelOffset * 2.0F / targetHeight;
		vertices[0] = -1.0F + offsetX;
		vertices[1] = 1.0F + offsetY;
		vertices[2] = 0.0F;
		vertices[3] = 0.0F;
		vertices[4] = -1.0F + offsetX;
		vertices[5] = -3.0F + offsetY;
		vertices[6] = 0.0F;
		vertices[7] = 2.0F;
		vertices[8] = 3.0F + offsetX;
		vertices[9] = 1.0F + offsetY;
		vertices[10] = 2.0F;
		vertices[11] = 0.0F;
		int width = (int) targetWidth;
		int height = (int) targetHeight;
		// This is the third copy of the same draw setup, so any change to the geometry or the
		// uniforms has to be made in all three methods.
		int textureWidth = useMainTarget ? renderer.getActiveSurface((byte) 2).getWidth() : width;
		int textureHeight = useMainTarget ? renderer.getActiveSurface((byte) 3).getHeight() : height;
		shader.selectPass(techAdjustPass);
		shader.bindProgram();
		float scaleX = width / targetWidth;
		float scaleY = height / targetHeight;
		float texScaleX = textureWidth / targetWidth;
		float texScaleY = textureHeight / targetHeight;
		vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
		vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
		vertices[10] *= texScaleX;
		vertices[7] *= texScaleY;
		shader.setFloatArrayUniform(posAndTexCoordsUniform, vertices, (byte) -67);
		shader.setTextureUniform(sceneTextureUniform, 0, sceneTexture, (byte) 1);
		shader.setFloatUniform(gammaUniform, gamma, -228494477);
		shader.setVec4Uniform(rangesUniform, inputBlack, inputWhite, outputBlack, outputWhite, 2101682365);
		shader.setVec4Uniform(pixelOffsetUniform, 0.0F, 0.0F, 0.0F, 0.0F, 1669703766);
		// Draws the full target area from the origin using the truncated integer size.
		renderer.drawQuad(0, 0, width, height);
	}

	@Override
	int getRequiredFilter() {
		return 0;
	}

	@Override
	int getFilterLevel() {
		return 0;
	}
}
