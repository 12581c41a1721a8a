/*
 * Mode defines three fixed instances that report an index through Identifiable, and it also hosts
 * static helpers used by script execution and by interface drawing. The script helpers read their
 * operands from a ScriptState, either through its program counter or through the cursor it
 * currently selects, and write results back onto its typed stacks or into shared camera fields.
 * drawWidgetTree is the large piece. It walks an array of interface components, keeps the ones
 * attached to the requested parent, narrows the clip rectangle to each one and draws it according
 * to its formatType. It then recurses into container children. Almost all of its state is shared
 * static client state, and the renderer clip is set again after every branch that may change it,
 * so the next sibling starts from the parent's clip.
 */
import java.net.MalformedURLException;
import java.net.URL;

public class Mode implements Identifiable {

	/**
	 * Each instance gets a code and an index at construction; modeOne is built with index 0,
	 * modeTwo with 1 and modeZero with 2.
	 */
	static Mode modeZero = new Mode(0, 2);

	public static Mode modeTwo = new Mode(2, 1);

	public static Mode modeOne = new Mode(1, 0);

	/**
	 * Holds the constructor argument multiplied by a fixed constant, so reading the raw field does
	 * not give back the value passed in.
	 */
	public int code;

	/**
	 * Stored as a product in the same way as code, and only getIndex and getOrdinal read it, each
	 * through one matching multiplier.
	 */
	int index;

	public static PackedValueTable packedTable;

	/**
	 * Callers pass plain values and the constructor scales both before storing them. The getters
	 * undo this scaling for index; no getter is shown for code.
	 */
	Mode(int code, int index) {
		this.code = 2129687687 * code;
		this.index = 1399457147 * index;
	}

	@Override
	public int getIndex() {
		// Multiplies the stored index by the read-back constant. For modeOne, built with index 0,
		// the stored product is 0 and this returns 0.
		return 825430451 * index;
	}

	@Override
	public int getOrdinal() {
		// Uses the same expression as getIndex, so the two Identifiable accessors always return
		// the same number for a given instance.
		return 825430451 * index;
	}

	/**
	 * The two flags act independently, and when both are set the pending branch runs first. Each
	 * branch moves one ColorPaletteUtil counter by a fixed step and then rebuilds a colour table:
	 * the HSV palette for the first flag, the CachedComponent colour tables for the second.
	 */
	public static void releaseCounters(boolean releasePending, boolean releaseResetCount, byte dummy) {
		if (releasePending) {
			ColorPaletteUtil.pendingCounter -= 972870557;
			ColorPaletteUtil.initHsvPalette();
		}
		if (releaseResetCount) {
			ColorPaletteUtil.pendingResetCount -= 1222284659;
			CachedComponent.initColorTables((byte) 16);
		}
	}

	/**
	 * Runs one script instruction that asks a handler for a value and pushes it on the stack that
	 * matches the value's declared type. The handler object comes from the script source's
	 * objectValues at the current program counter. The integer operand at the same position
	 * chooses where the implementation is looked up: cacheMap when the operand is 0, auxMap
	 * otherwise. Both lookups use the handler's cacheKey.
	 */
	static final void executeStackCall(ScriptState script, byte dummy) {
		UpdateHandler handler = (UpdateHandler) script.source.objectValues[script.programCounter * 1776597551];
		ScriptHandler impl = (ScriptHandler) (script.intOperands[1776597551 * script.programCounter] == 0 ? script.cacheMap.get(handler.cacheKey)
				: script.auxMap.get(handler.cacheKey));
		// The declared return type picks the target stack. INTEGER, LONG and STRING are supported,
		// and any other type ends in an exception.
		DataType returnType = handler.objectType.getType((byte) 1);
		if (returnType == DataType.INTEGER) {
			// Adjusts the scaled intStackSize first, then writes at the new size minus one, so the
			// value lands in the slot that just became the top.
			script.intStack[(script.intStackSize += 201091009) * -40654783 - 1] = impl.getIntValue(handler, -1475071288);
		} else if (returnType == DataType.LONG) {
			// The long stack follows the same pattern, adjusting longStackSize before writing at
			// the resulting top index minus one.
			script.longStack[(script.longStackSize -= 553619301) * -1188956781 - 1] = impl.getLongValue(handler, -899710756);
		} else if (DataType.STRING == returnType) {
			try {
				String result = (String) impl.getObjectValue(handler, (short) -29454);
				// A null result is replaced with the literal text "null", so a string is always
				// pushed and the object stack never receives a null from this path.
				if (result == null) {
					result = "null";
				}
				script.objectStack[(script.objectStackSize += 1516150619) * -1930397485 - 1] = result;
			} catch (Exception e) {
				// Any exception thrown while fetching or casting the value, including a
				// ClassCastException when the result is not a String, is wrapped unchecked and
				// stops the script.
				throw new RuntimeException(e);
			}
		} else {
			// Any type other than the three handled ones is rejected with a message-less
			// RuntimeException, and nothing is pushed.
			throw new RuntimeException();
		}
	}

	static final void dispatchWidgetAction(ScriptState script, int dummy) {
		// The script's useSecondaryCursor flag decides which LocationCursor supplies the component
		// definition and its component array. The same selection rule appears in
		// dispatchWidgetEvent.
		LocationCursor cursor = script.useSecondaryCursor ? script.secondaryCursor : script.primaryCursor;
		ObjectDefinition page = cursor.definition;
		ComponentArray comp = cursor.components;
		// The definition, the component array and the script are all handed on together, so the
		// callee reads any further operands from the same script state.
		BoundedValueRanged.setFlagAndRefresh(page, comp, script, (byte) -59);

	}

