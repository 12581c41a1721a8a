/**
 * Applies a colour-remapping post-process. A lookup call (load, reload or isFallbackSupported)
 * finds the FilterColourRemapping program, its three 3D or 2D remap passes and their uniforms, and
 * sets ready. A prepare call then binds the program, uploads the static weights and remap
 * textures, and draws one screen-covering triangle that samples the source texture; the matching
 * finish call unbinds the program. The static passCount, weighting, weightings and remapTextures
 * are shared by every instance and decide both which pass runs and whether the isDisabled checks
 * report the effect off. The unsuffixed, B and C method families repeat the same logic, so a
 * change made in one leaves the others as they were.
 */
public class ColourRemappingEffect extends PostEffect {
    /**
     * Vec4 uniform that receives weighting followed by the three weightings entries on each
     * prepare call; assigned by the lookup methods.
     */
    ShaderUniform paramsWeightingsUniform;
    /**
     * Shared by every instance. It is sent as the first component of paramsWeightings, and the
     * isDisabled checks report the effect off whenever it equals exactly 1.0.
     */
    public static float weighting = 1.0F;
    /**
     * Number of remap texture slots to bind, and also the pass selector: remapPasses[passCount -
     * 1] is used, so the value must be 1 to 3 when a prepare call runs. A value of 0 makes the
     * isDisabled checks return true.
     */
    public static int passCount = 1;
    /**
     * Static slots bound to sampler units 1 to 3. Null entries are skipped when binding, and at
     * least one entry must be non-null for the effect to count as enabled.
     */
    public static RemapTexture[] remapTextures = new RemapTexture[3];
    /**
     * The prepare calls always send this as a vector of four zeros.
     */
    ShaderUniform pixelOffsetUniform;
    /**
     * Sampler uniform bound to unit 0 with the pass's source texture.
     */
    ShaderUniform sceneTexUniform;
    /**
     * The three passes from the program, taken from the 3D or 2D set depending on renderer
     * support. It is null until a lookup method runs and is replaced with a new array on every
     * lookup.
     */
    ModelRenderer[] remapPasses = null;
    /**
     * Sampler uniforms matching remapPasses index by index, one per remap texture slot.
     */
    ShaderUniform[] remapTexUniforms = null;
    /**
     * Float-array uniform that receives the twelve-value vertex array built in each prepare call.
     */
    ShaderUniform posAndTexCoordsUniform;
    /**
     * Set only by a successful load, reload or init; each clears it before its lookups.
     */
    boolean ready;
    /**
     * Looked up by name in each lookup method. Prepare calls bind it and finish calls unbind it,
     * so both depend on an earlier lookup that found it.
     */
    ShaderProgram program;
    /**
     * Three per-texture weights shared by every instance. Their sum must be non-zero for the
     * effect to count as enabled, and they fill the last three components of paramsWeightings.
     */
    public static float[] weightings = {0.0F, 0.0F, 0.0F};

    /**
     * Keeps no size-dependent state, because the prepare calls read the target size on every call.
     */
    @Override
    void resize(int width, int height) {
        /* empty */
    }

    /**
     * True only when the renderer reports both programmable shaders and post-processing support;
     * all three lookup methods are gated on this check.
     */
    @Override
    boolean isHardwareReady() {
        if (renderer.programmableShaders && renderer.isPostProcessingSupported())
            return true;
        return false;
    }

    /**
     * Nothing to reset here; ready is cleared only when a lookup method starts.
     */
    @Override
    void reset() {
        /* empty */
    }

