/**
 * Draws sprites through the "Sprite" shader program, using a multiply colour and an add colour.
 * The constructor sets the colours to opaque white and all-zero, then calls initShader. initShader
 * looks up seven uniforms and the three passes Normal, Masked and AlphaTex, and fills slotTable
 * with each uniform's slot for each pass. Each drawing entry point selects a pass, binds the
 * program and points activeSlots at that pass's row. The masked entry points also upload the mask
 * texture and matrix. applyParamsWithPass then uploads the sprite texture, the matrices and both
 * colours and draws. resize, setViewport and setOffset turn a mode and an ARGB colour into the two
 * colours used by the next draw.
 */
public final class SpritePipeline extends RenderPipeline {

	/**
	 * Same value as MASK_SAMPLER_SLOT: the slotTable column for MaskSampler.
	 */
	static final int MASK_SLOT = 2;

	/**
	 * Column indexes into a slotTable row: WVP 0, sprite sampler 1, mask sampler 2, sprite texture
	 * matrix 3, mask texture matrix 4, multiply colour 5, add colour 6.
	 */
	static final int WVP_SLOT = 0;
	static final int SPRITE_SLOT = 1;
	static final int MASK_SAMPLER_SLOT = 2;
	/**
	 * Uploaded as MulColour; starts as opaque white.
	 */
	Colour4 primaryColour;

	static final int MASK_TEX_SLOT = 4;

	static final int MUL_COLOUR_SLOT = 5;
	static final int ADD_COLOUR_SLOT = 6;
	ShaderProgram shader;

	/**
	 * Row indexes into passes and slotTable; initShader puts AlphaTex at index 2.
	 */
	static final int NORMAL_PASS = 0;

	static final int MASKED_PASS = 1;
	/**
	 * Matches the width of each slotTable row.
	 */
	static final int SLOT_COUNT = 7;
	static final int SPRITE_TEX_SLOT = 3;
	/**
	 * Filled by initShader in the order Normal, Masked, AlphaTex.
	 */
	ModelRenderer[] passes = new ModelRenderer[3];
	/**
	 * One row per pass and one column per uniform, sized by PASS_COUNT and SLOT_COUNT.
	 */
	int[][] slotTable = new int[3][7];
	static final int PASS_COUNT = 3;
	/**
	 * The slotTable row for the pass currently bound; each entry point sets it before
	 * applyParamsWithPass reads it.
	 */
	int[] activeSlots;
	/**
	 * Uploaded as AddColour; starts with all four channels at 0.
	 */
	Colour4 secondaryColour;

	@Override
	public void resize(int mode, int colour) {
		// Modes 0 and 2 multiply by the colour, with nothing added. Mode 1 multiplies by opaque
		// white, and mode 3 splits the colour's alpha and RGB between the two colours. Mode 4
		// multiplies by white and adds the colour after premultiply. Any other mode leaves both
		// colours as they were.
		switch(mode) {
		case 0:
			primaryColour.setArgb(colour);
			secondaryColour.setArgb(0);
			break;
		case 1:
			// 255 | 255 << 24 | 255 << 16 | 255 << 8 is 0xFFFFFFFF: every channel at 255.
			primaryColour.setArgb(255 | 255 << 24 | 255 << 16 | 255 << 8);
			secondaryColour.setArgb(0);
			break;
		case 2:
			primaryColour.setArgb(colour);
			secondaryColour.setArgb(0);
			break;
		case 3:
			// Keeps the colour's alpha byte and forces RGB to 0xFFFFFF. For 0x80FF0000 the
			// multiply colour becomes 0x80FFFFFF and the add colour 0x00FF0000.
			primaryColour.setArgb(16777215 | colour & ~16777215);
			secondaryColour.setArgb(colour & 16777215);
			break;
		case 4:
			primaryColour.setArgb(255 | 255 << 24 | 255 << 16 | 255 << 8);
			secondaryColour.setArgb(colour);
			secondaryColour.premultiply();
			break;
		}
	}

	@Override
	public void reset() {
		// Slot numbers are stored per pass, so activeSlots must be refreshed after selectPass and
		// bindProgram or the uploads would use another pass's slots.
		shader.selectPass(passes[MASKED_PASS]);
		shader.bindProgram();
		activeSlots = slotTable[shader.getActivePassIndex(1006725766)];
		// The mask goes in with 1 as the second argument, while the sprite texture uses 0 in
		// applyParamsWithPass.
		shader.setTextureParam(activeSlots[MASK_SAMPLER_SLOT], 1, mask, -2007157719);
		shader.setMatrixParam(activeSlots[MASK_TEX_SLOT], maskTransform, (byte) 114);
		applyParamsWithPass((byte) 83);
	}

