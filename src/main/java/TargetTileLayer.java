/*
 * Keeps a point that eases toward a target position, plus several static helpers. The target is
 * set from a Coordinate or decoded from a PacketBuffer; the first setTarget call while the
 * position is still NaN snaps the position onto it. Each render pass may first raise the target
 * onto the terrain height, then hands position, target and tempPosition to the dispatcher's
 * smoothFollow. The accessors expose position as a Position, an xyz array, a Coordinate or brush
 * offsets. The static helpers resize the client canvas, sum counts for an id, measure text width
 * for a script, and format an amount as coloured text.
 */
import java.awt.Container;
import java.awt.Insets;

public class TargetTileLayer extends TileLayer {

	/**
	 * Scratch state passed to smoothFollow together with position; zeroed when position first
	 * snaps onto the target.
	 */
	Position tempPosition;
	/**
	 * A NaN x means no position yet; hasLayer, isVisible, isEmpty and isDirty all test exactly
	 * this.
	 */
	Position position = new Position(Float.NaN, Float.NaN, Float.NaN);
	Position targetPosition = new Position(Float.NaN, Float.NaN, Float.NaN);
	int plane;
	boolean clampToTerrain;

	/**
	 * Runs only when position is set, the dispatcher reports movement or a target and has a
	 * target, and tileHeights is non-null; otherwise the target is left as it was.
	 */
	void clampTargetHeight(int[][][] tileHeights, CollisionMap collisionMap,
			int baseX, int baseZ, int unused) {
		if (hasLayer(-1889434729)
				&& (actionDispatcher.isMoving((byte) 17) || actionDispatcher.hasTarget(-932347162))
				&& actionDispatcher.hasTarget(1168475054) && tileHeights != null) {
			// 512 units per tile: a target x of 1300 with baseX 0 gives 1300 >> 9 = tile 2.
			int sceneX = ((int) targetPosition.x - baseX) >> 9;
			int sceneY = ((int) targetPosition.z - baseZ) >> 9;
			// The +1 checks are needed because the interpolation also reads the neighbouring tile
			// in x and in z.
			if (sceneX >= 0 && sceneY >= 0 && sceneX + 1 < tileHeights[0].length
					&& sceneY + 1 < tileHeights[0][0].length) {
				int level = plane * -860788277;
				// On a bridge tile the heights of the level above are sampled.
				if (collisionMap != null && collisionMap.isBridge(sceneX, sceneY, 1159687807)) {
					level = plane * -860788277 + 1;
				}

				// Bilinear interpolation of the four surrounding tile heights
				long fracX = (long) targetPosition.x % 512L;
				// With target x 1300, fracX is 276; the four weights add up to 512 * 512 = 262144,
				// which is why the sum is divided by that below.
				long fracZ = (long) targetPosition.z % 512L;
				long height = (512L - fracZ)
						* ((512L - fracX) * tileHeights[level][sceneX][sceneY]);
				height += (512L - fracZ)
						* (fracX * tileHeights[level][sceneX + 1][sceneY]);
				height += fracZ
						* ((512L - fracX) * tileHeights[level][sceneX][sceneY + 1]);
				height += fracX * fracZ
						* tileHeights[level][sceneX + 1][sceneY + 1];
				height /= 262144L;
				// If all four corner heights are h, the division yields h and this step leaves h -
				// 512.
				height -= 512L;
				// y is set to -height only when -height is larger than y, so the clamp can raise y
				// but never lowers it; with height 200 and y -300, delta is 100 and y becomes
				// -200.
				float delta = -height - targetPosition.y;
				if (delta > 0.0F) {
					targetPosition.y = -height;
				}

			}
		}

	}

	/**
	 * The int argument is not read.
	 */
	public void setTarget(Coordinate location, int unused) {
		targetPosition.x = -1871098091 * location.x;
		targetPosition.y = -1104460365 * location.y;
		targetPosition.z = 290496665 * location.z;
		// Only while position is still unset: snapping avoids easing from a NaN start.
		if (Float.isNaN(position.x)) {
			position.set(targetPosition);
			tempPosition.zero();
		}

		plane = location.plane * 139234487;
	}
	
