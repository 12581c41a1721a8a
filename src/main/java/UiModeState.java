/*
 * Keeps six shared UiModeState instances numbered 0 to 5, along with a set of static client
 * routines. drawGradientBar paints a 64-step vertical brightness ramp into a widget-sized area.
 * buildMinimapMarker builds a walk packet for a local tile and records that tile as the camera
 * target, while setBoolFromStack and queueShortMessage set a flag from the script stack and rearm
 * a keyed event. updateCanvasSize opens or closes the fullscreen frame, recomputes the layout size
 * and canvas placement, and marks the whole interface for redraw, calling itself with the
 * preferred mode when a fullscreen frame could not be made.
 */
import java.awt.Container;
import java.awt.Insets;

/**
 * Static fields and the static block run in source order, so instances 0, 1 and 2 exist before 3,
 * 4 and 5 are built.
 */
public class UiModeState {
    int index;
    static UiModeState modeZero = new UiModeState(0);
    public static UiModeState modeThree;
    public static UiModeState modeFive;
    static int sharedCounter;
    public static UiModeState modeFour;
    static UiModeState modeOne = new UiModeState(1);
    static UiModeState modeTwo = new UiModeState(2);
    public static int sharedIndex;

    static {
        modeThree = new UiModeState(3);
        modeFour = new UiModeState(4);
        modeFive = new UiModeState(5);
    }

    UiModeState(int index) {
        this.index = index * 1505049653;
    }

    static void drawGradientBar(RenderContext renderContext, int x, int y, ObjectDefinition colorBar, int unused) {
        // Hue and saturation stay fixed at their largest values while brightness falls from 63 to
        // 0, so the top strip is the brightest.
        int hue = 127, saturation = 7;

        for (int brightness = 63; brightness >= 0; --brightness) {
            // packed HSL index: 6 bits brightness, 3 bits saturation, 7 bits hue
            int colorIndex = (brightness & 0x3f) << 10 | (saturation & 7) << 7 | hue & 0x7f;
            Mode.releaseCounters(false, true, (byte) 0);
            int rgb = ColorPaletteUtil.rgbPalette[colorIndex];
            ChatModeType.decrementPendingCounts(false, true, 725139642);
            // Strip k starts valueAC * k >> 6 below y and is one unit taller than valueAC >> 6, so
            // rounding leaves no gaps; with valueAC 128, each strip starts 2 lower and is 3 tall.
            // The OR makes the colour fully opaque.
            renderContext.fillRect(x, (560325403 * colorBar.valueAC * (63 - brightness) >> 6) + y,
                colorBar.offsetC * 1280928277, 1 + (560325403 * colorBar.valueAC >> 6), -16777216 | rgb, 0);
        }
    }

    static OutgoingPacket buildMinimapMarker(int x, int y, int markType, int unused) {
        OutgoingPacket marker = null;
        // Only markType 0 and 1 create a packet.
        if (markType == 0) {
            marker = PacketFactory.createPacket(PacketType.walkPacket, client.connection.keyProvider, 852043838);
        }

        if (markType == 1) {
            marker = PacketFactory.createPacket(PacketType.minimapWalkPacket, client.connection.keyProvider, 852043838);
        }

        MapRegion region = client.sceneLoader.getMapRegion((byte) 62);
        // Local coordinates become absolute by adding the region base, and the fields are written
        // in the order y, run flag, x.
        marker.buffer.writeShortA(y + region.baseY * 1139830351, -1916824851);
        marker.buffer.writeByteC(
            CoordinateMath.isRunModifierHeld(-51980934) ? 1 : 0, (byte) -32);
        marker.buffer.writeShortLE(x + region.baseX * -494362861, -1917277114);

        // Records the local tile and clears targetApplied before the request is queued.
        CameraState3.originX = x * 250470807;
        CameraState3.targetY = y * -56860345;
        CameraState3.targetApplied = false;

        RequestQueue.queueRequest(-287720097);

        return marker;
    }

    static final void setBoolFromStack(ScriptState state, int unused) {
        // Outside game state 5 nothing is popped, so the operand stays on the stack.
        if (5 == 487402729 * client.gameState) {
            PendingLoadState.active = 1 == state.intStack[-40654783 * (state.intStackSize -= 201091009)];
        }
    }