    /**
     * Looks up the program, the three remap passes and their sampler uniforms, choosing the 3D or
     * 2D set by renderer support. Returns false if the program is missing, a lookup throws, or any
     * pass is disabled. ready is cleared first, so it is true only after a successful lookup.
     */
    @Override
    boolean isFallbackSupported() {
        // Without hardware support nothing is looked up, and ready keeps whatever value it had
        // before.
        if (isHardwareReady()) {
            ready = false;
            program = renderer.getProgram("FilterColourRemapping");
            // A missing program returns false with ready already cleared and the program field
            // left null.
            if (program == null)
                return false;
            try {
                sceneTexUniform = program.getUniform("sceneTex", 1385157655);
                // Fresh arrays are allocated before the lookups. If a lookup throws partway
                // through, remapPasses keeps null entries while ready stays false.
                remapPasses = new ModelRenderer[3];
                remapTexUniforms = new ShaderUniform[3];
                // Both branches fill the same three-slot layout, so the prepare calls do not need
                // to know which set was chosen.
                if (renderer.supportsVolumeTextures) {
                    remapPasses[0] = program.findPass("techRemap3D_1",
                            -1014709652);
                    remapPasses[1] = program.findPass("techRemap3D_2",
                            1868734832);
                    remapPasses[2] = program.findPass("techRemap3D_3",
                            -1535577476);
                    remapTexUniforms[0] = program.getUniform("remapTex3D_1",
                            1385157655);
                    remapTexUniforms[1] = program.getUniform("remapTex3D_2",
                            1385157655);
                    remapTexUniforms[2] = program.getUniform("remapTex3D_3",
                            1385157655);
                } else {
                    remapPasses[0] = program.findPass("techRemap2D_1",
                            650476247);
                    remapPasses[1] = program.findPass("techRemap2D_2",
                            -402858936);
                    remapPasses[2] = program.findPass("techRemap2D_3",
                            -892108712);
                    remapTexUniforms[0] = program.getUniform("remapTex2D_1",
                            1385157655);
                    remapTexUniforms[1] = program.getUniform("remapTex2D_2",
                            1385157655);
                    remapTexUniforms[2] = program.getUniform("remapTex2D_3",
                            1385157655);
                }
                paramsWeightingsUniform = program.getUniform("paramsWeightings",
                        1385157655);
                pixelOffsetUniform = program.getUniform("pixelOffset",
                        1385157655);
                posAndTexCoordsUniform = program.getUniform("PosAndTexCoords",
                        1385157655);
            } catch (UniformNotFoundException shaderParameterException) {
                return false;
            } catch (PassNotFoundException shaderTechniqueException) {
                return false;
            }
            // Each pass is checked only after all lookups succeed. A single disabled pass makes
            // the whole effect unusable, since any valid passCount value may select it.
            if (!remapPasses[0].isEnabled() || !remapPasses[1].isEnabled()
                    || !remapPasses[2].isEnabled())
                return false;
            ready = true;
            return true;
        }
        return false;
    }

    /**
     * Reports one pass regardless of passCount; passCount only chooses which remap pass that
     * single draw uses.
     */
    @Override
    int getPassCount() {
        return 1;
    }

    @Override
    int getRequiredFilter() {
        return 0;
    }

    @Override
    void dispose() {
        /* empty */
    }

