/**
 * Holds one decoded component definition and turns it into drawable resources through four static
 * FixedCache instances shared by every instance. decode, or the matching decodeLegacy, reads a
 * record in strict order: a kind byte that gates optional fields, a format type that picks one
 * type-specific block, slot entries, texts, int entries, a keyed parameter map and a run of script
 * lists. getModel, getCollisionMap, getTexture, getIcon, buildModel and getCachedObject then build
 * sprites, masks, fonts and models from the decoded ids, reusing cached results keyed on packed
 * field values. The static loadFailed flag is shared by all instances and is set by getModel,
 * getTexture, getIcon and buildModel when an asset cannot be loaded. Setters grow arrays and the
 * parameter map after decoding, static helpers trim, clear or evict the caches and release
 * per-group component arrays, and two static handlers work on a ScriptState's int stack.
 */
public class ObjectDefinition {
	public Object[] objectArrayA;
	public int auxObjectCountA;
	/**
	 * Recolor targets, paired index for index with shortArrayC; setRecolor creates both arrays
	 * together with five slots, and buildModel hashes and applies the pairs.
	 */
	short[] shortArrayA;
	public int auxIntCountA;
	public int version;
	public static int staticCounterA;
	public static int staticCounterB;
	public boolean boolA;
	public int animStartB;
	public static int staticCounterC;
	public static int staticCounterD;
	public ObjectDefinition[] subObjects;
	public int auxIntCountB;
	public static int staticCounterE;
	public byte byteA;
	public int animStartA;
	public static int staticCounterF;
	public static int staticCounterG;
	public static final int slotCount = 5;
	public static final int typeCount = 5;
	/**
	 * Sprite cache filled by getModel, where each sprite is stored with a weight of width × height
	 * × 4, so a 32 × 32 sprite counts as 4096.
	 */
	public static FixedCache modelCache;
	/**
	 * Masks from getCollisionMap, keyed by ambientSeed in the high 32 bits and cacheKey in the low
	 * 32.
	 */
	static FixedCache collisionCache;
	/**
	 * Model groups from getCachedObject, keyed by the low 16 bits of seedA, seedB, seedC and
	 * countD.
	 */
	static FixedCache buildCache;
	public String stringA;
	/**
	 * Static, so it reflects the most recent getModel, getTexture, getIcon or buildModel call on
	 * any definition. It lets a null caused by an asset that failed to load be told apart from a
	 * null meaning there is nothing to build, such as model type 0.
	 */
	public static boolean loadFailed;
	public int[] intArrayA;
	public int intCountA;
	public Object[] objectArrayB;
	/**
	 * Low 32 bits of the getCollisionMap key.
	 */
	public int cacheKey;
	/**
	 * Chooses which type-specific block decode reads: 0, 3, 4, 5, 6 and 9 each have one, and any
	 * other value reads none.
	 */
	public int formatType;
	public static int staticCounterH;
	public static int staticCounterI = 0;
	public static int staticCounterJ;
	public byte byteB;
	public boolean boolB;
	/**
	 * Set by decode when any slot entry's first byte is nonzero; decode does not clear it again.
	 */
	public boolean boolC;
	public static int staticCounterK;
	public int sizeXA;
	public int sizeYA;
	public int offsetA;
	public int offsetB;
	public int offsetC;
	public int[] intArrayB;
	public int intValueA;
	public static int staticCounterL;
	public int ambientValue;
	public boolean boolD;
	public int colorA;
	public int colorB;
	public byte byteC;
	/**
	 * With seedB, seedC and countD, forms the buildCache key in getCachedObject.
	 */
	int seedA;
	public int valueA;
	public int valueB;
	public int valueC;
	public int valueD;
	public int valueE;
	public byte byteD;
	public int rotationA;
	public int heightA;
	public String stringB;
	public int scaleA;
	public int widthA;
	public boolean boolE;
	public int sizeXB;
	public int weightA;
	public boolean boolF;
	public boolean boolG;
	public boolean boolH;
	public boolean boolI;
	/**
	 * Chooses the buildModel branch; decode's format 6 block resets it to the constructor's value.
	 */
	public int modelType;
	public static int staticCounterM;
	public int subtypeA;
	public String stringC;
	public int[] intArrayC;
	public int valueF;
	public int boundsA;
	public int boundsB;
	public int ambientAlt;
	public int boundsC;
	public int boundsD;
	public static int staticCounterN;
	public int[] intArrayD;
	public int offsetD;
	public int offsetE;
	public boolean boolJ;
	public boolean boolK;
	public int sizeXC;
	public int weightB;
	/**
	 * Retexture targets, paired with shortArrayD by index; setRetexture creates both with five
	 * slots.
	 */
	short[] shortArrayB;
	/**
	 * Recolor sources matching shortArrayA; buildModel loops over this array's length and indexes
	 * shortArrayA with the same index, so shortArrayA must be at least as long.
	 */
	short[] shortArrayC;
	public int valueG;
	public int valueH;
	public int valueI;
	public int valueJ;
	public int valueK;
	public boolean boolL;
	public Object[] objectArrayC;
	public int valueL;
	public int valueM;
	public int valueN;
	public int valueO;
	public int valueP;
	public int valueQ;
	public int valueR;
	// The option listener: the script and arguments run when one of the options is chosen. Which decoded
	// list it is the tree does not show; it is taken as the tenth.
	public Object[] objectArrayD;
	public boolean boolM;
	public String stringD;
	public int countA;
	public int countB;
	public Object[] objectArrayE;
	public boolean boolN;
	public int countC;
	/**
	 * getCachedObject returns null when this decodes to -1; otherwise its low 16 bits are the last
	 * part of the buildCache key.
	 */
	public int countD;
	/**
	 * Starts as PendingParamNode.EMPTY; decode replaces it with a node built from the 24-bit model
	 * key and the optional extra value.
	 */
	public PendingParamNode defaultNode;
	/**
	 * Set back to its constructor value by each clearCachedArrays variant.
	 */
	public int revisionB;
	public byte[][] byteGridA;
	public byte[][] byteGridB;
	public int[] intArrayE;
	/**
	 * Sprite id for getModel and getCollisionMap; it fills the low bits of the getModel key and is
	 * checked against a cached mask's priority.
	 */
	public int modelId;
	public int[] intArrayF;
	public static final int flagMaskA = 1;
	public static final int flagMaskB = 2;
	public int sizeZ;
	public static final int flagMaskC = 8;
	public int auxIntCountC;
	/**
	 * Decode reads up to 15 entries, counted by the low nibble of a count byte; setAction grows it
	 * on demand.
	 */
	public String[] stringArray;
	public String stringE;
	public static int staticCounterO;
	public int valueS;
	public int valueT;
	public int countE;
	public boolean boolO;
	public int valueU;
	public int[] intArrayG;
	public static final int flagMaskD = 4;
	public Object[] objectArrayF;
	public Object[] objectArrayG;
	public Object[] objectArrayH;
	short[] shortArrayD;
	public Object[] objectArrayI;
	public Object[] objectArrayJ;
	// The key listener: run for each key the component takes. Which decoded list it is the tree does not
	// show; it is taken as the one read after the option listener (and objectArrayV, where that is
	// read).
	public Object[] objectArrayK;
	public Object[] objectArrayL;
	/**
	 * Set true by decodeObjectArray whenever a list has at least one element; the clear methods
	 * leave it unchanged.
	 */
	public boolean boolP;
	public Object[] objectArrayM;
	public Object[] objectArrayN;
	public Object[] objectArrayO;
	public Object[] objectArrayP;
	public int[] intArrayH;
	public Object[] objectArrayQ;
	public int[] intArrayI;
	public Object[] objectArrayR;
	public Object[] objectArrayS;
	public Object[] objectArrayT;
	public ObjectDefinition parentDef;
	public boolean boolQ;
	public int[] intArrayJ;
	public Object[] objectArrayU;
	public int valueV;
	public static int staticCounterP;
	/**
	 * Id that getTexture and getIcon load, read in decode's format 4 block.
	 */
	public int archiveId;
	public Object[] objectArrayV;
	public Object[] objectArrayW;
	public Object[] objectArrayX;
	public static int staticCounterQ;
	public Object[] objectArrayY;
	public Object[] objectArrayZ;
	public Object[] objectArrayAA;
	public int valueW;
	public Object[] objectArrayAB;
	/**
	 * Filled with -1 by decode except for at most two decoded entries; setIntParam and putIntParam
	 * grow it.
	 */
	public int[] intArrayK;
	public Object[] objectArrayAC;
	public Object[] objectArrayAD;
	public Object[] objectArrayAE;
	public Object[] objectArrayAF;
	public Object[] objectArrayAG;
	/**
	 * The high 16 bits of its decoded value are merged into ambientValue during decode, and that
	 * decoded value is the high half of the collision-map key.
	 */
	public int ambientSeed = -778388437;
	public Object[] objectArrayAH;
	/**
	 * Keyed parameters holding IntNode or ObjectNode values in one map; created on first use by
	 * decode or a setter, and the getters treat a null map as having no entries.
	 */
	ParamMap paramMap;
	public int valueX;
	public int valueY;
	public int valueZ;
	public AnimationSequence animData;
	public static int staticCounterR = -840279865;
	/**
	 * Id for buildModel: model archive id for type 1, pool id for types 2, 4 and 6, and for type 7
	 * its high and low 16-bit halves are passed separately. A value of -1 makes type 1 return
	 * null.
	 */
	public int modelArchiveId;
	public Object[] objectArrayAI;
	public int valueAA;
	public Object[] objectArrayAJ;
	int seedB;
	int seedC;
	public int valueAB;
	public int valueAC;
	/**
	 * buildModel's parameter of the same name shadows this field, so that method does not read it.
	 */
	public SequencePlayer contextRef;
	public Object[] objectArrayAK;
	public ObjectDefinition[] subObjectsB;
	public boolean boolR;
	public boolean boolS;
	public int valueAD;
	public boolean boolT;
	public int valueAE;
	public int valueAF;
	public int valueAG;
	/**
	 * Type 1 models from buildModel; the setGlobalIndex variants clear it because
	 * SelectionState.selectedIndex goes into each model built there.
	 */
	public static FixedCache modelCacheB;
	public int valueAH;
	public boolean boolU;
	public int valueAI;
	public String stringF;
	/**
	 * Created or replaced by applyEffects when it is null or released and the model has child
	 * nodes or chains to attach.
	 */
	public EffectEmitter effects;
	/**
	 * Passed to the NPC model builders in buildModel types 2 and 6.
	 */
	public ModelOverride extraData;
	public static ArchiveCache sharedSourceA;
	public static CacheSource sharedSourceB;
	// Script listeners set at run time, each with its argument list.
	public Object[] paramArray;
	public Object[] scriptArgs;
	public Object[] objectValues;
	public Object[] objectValue;
	public Object[] callbackArgs;
	public Object[] handlerArgs;
	public Object[] resolvedText;
	public Object[] hookArguments;
	public Object[] scriptValueA;
	public Object[] scriptValueB;
	public Object[] stringValue;
	public Object[] listenerArgs;
	public Object[] altListenerArgs;
	// The triggers of the objectValues listener.
	public int[] intValues;
	public int[] slotCounts;
	public SequencePlayer sequencePlayer;
	public RenderModel model;
	public RenderModel cachedModel;
	public ObjectDefinition linkedObject;
	public ChatModeType chatMode;
	public String textValue;
	public boolean scriptFlag;
	public boolean enabled;
	public boolean useLocalSeq;
	public boolean hasTint;
	public boolean active;
	public boolean selected;
	public boolean boolValue;
	public boolean widgetFlag;
	public boolean seen;
	public int offsetModeA;
	public int offsetModeB;
	public int animHash;
	public static boolean reportMissing;
	public static LazyEntryTableSub2 definitionPool;
	public static FontHelper definitionStore;
	public static ObjectCache cache;
	public static ObjectCache bufferSub1;

