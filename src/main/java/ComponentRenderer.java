/**
 * Holds static helpers for interface components and client scripts, plus twenty opcode constants
 * covering every value from 0 to 19. The constructor always throws, so the class is used only
 * through its statics. The helpers add an empty parameter node for a component id when it has
 * none, turn a script int into a string, and draw a component. Drawing covers the component's
 * child arrays and any open overlay, and when the component is the screen-size root it also passes
 * the new size to players and NPCs. The last helper drops a set of cached sprites, a font and
 * language entries.
 */
public class ComponentRenderer {

	public static final int opcode17 = 17;

	public static final int opcode1 = 1;

	public static final int opcode3 = 3;

	public static final int opcode8 = 8;

	public static final int opcode13 = 13;

	public static final int opcode0 = 0;

	public static final int opcode12 = 12;

	public static final int opcode5 = 5;

	public static final int opcode6 = 6;

	public static final int opcode7 = 7;

	public static final int opcode10 = 10;

	public static final int opcode15 = 15;

	public static final int opcode14 = 14;

	public static final int opcode9 = 9;

	public static final int opcode16 = 16;

	public static final int opcode4 = 4;

	public static final int opcode2 = 2;

	public static final int opcode11 = 11;

	public static final int opcode19 = 19;

	public static final int opcode18 = 18;

	/**
	 * Always throws, so no instance can be completed and only the static members are reachable.
	 */
	ComponentRenderer() throws Throwable {
		throw new Error();
	}

	/**
	 * A componentId of -1 means none and is ignored. Otherwise an empty ParamNode is stored under
	 * that id only when get returns null, so an existing node is kept as it is.
	 */
	static final void ensureComponentSlot(int componentId, ParamMap paramMap, int unused) {
		if (-1 != componentId) {
			if (paramMap.get(componentId) == null) {
				paramMap.put(new ParamNode(), componentId);
			}
		}
	}

	/**
	 * Converts an int taken off the int stack into its decimal text, e.g. -42 becomes "-42", and
	 * places the string on the object stack.
	 */
	static final void pushIntAsString(ScriptState scriptState, int unused) {
		int value = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		scriptState.objectStack[(scriptState.objectStackSize += 1516150619) * -1930397485 - 1] = Integer.toString(value);
	}

	static void drawComponent(ObjectDefinition[] components, ObjectDefinition component, boolean forceRedraw, int unused) {
		// Width comes from valueAF, or from offsetC when valueAF reads 0. Height works the same
		// way, from valueD or else valueAC.
		int width = 0 != 547576569 * component.valueAF ? 547576569 * component.valueAF : component.offsetC * 1280928277;
		int height = -2016080461 * component.valueD != 0 ? -2016080461 * component.valueD : 560325403 * component.valueAC;

		// The components array, then subObjectsB, then any overlay opened under ambientSeed are
		// drawn in that order, each with the same width, height and redraw flag.
		CameraOffsetZ.drawComponents(components, -612115075 * component.ambientSeed,
				width, height, forceRedraw, -1655781178);

		if (component.subObjectsB != null) {
			CameraOffsetZ.drawComponents(component.subObjectsB, -612115075 * component.ambientSeed,
					width, height, forceRedraw, -2022109861);
		}

		TrackedNode overlayNode = (TrackedNode) client.openNodes.get(-612115075 * component.ambientSeed);
		if (null != overlayNode) {
			OverlayRenderer.drawOverlay(1960427217 * overlayNode.ownerId, width, height, forceRedraw, -577509895);
		}

		// Only the screen-size root notifies each tracked player and local NPC of the new size.
		// Empty player slots and ids missing from npcTable are skipped.
		if (client.screenSize == component) {
			int drawableCount = 399443027 * MovementSync.updateCount;
			int[] drawableIndices = MovementSync.updateIndices;
			int drawableIdx;

			for (drawableIdx = 0; drawableIdx < drawableCount; ++drawableIdx) {
				Player drawableA = client.players[drawableIndices[drawableIdx]];
				if (null != drawableA) {
					drawableA.onViewportResize(width, height, forceRedraw, (short) -5735);
				}
			}

			for (drawableIdx = 0; drawableIdx < 887495425 * client.localNpcCount; ++drawableIdx) {
				int drawableId = client.npcIndices[drawableIdx];
				ObjectNode paramNode = (ObjectNode) client.npcTable.get(drawableId);
				if (paramNode != null) {
					((PathingEntity) paramNode.value).onViewportResize(width, height, forceRedraw, (short) -14107);
				}
			}
		}
	}

	/**
	 * Nulls the shared sprites, the right cap, Language.entries and CacheResetJ.font. Anything
	 * that reads them afterwards gets null until they are set again.
	 */
	public static void clearCachedResources(byte unused) {
		ClientDisplay.sprite = null;
		ClientUtils.rightCap = null;
		CacheResetD.sprite = null;
		EntryTable.sprite = null;
		ReflectionTables.sprite = null;
		MenuBorderBottom.sprite = null;
		CacheResetG.sprite = null;
		ActionResult.sprite = null;
		Language.entries = null;
		CacheResetJ.font = null;
	}
}
