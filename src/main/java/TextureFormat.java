/**
 * Defines a fixed set of shared TextureFormat instances, each pairing a code with a weight,
 * created once when the class loads. Alongside them sit unrelated static helpers that read and
 * write shared client state. One sets a stream title and one counts wrapped text lines for
 * scripts. One hashes strings and one picks an object's owner label. One draws a map overlay icon,
 * clamped to the screen and rotated toward its real position, with an optional text box, and
 * registers the areas that can be clicked. The last one clears sprite flags.
 */
public class TextureFormat {
	public int code;
	public static TextureFormat FORMAT_A;
	public static TextureFormat FORMAT_B;
	static TextureFormat FORMAT_C;
	public static TextureFormat FORMAT_D;
	public static TextureFormat FORMAT_E;
	public int weight;
	static TextureFormat FORMAT_F;
	public static TextureFormat FORMAT_G;
	public static TextureFormat FORMAT_H;
	public static TextureFormat FORMAT_I;
	/**
	 * A field initializer, so it runs before the static block below, because static initialization
	 * follows source order.
	 */
	public static TextureFormat FORMAT_J = new TextureFormat(7, 3);

	static {
		// Codes 0 to 9 are each used exactly once across the ten formats.
		FORMAT_A = new TextureFormat(9, 4);
		FORMAT_B = new TextureFormat(3, 1);
		FORMAT_I = new TextureFormat(4, 1);
		FORMAT_D = new TextureFormat(2, 2);
		FORMAT_E = new TextureFormat(5, 1);
		FORMAT_F = new TextureFormat(1, 3);
		FORMAT_C = new TextureFormat(8, 4);
		FORMAT_G = new TextureFormat(6, 1);
		FORMAT_H = new TextureFormat(0, 1);
	}

	TextureFormat(int code, int weight) {
		this.code = -1096143345 * code;
		this.weight = -92539839 * weight;
	}

	public static int setStreamTitle(String string, byte __) {
		return SceneCleanup.twitchTV.SetStreamTitle(string,
				client.streamSession.sessionId);
	}

	static final void scriptMeasureText(ScriptState state, int racks) {
		// The string comes off the object stack and two ints come off the int stack. One int, the
		// line count, is pushed back.
		String text = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		state.intStackSize -= 402182018;
		int wrapWidth = state.intStack[state.intStackSize * -40654783];
		int fontGroupId = state.intStack[1 + state.intStackSize * -40654783];
		// The font group id selects which font is loaded from the font archive.
		Font font = ChatPrivacyMode.loadFileBuffer(FontElementFollower.fontArchive, fontGroupId, 0, (byte) 1);
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = font.countLines(text, wrapWidth, RenderLibraryLoader.spriteArray, (byte) 0);
	}

	// Polynomial hash with multiplier 31, the same scheme as String.hashCode.
	public static int hashString(CharSequence string, byte bs) {
		int charCount = string.length();
		int hash = 0;
		for (int charIndex = 0; charIndex < charCount; charIndex++) {
			// (hash << 5) - hash equals hash * 31. For "ab": 0*31+97 = 97, then 97*31+98 = 3105.
			// Overflow wraps silently, and an empty string hashes to 0.
			hash = ((hash << 5) - hash) + string.charAt(charIndex);
		}

		return hash;
	}

	static String getOwnerName(ObjectDefinition loc, byte bus) {
		// A zero use mask hides the name completely, whatever the loc's own text.
		if (client.getObjectState(loc).getUseMask(829919279) == 0) {
			return null;
		}

		// A name made only of whitespace counts as absent.
		if (loc.stringC != null && loc.stringC.trim().length() != 0) {
			return loc.stringC;
		}

		if (client.showHiddenUse) {
			return "Hidden-use";
		}

		return null;
	}

