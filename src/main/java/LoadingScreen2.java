/*
 * Static helpers for five sprite and font assets loaded lazily, conversion of an AWT image to
 * packed ARGB pixels, painting of a centred progress bar, two script handlers, an object check,
 * and login-state setup and reset. The three readiness checks fill the same static fields, so
 * whichever runs first caches what is ready, and later calls retry only what is still null. The
 * progress bar reuses one offscreen image held in a shared static field. When that buffer fails,
 * it draws straight onto the canvas instead.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class LoadingScreen2 {
    static Sprite barRaster;
    // The tree does not show where this string of the login block is set; it is sent empty.
    static String bootString = "";
    static LayoutParent horizontalLayout;
    static LayoutParent verticalLayout;
    static Sprite cachedSprite;

    static int loadProgress;
    static int fontArchiveId;
    static String statusLabel;
    static Glyph glyph;
    public static int cameraPosX;
    static LayoutParent layoutParent;
    static ColourUtil colourUtil;
    static int imageArchiveId;
    static int loadStage;

    /**
     * For each of the five assets still null, this loads it only if its archive reports the file
     * present. A missing file clears the result, but the later checks still run, so one call fills
     * every asset that is ready. It returns true only when all five are set, so a caller can poll
     * it until it succeeds.
     */
    static boolean areResourcesReady() {
        boolean loaded = true;
        if (BorderEffect.cornerRaster == null) if (RenderLibraryLoader.spriteArchive.isSingleFileLoaded(27511711 * fontArchiveId, -1915260211)) BorderEffect.cornerRaster = SpriteDecoder.loadSingleSprite(RenderLibraryLoader.spriteArchive, fontArchiveId * 27511711); else loaded = false;
        if (glyph == null) if (RenderLibraryLoader.spriteArchive.isSingleFileLoaded(1485006667 * SharedEffect.sharedCount, -2127168051)) glyph = SpriteDecoder.loadSingleSprite(RenderLibraryLoader.spriteArchive, 1485006667 * SharedEffect.sharedCount); else loaded = false;
        if (AsyncUrlLoader.glyph == null) if (RenderLibraryLoader.spriteArchive.isSingleFileLoaded(47472819 * SyncStateHolder.sequenceCounter, -1876371928)) AsyncUrlLoader.glyph = SpriteDecoder.loadSingleSprite(RenderLibraryLoader.spriteArchive, 47472819 * SyncStateHolder.sequenceCounter); else loaded = false;
        if (FontSequencePlayer.bitmapFont == null) if (FontElementFollower.fontArchive.isSingleFileLoaded(LoadedParamNode.lastLoadedId * 1844201631, -2013866357)) FontSequencePlayer.bitmapFont = FontFactory.load(FontElementFollower.fontArchive, 1844201631 * LoadedParamNode.lastLoadedId, (byte) 4); else loaded = false;
        // The font above and this sprite array use the same scaled id, looked up in two different
        // archives.
        if (RsaKeys.glyphArray == null) if (RenderLibraryLoader.spriteArchive.isSingleFileLoaded(1844201631 * LoadedParamNode.lastLoadedId, -1925692821)) RsaKeys.glyphArray = (IndexedGlyph[]) SpriteDecoder.loadSpriteArray(RenderLibraryLoader.spriteArchive, 1844201631 * LoadedParamNode.lastLoadedId); else loaded = false;
        return loaded;
    }

    /**
     * Always throws, so the class is used only through its static members.
     */
    LoadingScreen2() throws Throwable {
        throw new Error();
    }

    /**
     * Same checks, order and target fields as areResourcesReady; only the last byte given to
     * FontFactory.load and the second arguments of the archive checks differ.
     */
    static boolean areResourcesReadyAlt() {
        boolean loaded = true;
        if (BorderEffect.cornerRaster == null) {
            if (RenderLibraryLoader.spriteArchive.isSingleFileLoaded(27511711 * fontArchiveId, -1939106790)) BorderEffect.cornerRaster = SpriteDecoder.loadSingleSprite(RenderLibraryLoader.spriteArchive, fontArchiveId * 27511711); else loaded = false;
        }
        if (glyph == null) {
            if (RenderLibraryLoader.spriteArchive.isSingleFileLoaded(1485006667 * SharedEffect.sharedCount, -1944908445)) glyph = SpriteDecoder.loadSingleSprite(RenderLibraryLoader.spriteArchive, 1485006667 * SharedEffect.sharedCount); else loaded = false;
        }
        if (AsyncUrlLoader.glyph == null) {
            if (RenderLibraryLoader.spriteArchive.isSingleFileLoaded(47472819 * SyncStateHolder.sequenceCounter, -2112799656)) AsyncUrlLoader.glyph = SpriteDecoder.loadSingleSprite(RenderLibraryLoader.spriteArchive, 47472819 * SyncStateHolder.sequenceCounter); else loaded = false;
        }
        if (FontSequencePlayer.bitmapFont == null) {
            if (FontElementFollower.fontArchive.isSingleFileLoaded(1844201631 * LoadedParamNode.lastLoadedId, -2120766830)) FontSequencePlayer.bitmapFont = FontFactory.load(FontElementFollower.fontArchive, LoadedParamNode.lastLoadedId * 1844201631, (byte) 13); else loaded = false;
        }
        if (RsaKeys.glyphArray == null) {
            if (RenderLibraryLoader.spriteArchive.isSingleFileLoaded(1844201631 * LoadedParamNode.lastLoadedId, -1916519986)) RsaKeys.glyphArray = (IndexedGlyph[]) SpriteDecoder.loadSpriteArray(RenderLibraryLoader.spriteArchive, 1844201631 * LoadedParamNode.lastLoadedId); else loaded = false;
        }
        return loaded;
    }

    /**
     * Matches areResourcesReadyAlt except for the byte passed to FontFactory.load and the
     * archive-check arguments.
     */
    static boolean areResourcesReadyAlt2() {
        boolean loaded = true;
        if (BorderEffect.cornerRaster == null) {
            if (RenderLibraryLoader.spriteArchive.isSingleFileLoaded(27511711 * fontArchiveId, -2009206907)) BorderEffect.cornerRaster = SpriteDecoder.loadSingleSprite(RenderLibraryLoader.spriteArchive, fontArchiveId * 27511711); else loaded = false;
        }
        if (glyph == null) {
            if (RenderLibraryLoader.spriteArchive.isSingleFileLoaded(1485006667 * SharedEffect.sharedCount, -1893254623)) glyph = SpriteDecoder.loadSingleSprite(RenderLibraryLoader.spriteArchive, 1485006667 * SharedEffect.sharedCount); else loaded = false;
        }
        if (AsyncUrlLoader.glyph == null) {
            if (RenderLibraryLoader.spriteArchive.isSingleFileLoaded(47472819 * SyncStateHolder.sequenceCounter, -2128115152)) AsyncUrlLoader.glyph = SpriteDecoder.loadSingleSprite(RenderLibraryLoader.spriteArchive, 47472819 * SyncStateHolder.sequenceCounter); else loaded = false;
        }
        if (FontSequencePlayer.bitmapFont == null) {
            if (FontElementFollower.fontArchive.isSingleFileLoaded(1844201631 * LoadedParamNode.lastLoadedId, -1853604506)) FontSequencePlayer.bitmapFont = FontFactory.load(FontElementFollower.fontArchive, LoadedParamNode.lastLoadedId * 1844201631, (byte) 62); else loaded = false;
        }
        if (RsaKeys.glyphArray == null) {
            if (RenderLibraryLoader.spriteArchive.isSingleFileLoaded(1844201631 * LoadedParamNode.lastLoadedId, -1905712237)) RsaKeys.glyphArray = (IndexedGlyph[]) SpriteDecoder.loadSpriteArray(RenderLibraryLoader.spriteArchive, 1844201631 * LoadedParamNode.lastLoadedId); else loaded = false;
        }
        return loaded;
    }

    /**
     * Returns one packed ARGB int per pixel, row by row. Types other than 10 (TYPE_BYTE_GRAY) and
     * 0 (TYPE_CUSTOM) use getRGB's own conversion; for those two, the raw raster samples are
     * packed by hand.
     */
    public static int[] getImagePixels(BufferedImage image, byte unused) {
        if (image.getType() != 10 && image.getType() != 0) return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth()); else {
            int[] pixels = null;
            pixels = image.getRaster().getPixels(0, 0, image.getWidth(), image.getHeight(), pixels);
            int[] result = new int[image.getWidth() * image.getHeight()];
            if (image.getType() == 10) {
                // One grey sample per pixel is copied into red, green and blue with opaque alpha;
                // sample 128 gives 0xFF808080.
                for (int index = 0; index < result.length; index++) result[index] = -16777216 + (pixels[index] << 8) + (pixels[index] << 16) + pixels[index];
                return result;
            } else {
                for (int index = 0; index < result.length; index++) {
                    // Here the raster is read as two samples per pixel, grey then alpha, at 2i and
                    // 2i+1; grey 200 with alpha 255 packs to 0xFFC8C8C8.
                    int base = 2 * index;
                    result[index] = (pixels[1 + base] << 24) + pixels[base] + (pixels[base] << 16) + (pixels[base] << 8);
                }
                return result;
            }
        }
    }

    /**
     * Draws a 304-by-34 box centred on the canvas and fills it from the left at three pixels per
     * unit of progress, so 0 to 100 spans its 300-pixel interior. The label is centred by assuming
     * six pixels per character. Null colours default to a dark red fill and border and white text.
     * Any exception outside the inner fallback ends in a repaint request.
     */
    public static final void drawProgressBar(int progress, String text, Color fillColour, Color borderColour, Color textColour, int unused) {
        try {
            Graphics graphics = CanvasHolder.canvas.getGraphics();
            if (FontRenderState.font == null) FontRenderState.font = new Font("Helvetica", 1, 13);
            if (fillColour == null) fillColour = new Color(140, 17, 17);
            if (borderColour == null) borderColour = new Color(140, 17, 17);
            if (textColour == null) textColour = new Color(255, 255, 255);
            try {
                // Created once at the scaled canvas size and reused on later calls; it is not
                // rebuilt if that size changes.
                if (ScriptDispatcher.image == null) ScriptDispatcher.image = CanvasHolder.canvas.createImage(ComponentMode.defaultX * 1881245841, -1922042493 * CameraConstants.cameraModeA);
                Graphics offscreenGraphics = ScriptDispatcher.image.getGraphics();
                offscreenGraphics.setColor(Color.black);
                offscreenGraphics.fillRect(0, 0, ComponentMode.defaultX * 1881245841, -1922042493 * CameraConstants.cameraModeA);
                // The left edge sits 152 pixels left of centre and the top 18 above it: on a
                // 765-by-503 canvas that gives x = 230 and y = 233.
                int x = 1881245841 * ComponentMode.defaultX / 2 - 152;
                int y = -1922042493 * CameraConstants.cameraModeA / 2 - 18;
                offscreenGraphics.setColor(borderColour);
                offscreenGraphics.drawRect(x, y, 303, 33);
                offscreenGraphics.setColor(fillColour);
                offscreenGraphics.fillRect(x + 2, 2 + y, 3 * progress, 30);
                offscreenGraphics.setColor(Color.black);
                offscreenGraphics.drawRect(1 + x, 1 + y, 301, 31);
                // Fill and black remainder always total 300 pixels: at progress 40 the fill is 120
                // wide, and the black part starts at x + 122 with width 180.
                offscreenGraphics.fillRect(2 + x + 3 * progress, 2 + y, 300 - progress * 3, 30);
                offscreenGraphics.setFont(FontRenderState.font);
                offscreenGraphics.setColor(textColour);
                // A 10-character label starts at x + (304 - 60) / 2 = x + 122.
                offscreenGraphics.drawString(text, x + (304 - text.length() * 6) / 2, 22 + y);
                // Optional extra text is centred on the canvas and drawn 26 pixels above its
                // centre, which is 8 above the box top.
                if (AppletClient.loadingText != null) {
                    offscreenGraphics.setFont(FontRenderState.font);
                    offscreenGraphics.setColor(textColour);
                    offscreenGraphics.drawString(AppletClient.loadingText, -(6 * AppletClient.loadingText.length()) / 2 + 1881245841 * ComponentMode.defaultX / 2, -1922042493 * CameraConstants.cameraModeA / 2 - 26);
                }
                graphics.drawImage(ScriptDispatcher.image, 0, 0, null);
            } catch (Exception exception) {
                // Offscreen buffer unavailable: draw straight onto the canvas instead.
                graphics.setColor(Color.black);
                // Same layout as the buffered path, painted directly; here the extra text is drawn
                // before the label.
                graphics.fillRect(0, 0, ComponentMode.defaultX * 1881245841, -1922042493 * CameraConstants.cameraModeA);
                int x = ComponentMode.defaultX * 1881245841 / 2 - 152;
                int y = -1922042493 * CameraConstants.cameraModeA / 2 - 18;
                graphics.setColor(borderColour);
                graphics.drawRect(x, y, 303, 33);
                graphics.setColor(fillColour);
                graphics.fillRect(x + 2, y + 2, 3 * progress, 30);
                graphics.setColor(Color.black);
                graphics.drawRect(x + 1, y + 1, 301, 31);
                graphics.fillRect(2 + x + 3 * progress, y + 2, 300 - progress * 3, 30);
                graphics.setFont(FontRenderState.font);
                graphics.setColor(textColour);
                if (AppletClient.loadingText != null) {
                    graphics.setFont(FontRenderState.font);
                    graphics.setColor(textColour);
                    graphics.drawString(AppletClient.loadingText, -(6 * AppletClient.loadingText.length()) / 2 + 1881245841 * ComponentMode.defaultX / 2, -1922042493 * CameraConstants.cameraModeA / 2 - 26);
                }
                graphics.drawString(text, x + (304 - text.length() * 6) / 2, y + 22);
            }
        } catch (Exception exception) {
            CanvasHolder.canvas.repaint();
        }
    }

    /**
     * Picks the secondary or primary cursor by the state's flag, then passes its definition and
     * components, with the state, to DefinitionLoader.handleWidgetSize, which does the work.
     */
    static final void runScriptEntry(ScriptState scriptState, byte unused) {
        LocationCursor location = scriptState.useSecondaryCursor ? scriptState.secondaryCursor : scriptState.primaryCursor;
        ObjectDefinition object = location.definition;
        ComponentArray components = location.components;
        DefinitionLoader.handleWidgetSize(object, components, scriptState, -1081937022);
    }

    /**
     * Drops the int stack by two entries, then reads the lower slot as the option and the one
     * above it as the target. It queues interface message 8 with them and an empty string.
     */
    static final void sendScriptMenuAction(ScriptState state, byte unused) {
        state.intStackSize -= 402182018;
        int option = state.intStack[-40654783 * state.intStackSize];
        int target = state.intStack[1 + -40654783 * state.intStackSize];
        CachedBlockStore.queueInterfaceMessage(8, option, target, "", 1545200544);
    }

    /**
     * True on a positive use mask or when the state has options; otherwise true only if a linked
     * object is set.
     */
    static boolean hasPendingActions(ObjectDefinition object, byte unused) {
        PendingParamNode pending = client.getObjectState(object);
        if (pending.getUseMask(1664702222) > 0) return true;
        if (pending.hasOptions(-1641848843)) return true; else return object.linkedObject != null;
    }

    /**
     * Sets the login mode and server config and, when saved data exists, reads the session and
     * secondary tokens from it. If the session token reads back negative, it passes 35 to
     * BoundedValueToggle.updateLoginValue and returns false. Otherwise applyLoginSettings gets the
     * token with empty strings and decides the result.
     */
    static boolean initLoginState(byte unused) {
        LoginState.loginMode = 1757264493;
        LoginState.serverInfo = client.serverConfig;
        if (client.savedData != null) {
            PacketBuffer reader = new PacketBuffer(client.savedData);
            LoginState.sessionToken = reader.readLongAlt((byte) -30) * 8385976692925892423L;
            LoginState.secondaryToken = reader.readLongAlt((byte) -115) * 8648713396167386755L;
        }
        if (-1453467413436435849L * LoginState.sessionToken < 0L) {
            BoundedValueToggle.updateLoginValue(35, -2094170142);
            return false;
        } else return ObjectNode.applyLoginSettings(false, true, "", "", (-1453467413436435849L * LoginState.sessionToken));
    }

    /**
     * Returns both tokens and the world id to fixed starting values, with the secondary token set
     * to zero.
     */
    static final void resetLoginState(int unused) {
        LoginState.sessionToken = -8385976692925892423L;
        LoginState.secondaryToken = 0L;
        LoginState.worldId = -1688789735;
    }

}