	static {
		staticCounterQ = 950428126;
		staticCounterJ = 197599469;
		staticCounterK = 498023880;
		staticCounterA = 2097803641;
		staticCounterB = -1962062131;
		staticCounterN = -1392899202;
		staticCounterP = 1456930671;
		staticCounterC = 232342360;
		staticCounterD = -567425851;
		staticCounterM = -25371187;
		staticCounterL = 1030054770;
		staticCounterE = 669957891;
		staticCounterO = 1460920448;
		staticCounterH = 1142575403;
		staticCounterF = -1684200466;
		staticCounterG = 2491225;
		// The four caches are built once when the class loads; the trim, clear and evict helpers
		// act on all four, while the setGlobalIndex variants clear only modelCacheB.
		modelCache = new FixedCache(6000000, 200);
		collisionCache = new FixedCache(8);
		buildCache = new FixedCache(4);
		modelCacheB = new FixedCache(50);
		loadFailed = false;
	}

	// Int fields are stored scaled by per-field multipliers; every read and write applies them.
	void decode(PacketBuffer buffer, int mode) {
		int kind = buffer.readUnsignedByte(-1886268112);
		// Mapping 255 to -1 makes every kind >= 0 test fail for it, selecting the layout without
		// those fields.
		if (255 == kind) kind = -1;
		formatType = buffer.readUnsignedByte(-2042478161) * 469328605;
		// The high bit flags a following string: a byte of 0x85 becomes format type 5 and reads
		// stringA, while 0x05 gives type 5 with no string.
		if ((-130185867 * formatType & 0x80) != 0) {
			formatType = (-130185867 * formatType & 0x7f) * 469328605;
			stringA = buffer.readCString((byte) 35);
		}
		sizeZ = buffer.readUnsignedShort((byte) -97) * -649880073;
		widthA = buffer.readShort(-1909690823) * 573308949;
		valueT = buffer.readShort(-842071826) * -1285784705;
		sizeXA = buffer.readUnsignedShort((byte) -89) * 104346141;
		sizeYA = buffer.readUnsignedShort((byte) -114) * -1643342221;
		byteB = buffer.readSignedByte(-976918875);
		byteD = buffer.readSignedByte(-2078646833);
		byteA = buffer.readSignedByte(-1935410430);
		byteC = buffer.readSignedByte(-1511462670);
		ambientValue = buffer.readUnsignedShort((byte) -32) * 335184323;
		// A read of 65535 stores the scaled form of -1, the constructor's value. Any other value
		// keeps its 16 bits and takes the high 16 bits of ambientSeed's decoded value above them:
		// a decoded seed of 0x12340000 and a read of 0x0042 give 0x12340042.
		if (1663661803 * ambientValue == 65535)
			ambientValue = -335184323;
		else
			ambientValue = 335184323 * (ambientValue * 1663661803 + (ambientSeed * -612115075 & ~0xffff));
		int flagsA = buffer.readUnsignedByte(-1758176645);
		// Bit 0 is boolD; bit 1 is boolU only when kind >= 0.
		boolD = (flagsA & 0x1) != 0;
		if (kind >= 0) boolU = (flagsA & 0x2) != 0;
		if (-130185867 * formatType == 0) {
			valueAF = -1733277879 * buffer.readUnsignedShort((byte) -87);
			valueD = buffer.readUnsignedShort((byte) -112) * -471045765;
			// For kind -1 the boolU flag comes from this byte instead of bit 1 above.
			if (kind < 0) boolU = buffer.readUnsignedByte(-2022444253) == 1;
		}
		if (5 == -130185867 * formatType) {
			// Format 5 fields drive getModel: modelId picks the sprite, boolF and boolG flip it,
			// sizeXB pads and outlines it, sizeXC gives the shadow colour and boolH joins the
			// cache key.
			modelId = 225258253 * buffer.readInt((byte) -21);
			valueAD = -853551531 * buffer.readUnsignedShort((byte) -51);
			int flagsB = buffer.readUnsignedByte(-1269200839);
			boolE = (flagsB & 0x1) != 0;
			boolH = (flagsB & 0x2) != 0;
			rotationA = buffer.readUnsignedByte(-1040735447) * 1055435631;
			sizeXB = buffer.readUnsignedByte(-1148345654) * 1158665335;
			sizeXC = buffer.readInt((byte) -57) * -2070589199;
			boolF = buffer.readUnsignedByte(-1142820867) == 1;
			boolG = buffer.readUnsignedByte(-1696599301) == 1;
			scaleA = buffer.readInt((byte) -5) * -1686030917;
			if (kind >= 3) boolI = buffer.readUnsignedByte(-1005157741) == 1;
		}
		if (6 == -130185867 * formatType) {
			modelType = 2031844877;
			modelArchiveId = buffer.readSmartNullable(-1873149851) * 777837475;
			int flagsC = buffer.readUnsignedByte(-1001053359);
			// Bit 0 selects the six-value block; only when it is clear does bit 1 (boolO) select
			// the seven-value block, which adds valueV and reads animStartB signed. Flags 0x3
			// therefore read only the six-value block although boolO is true. Bits 2 and 3 are
			// boolJ and boolK.
			boolean hasRange = 1 == (flagsC & 0x1);
			boolO = (flagsC & 0x2) == 2;
			boolJ = 4 == (flagsC & 0x4);
			boolK = (flagsC & 0x8) == 8;
			if (hasRange) {
				boundsC = buffer.readShort(-1784293298) * 1033533827;
				boundsD = 1823512911 * buffer.readShort(2041809081);
				boundsA = buffer.readUnsignedShort((byte) -62) * -592534465;
				boundsB = buffer.readUnsignedShort((byte) -86) * 1341597763;
				animStartA = buffer.readUnsignedShort((byte) -48) * -485207997;
				animStartB = buffer.readUnsignedShort((byte) -38) * -521910981;
			} else if (boolO) {
				boundsC = 1033533827 * buffer.readShort(1670157738);
				boundsD = buffer.readShort(636313510) * 1823512911;
				valueV = buffer.readShort(1081379077) * -1138250095;
				boundsA = buffer.readUnsignedShort((byte) -34) * -592534465;
				boundsB = 1341597763 * buffer.readUnsignedShort((byte) -118);
				animStartA = buffer.readUnsignedShort((byte) -99) * -485207997;
				animStartB = buffer.readShort(678803722) * -521910981;
			}
			weightB = buffer.readSmartNullable(-509265679) * 321320425;
			// These two reads are present only when byteB or byteD, read earlier in the common
			// part, is nonzero, so those bytes decide the layout here.
			if (byteB != 0) offsetD = buffer.readUnsignedShort((byte) -73) * -133970493;
			if (byteD != 0) offsetE = 1365277429 * buffer.readUnsignedShort((byte) -107);
		}
		if (formatType * -130185867 == 4) {
			// The font or renderer id later loaded by getTexture and getIcon.
			archiveId = buffer.readSmartNullable(449330715) * -1298967105;
			if (kind >= 2) boolM = buffer.readUnsignedByte(-1079460344) == 1;
			stringD = buffer.readCString((byte) 116);
			countA = buffer.readUnsignedByte(-1844876019) * 1421006031;
			countB = buffer.readUnsignedByte(-1950677009) * -1423301661;
			countE = buffer.readUnsignedByte(-2113991898) * 68226139;
			boolN = buffer.readUnsignedByte(-1960756171) == 1;
			scaleA = buffer.readInt((byte) -126) * -1686030917;
			rotationA = buffer.readUnsignedByte(-1402113946) * 1055435631;
			if (kind >= 0) countC = buffer.readUnsignedByte(-1108494562) * 40089293;
		}
		if (3 == -130185867 * formatType) {
			scaleA = buffer.readInt((byte) -78) * -1686030917;
			boolT = buffer.readUnsignedByte(-1332579054) == 1;
			rotationA = buffer.readUnsignedByte(-760498020) * 1055435631;
		}
		if (9 == formatType * -130185867) {
			heightA = buffer.readUnsignedByte(-1146897924) * 858089783;
			scaleA = buffer.readInt((byte) -20) * -1686030917;
			boolB = buffer.readUnsignedByte(-2106700854) == 1;
		}
		// A 24-bit key kept for defaultNode; extractFieldBits on it decides below whether the
		// colour block is present, so it has to be read before that test.
		int modelKey = buffer.readMedium(-958101748);
		int slotEntry = buffer.readUnsignedByte(-1864787001);
		if (slotEntry != 0) {
			// The 11-slot arrays are allocated only when at least one entry exists; with none they
			// keep their previous values, null on a new definition.
			byteGridA = new byte[11][];
			byteGridB = new byte[11][];
			intArrayE = new int[11];
			intArrayF = new int[11];
			// Each entry packs the slot in the high nibble and a 12-bit value; 4095 means none.
			for (; slotEntry != 0; slotEntry = buffer.readUnsignedByte(-927177355)) {
				// The first byte's high nibble minus one is the slot, so it must be 1 to 11: bytes
				// 0x23 and 0x45 give slot 1 and value 0x345 (837). A zero byte read where the next
				// entry's first byte would be ends the list.
				int slotIndex = (slotEntry >> 4) - 1;
				slotEntry = slotEntry << 8 | buffer.readUnsignedByte(-1255852336);
				slotEntry &= 0xfff;
				if (slotEntry == 4095) slotEntry = -1;
				byte byteValueA = buffer.readSignedByte(-989035053);
				if (byteValueA != 0) boolC = true;
				byte byteValueB = buffer.readSignedByte(-1210912627);
				intArrayE[slotIndex] = slotEntry;
				byteGridA[slotIndex] = new byte[] { byteValueA };
				byteGridB[slotIndex] = new byte[] { byteValueB };
			}
		}
		stringF = buffer.readCString((byte) 76);
		// Low nibble counts texts, high nibble counts int entries: 0x23 means three texts and two
		// int entries.
		int countPacked = buffer.readUnsignedByte(-837302383);
		int stringCount = countPacked & 0xf;
		int intGroupCount = countPacked >> 4;
		if (stringCount > 0) {
			stringArray = new String[stringCount];
			for (int stringIndex = 0; stringIndex < stringCount; stringIndex++)
				stringArray[stringIndex] = buffer.readCString((byte) 48);
		}
		if (intGroupCount > 0) {
			// The first entry's index sets the array length to index + 1, fills it with -1 and
			// stores the 16-bit value there; index 4 with value 300 gives {-1, -1, -1, -1, 300}.
			int maxIndex = buffer.readUnsignedByte(-1019618278);
			intArrayK = new int[maxIndex + 1];
			for (int fillIndex = 0; fillIndex < intArrayK.length; fillIndex++)
				intArrayK[fillIndex] = -1;
			intArrayK[maxIndex] = buffer.readUnsignedShort((byte) -116);
		}
		if (intGroupCount > 1) {
			// A second entry overwrites one slot and must index within the length set by the
			// first; a high nibble above 2 reads no further entries.
			int extraIndex = buffer.readUnsignedByte(-1149415352);
			intArrayK[extraIndex] = buffer.readUnsignedShort((byte) -23);
		}
		stringE = buffer.readCString((byte) 7);
		// An empty string is kept as null, so after decode stringE is either null or non-empty.
		if (stringE.equals(""))
			stringE = null;
		weightA = buffer.readUnsignedByte(-1606224138) * 1147705141;
		valueZ = buffer.readUnsignedByte(-1571820809) * -287167139;
		valueU = 409632413 * buffer.readUnsignedByte(-833592945);
		stringC = buffer.readCString((byte) 47);
		int extraValue = -1;
		// The colour block is present only when extractFieldBits finds bits set in modelKey; each
		// colour read as 65535 maps to the constructor's value for that field, and an extraValue
		// of 65535 becomes -1.
		if (0 != ScriptHelper2.extractFieldBits(modelKey, 457555581)) {
			extraValue = buffer.readUnsignedShort((byte) -109);
			if (extraValue == 65535) extraValue = -1;
			colorA = 1879681109 * buffer.readUnsignedShort((byte) -110);
			if (65535 == -703195907 * colorA) colorA = -1879681109;
			colorB = buffer.readUnsignedShort((byte) -117) * -1110264859;
			if (65535 == -323726867 * colorB) colorB = 1110264859;
		}
		if (kind >= 0) {
			ambientAlt = buffer.readUnsignedShort((byte) -45) * -409811473;
			// As with the colours, 65535 maps to the constructor's value.
			if (ambientAlt * 178194703 == 65535) ambientAlt = 409811473;
		}
		defaultNode = new PendingParamNode(modelKey, extraValue);
		if (kind >= 0) {
			// paramMap is created here when no setter has made it yet.
			if (paramMap == null) paramMap = new ParamMap(16);
			// Int entries come first, then text entries, each keyed by a 24-bit value; both kinds
			// go into the same map.
			int paramCount = buffer.readUnsignedByte(-1132502269);
			for (int paramIndex = 0; paramIndex < paramCount; paramIndex++) {
				int paramKey = buffer.readMedium(-1325248434);
				int paramValue = buffer.readInt((byte) -54);
				paramMap.put(new IntNode(paramValue), paramKey);
			}
			int stringParamCount = buffer.readUnsignedByte(-1713508532);
			for (int stringParamIndex = 0; stringParamIndex < stringParamCount; stringParamIndex++) {
				int stringParamKey = buffer.readMedium(1762373936);
				String text = buffer.readCString((byte) 0);
				paramMap.put(new ObjectNode(text), stringParamKey);
			}
		}
		// Twenty lists are read unconditionally, plus objectArrayV when kind >= 0, in this exact
		// order; each starts with a count byte, and a count of 0 leaves the field null.
		objectArrayF = decodeObjectArray(buffer, -1035004485);
		objectArrayJ = decodeObjectArray(buffer, 1286217296);
		objectArrayL = decodeObjectArray(buffer, 641133604);
		objectArrayO = decodeObjectArray(buffer, -1531419066);
		objectArrayN = decodeObjectArray(buffer, -1599488077);
		objectArrayP = decodeObjectArray(buffer, -837127416);
		objectArrayQ = decodeObjectArray(buffer, 2100142425);
		objectArrayR = decodeObjectArray(buffer, -1141079335);
		objectArrayS = decodeObjectArray(buffer, -1035155243);
		objectArrayD = decodeObjectArray(buffer, -1037899334);
		if (kind >= 0) objectArrayV = decodeObjectArray(buffer, 1059819717);
		objectArrayK = decodeObjectArray(buffer, -918088722);
		objectArrayG = decodeObjectArray(buffer, -574086212);
		objectArrayH = decodeObjectArray(buffer, -1376247401);
		objectArrayAJ = decodeObjectArray(buffer, -382866870);
		objectArrayC = decodeObjectArray(buffer, -1811961028);
		objectArrayA = decodeObjectArray(buffer, 662161940);
		objectArrayM = decodeObjectArray(buffer, -1916518560);
		objectArrayW = decodeObjectArray(buffer, -1340258850);
		objectArrayT = decodeObjectArray(buffer, -886298356);
		objectArrayAK = decodeObjectArray(buffer, -1195929956);
		// Five int lists close the record, each a count byte then that many 4-byte ints.
		intArrayH = decodeIntArray(buffer, (short) 1028);
		intArrayI = decodeIntArray(buffer, (short) 1028);
		intArrayC = decodeIntArray(buffer, (short) 1028);
		intArrayG = decodeIntArray(buffer, (short) 1028);
		intArrayJ = decodeIntArray(buffer, (short) 1028);
	}