    /**
     * Sets up and draws the single pass. It binds the program with the pass chosen by passCount,
     * uploads the weights, remap textures, vertices and scene texture, then draws over the
     * target's integer size; finishPass must follow to unbind. The i, surface and destination
     * parameters are not read.
     */
    @Override
    void preparePass(int i, FramebufferBase target,
                          Texture source, DepthBuffer surface,
                          Texture destination, boolean useCurrentTarget) {
        // The renderer's pixel offset, in pixels, is converted below into clip-space units, where
        // one pixel spans 2 divided by the size.
        float pixelOffset = renderer.getPixelOffset();
        float targetWidth = target.getWidth();
        float targetHeight = target.getHeight();
        Texture sceneTexture = source;
        // Example: a pixelOffset of 0.5 with width 800 gives offsetX 0.00125. The y offset is
        // negated because clip-space y grows upward.
        float offsetX = pixelOffset * 2.0F / targetWidth;
        float offsetY = -pixelOffset * 2.0F / targetHeight;
        // Screen-covering triangle: x, y, u, v for each of its three vertices
        float[] vertices = {-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F,
                -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX,
                1.0F + offsetY, 2.0F, 0.0F};
        // Truncated to whole pixels. The draw uses these values, and their ratio to the float size
        // rescales the triangle below.
        int width = (int) targetWidth;
        int height = (int) targetHeight;
        // With useCurrentTarget set, texture coordinates are scaled by the renderer's active
        // surface size relative to the target; otherwise the ratio is 1.
        int sourceWidth = useCurrentTarget ? (renderer.getActiveSurface((byte) 62)
                .getWidth())
                : width;
        int sourceHeight = (useCurrentTarget ? (renderer.getActiveSurface((byte) 49)
                .getHeight())
                : height);
        // passCount selects the pass, so passCount 2, for example, uses remapPasses[1]. The pass
        // is selected before the program is bound.
        ModelRenderer pass = remapPasses[passCount - 1];
        program.selectPass(pass);
        program.bindProgram();
        // Packs weighting and the three weightings entries into one vec4, in that order.
        program.setVec4Uniform(paramsWeightingsUniform, weighting,
                weightings[0], weightings[1], weightings[2], 1775076557);
        Object object = null;
        Object lastObject = null;
        // Only the first passCount slots are bound, to sampler units index + 1, because unit 0
        // holds the scene texture. A null slot is skipped and its unit is not set here.
        for (int index = 0; index < passCount; index++) {
            if (remapTextures[index] != null) {
                ShaderUniform uniform
                        = remapTexUniforms[index];
                Texture texture
                        = remapTextures[index].getTexture();
                program.setTextureUniform(uniform, index + 1,
                        texture, (byte) 1);
            }
        }
        // Both ratios are 1 when the target size is a whole number. A fractional size pulls the
        // far vertex in slightly, so the triangle ends at the truncated edge.
        float scaleX = (float) width / targetWidth;
        float scaleY = (float) height / targetHeight;
        // Example: a target 800 wide with an active surface 400 wide gives texScaleX 0.5. The
        // third vertex's u drops from 2.0 to 1.0, so the visible screen samples u from 0 to 0.5.
        float texScaleX = (float) sourceWidth / targetWidth;
        float texScaleY = (float) sourceHeight / targetHeight;
        // Index 8 is the third vertex's x and index 5 is the second vertex's y, the two far
        // corners. Scaling them about -1 and +1 keeps the near corner fixed at the top-left.
        vertices[8] = (1.0F + vertices[8]) * scaleX - 1.0F;
        vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
        // Indices 10 and 7 are the far u and v. Because the near vertex's texture coordinates are
        // zero, scaling only the far ones scales the whole mapping.
        vertices[10] *= texScaleX;
        vertices[7] *= texScaleY;
        program.setFloatArrayUniform(posAndTexCoordsUniform, vertices, (byte) 10);
        program.setTextureUniform(sceneTexUniform, 0, sceneTexture,
                (byte) 1);
        program.setVec4Uniform(pixelOffsetUniform, 0.0F, 0.0F, 0.0F, 0.0F,
                1757153402);
        // Draws from the origin over the truncated target size. The triangle in PosAndTexCoords
        // overshoots to x 3 and y -3 so that one triangle covers the whole square.
        renderer.drawQuad(0, 0, width, height);
    }

    /**
     * Unbinds the program bound by preparePass; call it after each preparePass.
     */
    @Override
    void finishPass(int i) {
        program.unbindProgram();
    }

    /**
     * Reports the flag set by the last lookup; isSupported and isLoaded return the same flag.
     */
    @Override
    boolean isReady() {
        return ready;
    }

    /**
     * Performs the same check as isHardwareReady.
     */
    @Override
    boolean isHardwareReadyB() {
        if (renderer.programmableShaders && renderer.isPostProcessingSupported())
            return true;
        return false;
    }

    /**
     * The effect counts as enabled only when all four conditions hold: passCount is non-zero,
     * weighting is not exactly 1.0, the three weightings sum to non-zero, and at least one remap
     * texture is set. Example: weightings {0.5, -0.5, 0} sum to 0, so the effect is disabled even
     * with textures set.
     */
    @Override
    boolean isDisabled() {
        if (passCount != 0 && weighting != 1.0F
                && (weightings[0] + weightings[1] + weightings[2]) != 0.0F
                && (remapTextures[0] != null || remapTextures[1] != null
                || remapTextures[2] != null))
            return false;
        return true;
    }

