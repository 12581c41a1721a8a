/*
 * Static display helpers. One walks the local NPC list and draws a marker for each NPC on the
 * local player's plane, using either its marker sprite or a fallback. A script op picks one of two
 * strings from the object stack, another helper sets the shared local calendar, and resetDisplay
 * rebuilds the keyboard and mouse handlers on the canvas.
 */
import java.awt.Color;
import java.util.Date;

public class ClientDisplay {
	static Sprite leftCap;
	static Sprite[] cache;
	public static GlyphRenderer glyphRenderer;
	public static Sprite sprite;
	static int pendingRedraws;

	ClientDisplay() throws Throwable {
		// Every construction fails, so the class is used only through its static members.
		throw new Error();
	}

	static void drawPlayerMarkers(RenderContext renderContext,
			int cameraDistance, int cameraAngleY,
			ObjectDefinition objDefinition, Material matDefinition, int destX,
			int destY, int dummy) {
		// Walks the first localNpcCount slots of npcIndices; an id with no table entry is skipped.
		for (int numberIdx = 0; numberIdx < 887495425 * client.localNpcCount; numberIdx++) {
			ObjectNode node = (ObjectNode) client.npcTable
					.get(client.npcIndices[numberIdx]);
			if (node != null) {
				NpcEntity player = (NpcEntity) node.value;
				// Only NPCs that have a definition and are on the local player's plane get a
				// marker.
				if (player.hasDefinition(916646990)
						&& player.plane == LocalPlayerHolder.localPlayer.plane) {
					NpcDefinition markerDefinition = player.definition;
					if (markerDefinition != null
							&& markerDefinition.transforms != null) {
						// A definition with transforms is swapped for the variant chosen through
						// the var provider; that may be null, which the next check rejects.
						markerDefinition = markerDefinition.transform(
								WorldScene.varProvider,
								WorldScene.varProvider, 820030037);
					}
					if (markerDefinition != null
							&& markerDefinition.active
							&& markerDefinition.showMarker) {
						Position pos = player.getWorldTransform().position;
						// World units to tiles, relative to the given origin
						int yShift = (int) pos.x / 128
								- cameraDistance / 128;
						// Each term is divided by 128 before subtracting, so pos.z 1000 and
						// cameraAngleY 512 give 7 - 4 = 3.
						int xShift = (int) pos.z / 128
								- cameraAngleY / 128;
						// A markerSprite of -1 means none is set, so the fallback draws
						// spritesC[1] instead.
						if (-1 != 1937599527 * markerDefinition.markerSprite) {
							MarkerRenderer.drawShapeWidget(renderContext,
									matDefinition, objDefinition, destX, destY,
									yShift, xShift,
									1937599527 * markerDefinition.markerSprite,
									(byte) -28);
						} else {
							ChatModeType.openWindowRequest(objDefinition,
									matDefinition, destX, destY, yShift, xShift,
									PacketSender.spritesC[1],
									295312850);
						}
					}
				}
			}
		}
	}

	static final void pushActiveName(ScriptState scriptState, int dummy) {
		// Two strings are taken off the object stack, name below tag, and one of them is pushed
		// back in their place.
		scriptState.objectStackSize -= -1262666058;
		String name = (String) scriptState.objectStack[-1930397485
				* scriptState.objectStackSize];
		String tag = (String) scriptState.objectStack[-1930397485
				* scriptState.objectStackSize + 1];
		// The tag is chosen only when the local player has an appearance flagged alternate.
		if (LocalPlayerHolder.localPlayer.appearance != null
				&& LocalPlayerHolder.localPlayer.appearance.alternate) {
			scriptState.objectStack[(scriptState.objectStackSize += 1516150619)
					* -1930397485
					- 1] = tag;
		} else {
			scriptState.objectStack[(scriptState.objectStackSize += 1516150619)
					* -1930397485
					- 1] = name;
		}
	}

	static void setCalendarTime(long time) {
		CalendarCache.localCalendar.setTime(new Date(time));
	}

	static void resetDisplay(int i) {
		// The old input handlers are released before the canvas is reset; new ones are then
		// created on that same canvas and replace the static fields.
		CameraController.keyboard.releaseInput(109);
		CameraState.mouse.dispose(-1132872506);
		TypeDefinition.clientHandle.resetCanvas();
		CanvasHolder.canvas.setBackground(Color.black);
		client.currentCursorId = -2071280807;
		CameraController.keyboard = CanvasFactory.createKeyboard(
				CanvasHolder.canvas, (byte) 1);
		CameraState.mouse = CameraState
				.createPointer(CanvasHolder.canvas, true, -2120992325);
	}
}