	/**
	 * Each element is a type byte followed by its value: 0 reads a 4-byte int boxed as an Integer,
	 * 1 reads a string. Any other type reads nothing more and leaves that element null, so the
	 * next element is read from the byte that follows.
	 */
	Object[] decodeObjectArray(PacketBuffer buffer, int mode) {
		int count = buffer.readUnsignedByte(-1665778385);
		if (count == 0) return null;
		Object[] values = new Object[count];
		for (int index = 0; index < count; index++) {
			int valueType = buffer.readUnsignedByte(-755021612);
			if (valueType == 0) values[index] = new Integer(buffer.readInt((byte) -33));
			else if (1 == valueType) values[index] = buffer.readCString((byte) 126);
		}
		// Reached only for non-empty lists, because a zero count returns before this point.
		boolP = true;
		return values;
	}

	int[] decodeIntArray(PacketBuffer buffer, short mode) {
		int count = buffer.readUnsignedByte(-1845418209);
		// A zero count returns null, not an empty array.
		if (count == 0) return null;
		int[] values = new int[count];
		for (int index = 0; index < count; index++)
			values[index] = buffer.readInt((byte) -72);
		return values;
	}

	/**
	 * Returns a cached sprite when one matches the packed key; otherwise loads the glyph for
	 * modelId, styles it and caches the result. loadFailed is cleared first and set only when the
	 * glyph cannot be loaded.
	 */
	public Sprite getModel(RenderContext renderContext, int mode) {
		loadFailed = false;
		// The key adds modelId in the low bits, boolH at bit 35, sizeXB from bit 36, boolF at bit
		// 38, boolG at bit 39 and sizeXC from bit 40; for modelId 100 with only boolF set it is
		// 2^38 + 100 = 274877907044.
		long key = ((long) (930062353 * sizeXC) << 40) + (((boolG ? 1L : 0L) << 39) + ((boolF ? 1L : 0L) << 38) + ((long) (sizeXB * -597146297) << 36) + (-899572795 * modelId + ((boolH ? 1L : 0L) << 35)));
		Sprite sprite = (Sprite) modelCache.get(key);
		if (sprite != null) return sprite;
		Glyph glyph = SpriteDecoder.loadSingleSpriteSub(RenderLibraryLoader.spriteArchive, -899572795 * modelId, 0);
		if (glyph == null) {
			loadFailed = true;
			return null;
		}
		// Steps run as flips, then padding, then outlines, then the shadow. With sizeXB 0 a
		// nonzero sizeXC still pads by 1; sizeXB 1 adds one outline, and sizeXB 2 or more adds a
		// second with 16777215.
		if (boolF) glyph.flipHorizontal();
		if (boolG) glyph.flipVertical();
		if (-597146297 * sizeXB > 0) glyph.pad(sizeXB * -597146297);
		else if (930062353 * sizeXC != 0) glyph.pad(1);
		if (-597146297 * sizeXB >= 1) glyph.addOutline(1);
		if (sizeXB * -597146297 >= 2) glyph.addOutline(16777215);
		// The shadow colour is sizeXC with its top byte forced to 0xff.
		if (930062353 * sizeXC != 0) glyph.addShadow(0xff000000 | sizeXC * 930062353);
		sprite = renderContext.createSprite(glyph, true);
		modelCache.put(sprite, key, sprite.getWidth() * sprite.getHeight() * 4, -221893386);
		return sprite;
	}