    @Override
    void resizeC(int width, int height) {
        /* empty */
    }

    @Override
    boolean isHardwareReadyC() {
        if (renderer.programmableShaders && renderer.isPostProcessingSupported())
            return true;
        return false;
    }

    @Override
    boolean isSupported() {
        return ready;
    }

    /**
     * Repeats the lookup in isFallbackSupported. It clears ready, finds the program, passes and
     * uniforms, and sets ready only when every pass is enabled; on any failure it returns false
     * with ready left false.
     */
    @Override
    boolean reload() {
        if (isHardwareReady()) {
            ready = false;
            program = renderer.getProgram("FilterColourRemapping");
            if (program == null)
                return false;
            try {
                sceneTexUniform = program.getUniform("sceneTex", 1385157655);
                remapPasses = new ModelRenderer[3];
                remapTexUniforms = new ShaderUniform[3];
                if (renderer.supportsVolumeTextures) {
                    remapPasses[0] = program.findPass("techRemap3D_1",
                            -61129451);
                    remapPasses[1] = program.findPass("techRemap3D_2",
                            -180430614);
                    remapPasses[2] = program.findPass("techRemap3D_3",
                            1204095507);
                    remapTexUniforms[0] = program.getUniform("remapTex3D_1",
                            1385157655);
                    remapTexUniforms[1] = program.getUniform("remapTex3D_2",
                            1385157655);
                    remapTexUniforms[2] = program.getUniform("remapTex3D_3",
                            1385157655);
                } else {
                    remapPasses[0] = program.findPass("techRemap2D_1",
                            1864206876);
                    remapPasses[1] = program.findPass("techRemap2D_2",
                            -2011309211);
                    remapPasses[2] = program.findPass("techRemap2D_3",
                            -1585759798);
                    remapTexUniforms[0] = program.getUniform("remapTex2D_1",
                            1385157655);
                    remapTexUniforms[1] = program.getUniform("remapTex2D_2",
                            1385157655);
                    remapTexUniforms[2] = program.getUniform("remapTex2D_3",
                            1385157655);
                }
                paramsWeightingsUniform = program.getUniform("paramsWeightings",
                        1385157655);
                pixelOffsetUniform = program.getUniform("pixelOffset",
                        1385157655);
                posAndTexCoordsUniform = program.getUniform("PosAndTexCoords",
                        1385157655);
            } catch (UniformNotFoundException shaderParameterException) {
                return false;
            } catch (PassNotFoundException shaderTechniqueException) {
                return false;
            }
            if (!remapPasses[0].isEnabled() || !remapPasses[1].isEnabled()
                    || !remapPasses[2].isEnabled())
                return false;
            ready = true;
            return true;
        }
        return false;
    }

    @Override
    boolean isLoaded() {
        return ready;
    }

    @Override
    int getFilterLevel() {
        return 0;
    }

    /**
     * Unbinds the program bound by preparePassB.
     */
    @Override
    void finishPassB(int i) {
        program.unbindProgram();
    }