	/**
	 * Clamping stays off until a setClampToTerrain overload enables it.
	 */
	public TargetTileLayer(ActionDispatcher actionDispatcher) {
      super(actionDispatcher);
      tempPosition = new Position();
      clampToTerrain = false;
      
   }

	@Override
	public double[] getRawValues() {
		double[] ds = new double[3];
		Position pos = getLayerInfo(278981046);
		ds[0] = pos.x;
		ds[1] = pos.y;
		ds[2] = pos.z;
		return ds;
	}

	@Override
	public Position getLayerInfo(int i) {
		return Position.acquireCopy(position);
	}

	@Override
	public double[] getWeightsAt(int i) {
		double[] ds = new double[3];
		Position pos = getLayerInfo(2050975851);
		ds[0] = pos.x;
		ds[1] = pos.y;
		ds[2] = pos.z;
		return ds;
	}

	@Override
	public Coordinate getModelAt(int i) {
		return new Coordinate(plane * -860788277, (int) position.x,
				(int) position.y, (int) position.z);
	}

	@Override
	public Position getMinBounds() {
		return Position.acquireCopy(position);
	}

	@Override
	public void applyBrush(WindowCloser brush, int x, int z, int unused) {
		brush.offsetY = (-1898153681 * ((int) position.x - x));
		brush.offsetX = (-2008457589 * (int) -position.y);
		brush.offsetZ = (-555499225 * ((int) position.z - z));
	}

	@Override
	public void readState(PacketBuffer buffer, byte unused) {
		targetPosition.decode(buffer);
	}

	public void setClampToTerrain(boolean enabled, int unused) {
		clampToTerrain = enabled;
	}

	@Override
	public void renderTile(float time, int[][][] tileHeights,
			CollisionMap collisionMap, int baseX, int baseZ, int unused) {
		// Clamping runs before smoothFollow so the easing heads for the raised target; the three
		// render methods differ only in the trailing int they pass.
		if (clampToTerrain) {
			clampTargetHeight(tileHeights, collisionMap, baseX, baseZ, 2111805421);
		}

		actionDispatcher.smoothFollow(true, time, position,
				actionDispatcher.getSmoothing((byte) 1), targetPosition,
				tempPosition, 1880982729);
	}

	@Override
	public void renderShadow(float time, int[][][] tileHeights,
			CollisionMap collisionMap, int baseX, int baseZ) {
		if (clampToTerrain) {
			clampTargetHeight(tileHeights, collisionMap, baseX, baseZ, 2097791305);
		}

		actionDispatcher.smoothFollow(true, time, position,
				actionDispatcher.getSmoothing((byte) 1), targetPosition,
				tempPosition, -766159872);
	}

	@Override
	public void renderOverlay(float time, int[][][] tileHeights,
			CollisionMap collisionMap, int baseX, int baseZ) {
		if (clampToTerrain) {
			clampTargetHeight(tileHeights, collisionMap, baseX, baseZ, 2130920498);
		}

		actionDispatcher.smoothFollow(true, time, position,
				actionDispatcher.getSmoothing((byte) 1), targetPosition,
				tempPosition, -314850777);
	}

	@Override
	public boolean isEmpty() {
		// True once position is set, the same test as isDirty, hasLayer and isVisible.
		return !Float.isNaN(position.x);
	}

	@Override
	public boolean isDirty() {
		return !Float.isNaN(position.x);
	}

	@Override
	public Coordinate getPrimaryModel() {
		return new Coordinate(plane * -860788277, (int) position.x,
				(int) position.y, (int) position.z);
	}

	@Override
	public boolean hasLayer(int i) {
		return !Float.isNaN(position.x);
	}

	@Override
	public void smoothArea(WindowCloser brush, int x, int z) {
		brush.offsetY = (-1898153681 * ((int) position.x - x));
		brush.offsetX = (-2008457589 * (int) -position.y);
		brush.offsetZ = (-555499225 * ((int) position.z - z));
	}

	@Override
	public Position getCenter() {
		return Position.acquireCopy(position);
	}

	@Override
	public Position getBounds() {
		return Position.acquireCopy(position);
	}

	@Override
	public Position getExtent() {
		return Position.acquireCopy(position);
	}