	static final void setCameraPosition(ScriptState script, int dummy) {
		// Pops one packed coordinate by decrementing the scaled intStackSize and reading the slot
		// it now points to.
		int packedPos = script.intStack[(script.intStackSize -= 201091009) * -40654783];
		// A value of -1 skips the coordinate maths entirely and writes fixed constants into both
		// view-target fields.
		if (packedPos != -1) {
			// packed tile coordinate: x in bits 14-27, y in bits 0-13
			int tileX = packedPos >> 14 & 0x3fff;
			// Example: packedPos = (100 << 14) | 50 unpacks to tileX 100 and tileY 50. Each is
			// then made relative to the current map origin.
			int tileY = packedPos & 0x3fff;

			MapRegion origin = client.sceneLoader.getCurrentOrigin( (byte) 89);
			tileX -= origin.baseX * -494362861;
			// Clamps the X coordinate: below zero becomes 0, and any value at or above the scene
			// width becomes the width reported by getSizeX.
			if (tileX < 0) {
				tileX = 0;
			} else if (tileX >= client.sceneLoader.getSizeX( -683086292)) {
				tileX = client.sceneLoader.getSizeX( 246191511);
			}
			tileY -= origin.baseY * 1139830351;
			// Clamps the Y coordinate against the scene height from getSizeY in the same way.
			if (tileY < 0) {
				tileY = 0;
			}else if (tileY >= client.sceneLoader.getSizeY( -257812788)) {
				tileY = client.sceneLoader.getSizeY( 891106543);
			}

			// Each tile is 512 units wide, and 256 is added to reach its middle. Tile 3, for
			// example, gives 3 << 9 = 1536, plus 256 = 1792. The result is stored scaled.
			SceneLoader.viewTargetX = 745385441 * (256 + (tileX << 9));
			CameraConstants.viewTargetZ = 407569933 * (256 + (tileY << 9));
		} else {
			SceneLoader.viewTargetX = -745385441;
			CameraConstants.viewTargetZ = -407569933;
		}
	}