    /**
     * Same lookup as reload and isFallbackSupported. A false result caused by missing hardware
     * support leaves ready unchanged.
     */
    @Override
    boolean load() {
        if (isHardwareReady()) {
            ready = false;
            program = renderer.getProgram("FilterColourRemapping");
            if (program == null)
                return false;
            try {
                sceneTexUniform = program.getUniform("sceneTex", 1385157655);
                remapPasses = new ModelRenderer[3];
                remapTexUniforms = new ShaderUniform[3];
                if (renderer.supportsVolumeTextures) {
                    remapPasses[0] = program.findPass("techRemap3D_1",
                            -1351934313);
                    remapPasses[1] = program.findPass("techRemap3D_2",
                            -1686274573);
                    remapPasses[2] = program.findPass("techRemap3D_3",
                            796239552);
                    remapTexUniforms[0] = program.getUniform("remapTex3D_1",
                            1385157655);
                    remapTexUniforms[1] = program.getUniform("remapTex3D_2",
                            1385157655);
                    remapTexUniforms[2] = program.getUniform("remapTex3D_3",
                            1385157655);
                } else {
                    remapPasses[0] = program.findPass("techRemap2D_1",
                            -1156078674);
                    remapPasses[1] = program.findPass("techRemap2D_2",
                            -1698178650);
                    remapPasses[2] = program.findPass("techRemap2D_3",
                            423563222);
                    remapTexUniforms[0] = program.getUniform("remapTex2D_1",
                            1385157655);
                    remapTexUniforms[1] = program.getUniform("remapTex2D_2",
                            1385157655);
                    remapTexUniforms[2] = program.getUniform("remapTex2D_3",
                            1385157655);
                }
                paramsWeightingsUniform = program.getUniform("paramsWeightings",
                        1385157655);
                pixelOffsetUniform = program.getUniform("pixelOffset",
                        1385157655);
                posAndTexCoordsUniform = program.getUniform("PosAndTexCoords",
                        1385157655);
            } catch (UniformNotFoundException shaderParameterException) {
                return false;
            } catch (PassNotFoundException shaderTechniqueException) {
                return false;
            }
            if (!remapPasses[0].isEnabled() || !remapPasses[1].isEnabled()
                    || !remapPasses[2].isEnabled())
                return false;
            ready = true;
            return true;
        }
        return false;
    }

    @Override
    int getFilterLevelB() {
        return 0;
    }

    /**
     * Same setup and draw as preparePass, differing only in the constant arguments passed to the
     * renderer and program calls; finishPassB unbinds afterwards.
     */
    @Override
    void preparePassB(int i, FramebufferBase target,
                           Texture source, DepthBuffer surface,
                           Texture destination, boolean useCurrentTarget) {
        float pixelOffset = renderer.getPixelOffset();
        float targetWidth = target.getWidth();
        float targetHeight = target.getHeight();
        Texture sceneTexture = source;
        float offsetX = pixelOffset * 2.0F / targetWidth;
        float offsetY = -pixelOffset * 2.0F / targetHeight;
        // Screen-covering triangle: x, y, u, v for each of its three vertices
        float[] vertices = {-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F,
                -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX,
                1.0F + offsetY, 2.0F, 0.0F};
        int width = (int) targetWidth;
        int height = (int) targetHeight;
        int sourceWidth = useCurrentTarget ? (renderer.getActiveSurface((byte) 19)
                .getWidth())
                : width;
        int sourceHeight = (useCurrentTarget ? (renderer.getActiveSurface((byte) 73)
                .getHeight())
                : height);
        // Likewise requires passCount to be between 1 and 3.
        ModelRenderer pass = remapPasses[passCount - 1];
        program.selectPass(pass);
        program.bindProgram();
        program.setVec4Uniform(paramsWeightingsUniform, weighting,
                weightings[0], weightings[1], weightings[2], 2102122864);
        Object object = null;
        Object lastObject = null;
        for (int index = 0; index < passCount; index++) {
            if (remapTextures[index] != null) {
                ShaderUniform uniform
                        = remapTexUniforms[index];
                Texture texture
                        = remapTextures[index].getTexture();
                program.setTextureUniform(uniform, index + 1,
                        texture, (byte) 1);
            }
        }
        float scaleX = (float) width / targetWidth;
        float scaleY = (float) height / targetHeight;
        float texScaleX = (float) sourceWidth / targetWidth;
        float texScaleY = (float) sourceHeight / targetHeight;
        vertices[8] = (1.0F + vertices[8]) * scaleX - 1.0F;
        vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
        vertices[10] *= texScaleX;
        vertices[7] *= texScaleY;
        program.setFloatArrayUniform(posAndTexCoordsUniform, vertices,
                (byte) -103);
        program.setTextureUniform(sceneTexUniform, 0, sceneTexture,
                (byte) 1);
        program.setVec4Uniform(pixelOffsetUniform, 0.0F, 0.0F, 0.0F, 0.0F,
                2123135596);
        renderer.drawQuad(0, 0, width, height);
    }

