/**
 * Holds an optional string parsed from a packet: depending on two flags, a leading long is read
 * and discarded and the string is read or left null. The class also hosts unrelated static
 * helpers. These clear the ErrorReporter caches, list six ScriptStatePool constants, pop a script
 * string into a widget's hook arguments, and draw either a loading bar or the rendered map view
 * with an optional frame-rate and memory overlay.
 */
public class TextBlock {

    String text;

    public String getText() {
        return text;
    }

    TextBlock(PacketBuffer stream, boolean hasBigCondLabels, boolean hasRequiredVarps) {
        // The long is read only to move the stream past it; its value is not kept.
        if (hasBigCondLabels)
            stream.readLongAlt((byte) -82);
        if (hasRequiredVarps)
            text = stream.readNullableString(-74221525);
        else
            text = null;
    }

    public String getLabel(byte dummy) {
        return text;
    }

    public static void clearCaches(byte dummy) {
        // The entries, the parameter map and the queue are all emptied and the count is set to 0
        // together, so they stay consistent with one another.
        ErrorReporter.entries.clear();
        ErrorReporter.paramMap.clear((byte) 1);
        ErrorReporter.queue.clear(35040);
        ErrorReporter.entryCount = 0;
    }

    public static ScriptStatePool[] getModeValues(int dummy) {
        // A new array is built on every call, so a caller may change its copy without affecting
        // other callers.
        return new ScriptStatePool[] { ScriptStatePool.PRIMARY, ScriptStatePool.SECONDARY, ScriptStatePool.TERTIARY, ScriptStatePool.QUATERNARY, ScriptStatePool.QUINARY, ScriptStatePool.SENARY };
    }

    static final void pushWorldOffset(ScriptState state, byte dummy) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = (-376601485 * state.activePlayer.attributes.worldOffset);
    }

    static final void appendInputText(ObjectDefinition objectDefinition, ComponentArray componentArray, ScriptState state, int dummy) {
        String input = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
        // When the helper returns non-null, the last character of the input is removed before
        // parsing.
        if (ScriptStackOps.popIntArray(input, state, 889576067) != null) {
            input = input.substring(0, input.length() - 1);
        }
        objectDefinition.hookArguments = ArgParamNode.parseStringArgs(input, state, 65280);
        // boolP is set only after hookArguments has been assigned.
        objectDefinition.boolP = true;
    }

    static void drawMinimapOrLoading(RenderContext buffer, int xStart, int yStart, int width, int height, byte dummy) {
        buffer.setClip(xStart, yStart, xStart + width, yStart + height);
        // Until load progress reaches 100, a bar is drawn in place of the map view: with yStart 0
        // and height 400, barTop is 400/2 − 18 − 20 = 162 and the label is drawn at 182.
        if (MapView.loadProgress * 1848066855 < 100) {
            int textOffset = 20;
            int centerX = width / 2 + xStart;
            int barTop = yStart + height / 2 - 18 - textOffset;
            buffer.fillRectBlended(xStart, yStart, width, height, -16777216, 0);
            buffer.drawRectBlended(centerX - 152, barTop, 304, 34, client.barColorB[client.colorIndex * -934560293].getRGB(), 0);
            // The fill starts 2 pixels inside the 304×34 frame, and its width follows the load
            // progress.
            buffer.fillRectBlended(centerX - 150, barTop + 2, 1249233269 * MapView.loadProgress, 30, client.barColorA[client.colorIndex * -934560293].getRGB(), 0);
            LoginOpcodeType.loadingFont.drawCentered(OptionText.loadingText.getText(Language.currentLanguage, 1469183882), centerX, textOffset + barTop, client.barColorC[client.colorIndex * -934560293].getRGB(), -1, (short) 32707);
        } else {
            // The view spans width/zoom on each side of the centre; with width 200 and zoom 2.0
            // that is 100 units each way, 200 in total, which matches the span stored in
            // sessionCode.
            int regionMinX = 1675380369 * MapView.currentPosition - (int) (width / MapView.currentZoom);
            int regionMaxY = (int) (height / MapView.currentZoom) + 1050292149 * ClientUtil.selectionIndex;
            int regionMaxX = MapView.currentPosition * 1675380369 + (int) (width / MapView.currentZoom);
            int regionMinY = 1050292149 * ClientUtil.selectionIndex - (int) (height / MapView.currentZoom);
            StateEnum.modeCount = (MapView.currentPosition * 1675380369 - (int) (width / MapView.currentZoom)) * -1368415551;
            MapView.viewOriginY = (1050292149 * ClientUtil.selectionIndex - (int) (height / MapView.currentZoom)) * -2029379737;
            SessionInfo.sessionCode = -1449410151 * (int) (width * 2 / MapView.currentZoom);
            ScriptStack.worldId = 10313469 * (int) (2 * height / MapView.currentZoom);
            SceneRenderer.activeCache = SceneRenderer.primaryCache;
            // The bounds are passed as minX, maxY, maxX, minY, each offset by the region origin;
            // the y pair comes max first, and the order must be kept.
            SceneRenderer.setViewBounds(regionMinX + SceneRenderer.regionOriginX, SceneRenderer.regionOriginY + regionMaxY, regionMaxX + SceneRenderer.regionOriginX, regionMinY + SceneRenderer.regionOriginY, xStart, yStart, xStart + width, yStart + height + 1);
            SceneRenderer.renderView(buffer, !MapView.hideLabels, !MapView.hideIcons, client.extraDetail, false);
            EventQueue eventQueue = SceneRenderer.projectView(buffer);
            WorkerLoop.updateEntities(buffer, eventQueue, 0, 0, (byte)34);
            if (client.showFps) {
                int textX = xStart + width - 5;
                int textY = height + yStart - 8;
                // The text is right-aligned 5 pixels from the right edge; each further line moves
                // 15 pixels up.
                ClientDisplay.glyphRenderer.drawRightAlignedString("Fps: " + 2094833465 * AppletClient.measuredFps + " (" + AppletClient.lastFrameDuration * -1681112571 + " ms)", textX, textY, 16776960, -1, -1930129509);
                textY -= 15;
                Runtime runtime = Runtime.getRuntime();
                // Used memory is the total heap minus the free heap, in kilobytes; above 65536 KB
                // the memory line is drawn in a second colour.
                int usedKilobytes = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                int memoryColor = 16776960;
                if (usedKilobytes > 65536) {
                    memoryColor = 16711680;
                }

                ClientDisplay.glyphRenderer.drawRightAlignedString("Mem:" + usedKilobytes + "k", textX, textY, memoryColor, -1, -1087161376);
                textY -= 15;
            }

            // The cache is cleaned only on frames that rendered the map, not while the loading bar
            // is shown.
            SceneRenderer.primaryCache.clean(5, 1040984746);
        }
    }
}
