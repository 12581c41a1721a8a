/**
 * Groups several static client routines around two shared PixelFilter instances, each holding its
 * constructor argument times a fixed multiplier. pushObjectValue is a script handler that replaces
 * the top int on the stack with a field of a looked-up definition. addSceneObject routes an
 * animation request to the scene-graph object on one of four layers. updateWidgetLayout recomputes
 * a widget's two size values from its parent's dimensions and queues its callback when they
 * change, and createBlurredPixels fills a grid row by row from a configured noise generator.
 */
public class PixelFilter {
    static PixelFilter filterAlt;
    static PixelFilter filterDefault = new PixelFilter(0);
    int value;
    public static LazyEntryTableSub1 arrayLookup;
    /**
     * The definitions the script opcodes look up by id, loaded from the definitions archive.
     */
    static LazyEntryTableSub1 definitionCache;

    static {
        // filterAlt is built here, after the field initializer has already created filterDefault.
        filterAlt = new PixelFilter(1);
    }

    PixelFilter(int initialValue) {
        this.value = initialValue * 1804365335;
    }

    static final void pushObjectValue(ScriptState state, int modeConst) {
        // Pops the id and pushes the definition's width into the same slot, leaving the stack
        // depth unchanged.
        int objectId = state.intStack[-40654783 * (state.intStackSize -= 201091009)];
        PairListDefinition objectVal = (PairListDefinition) LookupTables.sizedDefinitions.lookup(objectId, -1735756490);
        state.intStack[-1 + (state.intStackSize += 201091009) * -40654783] = 1079278393 * objectVal.width;
    }

    public static void addSceneObject(int objectType, int x, int y, int height, int angle, int orientation, int sizeX, int sizeY, short shortVal) {
        // Both coordinates must be non-negative and below the scene size minus one, so the last
        // row and column are excluded; for a scene 104 wide, x runs from 0 to 102.
        if (x >= 0 && y >= 0 && x < client.sceneLoader.getSizeX(317671646) - 1 && y < client.sceneLoader.getSizeY(579214113) - 1) {
            if (client.sceneLoader.getSceneGraph((byte) 0) != null) {
                // height selects the layer: 0 is wall and secondary wall, 1 wall decoration, 2
                // game object and 3 ground decoration; any other value does nothing.
                if (height == 0) {
                    SceneEntity wallObj = client.sceneLoader.getSceneGraph((byte) 0).getWallAt(objectType, x, y, -1766857944);
                    SceneEntity wallDecObj = client.sceneLoader.getSceneGraph((byte) 0).getSecondaryWall(objectType, x, y, (byte) -1);
                    // The primary wall is skipped when angle is 2, but the secondary wall below is
                    // animated for any angle.
                    if (wallObj != null && angle != 2) {
                        // Renderer-backed entities animate directly; any other object is cast to
                        // SceneLocation and animated through LocAnimations by its id.
                        if (wallObj instanceof LocationEntity) {
                            ((LocationEntity) wallObj).renderer.playAnimation(sizeX, sizeY, 111791081);
                        } else {
                            LocAnimations.animate(objectType, height, x, y, ((SceneLocation) wallObj).getId((byte) -41), orientation, angle, sizeX, sizeY, (byte) 105);
                        }
                    }

                    if (wallDecObj != null) {
                        if (wallDecObj instanceof LocationEntity) {
                            ((LocationEntity) wallDecObj).renderer.playAnimation(sizeX, sizeY, 361990455);
                        } else {
                            LocAnimations.animate(objectType, height, x, y, ((SceneLocation) wallDecObj).getId((byte) -20), orientation, angle, sizeX, sizeY, (byte) 112);
                        }
                    }
                } else if (height == 1) {
                    SceneEntity wallOrientationObj = client.sceneLoader.getSceneGraph((byte) 0).getWallDecorAt(objectType, x, y, 1123397907);
                    if (wallOrientationObj != null) {
                        if (wallOrientationObj instanceof LocObject) {
                            ((LocObject) wallOrientationObj).renderer.playAnimation(sizeX, sizeY, 1825120635);
                        } else {
                            int locId = ((SceneLocation) wallOrientationObj).getId((byte) 25);
                            // Angles 4 and 5 keep the orientation, 6 adds 4, 7 adds 4 to the
                            // opposite orientation and 8 does both. Because + binds before &,
                            // orientation 3 at angle 7 gives 4 + (5 & 3) = 5. Every call in this
                            // branch passes 4 as the angle.
                            if (angle != 4 && 5 != angle) {
                                if (angle == 6) {
                                    LocAnimations.animate(objectType, height, x, y, locId, 4 + orientation, 4, sizeX, sizeY, (byte) 73);
                                } else if (7 == angle) {
                                    LocAnimations.animate(objectType, height, x, y, locId, 4 + (2 + orientation & 3), 4, sizeX, sizeY, (byte) 97);
                                } else if (angle == 8) {
                                    LocAnimations.animate(objectType, height, x, y, locId, 4 + orientation, 4, sizeX, sizeY, (byte) 30);
                                    LocAnimations.animate(objectType, height, x, y, locId, 4 + (2 + orientation & 3), 4, sizeX, sizeY, (byte) 45);
                                }
                            } else {
                                LocAnimations.animate(objectType, height, x, y, locId, orientation, 4, sizeX, sizeY, (byte) 117);
                            }
                        }
                    }
                } else if (2 == height) {
                    SceneEntity interactiveObj = client.sceneLoader.getSceneGraph((byte) 0).getGameObjectAt(objectType, x, y, client.objectFilter, 1352486904);
                    if (interactiveObj != null) {
                        if (11 == angle) {
                            // Angle 11 is passed on as 10; the change only reaches the
                            // LocAnimations path.
                            angle = 10;
                        }
                        if (interactiveObj instanceof LocEntity) {
                            ((LocEntity) interactiveObj).locRenderer.playAnimation(sizeX, sizeY, 2124421925);
                        } else {
                            LocAnimations.animate(objectType, height, x, y, ((SceneLocation) interactiveObj).getId((byte) 40), orientation, angle, sizeX, sizeY, (byte) 55);
                        }
                    }
                } else if (height == 3) {
                    SceneEntity groundDecObj = client.sceneLoader.getSceneGraph((byte) 0).getGroundDecorAt(objectType, x, y, (byte) 103);
                    if (groundDecObj != null) {
                        if (groundDecObj instanceof StaticSceneObject) {
                            ((StaticSceneObject) groundDecObj).renderer.playAnimation(sizeX, sizeY, 344527178);
                        } else {
                            LocAnimations.animate(objectType, height, x, y, ((SceneLocation) groundDecObj).getId((byte) 34), orientation, angle, sizeX, sizeY, (byte) 123);
                        }
                    }
                }

            }
        }
    }