	@Override
	public void end() {
		// The Normal pass skips the mask uploads; dispose, flush and draw follow the same steps.
		shader.selectPass(passes[NORMAL_PASS]);
		shader.bindProgram();
		activeSlots = slotTable[shader.getActivePassIndex(2032927153)];
		applyParamsWithPass((byte) 84);
	}

	@Override
	public void begin() {
		shader.selectPass(passes[MASKED_PASS]);
		shader.bindProgram();
		activeSlots = slotTable[shader.getActivePassIndex(584893370)];
		shader.setTextureParam(activeSlots[MASK_SAMPLER_SLOT], 1, mask, 535510399);
		shader.setMatrixParam(activeSlots[MASK_TEX_SLOT], maskTransform, (byte) 107);
		applyParamsWithPass((byte) 122);
	}

	@Override
	public void dispose() {
		shader.selectPass(passes[NORMAL_PASS]);
		shader.bindProgram();
		activeSlots = slotTable[shader.getActivePassIndex(1958713418)];
		applyParamsWithPass((byte) 80);
	}

	@Override
	public void flush() {
		shader.selectPass(passes[NORMAL_PASS]);
		shader.bindProgram();
		activeSlots = slotTable[shader.getActivePassIndex(-1060141989)];
		applyParamsWithPass((byte) 120);
	}

	@Override
	public void draw() {
		shader.selectPass(passes[NORMAL_PASS]);
		shader.bindProgram();
		activeSlots = slotTable[shader.getActivePassIndex(982127768)];
		applyParamsWithPass((byte) 79);
	}

	/**
	 * A ShaderException from initShader escapes the constructor, so no pipeline is built without
	 * its program and slot table.
	 */
	public SpritePipeline(NativeToolkit name) throws ShaderException {
		super(name);
		primaryColour = new Colour4(1.0F, 1.0F, 1.0F, 1.0F);
		secondaryColour = new Colour4(0.0F, 0.0F, 0.0F, 0.0F);
		initShader((byte) 14);
	}

	/**
	 * Returns true whenever no exception is thrown, and leaves the Normal pass selected.
	 */
	boolean initShader(byte i) throws ShaderException {
		shader = renderDevice.getProgram("Sprite");
		ShaderUniform wvpParam = shader.getUniform("WVPMatrix", 1385157655);
		ShaderUniform spriteSamplerParam = shader.getUniform("SpriteSampler", 1385157655);
		ShaderUniform maskSamplerParam = shader.getUniform("MaskSampler", 1385157655);
		ShaderUniform mulColourParam = shader.getUniform("MulColour", 1385157655);
		ShaderUniform addColourParam = shader.getUniform("AddColour", 1385157655);
		ShaderUniform spriteTexCoordParam = shader.getUniform("SpriteTexCoordMatrix", 1385157655);
		ShaderUniform maskTexCoordParam = shader.getUniform("MaskTexCoordMatrix", 1385157655);
		passes[NORMAL_PASS] = shader.findPass("Normal", -105232111);
		passes[MASKED_PASS] = shader.findPass("Masked", -1622707953);
		passes[2] = shader.findPass("AlphaTex", 1020017540);
		for(int passIndex = 0; passIndex < 3; passIndex++) {
			// Rows are stored by position in passes, while entry points look them up by
			// getActivePassIndex, so those two numberings must agree.
			int passId = shader.indexOfPass(passes[passIndex], (byte) 3);
			// The literal columns 0, 1, 3, 5 and 6 are WVP_SLOT, SPRITE_SLOT, SPRITE_TEX_SLOT,
			// MUL_COLOUR_SLOT and ADD_COLOUR_SLOT.
			slotTable[passIndex][0] = wvpParam.slotFor(passId);
			slotTable[passIndex][1] = spriteSamplerParam.slotFor(passId);
			slotTable[passIndex][MASK_SLOT] = maskSamplerParam.slotFor(passId);
			slotTable[passIndex][5] = mulColourParam.slotFor(passId);
			slotTable[passIndex][6] = addColourParam.slotFor(passId);
			slotTable[passIndex][3] = spriteTexCoordParam.slotFor(passId);
			slotTable[passIndex][MASK_TEX_SLOT] = maskTexCoordParam.slotFor(passId);
		}
		shader.selectPass(passes[NORMAL_PASS]);
		return true;
	}