    /**
     * Same setup and draw as preparePass, differing only in the constant arguments passed to the
     * renderer and program calls; finishPassC unbinds afterwards.
     */
    @Override
    void preparePassC(int i, FramebufferBase target,
                           Texture source, DepthBuffer surface,
                           Texture destination, boolean useCurrentTarget) {
        float pixelOffset = renderer.getPixelOffset();
        float targetWidth = target.getWidth();
        float targetHeight = target.getHeight();
        Texture sceneTexture = source;
        float offsetX = pixelOffset * 2.0F / targetWidth;
        float offsetY = -pixelOffset * 2.0F / targetHeight;
        // Screen-covering triangle: x, y, u, v for each of its three vertices
        float[] vertices = {-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F,
                -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX,
                1.0F + offsetY, 2.0F, 0.0F};
        int width = (int) targetWidth;
        int height = (int) targetHeight;
        int sourceWidth = useCurrentTarget ? (renderer.getActiveSurface((byte) 78)
                .getWidth())
                : width;
        int sourceHeight = (useCurrentTarget ? (renderer.getActiveSurface((byte) 6)
                .getHeight())
                : height);
        // Likewise requires passCount to be between 1 and 3.
        ModelRenderer pass = remapPasses[passCount - 1];
        program.selectPass(pass);
        program.bindProgram();
        program.setVec4Uniform(paramsWeightingsUniform, weighting,
                weightings[0], weightings[1], weightings[2], 1643898199);
        Object object = null;
        Object lastObject = null;
        for (int index = 0; index < passCount; index++) {
            if (remapTextures[index] != null) {
                ShaderUniform uniform
                        = remapTexUniforms[index];
                Texture texture
                        = remapTextures[index].getTexture();
                program.setTextureUniform(uniform, index + 1,
                        texture, (byte) 1);
            }
        }
        float scaleX = (float) width / targetWidth;
        float scaleY = (float) height / targetHeight;
        float texScaleX = (float) sourceWidth / targetWidth;
        float texScaleY = (float) sourceHeight / targetHeight;
        vertices[8] = (1.0F + vertices[8]) * scaleX - 1.0F;
        vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
        vertices[10] *= texScaleX;
        vertices[7] *= texScaleY;
        program.setFloatArrayUniform(posAndTexCoordsUniform, vertices,
                (byte) 46);
        program.setTextureUniform(sceneTexUniform, 0, sceneTexture,
                (byte) 1);
        program.setVec4Uniform(pixelOffsetUniform, 0.0F, 0.0F, 0.0F, 0.0F,
                1482426786);
        renderer.drawQuad(0, 0, width, height);
    }

    /**
     * All three order methods return 2, and all three pass-count methods return 1.
     */
    @Override
    int getOrderB() {
        return 2;
    }

    /**
     * Loads nothing. A lookup method must succeed before any prepare call, because program and the
     * uniforms start out null.
     */
    public ColourRemappingEffect(NativeToolkit renderer) {
        super(renderer);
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
    int getOrder() {
        return 2;
    }

    @Override
    int getOrderC() {
        return 2;
    }

    /**
     * Applies the same four conditions as isDisabled.
     */
    @Override
    boolean isDisabledB() {
        if (passCount != 0 && weighting != 1.0F
                && (weightings[0] + weightings[1] + weightings[2]) != 0.0F
                && (remapTextures[0] != null || remapTextures[1] != null
                || remapTextures[2] != null))
            return false;
        return true;
    }

    /**
     * Applies the same four conditions as isDisabled.
     */
    @Override
    boolean isDisabledC() {
        if (passCount != 0 && weighting != 1.0F
                && (weightings[0] + weightings[1] + weightings[2]) != 0.0F
                && (remapTextures[0] != null || remapTextures[1] != null
                || remapTextures[2] != null))
            return false;
        return true;
    }

    /**
     * Unbinds the program bound by preparePassC.
     */
    @Override
    void finishPassC(int i) {
        program.unbindProgram();
    }

    @Override
    void resizeB(int width, int height) {
        /* empty */
    }
}