	@Override
	public void fillArea(WindowCloser brush, int x, int z) {
		brush.offsetY = (-1898153681 * ((int) position.x - x));
		brush.offsetX = (-2008457589 * (int) -position.y);
		brush.offsetZ = (-555499225 * ((int) position.z - z));
	}

	@Override
	public float getOpacity(int i) {
		// Constant 0 regardless of argument, as is getScale.
		return 0;
	}

	@Override
	public double[] getValues() {
		double[] ds = new double[3];
		Position pos = getLayerInfo(977911954);
		ds[0] = pos.x;
		ds[1] = pos.y;
		ds[2] = pos.z;
		return ds;
	}

	@Override
	public Coordinate getSecondaryModel() {
		return new Coordinate(plane * -860788277, (int) position.x,
				(int) position.y, (int) position.z);
	}

	@Override
	public Coordinate getActiveModel() {
		return new Coordinate(plane * -860788277, (int) position.x,
				(int) position.y, (int) position.z);
	}

	@Override
	public void eraseArea(WindowCloser brush, int x, int y) {
		brush.offsetY = (-1898153681 * ((int) position.x - x));
		brush.offsetX = (-2008457589 * (int) -position.y);
		brush.offsetZ = (-555499225 * ((int) position.z - y));
	}

	@Override
	public float getScale() {
		return 0;
	}

	@Override
	public void paintAt(WindowCloser brush, int x, int z) {
		brush.offsetY = (-1898153681 * ((int) position.x - x));
		brush.offsetX = (-2008457589 * (int) -position.y);
		brush.offsetZ = (-555499225 * ((int) position.z - z));
	}

	@Override
	public Position getMaxBounds() {
		return Position.acquireCopy(position);
	}

	@Override
	public double[] getWeights() {
		double[] ds = new double[3];
		Position pos = getLayerInfo(692938976);
		ds[0] = pos.x;
		ds[1] = pos.y;
		ds[2] = pos.z;
		return ds;
	}
	
	@Override
   public boolean isVisible() {
      return !Float.isNaN(position.x);
   }
	
	@Override
   public void readHeader(PacketBuffer buffer) {
      targetPosition.decode(buffer);
   }
	
	public void setClampToTerrain(boolean enabled) {
	      clampToTerrain = enabled;
	   }
	
	/**
	 * Acts only when client.frame is null and a container is found; otherwise nothing changes.
	 */
	public static void resizeCanvas(int i) {
		synchronized (ClientHolder.clientLock) {
			if (client.frame == null) {
				Container container = ColorPaletteUtil.getClientContainer(2135677657);
				if (container != null) {
					// Starts from the container size; when the container is the fallback frame its
					// insets are subtracted so only the client area counts.
					LayoutBase.layoutWidth = container.getSize().width * 664857015;
					LayoutHolder.layoutHeight = container.getSize().height
							* -1288676257;
					if (ClientFrameFallback.fallbackFrame == container) {
						Insets insets = ClientFrameFallback.fallbackFrame.getInsets();
						LayoutBase.layoutWidth -= 664857015 * (insets.left + insets.right);
						LayoutHolder.layoutHeight -= -1288676257
								* (insets.top + insets.bottom);
					}

					// A zero or negative size after subtracting insets is replaced by a fixed
					// fallback value.
					if (-1952234489 * LayoutBase.layoutWidth <= 0) {
						LayoutBase.layoutWidth = 664857015;
					}

					if (462225311 * LayoutHolder.layoutHeight <= 0) {
						LayoutHolder.layoutHeight = -1288676257;
					}

					// Outside window mode 1 the layout is reset; in mode 1 the canvas keeps the
					// screen size and is centred horizontally at the top.
					if (ComponentFactory.getWindowMode(-763497040) != 1) {
						LayoutResetter.resetLayout(-888136541);
					} else {
						ComponentMode.defaultX = -1805490715 * client.screenWidth;
						// Half the spare width: a layout width of 1000 and a screen width of 800
						// give a canvas x of 100.
						client.canvasX = 1600205187 * ((-1952234489 * LayoutBase.layoutWidth - -1537057099 * client.screenWidth) / 2);
						CameraConstants.cameraModeA = -1170092665 * client.defaultHeight;
						client.canvasY = 0;
					}

					if (CalendarCache.worldType != MenuTargetType.DEFAULT
							&& 1881245841 * ComponentMode.defaultX < 1024) {
						int height = CameraConstants.cameraModeA;
					}

					CanvasHolder.canvas.setSize(1881245841 * ComponentMode.defaultX,
							-1922042493 * CameraConstants.cameraModeA);
					// The renderer surface is resized to the new canvas size and its state reset,
					// only when a renderer exists.
					if (client.renderer != null) {
						client.renderer.resizeSurface(
								CanvasHolder.canvas,
								1881245841 * ComponentMode.defaultX,
								-1922042493 * CameraConstants.cameraModeA, -680089067);
						NamedRecord.resetState(
								client.renderer,
								ClockUtils.nowMillisWithSeed(1954657990));
					}

					// Inside the fallback frame the canvas is shifted by the left and top insets
					// to sit within the border.
					if (ClientFrameFallback.fallbackFrame == container) {
						Insets insets = ClientFrameFallback.fallbackFrame.getInsets();
						CanvasHolder.canvas.setLocation(
								1879860523 * client.canvasX + insets.left,
								insets.top + -833984083 * client.canvasY);
					} else {
						CanvasHolder.canvas.setLocation(
								1879860523 * client.canvasX,
								-833984083 * client.canvasY);
					}

					PacketType.onCanvasResized((byte) -23);
					// A root interface of -1 means none, so relayout is skipped.
					if (client.rootInterface * -1899467487 != -1) {
						Font.relayoutRoot(true, -1785220545);
					}

					LoadStage.advance((short) -1491);
				}
			}
		}
	}
	
