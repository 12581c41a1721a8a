/**
 * Sixteen fixed style records (id, width, height, category) built once during class
 * initialisation, together with script VM handlers and a minimap icon renderer. The handlers pop
 * their operands from ScriptState and then either pass them to another operation or act on
 * CacheFile.camera after checking its kind or mode, throwing RuntimeException when that check
 * fails. drawMinimapIcon rotates an icon offset by the camera yaw and either draws the icon inside
 * the map or, when it falls outside, draws a rotated arrow at the map edge.
 */
public class RenderStyle {

	public int id;

	public int width;

	public int height;


	public static RenderStyle style0 = new RenderStyle(0, 2, 2, 1);

	public static RenderStyle style1 = new RenderStyle(1, 2, 2, 0);

	static RenderStyle style2 = new RenderStyle(2, 4, 4, 0);

	static RenderStyle style3 = new RenderStyle(3, 0, 1, 0);

	static RenderStyle style4 = new RenderStyle(4, 1, 1, 1);

	static RenderStyle style5 = new RenderStyle(5, 0, 1, 0);

	public static RenderStyle style6 = new RenderStyle(6, 0, 4, 2);

	public static RenderStyle style7 = new RenderStyle(7, 0, 1, 1);

	static RenderStyle style8 = new RenderStyle(8, 0, 4, 1);

	static RenderStyle style9 = new RenderStyle(9, 0, 4, 1);

	static RenderStyle style15;

	public static RenderStyle style10;

	static RenderStyle style12;

	static RenderStyle style13;

	static RenderStyle style14;

	public static RenderStyle style11;

	// The styles ScriptOperations.format names; which of the sixteen above each one is, the
	// program does not show, so they are set nowhere yet.
	static RenderStyle paramStyle;
	static RenderStyle itemStyle;
	static RenderStyle itemCountStyle;
	static RenderStyle mappedStyle;
	static RenderStyle mappedKeyStyle;
	static RenderStyle mappedValueStyle;

	public int category;

	RenderStyle(int id, int width, int height, int category) {
		this.id = id * -1539395303;
		this.width = width * -549199005;
		this.height = height * 1301806661;
		this.category = category * -124294845;
	}

	static {
		// Runs after the field initialisers, so these six fields are assigned last; their ids fill
		// 10 to 15.
		style10 = new RenderStyle(10, 2, 2, 0);
		style11 = new RenderStyle(11, 0, 1, 2);
		style12 = new RenderStyle(12, 0, 1, 0);
		style13 = new RenderStyle(13, 0, 1, 0);
		style14 = new RenderStyle(14, 0, 4, 1);
		style15 = new RenderStyle(15, 0, 1, 0);
	}