	// Clamps the icon to the viewport edges, rotates it toward the element's
	// real position and registers the hit area of icon and label.
	static void drawOverlayLabel(RenderContext gl, MapEntity overlayInfo, LocDefinition type, int apps) {
		Sprite overlay = type.getMapIconModel(gl, -1911359527);
		if (overlay != null) {
			// The icon's size is taken as the larger of its width and height and used in both
			// axes. For example, a 12×20 icon gives 20.
			int centreX = overlay.getWidth();
			if (overlay.getHeight() > centreX) {
				centreX = overlay.getHeight();
			}

			int margin = 10;
			int labelScreenX = 855911111 * overlayInfo.missCount;
			int labelScreenY = -265360097 * overlayInfo.capacity;
			int textWidth = 0;
			int textHeight = 0;

			if (type.examine != null) {
				textHeight = TextMetricsHolder.textMetrics.measureHeight(
						type.examine, 1881245841 * ComponentMode.defaultX,
						0, null, (short) 4095);
				textWidth = TextMetricsHolder.textMetrics.measureWidth(
						type.examine, 1881245841 *  ComponentMode.defaultX,
						null, -1526385056);
			}

			int textScreenX = centreX / 2 + 855911111 * overlayInfo.missCount;
			int textScreenY = -265360097 * overlayInfo.capacity;

			// When the icon would cross the left or right edge, it is pinned inside the screen.
			// The label then moves to the icon's inner side, 10 pixels of margin plus 5 of padding
			// away, so it stays readable.
			if (labelScreenX < centreX + SceneRenderer.screenLeft) {
				labelScreenX = SceneRenderer.screenLeft;
				textScreenX = margin + (SceneRenderer.screenLeft + centreX / 2) + textWidth / 2 + 5;
			} else if (labelScreenX > SceneRenderer.screenRight - centreX) {
				labelScreenX = SceneRenderer.screenRight - centreX;
				textScreenX = SceneRenderer.screenRight - centreX / 2 - margin - textWidth / 2 - 5;
			}

			// Same clamping on the vertical axis. At the bottom edge the label is raised by its
			// own height so that it does not run off screen.
			if (labelScreenY < SceneRenderer.screenTop + centreX) {
				labelScreenY = SceneRenderer.screenTop;
				textScreenY = margin + SceneRenderer.screenTop + centreX / 2;
			} else if (labelScreenY > SceneRenderer.screenBottom - centreX) {
				labelScreenY = SceneRenderer.screenBottom - centreX;
				textScreenY = SceneRenderer.screenBottom - centreX / 2
						- margin - textHeight;
			}

			// Angle from the original position to the clamped one, scaled so that ±π maps to
			// ±32767. An unclamped icon gives atan2(0,0) = 0, meaning no rotation.
			double angle = Math.atan2(labelScreenX
							- 855911111 * overlayInfo.missCount,
					labelScreenY
							- -265360097 * overlayInfo.capacity) / 3.141592653589793
					* 32767.0;
			// Masking folds negative angles into 0 to 65535. For example, -π/2 gives -16383, which
			// becomes 49153.
			int angle2 = (int) angle & 65535;

			overlay.drawRotated(labelScreenX + centreX / 2.0F, labelScreenY
					+ centreX / 2.0F, 4096, angle2);

			// With no label the text box stays at -2 on every side, and those values still go into
			// the picking area below.
			int boxMinX = -2;
			int boxMinY = -2;
			int boxMaxX = -2;
			int boxMaxY = -2;

			if (type.examine != null) {
				boxMinX = textScreenX - textWidth / 2 - 5;
				boxMinY = textScreenY - 0;
				boxMaxX = boxMinX + textWidth + 10;
				boxMaxY = boxMinY + textHeight + 3;
				// A zero colour means no fill; the border below follows the same rule.
				if (2070991855 * type.clipType != 0) {
					gl.fillRect(boxMinX, boxMinY, boxMaxX - boxMinX,
							boxMaxY - boxMinY, 2070991855 * type.clipType, 1730203964);
				}

				if (642012841 * type.randomAnimChance != 0) {
					gl.drawRect(boxMinX, boxMinY, boxMaxX - boxMinX,
							boxMaxY - boxMinY, 642012841 * type.randomAnimChance, (short) 10597);
				}
				// The colour is ORed with 0xFF000000 so the text is always fully opaque.
				ArchiveLoader.glyphRenderer.drawText(type.examine,
						textScreenX, textScreenY, textWidth, textHeight,
						-16777216 | 1668590395 * type.widthScale,
						MapViewport.textStyle.shadowColour * 438680249,
						1, 0, 0, null, null, null, 0, 0, -129952300);
			}

			// A click area is registered only if the icon has a model or a label.
			if (-1 != -396779653 * type.modelId
					|| type.examine != null) {
				BoundsArea picking = new BoundsArea(overlayInfo);
				// The icon area spans size/2 on each side of labelScreenX and reaches from
				// labelScreenY - size up to labelScreenY. The second area is the text box.
				picking.minX1 = 1055452451 * (labelScreenX - centreX / 2);
				picking.maxX1 = -296898037
						* (labelScreenX + centreX / 2);
				picking.minY1 = 162796999 * (labelScreenY - centreX);
				picking.maxY1 = labelScreenY * 1333222619;
				picking.minX2 = boxMinX * 252258417;
				picking.maxX2 = -356834239 * boxMaxX;
				picking.minY2 = boxMinY * -67210943;
				picking.maxY2 = boxMaxY * 1873610097;
				Grid.pickingAreas.append(picking, (byte) 3);
			}
		}
	}

	static final void clearCachedState(ScriptState state, byte const3) {
		// The script state is not touched; only the overlay manager's sprite flags change.
		ArchiveIndexLoader.overlayManager.clearSpriteFlags((byte) -92);
	}
}