	/**
	 * loadFailed is assigned on every call, true exactly when the renderer for archiveId is null;
	 * boolM is passed through to the loader.
	 */
	public GlyphRenderer getTexture(FontLoader loader, RenderContext source, short mode) {
		GlyphRenderer glyphRenderer = (GlyphRenderer) loader.loadRenderer(source, archiveId * 1209506367, false, boolM, 1248076681);
		loadFailed = glyphRenderer == null;
		return glyphRenderer;
	}

	/**
	 * Dispatches on modelType: 1 builds from the model archive with recolor and retexture and
	 * caches in modelCacheB; 2 and 6 ask the NPC definition in poolA; 3 and 7 ask seqAppearance; 4
	 * asks the item definition in poolB. Type 0, type 1 with modelArchiveId -1, a null
	 * seqAppearance for types 3 and 7, and any other type return null with loadFailed false, while
	 * a builder returning null sets it.
	 */
	public RenderModel buildModel(RenderContext renderContext, int index, CacheSource loaderA, CacheSource loaderB, CacheSource poolA, CacheSource poolB, CacheSource loaderC, VarTypeProvider providerA, VarSource providerB, SequencePlayer contextRef, SeqAppearance seqAppearance, byte tag) {
		loadFailed = false;
		if (1731723461 * modelType == 0) return null;
		if (1731723461 * modelType == 1 && -1 == modelArchiveId * 1360801803) return null;
		if (modelType * 1731723461 == 1) {
			// Saved because index gains bone-mask and table bits below for building, while the
			// returned model's flags are set back to the caller's request at the end.
			int originalFlags = index;
			if (contextRef != null) index |= contextRef.getBoneMask((byte) 74);
			// CRC-64 over the retexture and recolor tables becomes part of the cache key.
			long hash = -1L;
			long[] crcTable = PacketBuffer.crc64Table;
			// Each pair feeds four bytes into the CRC: source high, source low, target high,
			// target low. Retexture pairs go in before recolor pairs, and 0x4000 or 0x8000 is
			// added to the flags when the matching table exists.
			if (shortArrayD != null) {
				for (int i = 0; i < shortArrayD.length; i++) {
					hash = hash >>> 8 ^ crcTable[(int) ((hash ^ shortArrayD[i] >> 8) & 0xffL)];
					hash = hash >>> 8 ^ crcTable[(int) ((hash ^ shortArrayD[i]) & 0xffL)];
					hash = hash >>> 8 ^ crcTable[(int) ((hash ^ shortArrayB[i] >> 8) & 0xffL)];
					hash = hash >>> 8 ^ crcTable[(int) ((hash ^ shortArrayB[i]) & 0xffL)];
				}
				index |= 0x4000;
			}
			if (shortArrayC != null) {
				for (int i = 0; i < shortArrayC.length; i++) {
					hash = hash >>> 8 ^ crcTable[(int) ((hash ^ shortArrayC[i] >> 8) & 0xffL)];
					hash = hash >>> 8 ^ crcTable[(int) ((hash ^ shortArrayC[i]) & 0xffL)];
					hash = hash >>> 8 ^ crcTable[(int) ((hash ^ shortArrayA[i] >> 8) & 0xffL)];
					hash = hash >>> 8 ^ crcTable[(int) ((hash ^ shortArrayA[i]) & 0xffL)];
				}
				index |= 0x8000;
			}
			// Packs contextId from bit 59, modelType from bit 55, modelArchiveId from bit 38 and
			// the low 38 bits of the hash; for context 0, type 1 and archive 5 the high part is
			// 2^55 + 5 × 2^38.
			long cacheHash = (long) (-2086935455 * renderContext.contextId) << 59 | (long) (1731723461 * modelType) << 55 | (long) (modelArchiveId * 1360801803) << 38 | hash & 0x3fffffffffL;
			RenderModel renderModel = (RenderModel) modelCacheB.get(cacheHash);
			// A cached model is rebuilt when it lacks flags now requested; its existing flags are
			// merged into index, so the rebuilt model covers both requests before it is put under
			// the same key.
			if (renderModel == null || renderContext.missingFlags(renderModel.getFlags(), index) != 0) {
				if (renderModel != null) index = renderContext.mergeFlags(index, renderModel.getFlags());
				ModelData modelData = ModelData.load(UpdateHandlerSub.modelArchive, 1360801803 * modelArchiveId, 0);
				if (modelData == null) {
					loadFailed = true;
					return null;
				}
				// Model data with a version below 13 is rescaled by 2 before building.
				if (modelData.version < 13) modelData.rescale(2);
				// SelectionState.selectedIndex goes into the model here, which is why
				// setGlobalIndex clears modelCacheB.
				renderModel = renderContext.createModel(modelData, index, -1961474339 * SelectionState.selectedIndex, 64, 768);
				if (shortArrayD != null) {
					for (int i = 0; i < shortArrayD.length; i++)
						renderModel.retexture(shortArrayD[i], shortArrayB[i]);
				}
				if (shortArrayC != null) {
					for (int i = 0; i < shortArrayC.length; i++)
						renderModel.recolor(shortArrayC[i], shortArrayA[i]);
				}
				modelCacheB.put(renderModel, cacheHash);
			}
			// With an animation context, the copy made with the expanded flags is drawn and
			// returned instead of the cached model.
			if (contextRef != null) {
				renderModel = renderModel.copy((byte) 1, index, true);
				contextRef.draw(renderModel, 0, (short) -25194);
			}
			// Without a context this sets the flags of the cached model itself.
			renderModel.setFlags(originalFlags);
			return renderModel;
		}
		if (2 == 1731723461 * modelType) {
			// Types 2 and 6 cast the poolA entry to NpcDefinition; type 2 uses its getModel and
			// type 6 its buildModel.
			RenderModel renderModel = ((NpcDefinition) poolA.get(modelArchiveId * 1360801803, 172128130)).getModel(renderContext, index, providerA, providerB, contextRef, extraData, -1063350224);
			if (renderModel == null) {
				loadFailed = true;
				return null;
			}
			return renderModel;
		}
		if (3 == 1731723461 * modelType) {
			if (seqAppearance == null) return null;
			RenderModel renderModel = seqAppearance.buildModelSimple(renderContext, index, loaderB, poolA, poolB, providerA, providerB, contextRef, 1278951747);
			if (renderModel == null) {
				loadFailed = true;
				return null;
			}
			return renderModel;
		}
		if (1731723461 * modelType == 4) {
			ItemDefinition itemDefinition = (ItemDefinition) poolB.get(1360801803 * modelArchiveId, -893171874);
			RenderModel renderModel = itemDefinition.buildModel(renderContext, index, 10, seqAppearance, contextRef, 0, 0, 0, 0, -1338143102);
			if (renderModel == null) {
				loadFailed = true;
				return null;
			}
			return renderModel;
		}
		if (modelType * 1731723461 == 6) {
			RenderModel renderModel = ((NpcDefinition) poolA.get(modelArchiveId * 1360801803, -172383160)).buildModel(renderContext, index, loaderA, providerA, providerB, contextRef, null, null, null, 0, extraData, (byte) 102);
			if (renderModel == null) {
				loadFailed = true;
				return null;
			}
			return renderModel;
		}
		if (7 == modelType * 1731723461) {
			if (seqAppearance == null) return null;
			// The id is split into 16-bit halves: 0x00030007 gives argHigh 3 and argLow 7, and
			// subtypeA is passed alongside.
			int argHigh = 1360801803 * modelArchiveId >>> 16;
			int argLow = 1360801803 * modelArchiveId & 0xffff;
			int subtype = -1622488789 * subtypeA;
			RenderModel renderModel = seqAppearance.buildCombinedModel(renderContext, index, loaderB, loaderC, contextRef, argHigh, argLow, subtype, (byte) 45);
			if (renderModel == null) {
				loadFailed = true;
				return null;
			}
			return renderModel;
		}
		return null;
	}

