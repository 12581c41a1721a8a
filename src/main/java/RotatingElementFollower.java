/**
 * A loading-screen sprite that spins in place. paint, draw and render each find the aligned
 * position the same way as the parent, draw the sprite rotated about its centre by the current
 * angle, then advance the angle by the layout's value, so the spin rate follows how often they are
 * called. Unlike the parent, these ignore the visible flag. The class also maps an index to a UI
 * mode, draws a map element's outline, icon and label, and loads an interface group once and then
 * remembers it.
 */
public class RotatingElementFollower extends ElementFollower {
	@Override
	public void paint(boolean visible) {
		int x = (widgetLayout.horizontalAlignment.alignX
					(sprite.getWidth(),
					 -1537057099 * client.screenWidth, (byte) -35)
				+ (widgetLayout.offsetX * -1878303181));
		int y = (widgetLayout.verticalAlignment.alignY
					(sprite.getHeight(),
					 client.screenHeight * -1041801451, (byte) 4)
				+ widgetLayout.offsetY * -308530649);
		// Adding half the sprite's size turns the top-left spot into the centre of rotation; a
		// sprite 40 wide aligned at x 100 turns about x 120.
		sprite.drawRotated(x + sprite.getWidth() / 2,
				y + sprite.getHeight() / 2, 4096,
				angle * 2004461207);
		// The angle is advanced only after drawing, so the first frame draws with the starting
		// angle of 0.
		angle += (2551413
		* (((PlacedLayout) widgetLayout).value));
	}

	/**
	 * Rotation state kept per instance and shared by paint, draw and render, so calling more than
	 * one of them in a frame spins the sprite faster.
	 */
	int angle = 0;
	public static ArchiveCache sharedArchive;

	@Override
	public void draw(boolean visible, byte dummy) {
		int x = (widgetLayout.horizontalAlignment.alignX
					(sprite.getWidth(),
					 -1537057099 * client.screenWidth, (byte) -78)
				+ (widgetLayout.offsetX * -1878303181));
		int y = (widgetLayout.verticalAlignment.alignY
					(sprite.getHeight(),
					 client.screenHeight * -1041801451, (byte) 4)
				+ widgetLayout.offsetY * -308530649);
		sprite.drawRotated(x + sprite.getWidth() / 2,
				y + sprite.getHeight() / 2, 4096,
				angle * 2004461207);
		angle += (2551413
		* (((PlacedLayout) widgetLayout).value));
	}

	@Override
	public void render(boolean visible) {
		int x = (widgetLayout.horizontalAlignment.alignX
					(sprite.getWidth(),
					 -1537057099 * client.screenWidth, (byte) -29)
				+ (widgetLayout.offsetX * -1878303181));
		int y = (widgetLayout.verticalAlignment.alignY
					(sprite.getHeight(),
					 client.screenHeight * -1041801451, (byte) 4)
				+ widgetLayout.offsetY * -308530649);
		sprite.drawRotated(x + sprite.getWidth() / 2,
				y + sprite.getHeight() / 2, 4096,
				angle * 2004461207);
		angle += (2551413
		* (((PlacedLayout) widgetLayout).value));
	}

	/**
	 * Taking a PlacedLayout here is what lets the draw methods cast widgetLayout to
	 * PlacedLayout.
	 */
	RotatingElementFollower(ArchiveCache archivecache,
			    PlacedLayout widgetlayout) {
		super(archivecache, widgetlayout);
	}

	/**
	 * Compares id with each mode's index in turn and returns the first match; an id matching none
	 * gives null, which callers must handle.
	 */
	public static UiModeState forIndex(int id, int dummy) {
		if (id == UiModeState.modeOne.index * 860960285)
			return UiModeState.modeOne;
		if (UiModeState.modeTwo.index * 860960285 == id)
			return UiModeState.modeTwo;
		if (id == 860960285 * UiModeState.modeFive.index)
			return UiModeState.modeFive;
		if (860960285 * UiModeState.modeThree.index == id)
			return UiModeState.modeThree;
		if (id == UiModeState.modeFour.index * 860960285)
			return UiModeState.modeFour;
		if (860960285 * UiModeState.modeZero.index == id)
			return UiModeState.modeZero;
		return null;
	}