	@Override
	public void setViewport(int mode, int colour) {
		switch(mode) {
		case 0:
			primaryColour.setArgb(colour);
			secondaryColour.setArgb(0);
			break;
		case 1:
			primaryColour.setArgb(255 | 255 << 24 | 255 << 16 | 255 << 8);
			secondaryColour.setArgb(0);
			break;
		case 2:
			primaryColour.setArgb(colour);
			secondaryColour.setArgb(0);
			break;
		case 3:
			primaryColour.setArgb(16777215 | colour & ~16777215);
			secondaryColour.setArgb(colour & 16777215);
			break;
		case 4:
			primaryColour.setArgb(255 | 255 << 24 | 255 << 16 | 255 << 8);
			secondaryColour.setArgb(colour);
			secondaryColour.premultiply();
			break;
		}
	}

	@Override
	public void setOffset(int mode, int colour) {
		switch(mode) {
		case 0:
			primaryColour.setArgb(colour);
			secondaryColour.setArgb(0);
			break;
		case 1:
			primaryColour.setArgb(255 | 255 << 24 | 255 << 16 | 255 << 8);
			secondaryColour.setArgb(0);
			break;
		case 2:
			primaryColour.setArgb(colour);
			secondaryColour.setArgb(0);
			break;
		case 3:
			primaryColour.setArgb(16777215 | colour & ~16777215);
			secondaryColour.setArgb(colour & 16777215);
			break;
		case 4:
			primaryColour.setArgb(255 | 255 << 24 | 255 << 16 | 255 << 8);
			secondaryColour.setArgb(colour);
			secondaryColour.premultiply();
			break;
		}
	}

	@Override
	public void render() {
		// Masked pass, with the same steps as begin and reset.
		shader.selectPass(passes[MASKED_PASS]);
		shader.bindProgram();
		activeSlots = slotTable[shader.getActivePassIndex(-1208535263)];
		shader.setTextureParam(activeSlots[MASK_SAMPLER_SLOT], 1, mask, -871820269);
		shader.setMatrixParam(activeSlots[MASK_TEX_SLOT], maskTransform, (byte) 34);
		applyParamsWithPass((byte) 99);
	}

	/**
	 * Performs the same uploads and draw as applyParamsWithPass.
	 */
	void applyParams() {
		shader.setTextureParam(activeSlots[SPRITE_SLOT], 0, texture, 312881424);
		renderDevice.setWorldMatrix(modelView);
		shader.setParamBlock(activeSlots[WVP_SLOT], modelView, -1768493327);
		shader.setMatrixParam(activeSlots[SPRITE_TEX_SLOT], texTransform, (byte) 92);
		// The colours are read at draw time, so a mode change takes effect on the next entry-point
		// call.
		shader.setVec4Param(activeSlots[MUL_COLOUR_SLOT], primaryColour.red, primaryColour.green, primaryColour.blue, primaryColour.alpha, 1942494874);
		shader.setVec4Param(activeSlots[ADD_COLOUR_SLOT], secondaryColour.red, secondaryColour.green, secondaryColour.blue, secondaryColour.alpha, 1577561657);
		renderDevice.setSampler(0, samplerState);
		renderDevice.setRenderState(blendState);
		renderDevice.drawPrimitives(ScreenMode.modeFour, priority, 2);
	}

	void applyParamsWithPass(byte i) {
		shader.setTextureParam(activeSlots[SPRITE_SLOT], 0, texture, 1672479014);
		renderDevice.setWorldMatrix(modelView);
		shader.setParamBlock(activeSlots[WVP_SLOT], modelView, -1955468357);
		shader.setMatrixParam(activeSlots[SPRITE_TEX_SLOT], texTransform, (byte) 13);
		shader.setVec4Param(activeSlots[MUL_COLOUR_SLOT], primaryColour.red, primaryColour.green, primaryColour.blue, primaryColour.alpha, 1794240881);
		shader.setVec4Param(activeSlots[ADD_COLOUR_SLOT], secondaryColour.red, secondaryColour.green, secondaryColour.blue, secondaryColour.alpha, 1614782231);
		renderDevice.setSampler(0, samplerState);
		renderDevice.setRenderState(blendState);
		renderDevice.drawPrimitives(ScreenMode.modeFour, priority, 2);
	}