    static void updateWidgetLayout(ObjectDefinition widget, int parentWidth, int parentHeight, boolean staticSrc, byte falsePara) {
        // The old values are captured before recomputation so that the change check at the end can
        // compare against them.
        int previousXOffset = 1280928277 * widget.offsetC;
        int previousYOffset = widget.valueAC * 560325403;
        // byteB and byteD pick a mode for each axis: 0 sets the value from sizeXA or sizeYA alone,
        // 1 subtracts it from the parent dimension, and 2 scales the parent dimension in units of
        // 1/16384, so parentWidth 800 with a size value of 8192 gives 800 * 8192 >> 14 = 400.
        if (widget.byteB == 0) {
            widget.offsetC = widget.sizeXA * 1388578209;
        } else if (widget.byteB == 1) {
            widget.offsetC = -1434053315 * (parentWidth - widget.sizeXA * -1251860427);
        } else if (widget.byteB == 2) {
            widget.offsetC = (widget.sizeXA * -1251860427 * parentWidth >> 14) * -1434053315;
        }

        if (widget.byteD == 0) {
            widget.valueAC = -1194890015 * widget.sizeYA;
        } else if (widget.byteD == 1) {
            widget.valueAC = (parentHeight - widget.sizeYA * 1213791931) * -739393773;
        } else if (2 == widget.byteD) {
            widget.valueAC = (parentHeight * widget.sizeYA * 1213791931 >> 14) * -739393773;
        }

        // Mode 4 derives one axis from the other by the ratio of intValueA to valueAE. The
        // horizontal case runs first, so when both axes use mode 4, the vertical value is computed
        // from the horizontal one just set.
        if (widget.byteB == 4) {
            widget.offsetC = -1434053315 * (560325403 * widget.valueAC * (widget.intValueA * 1437985195) / (548329077 * widget.valueAE));
        }

        if (4 == widget.byteD) {
            widget.valueAC = (widget.offsetC * 1280928277 * (widget.valueAE * 548329077) / (widget.intValueA * 1437985195)) * -739393773;
        }

        // When clamping applies, two values that are both under 5 are reset together to fixed
        // defaults; otherwise only a non-positive axis is reset.
        if (client.clampComponentSizes && (client.getObjectState(widget).settings * -774663895 != 0 || -130185867 * widget.formatType == 0)) {
            if (widget.valueAC * 560325403 < 5 && 1280928277 * widget.offsetC < 5) {
                widget.valueAC = 597998431;
                widget.offsetC = 1419668017;
            } else {
                if (560325403 * widget.valueAC <= 0) {
                    widget.valueAC = 597998431;
                }

                if (widget.offsetC * 1280928277 <= 0) {
                    widget.offsetC = 1419668017;
                }
            }
        }

        if (ObjectDefinition.staticCounterA * -1783922239 == -574082105 * widget.sizeZ) {
            client.screenSize = widget;
        }

        // The callback is queued only for staticSrc calls that have callback arguments, and only
        // when either value moved from what it was on entry.
        if (staticSrc && widget.callbackArgs != null && (previousXOffset != 1280928277 * widget.offsetC || previousYOffset != 560325403 * widget.valueAC)) {
            ScriptRequest event = new ScriptRequest();
            event.targetA = widget;
            event.objectArgs = widget.callbackArgs;
            client.eventQueue.add(event, (byte) 3);
        }

    }

    public static int[][] createBlurredPixels(int width, int height, int count, int octaves, int initialAmplitude, int ampFactor, float amplitude, boolean lowFreq, int randomBase) {
        // Rows come first, so pixels[row] holds width entries.
        int[][] pixels = new int[height][width];
        PerlinNoiseParamNode noise = new PerlinNoiseParamNode();
        noise.normalizeOutput = lowFreq;
        noise.detune = octaves * -197728627;
        noise.rate = initialAmplitude * -1670591015;
        noise.order = ampFactor * 732840975;
        // amplitude is converted to fixed point with 4096 as one, so 0.5 becomes 2048 before it is
        // stored.
        noise.feedback = (int) (amplitude * 4096.0F) * 1945584901;
        // The waveform refresh and the ratio tables for this width and height are both set up
        // before the first row is synthesized.
        noise.refreshWaveformAlt(-1367144371);
        PermutationTables.initRatioTables(width, height, 1723491331);

        for (int row = 0; row < height; ++row) {
            // Each call fills one row array in place; a height of 0 returns an empty outer array.
            noise.synthesize(row, pixels[row], 1785926543);
        }

        return pixels;
    }
}