	static void drawMapElement
		(RenderContext renderContext, Material material,
		 ObjectDefinition objectDefinition, int screenX, int screenY, int localX,
		 int localY, int definitionId, byte dummy) {
		// A definition with multiModelIds is swapped for its morph when it is visible for the
		// current var state; the null test below is made again after that swap.
		LocDefinition locDefinition
			= (LocDefinition) (MixerWorker.directory.lookup
					   (definitionId, 375879108));
		if (locDefinition != null
		    && locDefinition.multiModelIds != null)
			if (locDefinition.isVisibleForState
				(WorldScene.varProvider, WorldScene.varProvider,
				 612704265))
				locDefinition
					= locDefinition.getMorph(WorldScene.varProvider,
							 WorldScene.varProvider,
							 (byte) 4);
		// Nothing is drawn unless the definition casts a shadow and is visible; the outline, icon
		// and label all sit inside this check.
		if (locDefinition != null && locDefinition.castsShadow)
			if (locDefinition.isVisibleForState
				(WorldScene.varProvider, WorldScene.varProvider,
				 366055798)) {
				if (locDefinition.boundsPoints != null) {
					// boundsPoints is read as x,y pairs, so is holds one screen coordinate for
					// each entry.
					int[] is = new int[(locDefinition.boundsPoints
							    .length)];
					for (int point = 0;
					     point < is.length / 2; point++) {
						int angle;
						// The view angle depends on CameraMode.mode: mode 1 takes the camera's
						// scaled yaw plus the yaw offset, mode 4 uses cameraYaw alone, and any
						// other mode uses cameraYaw plus the offset; the mask keeps it within 0 to
						// 16383 for the trig tables.
						if (1 == (CameraMode.mode
							  * -532631733))
							angle = (((int) (2607.5945876176133
									 * (CacheFile.camera
										.getYaw
										(782173124)))
							  + ((client.cameraYawOffset
							      * -1789782205)))
							 & 16383);
						else if ((CameraMode.mode * -532631733)
							 == 4)
							angle = (((int) client.cameraYaw)
								 & 16383);
						else
							angle = ((((int) client.cameraYaw)
								  + ((client.cameraYawOffset
								      * -1789782205)))
								 & 16383);
						int sin
							= TrigTables.SIN[angle];
						int cos
							= TrigTables.COS[angle];
						// Outside mode 4 both sine and cosine shrink by 256 over 256 plus the zoom
						// value, so a zoom value of 256 halves the drawn shape.
						if (4 != CameraMode.mode * -532631733) {
							sin = (sin * 256
								 / (256 + (client.zoom * 833578005)));
							cos = (256 * cos
								 / ((833578005 * client.zoom)
								    + 256));
						}
						// rotate the point around the element and map it to screen space
						is[point * 2]
							= (((localY + 4 * locDefinition.boundsPoints
									[1 + 2 * point]) * sin
							   + cos * (localX + locDefinition.boundsPoints
								      [2 * point] * 4)) >> 14)
							  + (screenX + 1280928277 * objectDefinition.offsetC / 2);
						// Each bound point is multiplied by 4 and offset by localX and localY
						// before rotating. The rotated y is subtracted from the screen point, so a
						// larger rotated y lands higher on screen. Half of the object's offsetC
						// and valueAC values is added to centre the shape on the screen point.
						is[1 + point * 2]
							= 560325403 * objectDefinition.valueAC / 2 + screenY
							  - (((4
								* (locDefinition
								       .boundsPoints
								       [1 + 2 * point]))
							       + localY)
							      * cos
							   - ((4 * (locDefinition
									.boundsPoints
								    [2 * point])
							       + localX)
							      * sin) >> 14);
					}
					// The polygon is filled only when the object supplies a collision map for this
					// render context; its starts and lengths go with the points to the clipped
					// fill.
					RangeTable shapes
						= (objectDefinition.getCollisionMap
						   (renderContext, -1621644600));
					if (shapes != null)
						PolygonScanlineRasterizer
							.fillClippedPolygon(renderContext, is,
									    locDefinition.sizeZ * -128113569,
									    shapes.starts,
									    shapes.lengths);
					// A positive offsetX value selects dashed edges; otherwise edges are solid and
					// are masked by material when one is given. Each path joins consecutive points
					// and then closes the outline from the last point back to the first. Edge i
					// takes its colour from extraInts at extraBytes[i], and the closing edge uses
					// the last extraBytes entry.
					if (0 < 370930983 * locDefinition.offsetX) {
						for (int segment = 0;
						     segment < is.length / 2 - 1; segment++) {
							int x1 = is[2 * segment];
							int y1 = is[segment * 2 + 1];
							int x2 = is[2 * (1 + segment)];
							int y2 = is[1 + 2 * (1 + segment)];
							// Endpoints are put in order of smaller x first, or smaller y first
							// when x is equal, so the dashed call gets the same ends whichever way
							// the outline winds; (30,5) to (10,8) becomes (10,8) to (30,5).
							if (x2 < x1) {
								int swapX = x1;
								int swapY = y1;
								x1 = x2;
								y1 = y2;
								x2 = swapX;
								y2 = swapY;
							} else if (x1 == x2
								   && y2 < y1) {
								int swapY = y1;
								y1 = y2;
								y2 = swapY;
							}
							if (material != null)
								renderContext.drawDashedLineMasked
									(x1, y1, x2, y2,
									 (locDefinition.extraInts
										  [(locDefinition.extraBytes
										    [segment] & 0xff)]),
									 1, material, screenX, screenY,
									 370930983 * locDefinition.offsetX,
									 (locDefinition.offsetY
									  * 185002903),
									 locDefinition.offsetZ * 1852641039);
							else
								renderContext.drawDashedLine
									(x1, y1, x2, y2,
									 (locDefinition.extraInts
										  [(locDefinition.extraBytes
										    [segment] & 0xff)]),
									 1, (locDefinition.offsetX
									     * 370930983),
									 (locDefinition.offsetY
									  * 185002903),
									 locDefinition.offsetZ * 1852641039);
						}
						int lastX = is[is.length - 2];
						int lastY = is[is.length - 1];
						int firstX = is[0];
						int firstY = is[1];
						// The closing edge is ordered the same way with the names swapped, so the
						// call still starts at the smaller x.
						if (firstX < lastX) {
							int swapX = lastX;
							int swapY = lastY;
							lastX = firstX;
							lastY = firstY;
							firstX = swapX;
							firstY = swapY;
						} else if (firstX == lastX && firstY < lastY) {
							int swapY = lastY;
							lastY = firstY;
							firstY = swapY;
						}
						if (material != null)
							renderContext.drawDashedLineMasked
								(lastX, lastY, firstX, firstY,
								 (locDefinition.extraInts
								  [locDefinition.extraBytes
									   [(locDefinition.extraBytes
									     .length - 1)]
								   & 0xff]),
								 1, material, screenX, screenY,
								 locDefinition.offsetX * 370930983,
								 locDefinition.offsetY * 185002903,
								 locDefinition.offsetZ * 1852641039);
						else
							renderContext.drawDashedLine
								(lastX, lastY, firstX, firstY,
								 (locDefinition.extraInts
								  [locDefinition.extraBytes
									   [(locDefinition.extraBytes
									     .length - 1)]
								   & 0xff]),
								 1, (locDefinition.offsetX
								     * 370930983),
								 (locDefinition.offsetY
								  * 185002903),
								 locDefinition.offsetZ * 1852641039);
					} else if (material != null) {
						for (int segment = 0;
						     segment < is.length / 2 - 1; segment++)
							renderContext.drawLineMasked
								(is[segment * 2], is[2 * segment + 1],
								 is[2 * (segment + 1)], is[(segment + 1) * 2 + 1],
								 (locDefinition.extraInts
								  [locDefinition.extraBytes[segment] & 0xff]),
								 1, material, screenX, screenY);
						renderContext.drawLineMasked
							(is[is.length - 2], is[is.length - 1], is[0], is[1],
							 (locDefinition.extraInts
							  [(locDefinition.extraBytes
								[(locDefinition.extraBytes.length
								  - 1)])
							  & 0xff]),
							 1, material, screenX, screenY);
					} else {
						for (int segment = 0;
						     segment < is.length / 2 - 1; segment++)
							renderContext.drawLine
								(is[segment * 2], is[segment * 2 + 1],
								 is[2 * (segment + 1)], is[1 + 2 * (segment + 1)],
								 (locDefinition.extraInts
								  [locDefinition.extraBytes[segment] & 0xff]),
								 1);
						renderContext.drawLine
							(is[is.length - 2], is[is.length - 1], is[0],
							 is[1],
							 (locDefinition.extraInts
							  [(locDefinition.extraBytes
								[(locDefinition.extraBytes.length
								  - 1)])
							  & 0xff]),
							 1);
					}
				}
				Sprite sprite = null;
				// A modelId value of -1 means no icon; sprite then stays null, as it does when
				// getModel returns null, and the label below gets no offset.
				if (-396779653 * locDefinition.modelId != -1) {
					sprite
						= locDefinition.getModel(renderContext, false, (byte) 95);
					if (sprite != null) {
						// A positive inventoryOptionMask value sets the icon size; otherwise the
						// default size from MapSettings.config is used.
						int iconSize
							= ((locDefinition.inventoryOptionMask
							    * -1505758635)
							   > 0
							   ? (locDefinition.inventoryOptionMask
							      * -1505758635)
							   : (MapSettings.config.defaultIconSize
							      * -1309609999));
						PositionBatchSender.drawOverlayIcon
							(objectDefinition, material, screenX, screenY, localX,
							 localY, sprite, iconSize,
							 locDefinition.slotType,
							 locDefinition.mode,
							 -1262666058);
					}
				}
				if (locDefinition.examine != null) {
					// The label is offset by the icon's height when an icon was drawn.
					int labelOffset = 0;
					if (sprite != null)
						labelOffset = sprite.getHeight();
					GlyphRenderer fontdefinition
						= ParamMap.smallGlyphs;
					Font font = SubstructOverlaySprite.smallFont;
					// rotation 1 picks the regular glyphs and font, 2 the large pair, and any
					// other value keeps the small pair.
					if (1 == 1968628027 * locDefinition.rotation) {
						fontdefinition = ClientDisplay.glyphRenderer;
						font = FontSequencePlayer.bitmapFont;
					}
					if (2 == 1968628027 * locDefinition.rotation) {
						fontdefinition = LoginOpcodeType.largeGlyphs;
						font = PacketSender.font;
					}
					ReflectiveFactory.drawLabelAtPoint
						(objectDefinition, material, screenX, screenY, localX,
						 localY, labelOffset, locDefinition.examine,
						 fontdefinition, font,
						 1668590395 * locDefinition.widthScale,
						 511773027);
				}
			}
	}

	/**
	 * A set groupFlags entry returns true at once. Otherwise the loaded components replace the
	 * slot, and the flag is set only when that result is non-null, so a failed load is tried again
	 * on the next call.
	 */
	public static boolean ensureInterfaceLoaded(int id, int[] keys, int dummy) {
		if (ScriptOpcodeHandlers.groupFlags[id])
			return true;
		TextEffect.componentArrays[id]
			= (ClientState.loadInterface
			   (id, keys, TextEffect.componentArrays[id], false,
			    464290339));
		if (TextEffect.componentArrays[id] == null)
			return false;
		ScriptOpcodeHandlers.groupFlags[id] = true;
		return true;
	}
}