	/**
	 * Returns the model group for countD and the three seeds, building it through createModelGroup
	 * and caching it on a miss; a countD of -1 returns null.
	 */
	public ModelGroup getCachedObject(ArchiveCache sourceA, ArchiveCache sourceB, byte mode) {
		if (-1 == countD * 868659463) return null;
		// Only the low 16 bits of each value reach the key: seedA 1, seedB 2, seedC 3 and countD 4
		// give 0x0001000200030004, so values equal in their low 16 bits share an entry.
		long key = (1220850909 * seedA & 0xffffL) << 48 | (seedB * 1698383093 & 0xffffL) << 32 | (475822775 * seedC & 0xffffL) << 16 | countD * 868659463 & 0xffffL;
		ModelGroup entry = (ModelGroup) buildCache.get(key);
		if (entry == null) {
			entry = BrightnessSetting.createModelGroup(countD * 868659463, 1220850909 * seedA, 1698383093 * seedB, seedC * 475822775, sourceA, sourceB, 875433335);
			buildCache.put(entry, key);
		}
		return entry;
	}

	/**
	 * Grows stringArray to index + 1 when needed, copying old entries and leaving new gaps null:
	 * length 3 and index 5 give length 6 with slots 3 and 4 null. A negative index throws.
	 */
	public void setAction(int index, String text, int mode) {
		if (stringArray == null || stringArray.length <= index) {
			String[] strings = new String[1 + index];
			if (stringArray != null) {
				for (int i = 0; i < stringArray.length; i++)
					strings[i] = stringArray[i];
			}
			stringArray = strings;
		}
		stringArray[index] = text;
	}

	/**
	 * Grows intArrayK to index + 1 when needed. Gaps are filled with -1 only when an old array
	 * existed; growing from null leaves the gap slots at 0.
	 */
	public void setIntParam(int index, int value, int mode) {
		if (intArrayK == null || intArrayK.length <= index) {
			int[] values = new int[1 + index];
			if (intArrayK != null) {
				for (int i = 0; i < intArrayK.length; i++)
					values[i] = intArrayK[i];
				for (int i = intArrayK.length; i < index; i++)
					values[i] = -1;
			}
			intArrayK = values;
		}
		intArrayK[index] = value;
	}

	/**
	 * For a group index other than -1 whose groupFlags entry is false, drops that group's cached
	 * archive data and its component array; -1 or a flagged group is left alone. Both arrays come
	 * from initCaches, which has to run first.
	 */
	static void releaseSlot(int index) {
		if (-1 != index && !ScriptOpcodeHandlers.groupFlags[index]) {
			WidgetTreeManager.archiveM.clearCachedGroup(index, -1758747291);
			TextEffect.componentArrays[index] = null;
		}
	}

	/**
	 * Returns fallback when there is no map or no entry for key; an entry stored as text makes the
	 * IntNode cast throw.
	 */
	public int getIntParam(int key, int fallback, int mode) {
		if (paramMap == null) return fallback;
		IntNode intNode = (IntNode) paramMap.get(key);
		if (intNode == null) return fallback;
		return -1323364665 * intNode.value;
	}

	/**
	 * Indexes 5 and above are ignored. Both arrays are created together at length 5, and
	 * buildModel walks all five slots, so unset ones enter the hash and the recolor calls as
	 * 0-to-0 pairs.
	 */
	public void setRecolor(int index, short sourceColor, short targetColor, int mode) {
		if (index < 5) {
			if (shortArrayC == null) {
				shortArrayC = new short[5];
				shortArrayA = new short[5];
			}
			shortArrayC[index] = sourceColor;
			shortArrayA[index] = targetColor;
		}
	}

	/**
	 * Adds an IntNode for key, or updates an existing one in place; unlike setStringParam it keeps
	 * the existing node.
	 */
	public void setIntParamMap(int key, int value, byte mode) {
		if (paramMap == null) {
			paramMap = new ParamMap(16);
			paramMap.put(new IntNode(value), key);
		} else {
			IntNode intNode = (IntNode) paramMap.get(key);
			if (intNode == null) paramMap.put(new IntNode(value), key);
			else intNode.value = -1941220617 * value;
		}
	}

	/**
	 * Fallback for a missing map or key; an int entry under key makes the ObjectNode cast throw.
	 */
	public String getStringParam(int key, String fallback, int mode) {
		if (paramMap == null) return fallback;
		ObjectNode stringNode = (ObjectNode) paramMap.get(key);
		if (stringNode == null) return fallback;
		return (String) stringNode.value;
	}

	/**
	 * Has the same effect as releaseSlot.
	 */
	static void releaseSlotAlt(int index) {
		if (-1 != index && !ScriptOpcodeHandlers.groupFlags[index]) {
			WidgetTreeManager.archiveM.clearCachedGroup(index, -1975974548);
			TextEffect.componentArrays[index] = null;
		}
	}

	/**
	 * Same rules as setRecolor, for shortArrayD and shortArrayB.
	 */
	public void setRetexture(int index, short sourceColor, short targetColor, int mode) {
		if (index < 5) {
			if (shortArrayD == null) {
				shortArrayD = new short[5];
				shortArrayB = new short[5];
			}
			shortArrayD[index] = sourceColor;
			shortArrayB[index] = targetColor;
		}
	}

	/**
	 * Calls trim on all four caches; flushAllCaches and flushAllCachesAlt call clear instead.
	 */
	public static void clearAllCaches() {
		modelCache.trim(1055748768);
		modelCacheB.trim(112088686);
		collisionCache.trim(304033185);
		buildCache.trim(10023742);
	}

	public static void flushAllCaches() {
		modelCache.clear(-1568224565);
		modelCacheB.clear(330027196);
		collisionCache.clear(-990324534);
		buildCache.clear(-1739371413);
	}

	/**
	 * Same growth rules as setIntParam: -1 gaps after an existing array, 0 gaps when growing from
	 * null.
	 */
	public void putIntParam(int index, int value) {
		if (intArrayK == null || intArrayK.length <= index) {
			int[] values = new int[1 + index];
			if (intArrayK != null) {
				for (int i = 0; i < intArrayK.length; i++)
					values[i] = intArrayK[i];
				for (int i = intArrayK.length; i < index; i++)
					values[i] = -1;
			}
			intArrayK = values;
		}
		intArrayK[index] = value;
	}

	/**
	 * Clearing the flag first lets releaseSlot act on the group; index must be a valid group
	 * index, since -1 would fail on this array access.
	 */
	public static void resetSlot(int index) {
		ScriptOpcodeHandlers.groupFlags[index] = false;
		releaseSlot(index);
	}

	/**
	 * Has the same effect as releaseSlot.
	 */
	static void releaseSlotOther(int index) {
		if (-1 != index && !ScriptOpcodeHandlers.groupFlags[index]) {
			WidgetTreeManager.archiveM.clearCachedGroup(index, -2096645586);
			TextEffect.componentArrays[index] = null;
		}
	}

