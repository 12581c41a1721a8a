/**
 * A var domain: the key under which a script finds the handler for a var, and from which a var
 * resolves its value. The subclasses answer through the var's object type.
 */
public abstract class CacheKey implements Identifiable {
	// The six var domains, each read by its own var type loader; the player's domain is the one
	// varps live in.
	static CacheKey STANDARD = new ObjectTypeKey(BitField.DEFAULT_FIELD, 0, false, false);
	static CacheKey SPECIAL = new ObjectTypeKey(BitField.DEFAULT_FIELD, 1, false, false);
	/**
	 * An alias of SPECIAL, not a separate key; both names refer to the same object.
	 */
	public static CacheKey VARP_TYPE = SPECIAL;
	static CacheKey LAYERED = new ObjectTypeKey(BitField.DEFAULT_FIELD, 2, false, false);
	static CacheKey BLENDED = new ObjectTypeKey(BitField.DEFAULT_FIELD, 3, false, false);
	static CacheKey OUTLINED = new ObjectTypeKey(BitField.DEFAULT_FIELD, 4, false, false);
	static CacheKey SHADED = new ObjectTypeKey(BitField.DEFAULT_FIELD, 5, false, false);
	static CacheKey ENTRY_KEY = new ObjectTypeKey(BitField.DEFAULT_FIELD, 6, false, false);
	static CacheKey KEY_5001 = new ObjectTypeKey(BitField.DEFAULT_FIELD, 7, false, false);
	static CacheKey KEY_5002 = new ObjectTypeKey(BitField.DEFAULT_FIELD, 8, false, false);
	static CacheKey KEY_5006 = new ObjectTypeKey(BitField.DEFAULT_FIELD, 9, false, false);
	static CacheKey KEY_5007 = new ObjectTypeKey(BitField.DEFAULT_FIELD, 10, false, false);
	static CacheKey KEY_5009 = new ObjectTypeKey(BitField.DEFAULT_FIELD, 11, false, false);
	static CacheKey KEY_5010 = new ObjectTypeKey(BitField.DEFAULT_FIELD, 12, false, false);

	BitField bitfield;
	int id;
	boolean isArray;
	boolean isBit;

	CacheKey(BitField bitfield, int id, boolean isArray, boolean isBit) {
		this.bitfield = bitfield;
		this.id = id;
		this.isArray = isArray;
		this.isBit = isBit;
	}

	/**
	 * The int passed in is whatever createFor was given.
	 */
	abstract Object getIntValue(UpdateHandler handler, int hash);

	abstract Object getStatValue(UpdateHandler handler);

	abstract Object getLevelValue(UpdateHandler handler);

	// An array domain answers with its level value, a bit domain with its stat value.
	Object createFor(UpdateHandler handler, int dummy) {
		// Order matters: a key flagged as both array and bit answers as an array.
		if (this.isArray)
			return this.getLevelValue(handler);
		if (this.isBit)
			return this.getStatValue(handler);
		// The trailing argument is passed on as the hash.
		return this.getIntValue(handler, dummy);
	}

	// The config group that holds this domain's var types.
	BitField getArchiveInfo(int dummy) {
		return this.bitfield;
	}

	@Override
	public int getId() {
		return this.id;
	}

	static CacheKey[] getAllKeys(int dummy) {
		// VARP_TYPE is left out because it is SPECIAL. Each call builds a new array, in id order 0
		// to 12.
		return new CacheKey[] { STANDARD, SPECIAL, LAYERED, BLENDED, OUTLINED, SHADED, ENTRY_KEY, KEY_5001, KEY_5002, KEY_5006, KEY_5007, KEY_5009, KEY_5010 };
	}

	// Wall types 0 to 3 and wall decoration types 4 to 8.
	static boolean isWallOrDecor(int type, byte dummy) {
		// Both ends of the range are inclusive.
		return type >= 234133761 * ModeType.MODE_0.id && type <= ModeType.MODE_8.id * 234133761;
	}
}