	public static final void drawWidgetTree(ObjectDefinition[] siblings, int ambience, int clipLeft, int clipTop, int clipRight, int clipBottom,
			int localLeft, int localTop, int slotIndex, boolean isRootCall, byte unused) {
		// The parent's clip is applied before any child is examined, so every component in this
		// call draws inside it.
		client.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
		for (int i = 0; i < siblings.length; i++) {
			ObjectDefinition page = siblings[i];
			// A component is drawn only if its ambientValue equals the requested ambience. Under
			// the second ambience value in this test, the component currently being dragged is
			// also accepted, whatever its own ambientValue.
			if (page != null && (page.ambientValue * 1663661803 == ambience || -1412584499 == ambience && client.dragObject == page)) {
				int drawSlot;
				// A slotIndex of -1 marks a top-level call. In that case a new entry in
				// client.rectangles is filled with the component's bounds, and rectCount is
				// advanced. Nested calls pass the slot down, so children share their ancestor's
				// slot.
				if (-1 == slotIndex) {
					client.rectangles[-1881551401 * client.rectCount].setBounds(localLeft + -1912525225 * page.offsetA, localTop + -1510378357 * page.offsetB, 1280928277 * page.offsetC,
							560325403 * page.valueAC);
					drawSlot = (client.rectCount -= 1086556697) * -1881551401 - 1;
				} else {
					drawSlot = slotIndex;
				}

				// Records on the component the slot it drew into and the current time, before any
				// skip test can return early.
				page.version = -1980802837 * drawSlot;
				page.valueAI = 155303251 * client.currentTime;
				// A skipped component draws nothing, and neither do any of its children, because
				// the recursion only happens further down.
				if (!client.isSkipped(page)) {
					if (-574082105 * page.sizeZ != 0) {
						FontHelper.refreshDefinition(page, 225425935);
					}

					int posX = localLeft + -1912525225 * page.offsetA;
					int posY = localTop + page.offsetB * -1510378357;
					// Opacity runs the opposite way to alpha: later code uses 255 - opacity. So 0
					// means fully opaque and 255 fully transparent.
					int opacity = page.rotationA * 1646334863;

					// With fading enabled, a component that has nonzero settings or is a container
					// (formatType 0) is capped at opacity 127, which leaves an alpha of at least
					// 128.
					if (client.fadeEnabled && (client.getObjectState(page).settings * -774663895 != 0 || -130185867 * page.formatType == 0) && opacity > 127) {
						opacity = 127;
					}

					if (client.dragObject == page) {
						// When the dragged component is met outside the drag ambience, and one of
						// the drag counters matches, its sibling array and local origin are stored
						// in statics and the component is not drawn in this pass.
						if (ambience != -1412584499 && (1453194767 * ObjectDefinition.staticCounterQ == -1421346891 * page.valueU
								|| -1421346891 * page.valueU == -1131862207 * ObjectDefinition.staticCounterI || client.getObjectState(page).isActive(1704495576)
								&& ObjectDefinition.staticCounterJ * 1347991215 != -1421346891 * page.valueU)) {
							DragState.pendingObjects = siblings;
							ColorModifier.dragBaseX = -999177371 * localLeft;
							LocDefinition.sharedCounter = 1496185697 * localTop;
							continue;
						}

						// While a drag is active, the mouse position relative to the drag start is
						// clamped so the component's whole box stays inside the drag area.
						// Example: with a minimum X of 10, an area width of 100, a component width
						// of 30 and a mouse X of 95, the right edge 125 passes the limit 110, so X
						// becomes 80.
						if (client.dragEnabled && client.dragActive) {
							int mx = CameraState.mouse.getX( -2116495943);
							int my = CameraState.mouse.getY( 1727160552);
							mx -= -1972510913 * client.dragStartX;
							my -= -625402699 * client.dragStartY;
							if (mx < client.dragMinX * -1797702567) {
								mx = -1797702567 * client.dragMinX;
							}

							if (mx + page.offsetC * 1280928277 > -1992923923 * client.dragWidth + client.dragMinX * -1797702567) {
								mx = -1992923923 * client.dragWidth + client.dragMinX * -1797702567 - page.offsetC * 1280928277;
							}

							if (my < -249028195 * client.dragMinY) {
								my = -249028195 * client.dragMinY;
							}
							if (my + 560325403 * page.valueAC > client.dragHeight * 1186886479 + client.dragMinY * -249028195) {
								my = -249028195 * client.dragMinY + 1186886479 * client.dragHeight - 560325403 * page.valueAC;
							}

							// An active component marks every rectangle its dragged box overlaps.
							if (client.getObjectState(page).isActive(-157095353)) {
								VarpRequirementSet.markOverlappingRects(mx, my, 1280928277 * page.offsetC, 560325403 * page.valueAC, 361326238);
							}

							// The dragged position replaces the layout position only when
							// staticCounterJ does not match the component's valueU.
							if (1347991215 * ObjectDefinition.staticCounterJ != -1421346891 * page.valueU) {
								posX = mx;
								posY = my;
							}
						}

						// When staticCounterI matches, the dragged component is drawn at opacity
						// 128, which gives an alpha of 127.
						if (-1131862207 * ObjectDefinition.staticCounterI == -1421346891 * page.valueU) {
							opacity = 128;
						}
					}

					int drawLeft;
					int drawTop;
					int drawRight;
					int drawBottom;
					// formatType 2 keeps the parent clip unchanged. Every other type intersects
					// its own box with the parent clip.
					if (page.formatType * -130185867 == 2) {
						drawLeft = clipLeft;
						drawTop = clipTop;
						drawRight = clipRight;
						drawBottom = clipBottom;
					} else {
						int right = 1280928277 * page.offsetC + posX;
						int bottom = 560325403 * page.valueAC + posY;
						// Line components (formatType 9) get one extra pixel on the right and
						// bottom so the end point of the line is inside the clip.
						if (page.formatType * -130185867 == 9) {
							++right;
							++bottom;
						}

						drawLeft = posX > clipLeft ? posX : clipLeft;
						drawTop = posY > clipTop ? posY : clipTop;
						drawRight = right < clipRight ? right : clipRight;
						drawBottom = bottom < clipBottom ? bottom : clipBottom;
					}

					// If the intersection is empty, the component draws nothing and its children
					// are not visited.
					if (drawLeft < drawRight && drawTop < drawBottom) {
						// A nonzero sizeZ is compared with a set of ObjectDefinition counters, and
						// each match selects a special content kind. Every matching branch ends
						// with continue, which skips both the normal formatType drawing and the
						// recursion into children. Only a sizeZ that matches none of them falls
						// through.
						if (-574082105 * page.sizeZ != 0) {
							if (ObjectDefinition.staticCounterA * -1783922239 == page.sizeZ * -574082105
									|| ObjectDefinition.staticCounterB * 2045285735 == page.sizeZ * -574082105) {
								// The scene is rendered only while the game view is active.
								// pushState and popState bracket the drawing, the clip is
								// reapplied, and the slot is marked as rendered. Even when the
								// scene is not drawn, the component still takes the continue
								// below.
								if (client.gameViewActive) {
									client.renderer.pushState();
									CameraEffect.renderScene(posX, posY, 1280928277 * page.offsetC, 560325403 * page.valueAC,
											2045285735 * ObjectDefinition.staticCounterB == page.sizeZ * -574082105, 1014321514);
									OverlayManager.renderSprites(drawSlot, drawLeft, drawTop, drawRight, drawBottom, posX, posY, -1525091860);
									client.renderer.popState();
									client.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
									client.renderedFlags[drawSlot] = true;
								}
								continue;
							}
							if (page.sizeZ * -574082105 == -1858787677 * ObjectDefinition.staticCounterN && 1947779665 * client.loadStage == 1) {
								// A formatType 5 component with no collision map is skipped here
								// rather than drawn by drawModified.
								if (5 == -130185867 * page.formatType && page.getCollisionMap(client.renderer, -1621644600) == null) {
									continue;
								}
								ColorModifier.drawModified(client.renderer, page, posX, posY, -1645523420);
								client.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
								continue;
							}

							if (page.sizeZ * -574082105 == -1038812469 * ObjectDefinition.staticCounterO) {
								UiModeState.drawGradientBar(client.renderer, posX, posY, page, 1488808990);
								continue;
							}

							if (-574082105 * page.sizeZ == -692701693 * ObjectDefinition.staticCounterH) {
								// Java's % keeps the sign of the dividend, so the value passed on
								// lies between -63 and 63.
								TileShadeParamNode.renderTileShade(client.renderer, posX, posY, page, 1699366771 * page.scaleA % 64, 1364389910);
								continue;
							}
							if (1960014069 * ObjectDefinition.staticCounterP == -574082105 * page.sizeZ) {
								if (page.getCollisionMap(client.renderer, -1621644600) != null) {
									client.renderer.pushState();
									ColorPaletteUtil.drawCompassWidget(page, posX, posY, -718143573);
									client.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
								}
								continue;
							}
							if (852928973 * ObjectDefinition.staticCounterC == page.sizeZ * -574082105) {
								TextBlock.drawMinimapOrLoading(client.renderer, posX, posY, 1280928277 * page.offsetC, page.valueAC * 560325403, (byte) 12);
								client.renderedFlags[drawSlot] = true;
								client.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
								continue;
							}

							if (-802975451 * ObjectDefinition.staticCounterD == page.sizeZ * -574082105) {
								ResourceKind.drawResource(client.renderer, posX, posY, 1280928277 * page.offsetC, 560325403 * page.valueAC, -747517314);
								client.renderedFlags[drawSlot] = true;
								client.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
								continue;
							}

							if (-1197697423 * ObjectDefinition.staticCounterM == page.sizeZ * -574082105) {
								if (!client.debugA && !client.debugB) {
									continue;
								}
								BitConfig.drawDebugOverlay(posX, posY, page, (byte) -127);
								client.renderedFlags[drawSlot] = true;
								continue;
							}
							if (1886708487 * ObjectDefinition.staticCounterF == page.sizeZ * -574082105) {
								Sprite backgroundSprite = ConfigStore.getSprite(2014856959);
								if (backgroundSprite != null) {
									// fit the sprite into the clip area, keeping its aspect ratio
									int availW = clipRight - clipLeft;
									// Example: a 400×300 clip has a ratio of 1.33 and a 200×100
									// sprite has a ratio of 2. The target ratio is smaller, so the
									// sprite is drawn 400 wide and 200 high, with offsetY set to
									// clipTop + 50.
									int availH = clipBottom - clipTop;
									float targetRatio = availW / (float) availH;
									float spriteRatio = backgroundSprite.getWidth() / (float) backgroundSprite.getHeight();
									int finalW;
									int finalH;
									if (targetRatio < spriteRatio) {
										finalW = availW;
										finalH = (int) (availW / spriteRatio);
									} else {
										finalW = (int) (availH * spriteRatio);
										finalH = availH;
									}
									int offsetX = clipLeft + (availW - finalW) / 2;
									int offsetY = clipTop + (availH - finalH) / 2;
									backgroundSprite.draw(offsetX, offsetY, finalW, finalH);
								}
								continue;
							}

							if (page.sizeZ * -574082105 == ObjectDefinition.staticCounterG * -809549765) {
								// A clip region is added only when both streaming and the enabling
								// setting are on. In every case the component then takes the
								// continue.
								if (BooleanSetter.isStreaming( -1980757211) && ParamDefinition.isEnabled( 2090386709)) {
									ClientUtils.addClipRegion(clipLeft, clipTop, clipRight, clipBottom, (byte) -36);
								}
								continue;
							}
						}

						if (page.formatType * -130185867 == 0) {
							// A container whose sizeZ matches staticCounterE first refreshes the
							// scene camera with lighting and draws a tile at the camera defaults,
							// inside a pushed renderer state.
							if (ObjectDefinition.staticCounterE * 992020693 == page.sizeZ * -574082105) {
								client.renderer.pushState();
								client.sceneLoader.getSceneRenderer((byte) 18).refreshCameraWithLighting(client.sceneLoader, (byte) -28);
								client.renderer.drawTileAt(posX, posY, ComponentMode.defaultX * 1881245841, -1922042493 * CameraConstants.cameraModeA);
							}

							// Recurses into the same sibling array with the ambience set to this
							// component's ambientSeed, so only its direct children match there.
							// They receive the narrowed clip, the inherited slot, and an origin
							// moved back by valueA and valueB.
							drawWidgetTree(siblings, page.ambientSeed * -612115075, drawLeft, drawTop, drawRight, drawBottom, posX - page.valueA * -1787185643,
									posY - page.valueB * -1575146507, drawSlot, isRootCall, (byte) 3);
							if (page.subObjects != null) {
								// Children kept in subObjects are drawn after the sibling
								// children, using the same clip, origin and slot, so they appear
								// on top of them.
								drawWidgetTree(page.subObjects, -612115075 * page.ambientSeed, drawLeft, drawTop, drawRight, drawBottom, posX - page.valueA * -1787185643,
										posY - page.valueB * -1575146507, drawSlot, isRootCall, (byte) 3);
							}

							// If an open node is registered under this container's ambientSeed,
							// its owner id is forwarded along with the same clip and origin.
							TrackedNode spriteEntry = (TrackedNode) client.openNodes.get(page.ambientSeed * -612115075);
							if (spriteEntry != null) {
								PathTileLayer.updateInterfaceFlags(1960427217 * spriteEntry.ownerId, drawLeft, drawTop, drawRight, drawBottom, posX - page.valueA * -1787185643, posY - page.valueB * -1575146507, drawSlot, -47705771);
							}

							if (-574082105 * page.sizeZ == ObjectDefinition.staticCounterE * 992020693) {
								if (client.renderer.hasViewport()) {
									client.renderer.setViewport(1280928277 * page.offsetC, 560325403 * page.valueAC);
									// Inside a viewport container the scene is rendered only when
									// gameState is 8.
									if (8 == client.gameState * 487402729) {
										CameraEffect.renderScene(posX, posY, page.offsetC * 1280928277, 560325403 * page.valueAC, false, 201091009);
									}
								}

								// At loadStage 4 a fade colour is drawn over the container. The
								// target ARGB parts are used as they are once the transition has
								// ended.
								if (4 == client.loadStage * 1947779665) {
									int alpha = client.fadeAlpha * 1452070479;
									int red = client.fadeRed * -512612699;
									int green = -766324221 * client.fadeGreen;
									int blue = 115566879 * client.fadeBlue;
									if (client.currentTime < -1950209875 * client.transitionEnd) {
										// During the transition each channel is interpolated
										// linearly from its start value to its target value.
										// Example: with a start of 1000, an end of 2000 and a
										// current time of 1500, progress is 0.5 and each channel
										// lies halfway between the two.
										float progress = (client.currentTime - 2014065395 * client.transitionStart) * 1.0F
												/ ( -1950209875 * client.transitionEnd - 2014065395 * client.transitionStart);
										alpha = (int) (1452070479 * client.fadeAlpha * progress + -1834677829 * StatusDefinitionFadeA.fadeFromA * (1.0F - progress));
										red = (int) (client.fadeRed * -512612699 * progress + (1.0F - progress) * (793220239 * FadeFromRed.instanceCount));
										green = (int) (client.fadeGreen * -766324221 * progress + -2067464031 * SharedCounter.sharedCounter * (1.0F - progress));
										blue = (int) (client.fadeBlue * 115566879 * progress + FadeFromBlue.counter * 661297261 * (1.0F - progress));
									}

									if (alpha > 0) {
										// The channels are packed as alpha << 24 | red << 16 |
										// green << 8 | blue. Nothing is filled when alpha is zero
										// or negative.
										client.renderer.fillRect(drawLeft, drawTop, drawRight - drawLeft, drawBottom - drawTop, alpha << 24 | red << 16 | green << 8 | blue, -1632167787);
									}
								}
							}

							// Restores the parent clip, which the recursive calls and scene
							// rendering replaced, before the container's own drawing continues.
							client.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
						}

						// Content drawing needs the slot to be flagged visible or visibleCount to
						// be above 1. Containers have already recursed before this test.
						if (client.renderedFlagsVisible[drawSlot] || 563229991 * client.visibleCount > 1) {
							if (3 == -130185867 * page.formatType) {
								// At opacity 0 the colour is forced fully opaque with 0xFF000000.
								// Otherwise the alpha is 255 - opacity, placed over the low 24
								// bits of scaleA. boolT chooses a filled rectangle over an
								// outline.
								if (opacity == 0) {
									if (page.boolT) {
										client.renderer.fillRect(posX, posY, 1280928277 * page.offsetC, 560325403 * page.valueAC, -16777216 | page.scaleA * 1699366771, 0);
									} else {
										client.renderer.drawRect(posX, posY, 1280928277 * page.offsetC, 560325403 * page.valueAC, -16777216 | page.scaleA * 1699366771, 0);
									}
								} else if (page.boolT) {
									client.renderer.fillRect(posX, posY, 1280928277 * page.offsetC, page.valueAC * 560325403, 255 - (opacity & 255) << 24 | page.scaleA * 1699366771 & 16777215, 1);
								} else {
									client.renderer.drawRect(posX, posY, page.offsetC * 1280928277, 560325403 * page.valueAC, 255 - (opacity & 255) << 24 | page.scaleA * 1699366771 & 16777215, 1);
								}
							} else if (-130185867 * page.formatType == 4) {
								int textAlpha = 255 - (opacity & 255);
								// Text with zero alpha (opacity 255) is skipped without loading a
								// font.
								if (textAlpha == 0) {
									continue;
								}

								GlyphRenderer manager = page.getTexture(ScriptIntScratch.fontLoader, client.renderer, (short) -10754);
								// If the font is not available, the component may be reported as
								// missing. No text is drawn this frame.
								if (manager == null) {
									if (ObjectDefinition.reportMissing) {
										PlayerVarTypeLoader.markSeenLoc(page, (short) 492);
									}
								} else {
									int textColor = 1699366771 * page.scaleA;
									String displayText = page.stringD;
									// When the component shows an item, the item's name replaces
									// stringD, and a null name becomes the text "null".
									if (1405041399 * page.valueX != -1) {
										ItemDefinition item = (ItemDefinition) CacheHolder.itemDefinitions.get(page.valueX * 1405041399, 567583311);
										displayText = item.name;
										if (displayText == null) {
											displayText = "null";
										}

										// A coloured " x" count suffix is added when the item is
										// stackable or the count is not 1, and never when the
										// count is -1. A non-stackable item with count 1 shows
										// only its name, while a count of 5 shows the name with
										// "x5".
										if ((1 == 1380642131 * item.stackable || 1 != page.valueY * -1832157265) && -1832157265 * page.valueY != -1) {
											displayText = ColourMarker.colourTag(16748608, -339354091) + displayText + ItemDefinition.colorEndTag + " x" + FontHelper.formatNumber(-1832157265 * page.valueY, -1375142459);
										}
									}

									// The focused component shows the default option text in the
									// current language instead of its own text.
									if (client.focusObject == page) {
										displayText = OptionText.defaultOption.getText(Language.currentLanguage, 749722560);
										textColor = 1699366771 * page.scaleA;
									}

									if (client.debugOutline) {
										// In outline-debug mode the clip shrinks to the component
										// box while the text is drawn, and it is restored
										// afterwards.
										client.renderer.setClip(posX, posY, posX + 1280928277 * page.offsetC, posY + page.valueAC * 560325403);
									}

									// Moves the alpha into the top byte so it can be ORed with the
									// 24-bit colour. The same value is passed as the shadow colour
									// when boolN is set; otherwise -1 is passed.
									textAlpha <<= 24;
									if (page.boolM) {
										manager.drawStyledText(displayText, posX, posY, 1280928277 * page.offsetC, 560325403 * page.valueAC, textAlpha | textColor,
												page.boolN ? textAlpha : -1, 1367882187 * page.countB, 953500627 * page.countE, client.random, CacheResetD.textSeed,
												client.textBuffer, RenderLibraryLoader.spriteArray, null, (byte) -86);
									} else {
										manager.drawText(displayText, posX, posY, page.offsetC * 1280928277, 560325403 * page.valueAC, textAlpha | textColor, page.boolN ? textAlpha : -1,
												1367882187 * page.countB, 953500627 * page.countE, 1952297519 * page.countA, -1533598203 * page.countC, RenderLibraryLoader.spriteArray, null, null, 0, 0,
												(short) 4841);
									}

									if (client.debugOutline) {
										client.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
									}

								}
								continue;
							}

							if (5 == page.formatType * -130185867) {
								// A non-negative countD draws a cached object with its two
								// parameters shifted left by 3, instead of resolving a sprite.
								if (868659463 * page.countD >= 0) {
									page.getCachedObject(ScriptHelper.primaryArchive, LocalPlayerHolder.secondaryArchive, (byte) 8).draw(client.renderer, 0, posX, posY, 1280928277 * page.offsetC, 560325403 * page.valueAC,
											1654137695 * page.valueW << 3, -191864529 * page.valueAA << 3, 0, 0, (byte) -53);
								} else {
									Sprite spriteToDraw;
									if ( -1 != 1405041399 * page.valueX) {
										SeqAppearance anim = page.useLocalSeq ? LocalPlayerHolder.localPlayer.appearance : null;
										spriteToDraw = (Sprite) CacheHolder.itemDefinitions.buildModelLayer(client.renderer, 1405041399 * page.valueX, page.valueY * -1832157265, page.sizeXB * -597146297,
												-16777216 | 930062353 * page.sizeXC, -922692917 * page.valueAD, anim, (byte) 0);
									} else if (-1 != 964100103 * page.valueAB) {
										spriteToDraw = (Sprite) client.spriteCache.get(page.valueAB * 964100103);
										// A sprite that is not in the cache and has no pending
										// request triggers a download from baseUrl +
										// "/img/image_<id>.png?a=" with a time value appended. The
										// request is recorded in pendingImages so it is queued
										// only once, and the sprite stays null until it arrives.
										if (spriteToDraw == null && !client.pendingImages.containsKey(page.valueAB * 964100103)) {
											try {
												client.pendingImages.put(964100103 * page.valueAB, DownloadEffect.downloader.queueRequest(
														new URL(client.baseUrl + "/img/image_" + page.valueAB * 964100103 + ".png?a=" + ClockUtils.nowMillisWithSeed(1562520842)), 1318302193));
											} catch (MalformedURLException e) {
												ObjectTypeKey.reportError(null, e, 672137697);
											}
										}
									} else {
										spriteToDraw = page.getModel(client.renderer, -688893547);
									}

									if (spriteToDraw != null) {
										int sourceW = spriteToDraw.getOuterWidth();
										int sourceH = spriteToDraw.getOuterHeight();
										int alpha = 255 - (opacity & 255);
										if (alpha != 0) {
											int color;
											// A tint of -1, or one whose low 24 bits are zero,
											// becomes white (0xFFFFFF). The alpha is then put in
											// the top byte.
											if (-1 == 1699366771 * page.scaleA) {
												color = 16777215;
											} else {
												color = 1699366771 * page.scaleA & 16777215;
												if (color == 0) {
													color = 16777215;
												}
											}

											color |= alpha << 24;
											// A fully opaque white colour packs to 0xFFFFFFFF,
											// which is -1. That case is treated as untinted and
											// uses the plain draw calls.
											boolean colored = -1 != color;
											if (page.boolE) {
												client.renderer.setClip(posX, posY, posX + 1280928277 * page.offsetC, 560325403 * page.valueAC + posY);
												if (-2117699843 * page.valueAD != 0) {
													// Tiling computes ceiling division, so partial tiles
													// count as whole ones. A 100-pixel width with
													// 32-pixel tiles gives (100 + 31) / 32 = 4 columns,
													// and the clip set above trims the overhang.
													int tilesH = (page.offsetC * 1280928277 + (sourceW - 1)) / sourceW;
													int tilesV = (sourceH - 1 + 560325403 * page.valueAC) / sourceH;
													for (int x = 0; x < tilesH; ++x) {
														for (int y = 0; y < tilesV; ++y) {
															if (colored) {
																spriteToDraw.drawRotated(sourceW * x + posX + sourceW / 2.0F, sourceH / 2.0F + (sourceH * y + posY), 4096,
																		-2117699843 * page.valueAD, 0, color, 1);
															} else {
																spriteToDraw.drawRotated(sourceW / 2.0F + (sourceW * x + posX), posY + sourceH * y + sourceH / 2.0F, 4096, page.valueAD * -2117699843);
															}
														}
													}
												} else if (colored) {
													spriteToDraw.draw(posX, posY, 1280928277 * page.offsetC, 560325403 * page.valueAC, 0, color, 1);
												} else {
													spriteToDraw.draw(posX, posY, page.offsetC * 1280928277, 560325403 * page.valueAC);
												}

												client.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
											} else if (colored) {
												if (page.valueAD * -2117699843 != 0) {
													// A rotated sprite is drawn around the centre of the
													// component box. A sprite that already has exactly
													// the box size is drawn without scaling, and any
													// other size is stretched to the box.
													spriteToDraw.drawRotated(posX + 1280928277 * page.offsetC / 2.0F, page.valueAC * 560325403 / 2.0F + posY,
															-1767813120 * page.offsetC / sourceW, page.valueAD * -2117699843, 0, color, 1);
												} else if (sourceW == 1280928277 * page.offsetC && 560325403 * page.valueAC == sourceH) {
													spriteToDraw.draw(posX, posY, 0, color, 1);
												} else {
													spriteToDraw.draw(posX, posY, 1280928277 * page.offsetC, 560325403 * page.valueAC, 0, color, 1);
												}
											} else if (-2117699843 * page.valueAD != 0) {
												spriteToDraw.drawRotated(posX + 1280928277 * page.offsetC / 2.0F, page.valueAC * 560325403 / 2.0F + posY, sourceW / 2.0F, sourceH / 2.0F,
														page.offsetC * -1767813120 / sourceW, page.valueAC * 1580314624 / sourceH, page.valueAD * -2117699843, 1, -1, 1);
											} else if (sourceW == page.offsetC * 1280928277 && sourceH == 560325403 * page.valueAC) {
												spriteToDraw.draw(posX, posY);
											} else {
												spriteToDraw.draw(posX, posY, 1280928277 * page.offsetC, page.valueAC * 560325403);
											}
										}
									} else if (ObjectDefinition.reportMissing) {
										PlayerVarTypeLoader.markSeenLoc(page, (short) 492);
									}
								}
							} else if (page.formatType * -130185867 == 6) {
								client.renderer.pushState();
								RenderModel model = null;
								// The base model flags are always set. The recolour bit is added
								// only when valueK is nonzero, because the recolour below is
								// applied only in that case.
								int modelFlags = 2048;
								if (-849096855 * page.valueK != 0) {
									modelFlags |= 524288;
								}

								int yOffset = 0;
								if (1405041399 * page.valueX != -1) {
									ItemDefinition item = (ItemDefinition) CacheHolder.itemDefinitions.get(page.valueX * 1405041399, -226962142);
									if (item != null) {
										item = item.getVariantDefinition(page.valueY * -1832157265, -132623027);
										model = item.buildModel(client.renderer, modelFlags, 1,
												page.useLocalSeq ? LocalPlayerHolder.localPlayer.appearance : null, page.contextRef, 0, 0, 0, 0, -1458278620);
										if (model != null) {
											// An item model is shifted up by half its height, so
											// that it is centred vertically on the projection
											// point.
											yOffset = -model.getHeight() >> 1;
										} else {
											PlayerVarTypeLoader.markSeenLoc(page, (short) 492);
										}
									}
								} else if (page.modelType * 1731723461 == 3) {
									int index = page.modelArchiveId * 1360801803;
									// Player slots are accepted only between 0 and 2047. The
									// player must be the local one, or one whose name hash equals
									// subtypeA.
									if (index >= 0 && index < 2048) {
										Player pl = client.players[index];
										if (pl != null && (-1270412753 * client.localPlayerIndex == index || TextureFormat.hashString(pl.name, (byte) 112) == page.subtypeA * -1622488789)) {
											model = page.buildModel(client.renderer, modelFlags, DefCache.animationSets, AnimCache.cacheB, NpcTypes.loader, CacheHolder.itemDefinitions,
													SeqCache.cacheE, WorldScene.varProvider, WorldScene.varProvider, page.contextRef, pl.appearance, (byte) 1);
											if (model == null && ObjectDefinition.reportMissing) {
												PlayerVarTypeLoader.markSeenLoc(page, (short) 492);
											}
										}
									}
								} else if (page.modelType * 1731723461 == 5) {
									int index = 1360801803 * page.modelArchiveId;
									Player pl = null;
									if (index >= 0 && index < 2048) {
										pl = client.players[index];
									} else if ( -1 == index) {
										pl = LocalPlayerHolder.localPlayer;
									} else if (AltPlayer.altPlayer.index * -1633046203 == index) {
										pl = AltPlayer.altPlayer;
									}
									if (pl != null && pl.appearance != null && (index == -1 || -2 == index || index == -1270412753 * client.localPlayerIndex
											|| TextureFormat.hashString(pl.name, (byte) 110) == page.subtypeA * -1622488789)) {
										model = pl.appearance.buildAnimatedModel(client.renderer, modelFlags, DefCache.animationSets, AnimCache.cacheB, NpcTypes.loader,
												CacheHolder.itemDefinitions, WorldScene.varProvider, WorldScene.varProvider, page.contextRef, null, null, null, 0, true,
												ScriptOpcodeHandlers.shapeDefinition, -1928140519);
									}
								} else if ( 8 == 1731723461 * page.modelType || 9 == page.modelType * 1731723461) {
									ItemModelSet nodeEntry = CacheHolder.lookupEntry(page.modelArchiveId * 1360801803, false, -1902755618);
									if (nodeEntry != null) {
										model = nodeEntry.buildModel(client.renderer, modelFlags, page.contextRef, -1622488789 * page.subtypeA, 9 == page.modelType * 1731723461,
												page.useLocalSeq ? LocalPlayerHolder.localPlayer.appearance : null, -1913599788);
									}
								} else if (page.contextRef == null || !page.contextRef.hasSequenceC(346090763)) {
									// The component's contextRef is passed only when it exists and
									// has sequence C. Otherwise null is passed.
									model = page.buildModel(client.renderer, modelFlags, DefCache.animationSets, AnimCache.cacheB, NpcTypes.loader, CacheHolder.itemDefinitions, SeqCache.cacheE,
											WorldScene.varProvider, WorldScene.varProvider, null, LocalPlayerHolder.localPlayer.appearance, (byte) 1);
									if (model == null && ObjectDefinition.reportMissing) {
										PlayerVarTypeLoader.markSeenLoc(page, (short) 492);
									}
								} else {
									model = page.buildModel(client.renderer, modelFlags, DefCache.animationSets, AnimCache.cacheB, NpcTypes.loader, CacheHolder.itemDefinitions, SeqCache.cacheE,
											WorldScene.varProvider, WorldScene.varProvider, page.contextRef, LocalPlayerHolder.localPlayer.appearance, (byte) 1);
									if (model == null && ObjectDefinition.reportMissing) {
										PlayerVarTypeLoader.markSeenLoc(page, (short) 492);
									}
								}

								if (model != null) {
									if (page.valueK * -849096855 != 0) {
										model.applyColour(page.valueH * -1274413577, 1335820997 * page.valueI, page.valueJ * 41475923, page.valueK * -849096855);
									}

									int renderScaleX;
									if (page.offsetD * 1408979691 > 0) {
										// Scale is measured in 1/512 units. A width of 100 with an
										// offsetD of 200 gives (100 << 9) / 200 = 256, which is
										// half scale. Any non-positive divisor falls back to 512.
										renderScaleX = (1280928277 * page.offsetC << 9) / (page.offsetD * 1408979691);
									} else {
										renderScaleX = 512;
									}
									int renderScaleY;
									if (page.offsetE * 723181917 > 0) {
										renderScaleY = (page.valueAC * 560325403 << 9) / (723181917 * page.offsetE);
									} else {
										renderScaleY = 512;
									}

									int screenX = 1280928277 * page.offsetC / 2 + posX;
									int screenY = posY + page.valueAC * 560325403 / 2;
									if (!page.boolO) {
										// Without boolO, the bounds offsets are scaled by the
										// render scale and converted back from 1/512 units with >>
										// 9.
										screenX += page.boundsC * -1541186261 * renderScaleX >> 9;
										screenY += page.boundsD * 2058542511 * renderScaleY >> 9;
									}

									client.modelMatrix.reset();
									client.renderer.setTransform(client.modelMatrix);
									Projection projection = client.renderer.getProjection();
									int texOffsetX = client.sceneLoader.getLoadTimestamp( -689457243);
									int texOffsetY = client.sceneLoader.getViewDistance( (byte) -79);
									texOffsetY += page.animStartB * 2088651763;
									// boolJ selects textured projection instead of perspective.
									// Camera mode 1 takes its offsets from the camera, while other
									// modes use the scene-loader values. When boolO is off, the
									// zoom value is multiplied by 4 (<< 2).
									if (page.boolJ) {
										if (CameraMode.mode * -532631733 == 1) {
											if (page.boolO) {
												projection.drawTextured(screenX, screenY, renderScaleX, renderScaleY, CacheFile.camera.getOffsetX(1327075530),
														CacheFile.camera.getOffsetY( (byte) -4), ComponentMode.defaultX * 1881245841, -1922042493 * CameraConstants.cameraModeA,
														page.animStartB * 2088651763);
											} else {
												projection.drawTextured(screenX, screenY, renderScaleX, renderScaleY, CacheFile.camera.getOffsetX(1311203708),
														CacheFile.camera.getOffsetY( (byte) 3), 1881245841 * ComponentMode.defaultX, CameraConstants.cameraModeA * -1922042493,
														2088651763 * page.animStartB << 2);
											}
										} else if (page.boolO) {
											projection.drawTextured(screenX, screenY, renderScaleX, renderScaleY, texOffsetX, texOffsetY, 1881245841 * ComponentMode.defaultX,
													CameraConstants.cameraModeA * -1922042493, 2088651763 * page.animStartB);
										} else {
											projection.drawTextured(screenX, screenY, renderScaleX, renderScaleY, texOffsetX, texOffsetY, ComponentMode.defaultX * 1881245841,
													CameraConstants.cameraModeA * -1922042493, page.animStartB * 2088651763 << 2);
										}
									} else if (CameraMode.mode * -532631733 == 1) {
										projection.setPerspective(screenX, screenY, renderScaleX, renderScaleY, CacheFile.camera.getOffsetX( -519086658), CacheFile.camera.getOffsetY((byte) 27),
												1881245841 * ComponentMode.defaultX, CameraConstants.cameraModeA * -1922042493);
									} else {
										projection.setPerspective(screenX, screenY, renderScaleX, renderScaleY, texOffsetX, texOffsetY, 1881245841 * ComponentMode.defaultX,
												CameraConstants.cameraModeA * -1922042493);
									}

									client.renderer.setProjection(projection);
									client.renderer.setBlendMode(2, 0);
									if (page.boolK) {
										client.renderer.setDepthTest(false);
									}

									// With boolO, the model is rotated about X, then Y, then Z,
									// and finally translated. The other path rotates Z and Y,
									// translates, and rotates X last, so each order gives a
									// different placement.
									if (page.boolO) {
										client.matrix.rotate(1.0F, 0.0F, 0.0F, TrigTables.toRadians(657148863 * page.boundsA));
										client.matrix.rotate(0.0F, 1.0F, 0.0F, TrigTables.toRadians(883450987 * page.boundsB));
										client.matrix.rotate(0.0F, 0.0F, 1.0F, TrigTables.toRadians(280394859 * page.animStartA));
										client.matrix.translate(page.boundsC * -1541186261, 2058542511 * page.boundsD, -1757818255 * page.valueV);
									} else {
										// The SIN and COS tables are in fixed point, so >> 14
										// scales the products back down. Angles are shifted by <<
										// 3 to index the tables.
										int debugOffset = (2088651763 * page.animStartB << 2)
												* TrigTables.SIN[page.boundsA * 657148863 << 3] >> 14;
										int yOffsetB = (page.animStartB * 2088651763 << 2)
												* TrigTables.COS[page.boundsA * 657148863 << 3] >> 14;
										client.matrix.rotate(0.0F, 0.0F, 1.0F, TrigTables.toRadians(-(page.animStartA * 280394859) << 3));
										client.matrix.rotate(0.0F, 1.0F, 0.0F, TrigTables.toRadians(page.boundsB * 883450987 << 3));
										client.matrix.translate(-132623027 * page.valueE << 2, (1409492357 * page.valueF << 2) + debugOffset + yOffset,
												yOffsetB + (page.valueF * 1409492357 << 2));
										client.matrix.rotate(1.0F, 0.0F, 0.0F, TrigTables.toRadians(657148863 * page.boundsA << 3));
									}

									page.applyEffects(client.renderer, model, client.matrix, client.currentTime, (byte) -15);
									client.renderer.popState();
									client.renderer.setLighting(true);
									client.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
									if (client.debugOutline) {
										client.renderer.setClip(posX, posY, page.offsetC * 1280928277 + posX, posY + 560325403 * page.valueAC);
									}

									if (page.hasTint) {
										// A tinted component sets custom fog, with three of its
										// values divided by 256 to give fractions. Default fog is
										// restored after rendering, so later models are not
										// tinted.
										client.sceneLoader.getSceneRenderer((byte) 88).setupFogWithParams(1153558035 * page.valueP / 256.0F, page.valueN * -1521895267 / 256.0F, page.valueO * 1175792503 / 256.0F,
												1904004959 * page.valueQ, 1993544449 * page.valueC, page.valueL * 1673270165, 604677199 * page.valueM, page.valueR * 1947815797, 1993458885);
									} else {
										client.sceneLoader.getSceneRenderer((byte) 45).setupFog( 562318652);
									}

									model.render(client.matrix, null, 1);
									if (!page.boolJ && page.effects != null) {
										client.renderer.submitState(page.effects.getSessionState());
									}

									if (client.debugOutline) {
										client.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
									}

									client.renderer.setLighting(false);
									client.renderer.resetModelState();
									client.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
									if (page.hasTint) {
										client.sceneLoader.getSceneRenderer((byte) 78).setupFog( 241190196);
									}

									if (page.boolK) {
										// Depth testing is turned back on only if boolK turned it
										// off before the model was drawn.
										client.renderer.setDepthTest(true);
									}
								}
							} else if (9 == -130185867 * page.formatType) {
								int startX;
								int startY;
								int endX;
								int endY;
								// boolB draws the line from the bottom-left corner to the
								// top-right corner. Otherwise it runs from the top-left corner to
								// the bottom-right corner.
								if (page.boolB) {
									startX = posX;
									startY = 560325403 * page.valueAC + posY;
									endX = 1280928277 * page.offsetC + posX;
									endY = posY;
								} else {
									startX = posX;
									startY = posY;
									endX = 1280928277 * page.offsetC + posX;
									endY = 560325403 * page.valueAC + posY;
								}

								// A height of 1 uses the plain line call. Any other value is
								// passed as the line width.
								if (page.heightA * -1843880825 == 1) {
									client.renderer.drawLine(startX, startY, endX, endY, -16777216 | page.scaleA * 1699366771, 0);
								} else {
									client.renderer.drawLineWidth(startX, startY, endX, endY, -16777216 | page.scaleA * 1699366771, -1843880825 * page.heightA, 0);
								}
							}

						}
					}
				}
			}
		}
	}

	static final void dispatchWidgetEvent(ScriptState script, int dummy) {
		// Chooses the cursor the same way dispatchWidgetAction does. The selected definition and
		// components are given to the string-argument resolver along with the script.
		LocationCursor cursor = script.useSecondaryCursor ? script.secondaryCursor : script.primaryCursor;
		ObjectDefinition page = cursor.definition;
		ComponentArray comp = cursor.components;
		OverlayMode.resolveStringArgument(page, comp, script, -2061872477);
	}

	public static GameStateFlag[] getAllModes(byte dummy) {
		// Each call builds a new array holding the fifteen GameStateFlag constants, stateA to
		// stateO in order, so callers can modify it without affecting other callers.
		return new GameStateFlag[] { GameStateFlag.stateA, GameStateFlag.stateB, GameStateFlag.stateC, GameStateFlag.stateD, GameStateFlag.stateE, GameStateFlag.stateF, GameStateFlag.stateG,
				GameStateFlag.stateH, GameStateFlag.stateI, GameStateFlag.stateJ, GameStateFlag.stateK, GameStateFlag.stateL, GameStateFlag.stateM, GameStateFlag.stateN, GameStateFlag.stateO };
	}
}