	/**
	 * Unlinks the entry for key from paramMap; no map or no entry does nothing. invalidateSlot,
	 * invalidateParamB and invalidateParamC do the same.
	 */
	public void invalidateParamA(int key, int mode) {
		if (paramMap != null) {
			ParamNode node = paramMap.get(key);
			if (node != null) node.unlink((short) -10951);
		}
	}

	public void invalidateSlot(int key) {
		if (paramMap != null) {
			ParamNode node = paramMap.get(key);
			if (node != null) node.unlink((short) -8560);
		}
	}

	/**
	 * The transform is applied before the child nodes and chains are read. A new emitter is
	 * created when effects is null or released and either array is non-null; whenever an emitter
	 * exists it is updated with both arrays, either of which may be null.
	 */
	public void applyEffects(RenderContext renderContext, RenderModel renderModel, Matrix matrix, int index, byte tag) {
		renderModel.applyTransform(matrix);
		SceneNode[] faceGroups = renderModel.getChildNodes();
		ChainNode[] lineGroups = renderModel.getChains();
		if ((effects == null || effects.released) && (faceGroups != null || lineGroups != null))
			effects = EffectEmitter.create(index, false);
		if (effects != null) effects.update(renderContext, index, faceGroups, lineGroups, false);
	}

	/**
	 * Reads the same layout as decode, step for step, so any change to the record format has to be
	 * made in both methods.
	 */
	void decodeLegacy(PacketBuffer buffer) {
		int kind = buffer.readUnsignedByte(-1013905939);
		if (255 == kind) kind = -1;
		formatType = buffer.readUnsignedByte(-1557176188) * 469328605;
		if ((-130185867 * formatType & 0x80) != 0) {
			formatType = (-130185867 * formatType & 0x7f) * 469328605;
			stringA = buffer.readCString((byte) 10);
		}
		sizeZ = buffer.readUnsignedShort((byte) -62) * -649880073;
		widthA = buffer.readShort(625241602) * 573308949;
		valueT = buffer.readShort(579485780) * -1285784705;
		sizeXA = buffer.readUnsignedShort((byte) -31) * 104346141;
		sizeYA = buffer.readUnsignedShort((byte) -97) * -1643342221;
		byteB = buffer.readSignedByte(-1938052449);
		byteD = buffer.readSignedByte(-1599085792);
		byteA = buffer.readSignedByte(-1102272030);
		byteC = buffer.readSignedByte(-928380661);
		ambientValue = buffer.readUnsignedShort((byte) -64) * 335184323;
		if (1663661803 * ambientValue == 65535)
			ambientValue = -335184323;
		else
			ambientValue = 335184323 * (ambientValue * 1663661803 + (ambientSeed * -612115075 & ~0xffff));
		int flagsA = buffer.readUnsignedByte(-1898811091);
		boolD = (flagsA & 0x1) != 0;
		if (kind >= 0) boolU = (flagsA & 0x2) != 0;
		if (-130185867 * formatType == 0) {
			valueAF = -1733277879 * buffer.readUnsignedShort((byte) -5);
			valueD = buffer.readUnsignedShort((byte) -70) * -471045765;
			if (kind < 0) boolU = buffer.readUnsignedByte(-1364562157) == 1;
		}
		if (5 == -130185867 * formatType) {
			modelId = 225258253 * buffer.readInt((byte) -95);
			valueAD = -853551531 * buffer.readUnsignedShort((byte) -56);
			int flagsB = buffer.readUnsignedByte(-1040906138);
			boolE = (flagsB & 0x1) != 0;
			boolH = (flagsB & 0x2) != 0;
			rotationA = buffer.readUnsignedByte(-1878554911) * 1055435631;
			sizeXB = buffer.readUnsignedByte(-1820747078) * 1158665335;
			sizeXC = buffer.readInt((byte) -120) * -2070589199;
			boolF = buffer.readUnsignedByte(-1865558302) == 1;
			boolG = buffer.readUnsignedByte(-993381829) == 1;
			scaleA = buffer.readInt((byte) -104) * -1686030917;
			if (kind >= 3) boolI = buffer.readUnsignedByte(-924185870) == 1;
		}
		if (6 == -130185867 * formatType) {
			modelType = 2031844877;
			modelArchiveId = buffer.readSmartNullable(677147952) * 777837475;
			int flagsC = buffer.readUnsignedByte(-1967287367);
			boolean hasRange = 1 == (flagsC & 0x1);
			boolO = (flagsC & 0x2) == 2;
			boolJ = 4 == (flagsC & 0x4);
			boolK = (flagsC & 0x8) == 8;
			if (hasRange) {
				boundsC = buffer.readShort(-558168381) * 1033533827;
				boundsD = buffer.readShort(955854153) * 1823512911;
				boundsA = buffer.readUnsignedShort((byte) -63) * -592534465;
				boundsB = buffer.readUnsignedShort((byte) -32) * 1341597763;
				animStartA = buffer.readUnsignedShort((byte) -60) * -485207997;
				animStartB = buffer.readUnsignedShort((byte) -68) * -521910981;
			} else if (boolO) {
				boundsC = buffer.readShort(1795452998) * 1033533827;
				boundsD = buffer.readShort(-1430479715) * 1823512911;
				valueV = buffer.readShort(808674197) * -1138250095;
				boundsA = buffer.readUnsignedShort((byte) -67) * -592534465;
				boundsB = buffer.readUnsignedShort((byte) -92) * 1341597763;
				animStartA = buffer.readUnsignedShort((byte) -96) * -485207997;
				animStartB = buffer.readShort(1253241366) * -521910981;
			}
			weightB = buffer.readSmartNullable(-1346151678) * 321320425;
			if (byteB != 0) offsetD = buffer.readUnsignedShort((byte) -68) * -133970493;
			if (byteD != 0) offsetE = 1365277429 * buffer.readUnsignedShort((byte) -119);
		}
		if (-130185867 * formatType == 4) {
			archiveId = buffer.readSmartNullable(-1780320564) * -1298967105;
			if (kind >= 2) boolM = buffer.readUnsignedByte(-1189178845) == 1;
			stringD = buffer.readCString((byte) 117);
			countA = buffer.readUnsignedByte(-1010785312) * 1421006031;
			countB = buffer.readUnsignedByte(-2035112616) * -1423301661;
			countE = buffer.readUnsignedByte(-1685866635) * 68226139;
			boolN = buffer.readUnsignedByte(-1322908146) == 1;
			scaleA = buffer.readInt((byte) -54) * -1686030917;
			rotationA = buffer.readUnsignedByte(-753189469) * 1055435631;
			if (kind >= 0) countC = buffer.readUnsignedByte(-1985314824) * 40089293;
		}
		if (3 == -130185867 * formatType) {
			scaleA = buffer.readInt((byte) -123) * -1686030917;
			boolT = buffer.readUnsignedByte(-1404727898) == 1;
			rotationA = buffer.readUnsignedByte(-1170293185) * 1055435631;
		}
		if (9 == formatType * -130185867) {
			heightA = buffer.readUnsignedByte(-1836050395) * 858089783;
			scaleA = buffer.readInt((byte) -122) * -1686030917;
			boolB = buffer.readUnsignedByte(-775836296) == 1;
		}
		int modelKey = buffer.readMedium(-712327107);
		int slotEntry = buffer.readUnsignedByte(-1798549172);
		if (slotEntry != 0) {
			byteGridA = new byte[11][];
			byteGridB = new byte[11][];
			intArrayE = new int[11];
			intArrayF = new int[11];
			for (; slotEntry != 0; slotEntry = buffer.readUnsignedByte(-650390614)) {
				int slotIndex = (slotEntry >> 4) - 1;
				slotEntry = slotEntry << 8 | buffer.readUnsignedByte(-833842913);
				slotEntry &= 0xfff;
				if (slotEntry == 4095) slotEntry = -1;
				byte byteValueA = buffer.readSignedByte(-1304915490);
				if (byteValueA != 0) boolC = true;
				byte byteValueB = buffer.readSignedByte(-813192810);
				intArrayE[slotIndex] = slotEntry;
				byteGridA[slotIndex] = new byte[] { byteValueA };
				byteGridB[slotIndex] = new byte[] { byteValueB };
			}
		}
		stringF = buffer.readCString((byte) 7);
		int countPacked = buffer.readUnsignedByte(-748927133);
		int stringCount = countPacked & 0xf;
		int intGroupCount = countPacked >> 4;
		if (stringCount > 0) {
			stringArray = new String[stringCount];
			for (int stringIndex = 0; stringIndex < stringCount; stringIndex++)
				stringArray[stringIndex] = buffer.readCString((byte) 38);
		}
		if (intGroupCount > 0) {
			int maxIndex = buffer.readUnsignedByte(-1306159523);
			intArrayK = new int[maxIndex + 1];
			for (int fillIndex = 0; fillIndex < intArrayK.length; fillIndex++)
				intArrayK[fillIndex] = -1;
			intArrayK[maxIndex] = buffer.readUnsignedShort((byte) -80);
		}
		if (intGroupCount > 1) {
			int extraIndex = buffer.readUnsignedByte(-1909842783);
			intArrayK[extraIndex] = buffer.readUnsignedShort((byte) -12);
		}
		stringE = buffer.readCString((byte) 51);
		if (stringE.equals(""))
			stringE = null;
		weightA = buffer.readUnsignedByte(-1792172287) * 1147705141;
		valueZ = buffer.readUnsignedByte(-631503526) * -287167139;
		valueU = 409632413 * buffer.readUnsignedByte(-1883703127);
		stringC = buffer.readCString((byte) 107);
		int extraValue = -1;
		if (0 != ScriptHelper2.extractFieldBits(modelKey, 457555581)) {
			extraValue = buffer.readUnsignedShort((byte) -7);
			if (extraValue == 65535) extraValue = -1;
			colorA = 1879681109 * buffer.readUnsignedShort((byte) -48);
			if (65535 == -703195907 * colorA) colorA = -1879681109;
			colorB = buffer.readUnsignedShort((byte) -13) * -1110264859;
			if (65535 == -323726867 * colorB) colorB = 1110264859;
		}
		if (kind >= 0) {
			ambientAlt = buffer.readUnsignedShort((byte) -122) * -409811473;
			if (ambientAlt * 178194703 == 65535) ambientAlt = 409811473;
		}
		defaultNode = new PendingParamNode(modelKey, extraValue);
		if (kind >= 0) {
			if (paramMap == null) paramMap = new ParamMap(16);
			int paramCount = buffer.readUnsignedByte(-1525225992);
			for (int paramIndex = 0; paramIndex < paramCount; paramIndex++) {
				int paramKey = buffer.readMedium(-1107991679);
				int paramValue = buffer.readInt((byte) -45);
				paramMap.put(new IntNode(paramValue), paramKey);
			}
			int stringParamCount = buffer.readUnsignedByte(-1679615204);
			for (int stringParamIndex = 0; stringParamIndex < stringParamCount; stringParamIndex++) {
				int stringParamKey = buffer.readMedium(-1657440806);
				String text = buffer.readCString((byte) 0);
				paramMap.put(new ObjectNode(text), stringParamKey);
			}
		}
		objectArrayF = decodeObjectArray(buffer, -1432199145);
		objectArrayJ = decodeObjectArray(buffer, -711204778);
		objectArrayL = decodeObjectArray(buffer, 1257341978);
		objectArrayO = decodeObjectArray(buffer, 1343029543);
		objectArrayN = decodeObjectArray(buffer, -1659024555);
		objectArrayP = decodeObjectArray(buffer, 1855625867);
		objectArrayQ = decodeObjectArray(buffer, 1016637312);
		objectArrayR = decodeObjectArray(buffer, -615446826);
		objectArrayS = decodeObjectArray(buffer, -1436425397);
		objectArrayD = decodeObjectArray(buffer, 1228789883);
		if (kind >= 0) objectArrayV = decodeObjectArray(buffer, 1703450867);
		objectArrayK = decodeObjectArray(buffer, 1963170592);
		objectArrayG = decodeObjectArray(buffer, -1823309366);
		objectArrayH = decodeObjectArray(buffer, -1576102486);
		objectArrayAJ = decodeObjectArray(buffer, 1869852364);
		objectArrayC = decodeObjectArray(buffer, 1238998353);
		objectArrayA = decodeObjectArray(buffer, 1166522929);
		objectArrayM = decodeObjectArray(buffer, 9636268);
		objectArrayW = decodeObjectArray(buffer, 1883406837);
		objectArrayT = decodeObjectArray(buffer, 1029888453);
		objectArrayAK = decodeObjectArray(buffer, 1638398833);
		intArrayH = decodeIntArray(buffer, (short) 1028);
		intArrayI = decodeIntArray(buffer, (short) 1028);
		intArrayC = decodeIntArray(buffer, (short) 1028);
		intArrayG = decodeIntArray(buffer, (short) 1028);
		intArrayJ = decodeIntArray(buffer, (short) 1028);
	}