	void applyParamsAgain() {
		shader.setTextureParam(activeSlots[SPRITE_SLOT], 0, texture, 684064244);
		renderDevice.setWorldMatrix(modelView);
		shader.setParamBlock(activeSlots[WVP_SLOT], modelView, -1788810192);
		shader.setMatrixParam(activeSlots[SPRITE_TEX_SLOT], texTransform, (byte) 64);
		shader.setVec4Param(activeSlots[MUL_COLOUR_SLOT], primaryColour.red, primaryColour.green, primaryColour.blue, primaryColour.alpha, 2123625921);
		shader.setVec4Param(activeSlots[ADD_COLOUR_SLOT], secondaryColour.red, secondaryColour.green, secondaryColour.blue, secondaryColour.alpha, 560914027);
		renderDevice.setSampler(0, samplerState);
		renderDevice.setRenderState(blendState);
		renderDevice.drawPrimitives(ScreenMode.modeFour, priority, 2);
	}

	/**
	 * Repeats initShader's steps, rebuilding passes and slotTable from a newly fetched "Sprite"
	 * program.
	 */
	boolean initSlotTable() throws ShaderException {
		shader = renderDevice.getProgram("Sprite");
		ShaderUniform wvpParam = shader.getUniform("WVPMatrix", 1385157655);
		ShaderUniform spriteSamplerParam = shader.getUniform("SpriteSampler", 1385157655);
		ShaderUniform maskSamplerParam = shader.getUniform("MaskSampler", 1385157655);
		ShaderUniform mulColourParam = shader.getUniform("MulColour", 1385157655);
		ShaderUniform addColourParam = shader.getUniform("AddColour", 1385157655);
		ShaderUniform spriteTexCoordParam = shader.getUniform("SpriteTexCoordMatrix", 1385157655);
		ShaderUniform maskTexCoordParam = shader.getUniform("MaskTexCoordMatrix", 1385157655);
		passes[NORMAL_PASS] = shader.findPass("Normal", -1933140657);
		passes[MASKED_PASS] = shader.findPass("Masked", 139005678);
		passes[2] = shader.findPass("AlphaTex", -538628011);
		for(int i = 0; i < 3; i++) {
			int passId = shader.indexOfPass(passes[i], (byte) 3);
			slotTable[i][0] = wvpParam.slotFor(passId);
			slotTable[i][1] = spriteSamplerParam.slotFor(passId);
			slotTable[i][MASK_SLOT] = maskSamplerParam.slotFor(passId);
			slotTable[i][5] = mulColourParam.slotFor(passId);
			slotTable[i][6] = addColourParam.slotFor(passId);
			slotTable[i][3] = spriteTexCoordParam.slotFor(passId);
			slotTable[i][MASK_TEX_SLOT] = maskTexCoordParam.slotFor(passId);
		}
		shader.selectPass(passes[NORMAL_PASS]);
		return true;
	}

	/**
	 * Same steps as setStringScriptValueB in BufferGroupFactory, except the result goes into
	 * scriptValueA.
	 */
	static final void setStringScriptValue(ObjectDefinition opType, ComponentArray component, ScriptState scriptengine, byte i) {
		String stringValue = (String) scriptengine.objectStack[(scriptengine.objectStackSize -= 1516150619) * -1930397485];
		if(ScriptStackOps.popIntArray(stringValue, scriptengine, 889576067) != null) {
			stringValue = stringValue.substring(0, stringValue.length() - 1);
		}
		opType.scriptValueA = ArgParamNode.parseStringArgs(stringValue, scriptengine, 65280);
		opType.scriptFlag = true;
	}

	/**
	 * Copies the highest set bit of i-1 into every lower bit and adds 1. 5 gives 4, then 7, then
	 * 8, and 8 stays 8. 1 gives 1, and 0 gives -1, which has every bit set, so the result wraps to
	 * 0. Inputs above 2^30 overflow to Integer.MIN_VALUE.
	 */
	public static int nextPowerOfTwo(int i, byte dummy) {
		i--;
		i |= i >>> 1;
		i |= i >>> 2;
		i |= i >>> 4;
		i |= i >>> 8;
		i |= i >>> 16;
		return i + 1;
	}
}