	static final void executeScriptOp(ObjectDefinition component, ScriptState state, byte unused) {
		// Pops three values at once. The first is one-based: a script value of 1 selects operation
		// 0 and 10 selects 9, while 0 or 11 throws.
		state.intStackSize -= 603273027;
		int opIndex = state.intStack[state.intStackSize * -40654783] - 1;
		int firstArg = state.intStack[state.intStackSize * -40654783 + 1];
		int secondArg = state.intStack[2 + state.intStackSize * -40654783];
		if (opIndex >= 0 && opIndex <= 9) {
			MinimapOps.runOp(component, opIndex, firstArg, secondArg, state, 368471281);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * The object on top of the stack must be a Coordinate. The op throws unless the active slot is
	 * of the target kind, and on success it flags a redraw.
	 */
	static final void submitPendingRequest(ScriptState state, int unused) {
		Coordinate target = (Coordinate) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		if (CacheFile.camera.getKind(-2147125475) != MembershipKind.membershipKind0) {
			throw new RuntimeException();
		} else {
			TargetTileLayer layer = (TargetTileLayer) CacheFile.camera.getLayer((byte) 58);
			layer.setTarget(target, -1633046203);
			client.needsRedraw = true;
		}
	}

	/**
	 * The mode check comes before the pop, so a failed check leaves the stack untouched.
	 */
	static final void applyStackedValue(ScriptState state, int unused) {
		if (CacheFile.camera.getMode(-1601274831) != OverlayMode.panMode) {
			throw new RuntimeException();
		} else {
			((TargetCamera) CacheFile.camera
					.getCamera(-1206699053))
					.setPendingPanXOverload(state.intStack[(state.intStackSize -= 201091009) * -40654783], -459411733);

		}
	}

	static void drawMinimapIcon(ObjectDefinition def, RangeTable clipBounds, int rasterX, int rasterY, int dx, int dy, int spriteId, long maxDistSq) {
		int distSq = dx * dx + dy * dy;
		// Icons whose squared distance exceeds maxDistSq are skipped entirely.
		if (distSq <= maxDistSq) {
			int yawIndex;
			// Mode 1 takes the yaw from the camera object, mode 4 uses the raw client yaw with no
			// offset, and every other mode adds the offset; the mask wraps the result into 0 to
			// 16383 for the tables.
			if (-532631733 * CameraMode.mode != 1) {
				if (4 == CameraMode.mode * -532631733) {
					yawIndex = (int) client.cameraYaw & 16383;
				}
				else {
					yawIndex = (-1789782205 * client.cameraYawOffset + (int) client.cameraYaw) & 16383;
				}
			}
			else {
				int cameraAngle = (int) (CacheFile.camera.getYaw(782173124) * 2607.5945876176133D);
				yawIndex = (cameraAngle + -1789782205 * client.cameraYawOffset) & 16383;
			}

			int sin = TrigTables.SIN[yawIndex];
			int cos = TrigTables.COS[yawIndex];
			// Outside mode 4, the zoom term shrinks the rotation: a term of 0 leaves sin and cos
			// as they are, and a term of 256 halves them.
			if (CameraMode.mode * -532631733 != 4) {
				sin = 256 * sin / (256 + 833578005 * client.zoom);
				cos = 256 * cos / (256 + 833578005 * client.zoom);
			}

			// Rotates (dx, dy) by the yaw; the shift by 14 divides each product by 16384.
			int rotatedX = (cos * dx + dy * sin) >> 14;
			int rotatedY = (cos * dy - sin * dx) >> 14;
			Sprite sprite = SpriteCache.sprites[spriteId];
			int spriteWidth = sprite.getWidth();
			int spriteHeight = sprite.getHeight();
			// Centres the sprite horizontally on the map centre. Because the rotated y is negated
			// and the full sprite height is subtracted, the sprite's bottom edge sits on the icon
			// point.
			int left = rotatedX + 1280928277 * def.offsetC / 2 - spriteWidth / 2;
			int right = left + spriteWidth;
			int top = -rotatedY + 560325403 * def.valueAC / 2 - spriteHeight;
			int bottom = top + spriteHeight;
			boolean outside;
			// With clip bounds, all four corners must be in range. Without them, a plain box test
			// lets the sprite hang up to half its width past the sides and its full height past
			// the top.
			if (clipBounds != null) {
				outside = !clipBounds.isInRangeWithFlag(left, top, (byte) 1) || !clipBounds.isInRangeWithFlag(right, top, (byte) 1) || !clipBounds.isInRangeWithFlag(left, bottom, (byte) 1) || !clipBounds.isInRangeWithFlag(right, bottom, (byte) 1);
			} else {
				int marginY = spriteHeight;
				int marginX = spriteWidth / 2;
				outside = top <= -marginY || bottom >= 560325403 * def.valueAC || left <= -marginX || right >= 1280928277 * def.offsetC + marginX;
			}

			if (outside) {
				// Icon lies off the map: draw a rotated edge marker pointing towards it instead
				double angle = Math.atan2(rotatedX, rotatedY);
				double absAngle = Math.atan2(Math.abs(rotatedX), Math.abs(rotatedY));
				double cornerAngle = Math.atan2(1280928277 * def.offsetC / 2, def.valueAC * 560325403 / 2);
				boolean clamped = false;
				double edgeAngle = 0.0D;
				int halfExtent;
				// An angle closer to vertical than the corner angle hits the top or bottom edge,
				// so half the height is used; otherwise a side edge is used with half the width.
				// For a target straight up, edgeAngle is π/2 and the distance equals half the
				// height.
				if (absAngle < cornerAngle) {
					edgeAngle = 1.5707963267948966D - angle;
					halfExtent = 560325403 * def.valueAC / 2;
				} else {
					edgeAngle = angle;
					halfExtent = 1280928277 * def.offsetC / 2;
				}

				int edgeDistance = Math.abs((int)(-(halfExtent * Math.sin(1.5707963267948966D) / Math.sin(edgeAngle))));
				// The rotation turns -angle into a fraction of a full turn scaled to 0..65535.
				MinimapArrows.sprites[spriteId].drawRotated(0.0F + rasterX + 1280928277 * def.offsetC / 2.0F, rasterY + 560325403 * def.valueAC / 2.0F - 0.0F, MinimapArrows.sprites[spriteId].getOuterHeight() / 2.0F, edgeDistance, 4096, 4096, (int)(65535.0D * (-angle / 6.283185307179586D)), 1, -1, 1);
			} else if (clipBounds != null) {
				sprite.drawWithMask(left + rasterX, rasterY + top, clipBounds.material, rasterX, rasterY);
			} else {
				sprite.draw(left + rasterX, rasterY + top);
			}
		}
	}
}
