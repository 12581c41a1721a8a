/*
 * Runs a chain of full-screen post-processing effects over a rendered scene. `layers` holds
 * `PostEffect` objects sorted by `getOrder()`, and each effect may raise `maxLayer`, which picks
 * the texture filter used when the offscreen buffers are built. A frame starts with `tryRender` or
 * one of its variants. It rebuilds the buffers when the view size or multisample count changes,
 * pushes an offscreen target and clears it, and sets `rendering`. A matching end method then
 * resolves any multisample scratch target into `textureC` and calls `drawLayout`. `drawLayout`
 * runs every enabled effect's passes, alternating between two intermediate buffers, and the final
 * pass draws to the screen clipped to the stored origin.
 */
import java.nio.ByteBuffer;
import java.util.Vector;

public class LayerRenderer {
    NativeToolkit graphics;
    /**
     * Highest `getRequiredFilter()` seen by `insertChecked`; `rebuildBuffers` maps 0, 1 or 2 to a
     * filter and throws on any other value.
     */
    int maxLayer;
    TextureFilter filter;
    VertexBuffer quadBuffer;
    VertexDeclaration inputLayout;
    /**
     * `vertexBufferA` and `vertexBufferB` swap after every pass, so A always holds the previous
     * pass's output.
     */
    RenderTexture vertexBufferA;
    RenderTexture vertexBufferB;
    /**
     * Holds the scene at the start of `drawLayout`, then each non-final effect's output for the
     * next effect's first pass.
     */
    RenderTexture vertexBufferC;
    /**
     * Each `textureX` is `getTexture(0)` of the matching `vertexBufferX`, and the swap in
     * `drawLayout` keeps that pairing.
     */
    RenderTexture textureA;
    RenderTexture textureB;
    RenderTexture textureC;
    FramebufferBase layerTarget;
    /**
     * Multisampled target that the scene is drawn into when multisampling is usable; it stays null
     * otherwise.
     */
    FramebufferBase scratchTarget;
    ColourBuffer scratchTexture;
    DepthBuffer depth;
    DepthBuffer scratchDepth;
    int viewWidth;
    int viewHeight;
    /**
     * `PostEffect` entries in ascending `getOrder()`, as maintained by `insertSorted`.
     */
    Vector layers;
    /**
     * Set by a successful `tryRender` and used by `drawLayout` to clip the final pass to the
     * on-screen rectangle.
     */
    int originX;
    int originY = 0;
    /**
     * True between a successful `tryRender` and the next end call; the end methods do nothing
     * while it is false.
     */
    boolean rendering;
    /**
     * `graphics.multisampleCount` when the buffers were last built; a change forces a rebuild.
     */
    int lastDeviceState;