	/**
	 * loadFailed is assigned on every call, true exactly when no font loads for archiveId.
	 */
	public Font getIcon(FontLoader loader, RenderContext source, short mode) {
		Font font = loader.loadFont(source, archiveId * 1209506367, (byte) -125);
		loadFailed = font == null;
		return font;
	}

	/**
	 * Builds a per-row span mask from the sprite for modelId and caches it; unlike getModel it
	 * leaves loadFailed alone and returns null when the glyph or mask cannot be made.
	 */
	public RangeTable getCollisionMap(RenderContext renderContext, int mode) {
		long key = (long) (ambientSeed * -612115075) << 32 | (long) (cacheKey * 741091239) & 0xffffffffL;
		RangeTable collisionMap = (RangeTable) collisionCache.get(key);
		if (collisionMap != null) {
			// The key does not include modelId, so a cached map made for a different sprite id is
			// removed and rebuilt.
			if (modelId * -899572795 != -1979459033 * collisionMap.priority) {
				collisionCache.remove(key);
				collisionMap = null;
			}
			if (collisionMap != null) return collisionMap;
		}
		Glyph glyph = SpriteDecoder.loadSingleSpriteSub(RenderLibraryLoader.spriteArchive, -899572795 * modelId, 0);
		if (glyph == null) return null;
		int width = glyph.getWidth();
		int height = glyph.getHeight();
		// The arrays cover the glyph's full height; rows outside the raster stay at start 0 and
		// span 0.
		int[] starts = new int[height];
		int[] spans = new int[height];
		for (int column = 0; column < glyph.getRasterHeight(); column++) {
			// For each raster row (the loop variable named column), first and end bound the
			// nonzero pixels; a row with none keeps first 0 and end equal to the raster width, a
			// full-width span. Pixels at 3 to 6 with offsetX 2 give start 5 and span 4.
			int first = 0;
			int end = glyph.getRasterWidth();
			for (int row = 0; row < glyph.getRasterWidth(); row++) {
				if (glyph.getPixel(row, column) != 0) {
					first = row;
					break;
				}
			}
			for (int row = glyph.getRasterWidth() - 1; row >= first; row--) {
				if (glyph.getPixel(row, column) != 0) {
					end = row + 1;
					break;
				}
			}
			starts[column + glyph.getOffsetY()] = first + glyph.getOffsetX();
			spans[column + glyph.getOffsetY()] = end - first;
		}
		Material material = renderContext.createMask(width, height, starts, spans);
		if (material == null) return null;
		// RangeTable takes spans before starts; modelId is stored as its priority for the check
		// above.
		collisionMap = new RangeTable(width, height, spans, starts, material, -899572795 * modelId);
		collisionCache.put(collisionMap, key);
		return collisionMap;
	}

	/**
	 * Unlinks any existing node under key and adds a new ObjectNode; an int entry under key makes
	 * the cast throw.
	 */
	public void setStringParam(int key, String value, int mode) {
		if (paramMap == null) {
			paramMap = new ParamMap(16);
			paramMap.put(new ObjectNode(value), key);
		} else {
			ObjectNode stringNode = (ObjectNode) paramMap.get(key);
			if (stringNode != null) stringNode.unlink((short) -8162);
			paramMap.put(new ObjectNode(value), key);
		}
	}

	/**
	 * Sizes groupFlags and componentArrays to the group count of archiveM; releaseSlot and
	 * resetSlot index both, so this has to run first. initCachesAlt does the same.
	 */
	public static void initCaches() {
		TextEffect.componentArrays = new ComponentArray[WidgetTreeManager.archiveM.getGroupSize(1961377611)];
		ScriptOpcodeHandlers.groupFlags = new boolean[WidgetTreeManager.archiveM.getGroupSize(1961377611)];
	}

	/**
	 * Stores the index in scaled form and empties modelCacheB, whose models were built with the
	 * old index; setGlobalIndexAlt and setGlobalIndexB do the same.
	 */
	public static void setGlobalIndex(int index) {
		SelectionState.selectedIndex = -769015435 * index;
		modelCacheB.clear(-1270880740);
	}

	public void clearCachedArrays(int mode) {
		objectArrayF = null;
		objectArrayG = null;
		objectArrayH = null;
		objectArrayAJ = null;
		objectArrayC = null;
		objectArrayJ = null;
		objectArrayK = null;
		objectArrayL = null;
		objectArrayA = null;
		objectArrayM = null;
		objectArrayN = null;
		objectArrayO = null;
		objectArrayP = null;
		intArrayH = null;
		auxObjectCountA = 0;
		objectArrayQ = null;
		intArrayI = null;
		auxIntCountC = 0;
		objectArrayR = null;
		intArrayC = null;
		auxIntCountB = 0;
		objectArrayT = null;
		intArrayG = null;
		valueAG = 0;
		objectArrayAK = null;
		intArrayJ = null;
		auxIntCountA = 0;
		objectArrayU = null;
		intArrayD = null;
		valueAH = 0;
		objectArrayS = null;
		objectArrayD = null;
		objectArrayV = null;
		objectArrayW = null;
		objectArrayX = null;
		objectArrayB = null;
		objectArrayY = null;
		objectArrayZ = null;
		objectArrayAA = null;
		objectArrayI = null;
		objectArrayAB = null;
		objectArrayE = null;
		objectArrayAC = null;
		objectArrayAD = null;
		objectArrayAE = null;
		objectArrayAF = null;
		objectArrayAG = null;
		objectArrayAI = null;
		objectArrayAH = null;
		revisionB = 399485207;
	}

