/**
 * Holds two equal-length int arrays with a shared capacity, plus static helpers for script
 * execution and for the ground items shown on one tile. Two script operations pop an int from a
 * ScriptState's int stack: one uses it to find a widget and its component array for string-operand
 * setup, the other writes a mapped value back in its place. refreshLocationAt rebuilds one tile's
 * ground-item entity from the tile's item pile, picking up to three distinct item ids. It keeps
 * the rotations of ids that were already shown and re-adds the entity to the scene at the tile's
 * height.
 */
public class IntBufferPair {
	public int[] secondBuffer;
	public int capacity;
	public int[] firstBuffer;

	public IntBufferPair(int size) {
		// Both arrays are sized from the same derived capacity, so they always have equal length;
		// a negative product makes array creation throw NegativeArraySizeException.
		capacity = size * -1708514987;
		firstBuffer = new int[257217533 * capacity];
		secondBuffer = new int[257217533 * capacity];
	}

	static final void runWidgetScript(ScriptState scriptState, int unused) {
		// Pops the top int by shrinking the stack size first and then reading at the new size.
		int widgetId = (scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783]);
		ObjectDefinition widget = DefinitionLoader.getWidget(widgetId, (short) -28860);
		// The widget id's upper bits, from shifting right by 16, select which component array is
		// passed along.
		ComponentArray components = (TextEffect.componentArrays[widgetId >> 16]);
		ScrollPosition.setupStringOperand(widget, components, scriptState, (byte) 0);
	}

	static final void applyStackIntOp(ScriptState scriptState, int unused) {
		// Pops a value and pushes the mapped result into the same slot, so the stack size ends
		// where it started.
		scriptState.intStackSize -= 201091009;
		int value = (scriptState.intStack
				[-40654783 * scriptState.intStackSize]);
		scriptState.intStack[(scriptState.intStackSize += 201091009)
				* -40654783 - 1]
			= CursorDefinition.mapValue(value, (byte) 2);
	}

	public static void refreshLocationAt(int plane, int localX, int localY, byte unused) {
		MapRegion region = (client.sceneLoader.getMapRegion((byte) 125));
		// Absolute tile coordinates come from adding the map region's base to the local position,
		// and they feed the pile key.
		int absoluteX = localX + -494362861 * region.baseX;
		int absoluteY = localY + region.baseY * 1139830351;
		// Nothing happens when there is no scene, when the scene state equals the disabled policy,
		// or when the tile falls outside the scene's size.
		if ((client.sceneLoader.getScene((byte) 0)) != null
				&& ((client.sceneLoader.getSceneState(1292229282)
				   != InputPolicy.disabledPolicyC))
				&& localX >= 0 && localY >= 0
				&& localX < (client.sceneLoader.getSizeX(225122274))
				&& localY < (client.sceneLoader.getSizeY(911861202))) {
			// Pile key packs plane, absolute y and absolute x
			long key = plane << 28 | absoluteY << 14 | absoluteX;
			GroundItemPile pile
				= ((GroundItemPile) client.groundItems.get(key));
			// An empty or missing pile only removes whatever item entity the tile held.
			if (pile == null) {
				(client.sceneLoader.getScene((byte) 0))
					.removeGroundItem(plane, localX, localY, (byte) -114);
			} else {
				GroundItem firstItem
					= ((GroundItem)
					   pile.items.first((short) 11690));
				if (firstItem == null) {
					(client.sceneLoader.getScene((byte) 0))
						.removeGroundItem(plane, localX, localY, (byte) -41);
				} else {
					// These stay at -1 and null when no entity existed, so the reuse checks
					// further down never match.
					int previousTopId = -1;
					int previousMiddleId = -1;
					int previousBottomId = -1;
					Matrix previousTopRotation = null;
					Matrix previousMiddleRotation = null;
					Matrix previousBottomRotation = null;
					// Removing first returns the tile's current entity, if any, so its earlier ids
					// and rotations can be reused.
					GroundItemEntity entity
						= (
						   ((client.sceneLoader.getScene((byte) 0))
							.removeGroundItem(plane, localX, localY,
										(byte) -88)));
					if (entity == null)
						entity
							= (new GroundItemEntity
								   ((client.sceneLoader
									 .getScene((byte) 0)),
									localX << 265, ((client.sceneLoader
												   .getScene((byte) 0))
												  .flushers[plane]
												  .getGridValue(localX, localY,
															  (byte) 24)),
									localY << 265, plane, plane));
					else {
						previousTopId = -1852191633 * (entity.topItemId);
						previousMiddleId = 528909197 * (entity.middleItemId);
						previousBottomId = (entity.bottomItemId
								* 905567503);
						previousTopRotation = (entity.topRotation);
						previousMiddleRotation
							= entity.middleRotation;
						previousBottomRotation
							= entity.bottomRotation;
						// The middle and bottom ids are overwritten before the scan, so ids from
						// the old pile don't survive when fewer distinct items remain.
						entity.bottomItemId = 93752849;
						entity.middleItemId = 302483643;
						entity.scene
							= ((client.sceneLoader
								.getScene((byte) 0)));
					}
					entity.topItemId
						= -271652445 * firstItem.id;
					entity.topItemAmount
						= 2072767069 * firstItem.amount;
					// The top slot takes the pile's first item and the middle takes the first
					// later item with a different id. The bottom then takes each remaining item
					// that differs from both, so the last one wins: ids A, A, B, C, D give top A,
					// middle B, bottom D.
					for (;;) {
						GroundItem nextItem
							= ((GroundItem)
							   (pile.items
								.next((byte) -52)));
						if (nextItem == null)
							break;
						if (((-766496339 * nextItem.id)
							!= (entity.topItemId
								* -1852191633))) {
							entity.middleItemId
								= (1061998241
								   * nextItem.id);
							entity.middleItemAmount
								= (886694357
								   * nextItem.amount);
							for (;;) {
								GroundItem thirdItem
									= ((GroundItem)
									   (pile.items
										.next((byte) -77)));
								if (thirdItem == null)
									break;
								if (((-1852191633
									  * (entity
										 .topItemId))
									 != (-766496339
										 * (thirdItem
											.id)))
									&& ((-766496339
										 * thirdItem.id)
										!= (528909197
											* (entity
											   .middleItemId)))) {
									entity.bottomItemId
										= 281066883 * (thirdItem
														.id);
									entity.bottomItemAmount
										= (639319579
										   * thirdItem.amount);
								}
							}
							// The inner loop has already used up the pile, so the outer scan stops
							// here.
							break;
						}
					}
					// Samples the height at the tile centre, half a 512-unit tile in: localX 3
					// gives 3 * 512 + 256 = 1792.
					int height = (ComponentUpdater.getTileHeight
								 (256 + (localX << 9), 256 + (localY << 9), plane,
								  1613074766));
					// Java uses only the low five bits of an int shift count, so shifting by 265
					// is the same as shifting by 9.
					entity.setPosition(localX << 265, height,
													   localY << 265);
					// Rotations of items that were already on the pile are reused
					if ((entity.topItemId * -1852191633)
						!= previousTopId) {
						// A top id that moved from another slot keeps that slot's rotation; a new
						// display-only item gets a random rotation, and any other item gets none.
						if ((entity.topItemId * -1852191633)
							== previousMiddleId)
							entity.topRotation
								= previousMiddleRotation;
						else if ((entity.topItemId
								  * -1852191633) == previousBottomId)
							entity.topRotation
								= previousBottomRotation;
						else if (((ItemDefinition)
								  CacheHolder.itemDefinitions.get
								  ((-1852191633
									* entity.topItemId),
								   -818738645)).isDisplayOnly)
							entity.topRotation = (RotationFactory
								.createRandomRotation
								(1943266757));
						else
							entity.topRotation = null;
					}
					// With no middle item the rotation is cleared; otherwise the same reuse order
					// applies, checking the old top and then the old bottom.
					if ((entity.middleItemId * 528909197) == -1)
						entity.middleRotation = null;
					else if ((entity.middleItemId * 528909197)
							 != previousMiddleId) {
						if ((previousTopId == 528909197
							 * entity.middleItemId))
							entity.middleRotation = previousTopRotation;
						else if ((previousBottomId == 528909197
								  * entity.middleItemId))
							entity.middleRotation
								= previousBottomRotation;
						else if (((ItemDefinition)
								  CacheHolder.itemDefinitions.get
								  ((528909197
									* entity.middleItemId),
								   1826145891)).isDisplayOnly)
							entity.middleRotation = (RotationFactory
								.createRandomRotation
								(1943266757));
						else
							entity.middleRotation = null;
					}
					// The bottom slot follows the same rules, checking the old top and then the
					// old middle for a matching id.
					if ((entity.bottomItemId * 905567503) == -1)
						entity.bottomRotation = null;
					else if (previousBottomId
							 != entity.bottomItemId * 905567503) {
						if ((previousTopId == 905567503
							 * entity.bottomItemId))
							entity.bottomRotation
								= previousTopRotation;
						else if ((entity.bottomItemId
								  * 905567503) == previousMiddleId)
							entity.bottomRotation
								= previousMiddleRotation;
						else if (((ItemDefinition)
								  CacheHolder.itemDefinitions.get
								  ((entity.bottomItemId
									* 905567503),
								   -1611911290)).isDisplayOnly)
							entity.bottomRotation = (RotationFactory
								.createRandomRotation
								(1943266757));
						else
							entity.bottomRotation = null;
					}
					entity.heightOffset = 0;
					entity.plane = (byte) plane;
					entity.renderPlane = (byte) plane;
					// On bridge tiles the item is drawn one plane higher than the plane it
					// logically lies on.
					if ((((client.sceneLoader.getCollisionMap((byte) 44))
						  .isBridge(localX, localY, 1159687807))))
						entity.renderPlane++;
					(client.sceneLoader.getScene((byte) 0))
						.addGroundItem(plane, localX, localY, height,
									entity, -407925747);
				}
			}
		}
	}
}