	/**
	 * Returns 0 when no entry exists or the id is -1; otherwise every slot whose id matches adds
	 * its count, so with ids [5, 7, 5] and counts [2, 1, 3], id 5 gives 5.
	 */
	public static int getTotalCountForId(int key, int id, boolean alternate,
			int i) {
		IntArrayEntry countedEntry = MapRegionTools.lookupEntry(key, alternate,
				2079353147);
		if (countedEntry == null) {
			return 0;
		} else if (-1 == id) {
			return 0;
		} else {
			int totalCount = 0;

			// The loop is bounded by counts, so ids must be at least as long.
			for (int index = 0; index < countedEntry.counts.length; index++) {
				if (id == countedEntry.ids[index]) {
					totalCount += countedEntry.counts[index];
				}
			}

			return totalCount;
		}
	}
	
	/**
	 * Pops the text from the object stack and a font id from the int stack, then pushes the text's
	 * measured width back onto the int stack.
	 */
	static final void executeLookupOp(ScriptState scriptState, short unused) {
	      String text = (String)scriptState.objectStack[(scriptState.objectStackSize -= 1516150619) * -1930397485];
	      int fontId = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
	      Font font = ChatPrivacyMode.loadFileBuffer(ElementFollowerSub.dataArchive, fontId, 0, (byte)1);
	      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = font.measureText(text, RenderLibraryLoader.spriteArray, (byte)1);
	   }
	
	/**
	 * Each size band takes its colour from a different definition field: full amount below 100000,
	 * thousands below 10000000, otherwise millions.
	 */
	static String formatAmountText(int amount, Language lang,
			GameSettingsDefinition def, byte unused) {
		if (amount < 100000) {
			return ColourMarker.colourTag(-1773190653 * def.renderPriority,
					117037884) + amount + ItemDefinition.colorEndTag;
		} else {
			// Integer division truncates: 2345678 becomes 2345 with the thousand suffix, 12500000
			// becomes 12 with the million suffix.
			return amount < 10000000 ? ColourMarker.colourTag(
					def.shadowStrength * -420131675, -1675685795) + amount
					/ 1000
					+ OptionText.thousandSuffix.getText(lang, 2096767477)
					+ ItemDefinition.colorEndTag : ColourMarker.colourTag(
					-1080366997 * def.viewDistance, -1509668925) + amount
					/ 1000000 + OptionText.millionSuffix.getText(lang, 1245608533)
					+ ItemDefinition.colorEndTag;
		}
	}

}