	public static void setGlobalIndexAlt(int index) {
		SelectionState.selectedIndex = -769015435 * index;
		modelCacheB.clear(-731348180);
	}

	public void clearCachedArraysB() {
		objectArrayF = null;
		objectArrayG = null;
		objectArrayH = null;
		objectArrayAJ = null;
		objectArrayC = null;
		objectArrayJ = null;
		objectArrayK = null;
		objectArrayL = null;
		objectArrayA = null;
		objectArrayM = null;
		objectArrayN = null;
		objectArrayO = null;
		objectArrayP = null;
		intArrayH = null;
		auxObjectCountA = 0;
		objectArrayQ = null;
		intArrayI = null;
		auxIntCountC = 0;
		objectArrayR = null;
		intArrayC = null;
		auxIntCountB = 0;
		objectArrayT = null;
		intArrayG = null;
		valueAG = 0;
		objectArrayAK = null;
		intArrayJ = null;
		auxIntCountA = 0;
		objectArrayU = null;
		intArrayD = null;
		valueAH = 0;
		objectArrayS = null;
		objectArrayD = null;
		objectArrayV = null;
		objectArrayW = null;
		objectArrayX = null;
		objectArrayB = null;
		objectArrayY = null;
		objectArrayZ = null;
		objectArrayAA = null;
		objectArrayI = null;
		objectArrayAB = null;
		objectArrayE = null;
		objectArrayAC = null;
		objectArrayAD = null;
		objectArrayAE = null;
		objectArrayAF = null;
		objectArrayAG = null;
		objectArrayAI = null;
		objectArrayAH = null;
		revisionB = 399485207;
	}

	public static void flushAllCachesAlt() {
		modelCache.clear(1743449486);
		modelCacheB.clear(1215310976);
		collisionCache.clear(-160893378);
		buildCache.clear(1396188464);
	}

	/**
	 * Calls clean with key on all four caches; evictKeyB and evictKeyC do the same.
	 */
	public static void evictKey(int key) {
		modelCache.clean(key, -165095533);
		modelCacheB.clean(key, -1454363496);
		collisionCache.clean(key, -400260549);
		buildCache.clean(key, -861045137);
	}

	public static void evictKeyB(int key) {
		modelCache.clean(key, -498128);
		modelCacheB.clean(key, -1525339327);
		collisionCache.clean(key, 2090484176);
		buildCache.clean(key, 113246532);
	}

	public static void evictKeyC(int key) {
		modelCache.clean(key, 882038817);
		modelCacheB.clean(key, 1900161117);
		collisionCache.clean(key, 490960410);
		buildCache.clean(key, -2143031311);
	}

	public void invalidateParamB(int key) {
		if (paramMap != null) {
			ParamNode node = paramMap.get(key);
			if (node != null) node.unlink((short) -17332);
		}
	}

	public static void initCachesAlt() {
		TextEffect.componentArrays = new ComponentArray[WidgetTreeManager.archiveM.getGroupSize(1961377611)];
		ScriptOpcodeHandlers.groupFlags = new boolean[WidgetTreeManager.archiveM.getGroupSize(1961377611)];
	}

	public void invalidateParamC(int key) {
		if (paramMap != null) {
			ParamNode node = paramMap.get(key);
			if (node != null) node.unlink((short) -26709);
		}
	}

	public static void setGlobalIndexB(int index) {
		SelectionState.selectedIndex = -769015435 * index;
		modelCacheB.clear(1300890651);
	}

	public int getIntParamOr(int key, int fallback) {
		if (paramMap == null) return fallback;
		IntNode intNode = (IntNode) paramMap.get(key);
		if (intNode == null) return fallback;
		return -1323364665 * intNode.value;
	}

	public int getIntParamOrAlt(int key, int fallback) {
		if (paramMap == null) return fallback;
		IntNode intNode = (IntNode) paramMap.get(key);
		if (intNode == null) return fallback;
		return -1323364665 * intNode.value;
	}

	public void clearCachedArraysC() {
		objectArrayF = null;
		objectArrayG = null;
		objectArrayH = null;
		objectArrayAJ = null;
		objectArrayC = null;
		objectArrayJ = null;
		objectArrayK = null;
		objectArrayL = null;
		objectArrayA = null;
		objectArrayM = null;
		objectArrayN = null;
		objectArrayO = null;
		objectArrayP = null;
		intArrayH = null;
		auxObjectCountA = 0;
		objectArrayQ = null;
		intArrayI = null;
		auxIntCountC = 0;
		objectArrayR = null;
		intArrayC = null;
		auxIntCountB = 0;
		objectArrayT = null;
		intArrayG = null;
		valueAG = 0;
		objectArrayAK = null;
		intArrayJ = null;
		auxIntCountA = 0;
		objectArrayU = null;
		intArrayD = null;
		valueAH = 0;
		objectArrayS = null;
		objectArrayD = null;
		objectArrayV = null;
		objectArrayW = null;
		objectArrayX = null;
		objectArrayB = null;
		objectArrayY = null;
		objectArrayZ = null;
		objectArrayAA = null;
		objectArrayI = null;
		objectArrayAB = null;
		objectArrayE = null;
		objectArrayAC = null;
		objectArrayAD = null;
		objectArrayAE = null;
		objectArrayAF = null;
		objectArrayAG = null;
		objectArrayAI = null;
		objectArrayAH = null;
		revisionB = 399485207;
	}

	/**
	 * Int fields are set to their stored, scaled forms. decode writes many fields only inside
	 * format or kind blocks, so these values are what such fields keep when their block is absent.
	 */
	public ObjectDefinition() {
		cacheKey = -532811799;
		sizeZ = 0;
		byteA = 0;
		byteC = 0;
		byteB = 0;
		byteD = 0;
		widthA = 0;
		valueT = 0;
		sizeXA = 0;
		sizeYA = 0;
		offsetA = 0;
		offsetB = 0;
		offsetC = 0;
		valueAC = 0;
		intValueA = 1580583171;
		valueAE = 940820957;
		ambientValue = -335184323;
		boolD = false;
		colorA = -1879681109;
		colorB = 1110264859;
		ambientAlt = 409811473;
		boolU = false;
		valueA = 0;
		valueB = 0;
		valueAF = 0;
		valueD = 0;
		scaleA = 0;
		boolT = false;
		rotationA = 0;
		heightA = 858089783;
		boolB = false;
		modelId = -225258253;
		valueAD = 0;
		boolE = false;
		sizeXB = 0;
		sizeXC = 0;
		boolH = false;
		boolI = true;
		modelType = 2031844877;
		subtypeA = -299609475;
		valueE = 0;
		valueF = 0;
		boundsA = 0;
		boundsB = 0;
		animStartA = 0;
		boundsC = 0;
		boundsD = 0;
		valueV = 0;
		animStartB = -651490548;
		offsetD = 0;
		offsetE = 0;
		boolJ = false;
		boolK = false;
		valueW = 618464710;
		boolL = false;
		archiveId = 1298967105;
		boolM = true;
		stringD = "";
		countA = 0;
		countB = 0;
		countE = 0;
		boolN = false;
		countC = 0;
		boolA = false;
		defaultNode = PendingParamNode.EMPTY;
		boolC = false;
		stringF = "";
		valueS = -363015779;
		parentDef = null;
		weightA = 0;
		valueZ = 0;
		valueU = staticCounterI * 2052657373;
		stringC = "";
		boolP = false;
		valueX = 1366579513;
		valueY = 0;
		stringB = null;
		boolQ = false;
		countD = 1881936713;
		valueAB = 457937481;
		weightB = -321320425;
		boolR = false;
		boolS = false;
		revisionB = 399485207;
		auxObjectCountA = 0;
		auxIntCountC = 0;
		auxIntCountB = 0;
		valueAG = 0;
		auxIntCountA = 0;
		valueAH = 0;
		version = 1980802837;
		valueAI = -155303251;
	}

	/**
	 * Replaces the top of the int stack: the decrement pops an index, the matching increment
	 * writes back to the same slot, and the value written is the flag of the activeList entry at
	 * that index. The stack size is kept scaled, so both steps use the same multiplier pair.
	 */
	static final void pushSlotByte(ScriptState state, int argument) {
		int index = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = state.activeList.entries[index].flag;
	}

	/**
	 * Pops one value; anything other than 0 or 1 is treated as 0, so only 1 applies the setting as
	 * true.
	 */
	static final void setFlagFromStack(ScriptState state, byte argument) {
		int flag = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		if (flag < 0 || flag > 1) flag = 0;
		ToggleSetting.apply(flag == 1, -1111228600);
	}

	// The form the definition sources call; the id plays no part in decoding.
	void decode(PacketBuffer buffer, int id, short dummy) {
		this.decode(buffer, id);
	}
}