    /**
     * `layerTarget` starts null, so the first `tryRender` builds all buffers even if the size
     * matches.
     */
    LayerRenderer(NativeToolkit graphics, int width, int height) {
        this.layers = new Vector();
        this.maxLayer = 0;
        this.lastDeviceState = 0;
        this.graphics = graphics;
        this.filter = TextureFilter.POINT;
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /**
     * Runs the effect passes after the scene is in `textureC` and `layerTarget` is on top of the
     * target stack. The depth buffer is detached from `layerTarget` but still handed to each
     * `preparePass` as an input.
     */
    void drawLayout(int width, int height) {
        graphics.setEffectPass(true);
        graphics.resetState();
        graphics.setDepthEnabled(0);
        graphics.setCullMode(1);
        graphics.syncState();
        layerTarget.setDepthTarget((DepthBuffer)null);
        graphics.setViewportOffset(0, 0);
        int count = this.layers.size();
        Vector active = this.layers;

        // drop disabled effects only when at least one is disabled
        for (int index = 0; index < count; index++) {
            if (((PostEffect)this.layers.elementAt(index)).isDisabled()) {
                // The filtered list keeps the order of `layers`, and `count` then limits the pass
                // loop to it.
                active = new Vector();

                for (int other = 0; other < count; other++) {
                    if (!((PostEffect)this.layers.elementAt(other)).isDisabled()) {
                        active.addElement(this.layers.elementAt(other));
                    }
                }

                count = active.size();
                break;
            }
        }

        // Called once before the first pass, and again after each non-final effect has written
        // into `textureC`.
        this.vertexBufferC.reset();

        for (int index = 0; index < count; index++) {
            PostEffect effect = (PostEffect)active.elementAt(index);
            int passes = effect.getPassCount();
            boolean lastEffect = index == count - 1;
            boolean resetTarget = false;

            // Example with one effect of three passes: pass 0 reads C and writes `textureB`, then
            // a swap; pass 1 reads A (pass 0's output) and writes the new B, then a swap; pass 2
            // reads A, pops the target and draws to the screen. An effect with zero passes draws
            // nothing.
            for (int pass = 0; pass < passes; pass++) {
                if (pass == passes - 1) {
                    if (lastEffect) {
                        // This pop matches the push of `layerTarget` done by `tryRender` (no
                        // scratch) or by the end method (scratch case), so the final pass draws to
                        // whatever target lay beneath.
                        graphics.popTarget(layerTarget, -1954630572);
                        graphics.setClip(originX, originY, originX + width, originY + height);
                    } else {
                        resetTarget = true;
                        // A non-final effect's last pass writes into `textureC`, where the next
                        // effect's pass 0 reads it through `vertexBufferC`.
                        layerTarget.setColourTarget(0, textureC);
                    }
                } else {
                    layerTarget.setColourTarget(0, textureB);
                }

                // Pass 0 of every effect reads C; later passes read A, which after the swap is the
                // previous pass's output.
                RenderTexture source = vertexBufferA;
                if (pass == 0) {
                    source = vertexBufferC;
                }

                // The final flag is true only for the last pass of the last enabled effect.
                effect.preparePass(pass, layerTarget, source, depth, vertexBufferC, lastEffect && pass == passes - 1);
                bindBuffersCopy();
                effect.finishPass(pass);
                if (resetTarget) {
                    vertexBufferC.reset();
                }

                // ping-pong between the two intermediate targets
                RenderTexture swapBuffer = vertexBufferA;
                // The swap also happens after the last pass, but that does not matter because
                // every effect's pass 0 reads C rather than A.
                vertexBufferA = vertexBufferB;
                vertexBufferB = swapBuffer;
                RenderTexture swapTexture = textureA;
                textureA = textureB;
                textureB = swapTexture;
            }
        }

        // Switches the depth, cull and effect-pass settings changed at the start of the method
        // back, then syncs them.
        graphics.setDepthEnabled(1);
        graphics.setCullMode(0);
        graphics.setEffectPass(false);
        graphics.syncState();
        Object cleared = null;
    }

    /**
     * Binds the quad geometry built by `initGeometry` and draws it; both setters must come before
     * the draw call. `drawLayout` calls this once per pass.
     */
    void bindBuffersCopy() {
        graphics.setVertexBuffer(0, quadBuffer);
        graphics.setVertexDeclaration(inputLayout);
        graphics.drawPrimitives(ScreenMode.modeThree, 0, 1);
    }

    /**
     * Returns true when every effect is disabled, and also when the list is empty; behaves like
     * `allReady`.
     */
    boolean allReadyCopy() {
        int count = this.layers.size();

        for (int index = 0; index < count; index++) {
            if (!((PostEffect)this.layers.elementAt(index)).isDisabled()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Same steps and results as `tryRender`; only the literal tags passed to `pushTarget` and
     * `popTarget` differ.
     */
    boolean tryRenderAlt(int x, int y, int width, int height) {
        if (!this.layers.isEmpty() && !allReady()) {
            // A null `layerTarget` covers the first frame; a size or multisample change covers the
            // later rebuilds.
            if (this.layerTarget == null || this.viewWidth != width || this.viewHeight != height || graphics.multisampleCount != this.lastDeviceState) {
                this.lastDeviceState = graphics.multisampleCount;
                this.viewWidth = width;
                this.viewHeight = height;
                // Release must come before rebuild, since `rebuildBuffers` overwrites the fields
                // without releasing what they held.
                this.releaseResources();
                this.rebuildBuffers();
            }

            layerTarget.setColourTarget(0, textureC);
            if (this.depth != null) {
                layerTarget.setDepthTarget(this.depth);
            }

            if (scratchTarget != null) {
                scratchTarget.setColourTarget(0, scratchTexture);
                scratchTarget.setDepthTarget(scratchDepth);
                this.graphics.pushTarget(scratchTarget, (byte)-43);
            } else {
                this.graphics.pushTarget(layerTarget, (byte)73);
            }

            // On failure it pops the same target it just pushed, so the stack is left as it was,
            // and `rendering` stays false.
            if (!layerTarget.hasFirstColourTarget()) {
                graphics.popTarget(scratchTarget != null ? scratchTarget : layerTarget, -1470297168);
                return false;
            } else {
                originX = x;
                this.originY = y;
                graphics.clear(3, -16777216);
                graphics.setColourWriteMask(15);
                graphics.setDepthWriteMode(0);
                rendering = true;
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Same steps and results as `tryRender`, apart from the literal tags passed to `pushTarget`
     * and `popTarget`.
     */
    boolean tryRenderAlt2(int x, int y, int width, int height) {
        if (!this.layers.isEmpty() && !allReady()) {
            if (layerTarget == null || viewWidth != width || viewHeight != height || graphics.multisampleCount != this.lastDeviceState) {
                lastDeviceState = graphics.multisampleCount;
                viewWidth = width;
                viewHeight = height;
                releaseResources();
                rebuildBuffers();
            }

            layerTarget.setColourTarget(0, textureC);
            if (depth != null) {
                layerTarget.setDepthTarget(depth);
            }

            if (scratchTarget != null) {
                scratchTarget.setColourTarget(0, scratchTexture);
                scratchTarget.setDepthTarget(scratchDepth);
                graphics.pushTarget(scratchTarget, (byte)68);
            } else {
                graphics.pushTarget(layerTarget, (byte)78);
            }

            if (!layerTarget.hasFirstColourTarget()) {
                graphics.popTarget(scratchTarget != null ? scratchTarget : layerTarget, -2125318027);
                return false;
            } else {
                originX = x;
                originY = y;
                graphics.clear(3, -16777216);
                graphics.setColourWriteMask(15);
                graphics.setDepthWriteMode(0);
                rendering = true;
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Ends a frame started by `tryRender`. With a scratch target, it pops the scratch target,
     * pushes `layerTarget`, and stretches the scratch colour over the full view into `textureC`,
     * passing whether a depth buffer exists. Without one, the scene is already in `textureC` and
     * `layerTarget` is still pushed. Clearing `rendering` makes a second call in the same frame do
     * nothing.
     */
    void finishRender(int width, int height) {
        if (rendering) {
            if (scratchTarget != null) {
                graphics.popTarget(scratchTarget, -1812232168);
                graphics.pushTarget(layerTarget, (byte)-121);
                scratchTarget.stretchColourTarget(0, 0, this.viewWidth, this.viewHeight, 0, 0, true, this.depth != null);
            }

            this.drawLayout(width, height);
            rendering = false;
        }
    }

    /**
     * Same binding and draw as `bindBuffersCopy`.
     */
    void bindBuffers() {
        graphics.setVertexBuffer(0, this.quadBuffer);
        graphics.setVertexDeclaration(this.inputLayout);
        graphics.drawPrimitives(ScreenMode.modeThree, 0, 1);
    }

    /**
     * Releases every GPU object this class built and disposes each effect. The scratch fields are
     * set to null so that a later rebuild without multisampling leaves them null, and the end
     * methods then skip the resolve step.
     */
    void releaseResources() {
        if (scratchTarget != null) {
            scratchTarget.release();
            scratchTarget = null;
        }

        if (scratchTexture != null) {
            scratchTexture.release();
            scratchTexture = null;
        }

        if (scratchDepth != null) {
            scratchDepth.releaseSurface();
            scratchDepth = null;
        }

        // These fields are not set to null; `tryRender` calls `rebuildBuffers` right afterwards,
        // which reassigns each of them.
        if (layerTarget != null) {
            layerTarget.release();
        }

        if (textureA != null) {
            textureA.release();
        }

        if (textureB != null) {
            textureB.release();
        }

        if (textureC != null) {
            textureC.release();
        }

        if (vertexBufferA != null) {
            vertexBufferA.release();
        }

        if (vertexBufferB != null) {
            vertexBufferB.release();
        }

        if (vertexBufferC != null) {
            vertexBufferC.release();
        }

        if (depth != null) {
            depth.releaseSurface();
        }

        int count = layers.size();

        // Each effect is disposed here, and `rebuildBuffers` then calls `resize` on it with the
        // new view size.
        for (int index = 0; index < count; index++) {
            PostEffect effect = (PostEffect)layers.elementAt(index);
            effect.dispose();
        }

    }

    /**
     * Same behaviour as `finishRender`, apart from the literal tags passed to the target calls.
     */
    void endRender(int width, int height) {
        if (rendering) {
            if (scratchTarget != null) {
                graphics.popTarget(scratchTarget, -1583058170);
                graphics.pushTarget(layerTarget, (byte)-21);
                scratchTarget.stretchColourTarget(0, 0, viewWidth, viewHeight, 0, 0, true, depth != null);
            }

            drawLayout(width, height);
            rendering = false;
        }
    }

    /**
     * Same behaviour as `finishRender`, apart from the literal tags passed to the target calls.
     */
    void finishRenderAlt2(int width, int height) {
        if (rendering) {
            if (scratchTarget != null) {
                graphics.popTarget(scratchTarget, -1534198861);
                graphics.pushTarget(layerTarget, (byte)6);
                scratchTarget.stretchColourTarget(0, 0, viewWidth, viewHeight, 0, 0, true, depth != null);
            }

            this.drawLayout(width, height);
            rendering = false;
        }
    }

    /**
     * Same binding and draw as `bindBuffersCopy`.
     */
    void bindBuffersAlt() {
        graphics.setVertexBuffer(0, quadBuffer);
        graphics.setVertexDeclaration(inputLayout);
        graphics.drawPrimitives(ScreenMode.modeThree, 0, 1);
    }

    /**
     * Builds all offscreen buffers at `viewWidth` by `viewHeight`. The filter comes from
     * `maxLayer`, so a change in `maxLayer` only takes effect when this runs again.
     */
    void rebuildBuffers() {
        initGeometry();
        // For example, an effect needing level 1 makes `maxLayer` 1 and the filter `SHARP`; a
        // level of 3 would reach the default case and throw.
        switch (maxLayer) {
            case 0:
                filter = TextureFilter.POINT;
                break;
            case 1:
                filter = TextureFilter.SHARP;
                break;
            case 2:
                filter = TextureFilter.BOX;
                break;
            default:
                throw new RuntimeException();
        }

        layerTarget = graphics.createFramebuffer();
        // The scratch target, with its own multisampled colour and depth buffers, is created only
        // when the sample count is above 1 and both support flags are true.
        if (graphics.multisampleCount > 1 && graphics.supportsMultisample && graphics.supportsMultisampleTargets) {
            scratchTarget = graphics.createFramebuffer();
            scratchTexture = graphics.createColourBuffer(this.viewWidth, this.viewHeight, TextureFormat.FORMAT_A, filter, graphics.multisampleCount);
            scratchDepth = graphics.createDepthBuffer(this.viewWidth, this.viewHeight, graphics.multisampleCount);
        }

        vertexBufferA = graphics.createRenderTexture(TextureFormat.FORMAT_A, filter, viewWidth, viewHeight);
        textureA = vertexBufferA.getTexture(0);
        vertexBufferB = graphics.createRenderTexture(TextureFormat.FORMAT_A, filter, viewWidth, viewHeight);
        textureB = vertexBufferB.getTexture(0);
        vertexBufferC = graphics.createRenderTexture(TextureFormat.FORMAT_A, filter, viewWidth, viewHeight);
        textureC = vertexBufferC.getTexture(0);
        // The depth buffer takes its size from C's reported width and height rather than the view
        // size fields.
        depth = graphics.createDepthStencil(vertexBufferC.getWidth(), vertexBufferC.getHeight());
        int count = layers.size();

        // Effects are resized after the buffers exist, so they see the current view size.
        for (int index = 0; index < count; index++) {
            PostEffect effect = (PostEffect) layers.elementAt(index);
            effect.resize(viewWidth, viewHeight);
        }

    }

    /**
     * Disposes the effect, marks it inactive and removes its first occurrence from `layers`; this
     * does not lower `maxLayer`.
     */
    void removeItem(PostEffect effect) {
        effect.dispose();
        effect.active = false;
        this.layers.removeElement(effect);
    }

    /**
     * Same steps as `rebuildBuffers`.
     */
    void rebuildBuffersCopy() {
        this.initGeometry();
        switch (this.maxLayer) {
            case 0:
                filter = TextureFilter.POINT;
                break;
            case 1:
                filter = TextureFilter.SHARP;
                break;
            case 2:
                filter = TextureFilter.BOX;
                break;
            default:
                throw new RuntimeException();
        }

        this.layerTarget = graphics.createFramebuffer();
        if (graphics.multisampleCount > 1 && graphics.supportsMultisample && graphics.supportsMultisampleTargets) {
            this.scratchTarget = graphics.createFramebuffer();
            this.scratchTexture = graphics.createColourBuffer(this.viewWidth, this.viewHeight, TextureFormat.FORMAT_A, filter, graphics.multisampleCount);
            this.scratchDepth = graphics.createDepthBuffer(this.viewWidth, this.viewHeight, graphics.multisampleCount);
        }

        vertexBufferA = graphics.createRenderTexture(TextureFormat.FORMAT_A, filter, viewWidth, viewHeight);
        textureA = vertexBufferA.getTexture(0);
        vertexBufferB = graphics.createRenderTexture(TextureFormat.FORMAT_A, filter, viewWidth, viewHeight);
        textureB = vertexBufferB.getTexture(0);
        vertexBufferC = graphics.createRenderTexture(TextureFormat.FORMAT_A, filter, viewWidth, viewHeight);
        textureC = vertexBufferC.getTexture(0);
        depth = graphics.createDepthStencil(vertexBufferC.getWidth(), vertexBufferC.getHeight());
        int count = layers.size();

        for (int index = 0; index < count; index++) {
            PostEffect effect = (PostEffect) layers.elementAt(index);
            effect.resize(viewWidth, viewHeight);
        }

    }

    /**
     * Builds the shared quad vertex buffer and its input layout once; later calls see a non-null
     * `quadBuffer` and do nothing.
     */
    void initGeometry() {
        if (quadBuffer == null) {
            quadBuffer = graphics.createVertexBuffer(false);
            quadBuffer.allocate(12, 4);
            ByteBuffer buffer = graphics.transferBuffer;
            buffer.clear();
            buffer.putFloat(0.0F);
            buffer.putFloat(1.0F);
            buffer.putFloat(2.0F);
            // Three `putFloat` calls after `clear` leave the position at 12, so 12 bytes of the
            // shared transfer buffer are uploaded.
            quadBuffer.upload(0, buffer.position(), graphics.transferBufferAddress);
            inputLayout = graphics.createVertexDeclaration(new PackedNibbleArray[]{new PackedNibbleArray(VertexFormat.POSITION)});
        }

    }

    /**
     * Builds a new list with the effect placed before the first entry whose order is strictly
     * greater, so it goes after existing entries of equal order. For example, orders 1, 3, 5 plus
     * a new 3 give 1, 3, new 3, 5. On failure it returns false and `layers` is left unchanged.
     */
    boolean insertSorted(PostEffect effect) {
        Vector sorted = new Vector();
        boolean inserted = false;

        for (int index = 0; index < this.layers.size(); index++) {
            if (!inserted && effect.getOrder() < this.getItem(index).getOrder()) {
                inserted = true;
                if (!this.insertChecked(sorted, sorted.size(), effect)) {
                    return false;
                }
            }

            sorted.addElement(this.getItem(index));
        }

        // Reached when no entry has a greater order, including an empty list, so the effect is
        // appended at the end.
        if (!inserted && !this.insertChecked(sorted, sorted.size(), effect)) {
            return false;
        } else {
            // `layers` is replaced only after the effect has been accepted.
            this.layers = sorted;
            return true;
        }
    }

    PostEffect getItem(int index) {
        return (PostEffect)this.layers.elementAt(index);
    }

    /**
     * Rejects an effect only when it supports neither its main nor its fallback path. Otherwise it
     * inserts the effect, resizes it to the current view and marks it active.
     */
    boolean insertChecked(Vector target, int position, PostEffect effect) {
        if (!effect.isSupported() && !effect.isFallbackSupported()) {
            return false;
        } else {
            target.insertElementAt(effect, position);
            effect.resize(this.viewWidth, this.viewHeight);
            int level = effect.getRequiredFilter();
            // `maxLayer` only rises here, so one effect needing level 2 keeps the filter at `BOX`
            // after later rebuilds.
            if (level > this.maxLayer) {
                this.maxLayer = level;
            }

            effect.active = true;
            return true;
        }
    }

    /**
     * True if no effect is enabled, which includes an empty list; `tryRender` then skips the
     * offscreen work.
     */
    boolean allReady() {
        int count = this.layers.size();

        for (int index = 0; index < count; index++) {
            if (!((PostEffect)this.layers.elementAt(index)).isDisabled()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Starts a frame. Returns true without binding anything when there are no effects or all are
     * disabled; rendering then stays false, so the end methods do nothing. If the size or
     * graphics.multisampleCount has changed, all buffers are first released and rebuilt at the new
     * size. If layerTarget is incomplete, it pops what it pushed and returns false.
     */
    boolean tryRender(int x, int y, int width, int height) {
        if (!this.layers.isEmpty() && !this.allReady()) {
            if (this.layerTarget == null || this.viewWidth != width || this.viewHeight != height || graphics.multisampleCount != this.lastDeviceState) {
                this.lastDeviceState = graphics.multisampleCount;
                this.viewWidth = width;
                this.viewHeight = height;
                this.releaseResources();
                this.rebuildBuffers();
            }

            // The scene ends up in `textureC`, drawn there directly, or resolved there from the
            // scratch target by the end method.
            this.layerTarget.setColourTarget(0, this.textureC);
            if (this.depth != null) {
                this.layerTarget.setDepthTarget(this.depth);
            }

            if (this.scratchTarget != null) {
                this.scratchTarget.setColourTarget(0, this.scratchTexture);
                this.scratchTarget.setDepthTarget(this.scratchDepth);
                graphics.pushTarget(scratchTarget, (byte)-37);
            } else {
                graphics.pushTarget(layerTarget, (byte)10);
            }

            if (!layerTarget.hasFirstColourTarget()) {
                this.graphics.popTarget(scratchTarget != null ? scratchTarget : layerTarget, -1930865654);
                return false;
            } else {
                this.originX = x;
                this.originY = y;
                graphics.clear(3, -16777216);
                graphics.setColourWriteMask(15);
                graphics.setDepthWriteMode(0);
                this.rendering = true;
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Same behaviour as `finishRender`, apart from the literal tags passed to the target calls.
     */
    void endRenderAlt(int width, int height) {
        if (rendering) {
            if (scratchTarget != null) {
                graphics.popTarget(scratchTarget, -1421256090);
                graphics.pushTarget(layerTarget, (byte)-66);
                scratchTarget.stretchColourTarget(0, 0, viewWidth, viewHeight, 0, 0, true, depth != null);
            }

            drawLayout(width, height);
            rendering = false;
        }
    }

    /**
     * Same behaviour as `finishRender`, apart from the literal tags passed to the target calls.
     */
    void finishRenderAlt(int width, int height) {
        if (rendering) {
            if (scratchTarget != null) {
                graphics.popTarget(scratchTarget, -1729625189);
                graphics.pushTarget(layerTarget, (byte)10);
                scratchTarget.stretchColourTarget(0, 0, viewWidth, viewHeight, 0, 0, true, depth != null);
            }

            drawLayout(width, height);
            rendering = false;
        }
    }

    /**
     * Same steps as `releaseResources`.
     */
    void releaseResourcesCopy() {
        if (scratchTarget != null) {
            scratchTarget.release();
            scratchTarget = null;
        }

        if (scratchTexture != null) {
            scratchTexture.release();
            scratchTexture = null;
        }

        if (scratchDepth != null) {
            scratchDepth.releaseSurface();
            scratchDepth = null;
        }

        if (layerTarget != null) {
            layerTarget.release();
        }

        if (textureA != null) {
            textureA.release();
        }

        if (textureB != null) {
            textureB.release();
        }

        if (textureC != null) {
            textureC.release();
        }

        if (vertexBufferA != null) {
            vertexBufferA.release();
        }

        if (vertexBufferB != null) {
            vertexBufferB.release();
        }

        if (vertexBufferC != null) {
            vertexBufferC.release();
        }

        if (depth != null) {
            depth.releaseSurface();
        }

        int count = layers.size();

        for (int index = 0; index < count; index++) {
            PostEffect effect = (PostEffect)layers.elementAt(index);
            effect.dispose();
        }

    }

    /**
     * Same steps as `drawLayout`, apart from the literal tag passed to `popTarget`.
     */
    void drawLayoutCopy(int width, int height) {
        graphics.setEffectPass(true);
        graphics.resetState();
        graphics.setDepthEnabled(0);
        graphics.setCullMode(1);
        graphics.syncState();
        layerTarget.setDepthTarget((DepthBuffer)null);
        graphics.setViewportOffset(0, 0);
        int count = layers.size();
        Vector active = layers;

        // drop disabled effects only when at least one is disabled
        for (int index = 0; index < count; index++) {
            if (((PostEffect)layers.elementAt(index)).isDisabled()) {
                active = new Vector();

                for (int other = 0; other < count; other++) {
                    if (!((PostEffect)layers.elementAt(other)).isDisabled()) {
                        active.addElement(layers.elementAt(other));
                    }
                }

                count = active.size();
                break;
            }
        }

        vertexBufferC.reset();

        for (int index = 0; index < count; index++) {
            PostEffect effect = (PostEffect)active.elementAt(index);
            int passes = effect.getPassCount();
            boolean lastEffect = index == count - 1;
            boolean resetTarget = false;

            for (int pass = 0; pass < passes; pass++) {
                if (pass == passes - 1) {
                    if (lastEffect) {
                        graphics.popTarget(layerTarget, -1608641752);
                        graphics.setClip(originX, originY, originX + width, originY + height);
                    } else {
                        resetTarget = true;
                        layerTarget.setColourTarget(0, textureC);
                    }
                } else {
                    layerTarget.setColourTarget(0, textureB);
                }

                RenderTexture source = vertexBufferA;
                if (pass == 0) {
                    source = vertexBufferC;
                }

                effect.preparePass(pass, layerTarget, source, depth, vertexBufferC, lastEffect && pass == passes - 1);
                bindBuffersCopy();
                effect.finishPass(pass);
                if (resetTarget) {
                    vertexBufferC.reset();
                }

                // ping-pong between the two intermediate targets
                RenderTexture swapBuffer = vertexBufferA;
                vertexBufferA = vertexBufferB;
                vertexBufferB = swapBuffer;
                RenderTexture swapTexture = textureA;
                textureA = textureB;
                textureB = swapTexture;
            }
        }

        graphics.setDepthEnabled(1);
        graphics.setCullMode(0);
        graphics.setEffectPass(false);
        graphics.syncState();
        Object cleared = null;
    }

    /**
     * Same result as `allReady`: true when no effect is enabled, including an empty list.
     */
    boolean allReadyAlt() {
        int count = layers.size();

        for (int index = 0; index < count; index++) {
            if (!((PostEffect)layers.elementAt(index)).isDisabled()) {
                return false;
            }
        }

        return true;
    }
}
