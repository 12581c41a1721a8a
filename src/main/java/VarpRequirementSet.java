/*
 * A requirement that holds only when every stored id passes the keyboard device's flag check, plus
 * script operations on components and items, an overlap marker for client rectangles and a
 * synchronized long-to-int map. The three check methods loop the same way and differ only in the
 * short they pass; they ignore the tile objects, count and offset. Stack operations pop their
 * arguments first and push results back in place.
 */
import java.awt.Rectangle;

public class VarpRequirementSet implements RequirementCheck {

	int[] requiredVarps;

	@Override
	public boolean checkTargets(ProfileNode context, TileLocated[] tileObjects,
			int count, KeyboardDevice constants) {
		int[] varps = requiredVarps;
		// Returns false at the first failing id, so an empty array passes; the order of ids only
		// changes how early the loop stops.
		for (int i = 0; i < varps.length; i++) {
			int varp = varps[i];
			if (!constants.isKeyDownWithFlag(varp, (short) -4009)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean checkTargetsOffset(ProfileNode context, TileLocated[] tileObjects,
			int count, KeyboardDevice constants, int offset) {
		int[] varps = requiredVarps;
		for (int i = 0; i < varps.length; i++) {
			int varp = varps[i];
			if (!constants.isKeyDownWithFlag(varp, (short) -2172)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean checkTargetsAlt(ProfileNode context, TileLocated[] tileObjects,
			int count, KeyboardDevice constants) {
		int[] varps = requiredVarps;
		for (int i = 0; i < varps.length; i++) {
			int varp = varps[i];
			if (!constants.isKeyDownWithFlag(varp, (short) 2419)) {
				return false;
			}
		}
		return true;
	}

	VarpRequirementSet(int[] varps) {
		// Keeps the caller's array itself, so later changes to that array change the requirement.
		requiredVarps = varps;
	}

	public static RecentEntryCache recentEntries;

	static final void setComponentBounds(ObjectDefinition location, ComponentArray component,
			ScriptState state, byte dummy) {
		// Takes three ints at once: index, then x and y, the last two cut to short.
		state.intStackSize -= 603273027;
		int index = state.intStack[-40654783 * state.intStackSize];
		short x = (short) state.intStack[state.intStackSize * -40654783 + 1];
		short y = (short) state.intStack[2 + -40654783 * state.intStackSize];
		// Indices outside 0..4 are ignored; nothing is changed or marked for them.
		if (index >= 0 && index < 5) {
			location.setRetexture(index, x, y, 1805114306);
			PlayerVarTypeLoader.markSeenLoc(location, (short) 492);
			// Requests an entry only when the cache key decodes to -1 and the component is not
			// interactive.
			if (-1 == 741091239 * location.cacheKey && !component.interactive) {
				LinkList.requestEntry(-612115075 * location.ambientSeed, index, (byte) -57);
			}
		}
	}

	public static String decodeString(byte[] bytes, short dummy) {
		// Decodes the whole array, from offset 0 to its length.
		return ChannelRegistry.decodeUtf8(bytes, 0, bytes.length, (byte) 0);
	}

	static final void pushIsSpecialType(ScriptState state, byte dummy) {
		int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		// Pushes 1 when the item's decoded stackable field is exactly 1, otherwise 0.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1]
				= ((ItemDefinition) CacheHolder.itemDefinitions.get(id, -907758951))
						.stackable * 1380642131 == 1 ? 1 : 0;
	}

	static final void markOverlappingRects(int x, int y, int width, int height, int dummy) {
		for (int i = 0; i < client.rectCount * -1881551401; i++) {
			Rectangle rectangle = client.rectangles[i];
			// Strict comparisons mean rectangles that only touch do not count: one at x 0 with
			// width 10 against a query at x 10 fails 10 > 10. Flags are only set here, never
			// cleared.
			if (rectangle.width + rectangle.x > x && rectangle.x < x + width
					&& rectangle.y + rectangle.height > y && rectangle.y < height + y) {
				client.rectOverlap[i] = true;
			}
		}
	}

	static final void pushRealtimeCount(ScriptState state, byte dummy) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1]
				= ClientState.preferences.realtimeCounter.getValue(2071216476);
	}

	// Ids remembered for login keys: the value read with a login answer, kept under the key it was
	// asked for.
	static LongIntMap store = new LongIntMap();

	static final class LongIntMap {
		java.util.Map values = new java.util.HashMap();

		/**
		 * Keys and values are boxed for the HashMap, and all three methods lock on the map
		 * instance.
		 */
		synchronized boolean contains(long key) {
			return this.values.containsKey(new Long(key));
		}

		synchronized int getValue(long key) {
			Integer value = (Integer) this.values.get(new Long(key));
			// A missing key reads as 0, so contains is the way to tell an absent key from a stored
			// 0.
			return value == null ? 0 : value.intValue();
		}

		synchronized void put(long key, int value, int dummy) {
			this.values.put(new Long(key), new Integer(value));
		}
	}
}