    static void updateCanvasSize(int unused, int modeId, int previousWidth, int previousHeight, boolean rebuildCanvas, int extra) {
        // An open fullscreen frame is closed whenever the mode leaves 3 or the requested size
        // differs from the size it was opened with.
        if (DisplayHolder.fullscreenSupported && client.fullscreenFrame != null && (
            modeId != 3 || previousWidth != ComponentDispatcher.fullscreenWidth * -618700519 || -1515668441 * CanvasState.fullscreenHeight != previousHeight)) {
            WindowCloser.shutdownFrame(DisplayHolder.displayManager, client.fullscreenFrame, -1767439129);
            client.fullscreenFrame = null;
        }

        if (DisplayHolder.fullscreenSupported && 3 == modeId && client.fullscreenFrame == null) {
            client.fullscreenFrame = FrameFactory.createFullscreenFrame(DisplayHolder.displayManager, previousWidth, previousHeight, 0, 0, (byte) -18);
            if (client.fullscreenFrame != null) {
                // The size is stored only when the frame was actually created.
                ComponentDispatcher.fullscreenWidth = 906259241 * previousWidth;
                CanvasState.fullscreenHeight = -702483561 * previousHeight;
                DataType.flushOutput(-283890948);
            }
        }

        // This branch runs unless mode 3 was requested and no fullscreen frame exists; that case
        // falls through to the recursive call at the end.
        if (3 != modeId || DisplayHolder.fullscreenSupported && client.fullscreenFrame != null) {
            Container videoContainer = ColorPaletteUtil.getClientContainer(1613139032);
            // The layout size comes from the fullscreen size, else from the fallback frame minus
            // its insets, else from the container; an 800-wide frame with 8-pixel side insets
            // gives 784.
            if (client.fullscreenFrame != null) {
                LayoutBase.layoutWidth = 664857015 * previousWidth;
                LayoutHolder.layoutHeight = previousHeight * -1288676257;
            } else if (ClientFrameFallback.fallbackFrame != null) {
                Insets insets = ClientFrameFallback.fallbackFrame.getInsets();
                LayoutBase.layoutWidth = (ClientFrameFallback.fallbackFrame.getSize().width - (insets.left + insets.right)) * 664857015;
                LayoutHolder.layoutHeight = (ClientFrameFallback.fallbackFrame.getSize().height - (insets.top + insets.bottom)) * -1288676257;
            } else {
                LayoutBase.layoutWidth = videoContainer.getSize().width * 664857015;
                LayoutHolder.layoutHeight = videoContainer.getSize().height * -1288676257;
            }

            // Non-positive sizes are replaced by a fixed minimum.
            if (-1952234489 * LayoutBase.layoutWidth <= 0) {
                LayoutBase.layoutWidth = 664857015;
            }

            if (462225311 * LayoutHolder.layoutHeight <= 0) {
                LayoutHolder.layoutHeight = -1288676257;
            }

            // Mode 1 keeps the fixed screen size and centres it horizontally: layout width 1000
            // and screenWidth 765 give canvasX (1000 - 765) / 2 = 117, with canvasY 0.
            if (modeId != 1) {
                LayoutResetter.resetLayout(-888136541);
            } else {
                ComponentMode.defaultX = client.screenWidth * -1805490715;
                client.canvasX = 1600205187 * ((LayoutBase.layoutWidth * -1952234489 - client.screenWidth * -1537057099) / 2);
                CameraConstants.cameraModeA = -1170092665 * client.fixedHeight;
                client.canvasY = 0;
            }

            if (CalendarCache.worldType != MenuTargetType.DEFAULT && ComponentMode.defaultX * 1881245841 < 1024) {
                int cameraModeCopy = CameraConstants.cameraModeA;
            }

            // Without a rebuild, the canvas and the renderer surface are resized in place, and the
            // canvas is offset by the fallback frame's insets when that frame is the container.
            if (!rebuildCanvas) {
                CanvasHolder.canvas.setSize(1881245841 * ComponentMode.defaultX, CameraConstants.cameraModeA * -1922042493);
                client.renderer.resizeSurface(CanvasHolder.canvas, 1881245841 * ComponentMode.defaultX, -1922042493 * CameraConstants.cameraModeA, 1152891924);
                if (videoContainer == ClientFrameFallback.fallbackFrame) {
                    Insets insets = ClientFrameFallback.fallbackFrame.getInsets();
                    CanvasHolder.canvas.setLocation(1879860523 * client.canvasX + insets.left, client.canvasY * -833984083 + insets.top);
                } else {
                    CanvasHolder.canvas.setLocation(1879860523 * client.canvasX, client.canvasY * -833984083);
                }
            } else {
                ClientDisplay.resetDisplay(-670075069);
            }

            // Modes 2 and above are resizable.
            if (modeId >= 2) {
                client.resizableMode = true;
            } else {
                client.resizableMode = false;
            }

            PacketType.onCanvasResized((byte) -24);
            if (-1 != client.rootInterface * -1899467487) {
                Font.relayoutRoot(true, -1785220545);
            }

            if (ArchiveIndex.getPacketWriter((byte) 33).getSocket((byte) 27) != null && (
                PlayerVarTypeLoader.isSpecialType(client.gameState * 487402729, 1619152690) || BitField.isSpecialType(
                    client.gameState * 487402729, -1291644098))) {
                ViewRefresher.refresh(ArchiveIndex.getPacketWriter((byte) 90), -645761047);
            }

            // Every redraw flag is set so that the whole interface repaints at the new size.
            for (int i = 0; i < 110; ++i) {
                client.redrawFlags[i] = true;
            }

            client.fullRedraw = true;
        } else {
            // Retries with the stored preference and -1 for both sizes, forcing a canvas rebuild.
            updateCanvasSize(unused, ClientState.preferences.base20.getValue((byte) 0),
                -1, -1, true, 1794562121);
        }

    }

    public static void queueShortMessage(int key, int unused) {
        // Obtains the type 5 event for this key and rearms it.
        int messageType = 5;
        ScheduledEvent shortMessage = ConfigException.obtainEvent(messageType, key);
        shortMessage.rearm((short) -4890);
    }
}
