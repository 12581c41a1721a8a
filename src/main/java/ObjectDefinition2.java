/*
 * Decodes one object definition from an opcode stream into its fields, fills in derived defaults,
 * resolves which child definition applies, and builds render models for it. The constructor sets
 * defaults and clones the loader's default actions. decode or decodeStream then hands each opcode
 * to decodeOpcode until a zero opcode ends the record, and a postDecode variant runs initDefaults
 * and applies the reset and strip flags. buildModel and buildModelWithMask look up a cached model
 * first and otherwise call internalBuild, which loads and merges model files into the base cache.
 * The caches, the model scratch buffer and the returned Pair all live on the shared TextureLoader.
 * The static helpers at the end work on a script state's stacks and on chat layout.
 */
import java.util.Arrays;

public class ObjectDefinition2 implements ConfigType {
  public int definitionId;
  /**
   * Shared by every instance. internalBuild indexes it with a recolorIndices byte masked with
   * 0xff, so the index always lies in 0–255 and the array length of 256 covers every possible
   * byte.
   */
  public static short[] colorPalette = new short[256];
  public int resizeY;
  /**
   * Supplies the keepStrings switch, the default action strings, model file loading, the
   * modelBuffer scratch array and the colorCache, modelCache and baseModelCache that the build
   * methods read and write. Each cache access locks on the cache object itself, because a
   * synchronized method here only locks this one definition.
   */
  TextureLoader textureLoader;
  public int ambientSoundDelay;
  /**
   * Parallel to modelIndices: entry g is the model type that group g answers. internalBuild and
   * areModelsLoaded match a requested type against these bytes, and only the first matching group
   * is used to build.
   */
  byte[] modelModes;
  /**
   * Opcode 1 fills one array of model file ids per group. A group with several ids is merged into
   * a single model by internalBuild, and checkModelsReady walks every id in every group.
   */
  int[][] modelIndices;
  int contourX;
  short[] recolorFrom;
  short[] recolorTo;
  public int morphMaxValue;
  /**
   * Filled by opcode 79 as plain unsigned shorts. hasDynamicMorph and hasDynamicChild treat a
   * non-null array, on this definition or on a direct child, as a sign that the object can change.
   */
  public int[] morphIds;
  /**
   * Written by opcodes 77 and 92 with count+2 slots. Slots 0..count come from the stream, and the
   * last slot holds the fallback id that getChildConfig returns when the resolved index is out of
   * range.
   */
  public int[] morphChildren;
  public boolean castShadow;
  public int ambientSoundRate;
  /**
   * getChildConfig consults this only when varbitId reads back as -1. Opcodes 77 and 92 replace a
   * stream value of 65535 with the field's "none" form.
   */
  int varpId;
  byte tintY;
  short[] retextureTo;
  /**
   * Tinting is applied only when this byte is nonzero, and it is passed on as an unsigned value,
   * so the byte -1 becomes 255.
   */
  byte tintW;
  public int width;
  public boolean clipsMovement;
  byte tintZ;
  public int minimapVisibility;
  /**
   * Zero means no animation. Opcode 21 sets 1, 81 sets 2, 93 and 162 set 3, 94 sets 4 and 95 sets
   * 5. Any nonzero mode makes the build methods call applyAnimation, and mode 3 also requests all
   * three low flag bits.
   */
  byte animationMode;
  public int reflectionDepth;
  public boolean nonSolid;
  public int ambientSoundVolume;
  public int scaleX;
  public int scaleY;
  /**
   * Opcode 24 sets a one-element array and opcode 106 sets a weighted list together with
   * morphWeights. The has…/contains…/pick… methods all read this array.
   */
  int[] modelIds;
  /**
   * Set by opcode 74. postDecode zeroes solidity only after initDefaults has run, so the derived
   * minimapFunction still reflects the solidity as it was decoded.
   */
  boolean resetSolidity;
  public boolean alwaysVisible;
  public int decorDisplacement;
  /**
   * Built from the opcode-45 mask. Each bit position up to the highest set bit holds either the
   * rank of that bit among the set bits or -1 for a clear bit.
   */
  byte[] maskIndexB;
  int contourY;
  /**
   * Starts as a clone of the loader's defaults. Opcodes 30–34 and 150–154 overwrite slots 0–4,
   * initDefaults inspects the first five slots, and postDecode may set the whole array to null.
   */
  public String[] actions;
  /**
   * Null until the first of opcodes 190–195 arrives. The six slots are then filled with -1, so any
   * slot that no opcode set still reads as -1.
   */
  int[] actionOverrides;
  public int mapIconX;
  public int mapIconY;
  public boolean flatShaded;
  byte[] recolorIndices;
  public boolean disableShadows;
  public boolean mirrored;
  int translateZ;
  int lightAmbient;
  int lightDiffuse;
  public boolean hasDynamicFlag;
  int animationValue;
  int rotateY;
  /**
   * Resolves other definition ids to their decoded objects. Morph children are fetched through
   * this both by getChildConfig and by the dynamic-child checks.
   */
  CacheSource configProvider;
  int translateX;
  int translateY;
  short[] retextureFrom;
  public boolean mergeable;
  public int length;
  public int minimapFunction;
  public LayoutResetter layoutResetter;
  public int cameraOffset;
  int varbitId;
  static final int LOCAL_FLAG_SHIFT = 6;
  public int morphVarp;
  int rotateX;
  public int ambientFlags;
  public boolean hideFromMinimap;
  public int morphMinValue;
  byte tintX;
  public int solidity;
  public int resizeX;
  int rotateZ;
  public boolean blocksRoute;
  /**
   * Set by opcode 91. When keepStrings is off, the postDecode variants drop both actions and
   * vertexGroups.
   */
  public boolean stripActions;
  /**
   * Holds the typed key/value entries from opcode 249. It stays null until the first such opcode,
   * and later 249 blocks add to the same map instead of replacing it.
   */
  ParamMap params;
  public boolean useAlternateCull;
  public int[] vertexGroups;
  int lightSpecular;
  /**
   * Same layout as maskIndexB, built from the opcode-44 mask.
   */
  byte[] maskIndexA;
  /**
   * Parallel to modelIds. Each raw weight is rescaled to its share of 65535, which is the range of
   * the random draw in the pick methods.
   */
  int[] morphWeights;
  public boolean ignoreSpawn;
  static final int SALT = 127007;
  public BoundingBoxCuller boundingBox;
  public String name;
  // Flags no opcode of this decoder sets; they keep their defaults.
  public boolean tinted;
  public boolean gatedByOption;
  public boolean resetOnChange;
  public boolean morphOnDemand;
  public boolean flatFloor;
  public boolean isStatic;
  public boolean interactive;
  public boolean membersOnly;
  public boolean rotatable;
  public boolean hasAlt;
  public boolean altFlag;

  /**
   * Applies one opcode's payload to the fields. The caller has already consumed the opcode byte,
   * and this method must read exactly that opcode's payload so that the next byte is the next
   * opcode. Opcode 18 and any opcode without a branch read nothing further. Numeric fields are
   * stored multiplied by the constant on their assignment and read back through a different
   * constant elsewhere, as in initDefaults, so a new write must use the same form as the existing
   * writes of that field.
   */
  void decodeOpcode(PacketBuffer buffer, int opcode, byte unused) {
    if (opcode == 1) {
      // Layout: a group count, then for each group a signed mode byte, an id count and that many
      // readSmartNullable ids. An id count of 0 leaves that group with an empty array.
      int count = buffer.readUnsignedByte(-1050222582);
      modelModes = new byte[count];
      modelIndices = new int[count][];
      for (int index = 0; index < count; index++) {
        modelModes[index] = buffer.readSignedByte(-1657265437);
        int subCount = buffer.readUnsignedByte(-675056278);
        modelIndices[index] = new int[subCount];
        for (int subIndex = 0; subIndex < subCount; subIndex++) {
          modelIndices[index][subIndex] = buffer.readSmartNullable(-922302808);
        }
      }
    } else if (2 == opcode) {
      // Interning makes equal names share one String instance across definitions.
      name = buffer.readCString((byte) 51).intern();
    } else if (opcode == 14) {
      width = buffer.readUnsignedByte(-898201935) * 868273341;
    } else if (15 == opcode) {
      length = buffer.readUnsignedByte(-1436379578) * -1480908397;
    } else if (opcode == 17) {
      // Opcode 17 zeroes solidity, opcode 27 sets a different fixed value, and the constructor
      // sets a third. Whichever of these comes last in the stream wins.
      solidity = 0;
    } else if (opcode != 18) {
      if (19 == opcode) {
        minimapVisibility = buffer.readUnsignedByte(-1227341439) * -1184587585;
      } else if (21 == opcode) {
        animationMode = 1;
      } else if (opcode == 22) {
        nonSolid = true;
      } else if (opcode == 23) {
        // Opcode 23 sets a fixed value and opcode 103 zeroes the field, so their order in the
        // stream decides the result.
        ambientSoundVolume = 322069295;
      } else if (24 == opcode) {
        int modelId = buffer.readSmartNullable(202855687);
        // A -1 id leaves any earlier modelIds in place, including a list set by opcode 106.
        if (modelId != -1) {
          modelIds = new int[]{modelId};
        }
      } else if (opcode == 27) {
        solidity = 125012583;
      } else if (opcode == 28) {
        // The byte is shifted left by two before it is scaled, so each stream unit counts as four;
        // a stream value of 3 becomes 12.
        decorDisplacement = (buffer.readUnsignedByte(-1365820082) << 2) * -1558392743;
      } else if (29 == opcode) {
        contourX = buffer.readSignedByte(-1285139533) * 433886639;
      } else if (39 == opcode) {
        // Opcode 39 is tested ahead of the 30–34 range. The order does not matter because 39 lies
        // outside that range.
        contourY = buffer.readSignedByte(-1504071655) * 1077943933;
      } else if (opcode >= 30 && opcode < 35) {
        // Opcode 30 writes slot 0 and opcode 34 writes slot 4. Unlike opcodes 150–154, these
        // strings are kept whatever keepStrings says.
        actions[opcode - 30] = buffer.readCString((byte) 74).intern();
      } else if (opcode == 40) {
        // Reads count pairs of from/to colors. Casting an unsigned short to short keeps the 16
        // bits but turns values above 32767 negative; 40000 is stored as -25536.
        int count = buffer.readUnsignedByte(-1037645018);
        recolorFrom = new short[count];
        recolorTo = new short[count];
        for (int index = 0; index < count; index++) {
          recolorFrom[index] = (short) buffer.readUnsignedShort((byte) -34);
          recolorTo[index] = (short) buffer.readUnsignedShort((byte) -55);
        }
      } else if (41 == opcode) {
        // Retexture pairs use the same layout and cast as the recolor pairs of opcode 40.
        int count = buffer.readUnsignedByte(-1032563233);
        retextureFrom = new short[count];
        retextureTo = new short[count];
        for (int index = 0; index < count; index++) {
          retextureFrom[index] = (short) buffer.readUnsignedShort((byte) -28);
          retextureTo[index] = (short) buffer.readUnsignedShort((byte) -62);
        }
      } else if (opcode == 42) {
        // One signed byte per entry. In internalBuild, the first recolorIndices.length recolor
        // entries take their new color from colorPalette instead of recolorTo.
        int count = buffer.readUnsignedByte(-932174615);
        recolorIndices = new byte[count];
        for (int index = 0; index < count; index++) {
          recolorIndices[index] = buffer.readSignedByte(-1784961454);
        }
      } else if (opcode == 44) {
        int mask = buffer.readUnsignedShort((byte) -56);
        int bitCount = 0;
        // Counts bit positions up to and including the highest set bit. The mask 11 (binary 1011)
        // gives 4, and a mask of 0 gives 0 and an empty array.
        for (int shifted = mask; shifted > 0; shifted >>= 1) {
          bitCount++;
        }
        maskIndexA = new byte[bitCount];
        byte maskValue = 0;
        // For the mask 1011 the result is [0, 1, -1, 2]: set bits 0, 1 and 3 receive ranks 0, 1
        // and 2, and clear bit 2 gets -1.
        for (int bit = 0; bit < bitCount; bit++) {
          if ((mask & 1 << bit) > 0) {
            maskIndexA[bit] = maskValue;
            maskValue++;
          } else {
            maskIndexA[bit] = -1;
          }
        }
      } else if (45 == opcode) {
        // Opcode 45 decodes a mask with the same layout as opcode 44, but into maskIndexB.
        int mask = buffer.readUnsignedShort((byte) -123);
        int bitCount = 0;
        for (int shifted = mask; shifted > 0; shifted >>= 1) {
          bitCount++;
        }
        maskIndexB = new byte[bitCount];
        byte maskValue = 0;
        for (int bit = 0; bit < bitCount; bit++) {
          if ((mask & 1 << bit) > 0) {
            maskIndexB[bit] = maskValue;
            maskValue++;
          } else {
            maskIndexB[bit] = -1;
          }
        }
      } else if (opcode == 62) {
        mirrored = true;
      } else if (64 == opcode) {
        castShadow = false;
      } else if (65 == opcode) {
        lightAmbient = buffer.readUnsignedShort((byte) -124) * -1419711001;
      } else if (opcode == 66) {
        lightDiffuse = buffer.readUnsignedShort((byte) -98) * 749720551;
      } else if (opcode == 67) {
        lightSpecular = buffer.readUnsignedShort((byte) -25) * -899487073;
      } else if (opcode == 69) {
        // The byte is read only to keep the buffer aligned; nothing is stored.
        buffer.readUnsignedByte(-992272913);
      } else if (70 == opcode) {
        // The signed short is shifted left by two before scaling, so 5 becomes 20. Opcodes 71 and
        // 72 do the same for the other two axes.
        rotateX = (buffer.readShort(1051666698) << 2) * -410689625;
      } else if (71 == opcode) {
        rotateY = (buffer.readShort(897997382) << 2) * -483992345;
      } else if (opcode == 72) {
        rotateZ = (buffer.readShort(-792804417) << 2) * -88969889;
      } else if (opcode == 73) {
        mergeable = true;
      } else if (opcode == 74) {
        resetSolidity = true;
      } else if (opcode == 75) {
        minimapFunction = buffer.readUnsignedByte(-1965333684) * 210930075;
      } else if (opcode == 77 || 92 == opcode) {
        // Both opcodes read a varbit id and then a varp id. In each, 65535 is replaced by the
        // field's "none" form, so getChildConfig sees -1.
        varbitId = buffer.readUnsignedShort((byte) -57) * 518717711;
        if (65535 == 791662063 * varbitId) {
          varbitId = -518717711;
        }
        varpId = buffer.readUnsignedShort((byte) -113) * -863380149;
        if (65535 == varpId * 210158691) {
          varpId = 863380149;
        }
        // The fallback slot stays -1 for opcode 77. Only opcode 92 reads an explicit fallback id,
        // before the count.
        int defaultValue = -1;
        if (92 == opcode) {
          defaultValue = buffer.readSmartNullable(1286096606);
        }
        int count = buffer.readUnsignedByte(-1222218451);
        morphChildren = new int[2 + count];
        // The bound is inclusive, so count+1 ids are read. For a count of 2, the array has 4
        // slots, slots 0–2 come from the stream and slot 3 receives defaultValue.
        for (int index = 0; index <= count; index++) {
          morphChildren[index] = buffer.readSmartNullable(-945675299);
        }
        morphChildren[1 + count] = defaultValue;
      } else if (opcode == 78) {
        // Opcodes 78 and 79 both set ambientSoundDelay. Opcode 79 also reads a min/max pair and a
        // list of morphIds.
        morphVarp = buffer.readUnsignedShort((byte) -91) * -305419421;
        ambientSoundDelay = buffer.readUnsignedByte(-1842691248) * 1566657895;
      } else if (79 == opcode) {
        morphMinValue = buffer.readUnsignedShort((byte) -127) * -1063528283;
        morphMaxValue = buffer.readUnsignedShort((byte) -67) * -1762618623;
        ambientSoundDelay = buffer.readUnsignedByte(-1712314007) * 1566657895;
        int count = buffer.readUnsignedByte(-1166261145);
        morphIds = new int[count];
        for (int index = 0; index < count; index++) {
          morphIds[index] = buffer.readUnsignedShort((byte) -99);
        }
      } else if (81 == opcode) {
        animationMode = 2;
        // Mode 2 stores a single byte as animationValue. Modes 3 and 5 below read wider values
        // into the same field.
        animationValue = buffer.readUnsignedByte(-2021639518) * 2140388096;
      } else if (opcode == 82) {
        hideFromMinimap = true;
      } else if (88 == opcode) {
        blocksRoute = false;
      } else if (opcode == 89) {
        clipsMovement = false;
      } else if (91 == opcode) {
        stripActions = true;
      } else if (opcode == 93) {
        animationMode = 3;
        // Opcode 93 reads an unsigned short, 162 reads a full int and 95 reads a signed short. All
        // three store the value with the same factor, so they share one read-back form.
        animationValue = buffer.readUnsignedShort((byte) -90) * -343960645;
      } else if (opcode == 94) {
        animationMode = 4;
      } else if (95 == opcode) {
        animationMode = 5;
        animationValue = buffer.readShort(671541639) * -343960645;
      } else if (opcode == 97) {
        flatShaded = true;
      } else if (opcode == 98) {
        useAlternateCull = true;
      } else if (99 == opcode || opcode == 100) {
        // Opcodes 99 and 100 carry a byte and a short that are skipped to keep the buffer aligned.
        buffer.readUnsignedByte(-1719269997);
        buffer.readUnsignedShort((byte) -18);
      } else if (101 == opcode) {
        ambientSoundRate = buffer.readUnsignedByte(-1636465389) * -1780794931;
      } else if (opcode == 102) {
        mapIconY = buffer.readUnsignedShort((byte) -116) * 1085706929;
      } else if (opcode == 103) {
        ambientSoundVolume = 0;
      } else if (opcode == 104) {
        cameraOffset = buffer.readUnsignedByte(-927823717) * -722996197;
      } else if (opcode == 105) {
        disableShadows = true;
      } else if (106 == opcode) {
        // Layout: a count, then for each entry a readSmartNullable model id and an unsigned byte
        // weight. The raw weights are summed during the read.
        int count = buffer.readUnsignedByte(-880728242);
        int total = 0;
        modelIds = new int[count];
        morphWeights = new int[count];
        for (int index = 0; index < count; index++) {
          modelIds[index] = buffer.readSmartNullable(-1288310872);
          // The assignment inside the expression stores the raw weight and adds it to total in one
          // step.
          total += morphWeights[index] = buffer.readUnsignedByte(-1490991384);
        }
        for (int index = 0; index < count; index++) {
          // Rescales each weight to a share of 65535. With weights 1 and 3 the total is 4, giving
          // 1*65535/4 = 16383 and 3*65535/4 = 49151. The product is at most 255*65535, which fits
          // in an int.
          morphWeights[index] = morphWeights[index] * 65535 / total;
        }
      } else if (opcode == 107) {
        mapIconX = buffer.readUnsignedShort((byte) -10) * 1723829513;
      } else if (opcode >= 150 && opcode < 155) {
        // The string is always read so that the buffer stays aligned, but it is kept only when the
        // loader's keepStrings is on.
        actions[opcode - 150] = buffer.readCString((byte) 52).intern();
        if (!textureLoader.keepStrings) {
          actions[opcode - 150] = null;
        }
      } else if (160 == opcode) {
        int count = buffer.readUnsignedByte(-1440742654);
        // Unsigned shorts, stored unscaled. postDecode drops this array together with actions when
        // stripActions is set and keepStrings is off.
        vertexGroups = new int[count];
        for (int index = 0; index < count; index++) {
          vertexGroups[index] = buffer.readUnsignedShort((byte) -105);
        }
      } else if (opcode == 162) {
        animationMode = 3;
        animationValue = buffer.readInt((byte) -109) * -343960645;
      } else if (opcode == 163) {
        // Four signed bytes, read in x, y, z, w order. internalBuild passes them to tint only when
        // tintW is nonzero.
        tintX = buffer.readSignedByte(-1064333944);
        tintY = buffer.readSignedByte(-2143760459);
        tintZ = buffer.readSignedByte(-1935363824);
        tintW = buffer.readSignedByte(-2006486050);
      } else if (164 == opcode) {
        translateX = buffer.readShort(1199012613) * 543071293;
      } else if (165 == opcode) {
        translateY = buffer.readShort(-80988740) * -711151803;
      } else if (166 == opcode) {
        translateZ = buffer.readShort(-431707724) * 412870157;
      } else if (167 == opcode) {
        reflectionDepth = buffer.readUnsignedShort((byte) -18) * -1783765901;
      } else if (168 == opcode || 169 == opcode) {
      } else if (170 == opcode) {
        scaleX = buffer.readSmartUnsigned((byte) -76) * -1377745135;
      } else if (171 == opcode) {
        scaleY = buffer.readSmartUnsigned((byte) -1) * -541582649;
      } else if (opcode == 173) {
        resizeX = buffer.readUnsignedShort((byte) -7) * -598048331;
        resizeY = buffer.readUnsignedShort((byte) -7) * -1347459589;
      } else if (opcode == 177) {
        hasDynamicFlag = true;
      } else if (opcode == 178) {
        ambientFlags = buffer.readUnsignedByte(-2007193862) * -1412790705;
      } else if (opcode == 186) {
        // The byte is looked up with LoadingScreen.findById among the values from
        // PlayerUpdater.getMoveModes, and the result is cast to LayoutResetter. It replaces the
        // NONE default set by the constructor.
        layoutResetter = (LayoutResetter) LoadingScreen.findById(PlayerUpdater.getMoveModes(1817163418),
            buffer.readUnsignedByte(-1551295409),
            -952581070);
      } else if (opcode == 189) {
        ignoreSpawn = true;
      } else if (opcode >= 190 && opcode < 196) {
        // The array is created on the first opcode in 190–195. Opcode 190 writes slot 0 and opcode
        // 195 writes slot 5.
        if (actionOverrides == null) {
          actionOverrides = new int[6];
          Arrays.fill(actionOverrides, -1);
        }
        actionOverrides[opcode - 190] = buffer.readUnsignedShort((byte) -108);
      } else if (196 == opcode) {
        // Opcodes 196 and 197 each read one byte and look it up, but neither stores the result.
        LoadingScreen.findById(BoundedValueSelector.getStateTypes((byte) 1), buffer.readUnsignedByte(-1739906412), 393167536);
      } else if (197 == opcode) {
        LoadingScreen.findById(ModelTypeIndex.getTypeIndex((byte) 37), buffer.readUnsignedByte(-1987244950), 1567833868);
      } else if (198 == opcode || 199 == opcode) {
      } else if (opcode == 200) {
        alwaysVisible = true;
      } else if (opcode == 201) {
        // Each opcode 201 replaces the box with a new one. Six readSmartSubtract values arrive in
        // the order minX, minY, minZ, maxX, maxY, maxZ.
        boundingBox = new BoundingBoxCuller();
        boundingBox.minX = buffer.readSmartSubtract((byte) 61);
        boundingBox.minY = buffer.readSmartSubtract((byte) 19);
        boundingBox.minZ = buffer.readSmartSubtract((byte) 89);
        boundingBox.maxX = buffer.readSmartSubtract((byte) 112);
        boundingBox.maxY = buffer.readSmartSubtract((byte) 102);
        boundingBox.maxZ = buffer.readSmartSubtract((byte) 45);
      } else if (opcode == 249) {
        int count = buffer.readUnsignedByte(-1948229450);
        // The map is sized once, through SpritePipeline.nextPowerOfTwo, from the count of the
        // first 249 block. Later blocks insert into that same map.
        if (params == null) {
          int capacity = SpritePipeline.nextPowerOfTwo(count, (byte) 0);
          params = new ParamMap(capacity);
        }
        for (int index = 0; index < count; index++) {
          // Each entry is a type byte (1 means string, anything else means int), then a
          // readUnsignedMedium key, then either a C string or an int.
          boolean isString = buffer.readUnsignedByte(-1493244067) == 1;
          int key = buffer.readUnsignedMedium(-1034759964);
          ParamNode node;
          if (isString) {
            node = new ObjectNode(buffer.readCString((byte) 112).intern());
          } else {
            node = new IntNode(buffer.readInt((byte) -115));
          }
          // ParamMap.put takes the node first and the key second.
          params.put(node, key);
        }
      }
    }
  }

  /**
   * Finishes a decoded definition. initDefaults must run before the strip step, because it reads
   * actions to decide minimap visibility; stripping first would leave actions null when it indexes
   * them. solidity is zeroed only after that, so the derived minimapFunction uses the decoded
   * solidity.
   */
  @Override
  public void postDecode(short unused) {
    initDefaults(-346100313);
    if (resetSolidity) {
      solidity = 0;
    }
    if (!textureLoader.keepStrings && stripActions) {
      actions = null;
      vertexGroups = null;
    }
  }

  /**
   * Returns a model for one type and orientation index, with an optional snapshot, through
   * colorCache. A cached entry is reused when it already has every requested flag. Otherwise
   * internalBuild runs and its result replaces the entry. The cached model is never transformed
   * directly: a copy receives animation and translation. The returned Pair is the loader's single
   * pairResult, so the next call on any definition sharing that loader overwrites it, and callers
   * must read both fields first.
   */
  public final synchronized Pair buildModel(RenderContext renderContext, int flags, int modelType, int modelIndex, CacheFlusherB flusherB, CacheFlusherB flusherC, int frame1, int frame2, int frame3, boolean snapshot, ModelOverride orientation, int overrideFlags) {
    // Every type for which ModeType.isInRangeFourToEight holds is folded into MODE_4, so those
    // types share one cache entry and one build.
    if (ModeType.isInRangeFourToEight(modelType)) {
      modelType = ModeType.MODE_4.id * 234133761;
    }
    // The key combines modelType shifted by 3, definitionId shifted by 10 and modelIndex. The
    // context id is ORed in at bit 29 and an orientation's keyHash at bit 32, so different
    // contexts and overrides get separate entries.
    long cacheKey = (modelType << 3) + (772649609 * definitionId << 10) + modelIndex;
    cacheKey |= (long) (-2086935455 * renderContext.contextId << 29);
    if (orientation != null) {
      cacheKey |= 5016639102386913501L * orientation.keyHash << 32;
    }
    // Requested capabilities start from the caller's flags. Animation mode 3 asks for bits 0x1,
    // 0x2 and 0x4 together; otherwise a nonzero mode or Y offset adds 0x2, an X offset adds 0x1
    // and a Z offset adds 0x4.
    int effectiveFlags = flags;
    if (3 == animationMode) {
      effectiveFlags |= 0x7;
    } else {
      if (animationMode != 0 || translateY * -1351251059 != 0) {
        effectiveFlags |= 0x2;
      }
      if (188341013 * translateX != 0) {
        effectiveFlags |= 0x1;
      }
      if (translateZ * 123852997 != 0) {
        effectiveFlags |= 0x4;
      }
    }
    // A snapshot request is tracked as bit 0x40000 so that the cached model is built with that
    // capability.
    if (snapshot) {
      effectiveFlags |= 0x40000;
    }
    // Animation counts only when both a mode is set and at least one flusher is supplied. With
    // both flushers null, the result is treated as static.
    boolean hasAnimation = animationMode != 0 && (flusherB != null || flusherC != null);
    boolean hasTranslation = translateX * 188341013 != 0 || -1351251059 * translateY != 0 || 123852997 * translateZ != 0;
    Pair cachedPair;
    synchronized (textureLoader.colorCache) {
      cachedPair = (Pair) textureLoader.colorCache.get(cacheKey);
    }
    RenderModel model = (RenderModel) (cachedPair != null
        ? cachedPair.first
        : null);
    CachedModel cached = null;
    // missingFlags returning 0 means the cached model already covers every requested bit, so it
    // can be reused without a rebuild.
    if (model != null && renderContext.missingFlags(model.getFlags(), effectiveFlags) == 0) {
      cached = (CachedModel) cachedPair.second;
      // For a static result, the snapshot is created lazily and stored in the cached pair, so
      // later snapshot requests reuse it.
      if (snapshot && cached == null && !hasAnimation && !hasTranslation) {
        cached = (CachedModel) (cachedPair.second = model.createSnapshot(null));
      }
    } else {
      if (model != null) {
        // Merging the old model's flags into the new request means the replacement entry still
        // serves whatever the old entry was serving.
        effectiveFlags = renderContext.mergeFlags(effectiveFlags, model.getFlags());
      }
      int mergedFlags = effectiveFlags;
      // MODE_10 with an index above 3 builds with the extra bits 0x5 and is turned by
      // rotateY(2048) before caching. The flags stored on the model stay effectiveFlags.
      if (modelType == ModeType.MODE_10.id * 234133761 && modelIndex > 3) {
        mergedFlags |= 0x5;
      }
      model = internalBuild(renderContext, mergedFlags, modelType, modelIndex, orientation, (byte) 0);
      if (model == null) {
        return null;
      }
      if (modelType == ModeType.MODE_10.id * 234133761 && modelIndex > 3) {
        model.rotateY(2048);
      }
      if (snapshot && !hasAnimation && !hasTranslation) {
        cached = model.createSnapshot(null);
      }
      model.setFlags(effectiveFlags);
      cachedPair = new Pair(model, cached);
      synchronized (textureLoader.colorCache) {
        textureLoader.colorCache.put(cachedPair, cacheKey);
      }
    }
    // Static results are copied with the caller's flags and return the cached snapshot. Otherwise
    // the copy is animated and translated, a fresh snapshot is taken of that copy, and its flags
    // are reset to the caller's.
    if (!hasAnimation && !hasTranslation) {
      model = model.copy((byte) 0, flags, true);
    } else {
      model = model.copy((byte) 0, effectiveFlags, true);
      if (hasAnimation) {
        model.applyAnimation(animationMode, -559662733 * animationValue, flusherB, flusherC, frame1, frame2, frame3);
      }
      if (hasTranslation) {
        model.translate(188341013 * translateX, translateY * -1351251059, 123852997 * translateZ);
      }
      if (snapshot) {
        cached = model.createSnapshot(null);
      }
      model.setFlags(flags);
    }
    textureLoader.pairResult.first = model;
    textureLoader.pairResult.second = cached;
    return textureLoader.pairResult;
  }

  /**
   * Derives values the stream left unset, and is run by every postDecode variant. It only fills
   * fields that still read back as -1 and can only set hasDynamicFlag to true, so running it twice
   * gives the same result.
   */
  void initDefaults(int unused) {
    // minimapVisibility becomes 0 by default. It becomes visible when the only model group has
    // MODE_10's type, or when any of action slots 0–4 holds a string. actions must be non-null
    // here, with at least five slots.
    if (-1 == -331428033 * minimapVisibility) {
      minimapVisibility = 0;
      if (modelModes != null
          && modelModes.length == 1
          && 234133761 * ModeType.MODE_10.id == modelModes[0]) {
        minimapVisibility = -1184587585;
      }
      for (int index = 0; index < 5; index++) {
        if (actions[index] != null) {
          minimapVisibility = -1184587585;
          break;
        }
      }
    }
    // An unset minimapFunction becomes 1 when solidity reads back nonzero and 0 otherwise.
    if (minimapFunction * 65975443 == -1) {
      minimapFunction = (90698071 * solidity != 0 ? 1 : 0) * 210930075;
    }
    // Any model id list (opcode 24 or 106), opcode 98 or a morph child list marks the definition
    // as dynamic, in addition to opcode 177.
    if (hasMorphIds((short) 2056) || useAlternateCull || morphChildren != null) {
      hasDynamicFlag = true;
    }
  }

  /**
   * Same steps and order as the short-argument postDecode above.
   */
  @Override
  public void postDecode() {
    initDefaults(-346100313);
    if (resetSolidity) {
      solidity = 0;
    }
    if (!textureLoader.keepStrings && stripActions) {
      actions = null;
      vertexGroups = null;
    }
  }

  /**
   * Returns true only when every model id in every group is ready; with no groups it returns true.
   * The loop keeps going after a miss, so every id is passed to isReady, and stateHolder.value
   * ends up holding the last id that was not ready, in scaled form.
   */
  public final boolean checkModelsReady(ActorLoadTracker stateHolder, byte unused) {
    if (modelIndices == null) {
      return true;
    }
    boolean allReady = true;
    for (int group = 0; group < modelIndices.length; group++) {
      for (int index = 0; index < modelIndices[group].length; index++) {
        boolean ready = textureLoader.isReady(modelIndices[group][index], -2057479344);
        allReady &= ready;
        if (!ready) {
          stateHolder.value = modelIndices[group][index] * 1582824555;
        }
      }
    }
    return allReady;
  }

  /**
   * Like buildModel, but uses modelCache, returns only the model, and lets a SequencePlayer add
   * bone-mask flags and draw onto the result. A transform is never applied to the cached instance:
   * the first step that changes the model makes a copy. When no modifier, rotation, animation or
   * translation applies, the cached instance itself is returned and must not be modified.
   */
  public final synchronized RenderModel buildModelWithMask(RenderContext renderContext, int flags, int modelType, int modelIndex, CacheFlusherB flusherB, CacheFlusherB flusherC, int frame1, int frame2, int frame3, SequencePlayer modifier, ModelOverride orientation, int overrideFlags) {
    if (ModeType.isInRangeFourToEight(modelType)) {
      modelType = 234133761 * ModeType.MODE_4.id;
    }
    long cacheKey = modelIndex + ((modelType << 3) + (definitionId * 772649609 << 10));
    int baseFlags = flags;
    cacheKey |= renderContext.contextId * -2086935455 << 29;
    if (orientation != null) {
      cacheKey |= 5016639102386913501L * orientation.keyHash << 32;
    }
    // The modifier's bone mask joins the requested flags before lookup, so the cached model can
    // support what draw needs.
    if (modifier != null) {
      flags |= modifier.getBoneMask((byte) -12);
    }
    if (3 == animationMode) {
      flags |= 0x7;
    } else {
      if (animationMode != 0 || -1351251059 * translateY != 0) {
        flags |= 0x2;
      }
      if (translateX * 188341013 != 0) {
        flags |= 0x1;
      }
      if (123852997 * translateZ != 0) {
        flags |= 0x4;
      }
    }
    // Here the MODE_10 bits 0x5 are part of the lookup flags, whereas buildModel adds them only
    // for the build call.
    if (234133761 * ModeType.MODE_10.id == modelType && modelIndex > 3) {
      flags |= 0x5;
    }
    RenderModel model;
    synchronized (textureLoader.modelCache) {
      model = (RenderModel) textureLoader.modelCache.get(cacheKey);
    }
    if (model == null || renderContext.missingFlags(model.getFlags(), flags) != 0) {
      if (model != null) {
        flags = renderContext.mergeFlags(flags, model.getFlags());
      }
      model = internalBuild(renderContext, flags, modelType, modelIndex, orientation, (byte) 0);
      if (model == null) {
        return null;
      }
      synchronized (textureLoader.modelCache) {
        textureLoader.modelCache.put(model, cacheKey);
      }
    }
    // Tracks whether model is already a private copy, so that at most one copy is made however
    // many transforms follow.
    boolean copied = false;
    if (modifier != null) {
      model = model.copy((byte) 1, flags, true);
      copied = true;
      // The modifier receives only the low two bits of modelIndex, for example 6 gives 2.
      modifier.draw(model, modelIndex & 0x3, (short) -2945);
    }
    if (ModeType.MODE_10.id * 234133761 == modelType && modelIndex > 3) {
      if (!copied) {
        model = model.copy((byte) 3, flags, true);
        copied = true;
      }
      model.rotateY(2048);
    }
    if (animationMode != 0) {
      if (!copied) {
        model = model.copy((byte) 3, flags, true);
        copied = true;
      }
      model.applyAnimation(animationMode, -559662733 * animationValue, flusherB, flusherC, frame1, frame2, frame3);
    }
    if (translateX * 188341013 != 0 || -1351251059 * translateY != 0 || translateZ * 123852997 != 0) {
      if (!copied) {
        model = model.copy((byte) 3, flags, true);
        copied = true;
      }
      model.translate(translateX * 188341013, translateY * -1351251059, translateZ * 123852997);
    }
    // Flags are restored to the caller's original value only on copies; an untouched cached model
    // keeps its own flags.
    if (copied) {
      model.setFlags(baseFlags);
    }
    return model;
  }

  /**
   * True when opcode 24 or 106 has set modelIds, whatever its length.
   */
  public boolean hasMorphs() {
    if (modelIds != null) {
      return true;
    }
    return false;
  }

  /**
   * Returns fallback when there is no param map or no entry for the key. The entry must be an int
   * node: a string entry under that key makes the cast throw ClassCastException.
   */
  public int getIntParam(int key, int fallback, short unused) {
    if (params == null) {
      return fallback;
    }
    IntNode node = (IntNode) params.get(key);
    if (node == null) {
      return fallback;
    }
    return node.value * -1323364665;
  }

  /**
   * Mirrors getIntParam for string entries. An int entry under the key makes the cast to
   * ObjectNode throw.
   */
  public String getStringParam(int key, String fallback, int unused) {
    if (params == null) {
      return fallback;
    }
    ObjectNode node = (ObjectNode) params.get(key);
    if (node == null) {
      return fallback;
    }
    return (String) node.value;
  }

  /**
   * Without a child list, the answer comes from this definition's own morphVarp and morphIds. With
   * one, only the direct children are checked, each fetched by id, and the method returns true at
   * the first child with a morphVarp or a morphIds list. Slots holding -1 are skipped.
   */
  public boolean hasDynamicMorph(int unused) {
    if (morphChildren == null) {
      if (-635228597 * morphVarp == -1 && morphIds == null) {
        return false;
      }
      return true;
    }
    for (int index = 0; index < morphChildren.length; index++) {
      if (morphChildren[index] != -1) {
        ObjectDefinition2 child = (ObjectDefinition2) configProvider.getConfig(morphChildren[index], -121125243);
        if (-1 != child.morphVarp * -635228597 || child.morphIds != null) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Same test as hasMorphs; initDefaults calls it when deciding hasDynamicFlag.
   */
  public boolean hasMorphIds(short unused) {
    if (modelIds != null) {
      return true;
    }
    return false;
  }

  /**
   * Reads opcodes until a zero byte, handing each to decodeOpcode. The zero byte is consumed, so
   * the buffer is left just after this record.
   */
  @Override
  public void decode(PacketBuffer buffer, int unused) {
    while (true) {
      int opcode = buffer.readUnsignedByte(-1390725901);
      if (opcode == 0) {
        return;
      }
      decodeOpcode(buffer, opcode, (byte) 118);
    }
  }

  /**
   * Sets the defaults that decoding overrides. Several fields are stored in their scaled form, so
   * they read back through the constants used elsewhere. actions is a clone of the loader's
   * defaults, so writes from opcodes 30–34 and 150–154 never reach the shared default array.
   */
  ObjectDefinition2(int definitionId, TextureLoader textureLoader, CacheSource configProvider) {
    name = "null";
    tintW = 0;
    width = 868273341;
    length = -1480908397;
    solidity = 250025166;
    minimapVisibility = 1184587585;
    animationMode = 0;
    animationValue = 343960645;
    nonSolid = false;
    ambientSoundVolume = -322069295;
    scaleX = 214597568;
    scaleY = 0;
    modelIds = null;
    morphWeights = null;
    alwaysVisible = false;
    decorDisplacement = -952887744;
    contourX = 0;
    contourY = 0;
    mapIconX = -1723829513;
    mapIconY = -1085706929;
    flatShaded = false;
    ambientSoundRate = 0;
    disableShadows = false;
    mirrored = false;
    castShadow = true;
    lightAmbient = -1334381696;
    lightDiffuse = 1474950016;
    lightSpecular = 829771648;
    rotateX = 0;
    rotateY = 0;
    rotateZ = 0;
    translateX = 0;
    translateY = 0;
    translateZ = 0;
    mergeable = false;
    resetSolidity = false;
    minimapFunction = -210930075;
    reflectionDepth = 0;
    varbitId = -518717711;
    varpId = 863380149;
    morphVarp = 305419421;
    ambientSoundDelay = 0;
    ambientFlags = 0;
    cameraOffset = 319563493;
    morphMinValue = 0;
    morphMaxValue = 0;
    clipsMovement = true;
    hideFromMinimap = false;
    blocksRoute = true;
    stripActions = false;
    useAlternateCull = false;
    resizeX = 1518449920;
    resizeY = -1352271104;
    hasDynamicFlag = false;
    ignoreSpawn = false;
    layoutResetter = LayoutResetter.NONE;
    this.definitionId = definitionId * -472423495;
    this.textureLoader = textureLoader;
    this.configProvider = configProvider;
    actions = textureLoader.defaultActions.clone();
  }

  /**
   * -1 never matches, even if it appears in the list, and a null list returns false.
   */
  public boolean containsMorphId(int morphId, byte unused) {
    if (modelIds == null || -1 == morphId) {
      return false;
    }
    for (int index = 0; index < modelIds.length; index++) {
      if (modelIds[index] == morphId) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns -1 when no override opcode was decoded. Once the array exists, index must be within
   * 0–5, or the array access throws.
   */
  public int getActionOverride(int index, int unused) {
    if (actionOverrides == null) {
      return -1;
    }
    return actionOverrides[index];
  }

  /**
   * Same zero-terminated opcode loop as decode.
   */
  @Override
  public void decodeStream(PacketBuffer buffer) {
    while (true) {
      int opcode = buffer.readUnsignedByte(-1329792843);
      if (opcode == 0) {
        return;
      }
      decodeOpcode(buffer, opcode, (byte) 83);
    }
  }

  /**
   * Chooses one model id. A single id is returned directly. With several, a draw in 0–65534 is
   * walked down the weights. With weights 16383 and 49151, a draw of 20000 fails the first test,
   * becomes 3617 and selects modelIds[1].
   */
  public int pickMorph() {
    if (modelIds != null) {
      if (modelIds.length > 1) {
        int rand = (int)(Math.random() * 65535);
        for (int index = 0; index < modelIds.length; index++) {
          if (rand <= morphWeights[index]) {
            return modelIds[index];
          }
          rand -= morphWeights[index];
        }
        // Reached only when the draw is larger than the remaining weight at every step. Truncation
        // makes the weights sum to slightly less than 65535, which leaves room for that case.
        return -1;
      }
      // The single-id path never reads morphWeights, which opcode 24 leaves unset.
      return modelIds[0];
    }
    return -1;
  }

  /**
   * Draws and walks the weights exactly as pickMorph does; the int argument plays no part in the
   * choice.
   */
  public int pickMorphWithSeed(int unused) {
    if (modelIds != null) {
      if (modelIds.length > 1) {
        int rand = (int)(Math.random() * 65535);
        for (int index = 0; index < modelIds.length; index++) {
          if (rand <= morphWeights[index]) {
            return modelIds[index];
          }
          rand -= morphWeights[index];
        }
        return -1;
      }
      return modelIds[0];
    }
    return -1;
  }

  /**
   * Applies one opcode with the same table and field effects as decodeOpcode, taking the
   * already-read opcode as an argument.
   */
  void decodeParam(PacketBuffer buffer, int opcode) {
    if (opcode == 1) {
      int count = buffer.readUnsignedByte(-796863541);
      modelModes = new byte[count];
      modelIndices = new int[count][];
      for (int index = 0; index < count; index++) {
        modelModes[index] = buffer.readSignedByte(-2076548308);
        int subCount = buffer.readUnsignedByte(-1872384200);
        modelIndices[index] = new int[subCount];
        for (int subIndex = 0; subIndex < subCount; subIndex++) {
          modelIndices[index][subIndex] = buffer.readSmartNullable(178448566);
        }
      }
    } else if (2 == opcode) {
      name = buffer.readCString((byte) 30).intern();
    } else if (opcode == 14) {
      width = buffer.readUnsignedByte(-960307872) * 868273341;
    } else if (15 == opcode) {
      length = buffer.readUnsignedByte(-1503246174) * -1480908397;
    } else if (opcode == 17) {
      solidity = 0;
    } else if (opcode != 18) {
      if (19 == opcode) {
        minimapVisibility = buffer.readUnsignedByte(-1899231215) * -1184587585;
      } else if (21 == opcode) {
        animationMode = 1;
      } else if (opcode == 22) {
        nonSolid = true;
      } else if (opcode == 23) {
        ambientSoundVolume = 322069295;
      } else if (24 == opcode) {
        int modelId = buffer.readSmartNullable(-1522339186);
        if (modelId != -1) {
          modelIds = new int[]{modelId};
        }
      } else if (opcode == 27) {
        solidity = 125012583;
      } else if (opcode == 28) {
        decorDisplacement = (buffer.readUnsignedByte(-835630058) << 2) * -1558392743;
      } else if (29 == opcode) {
        contourX = buffer.readSignedByte(-1643401697) * 433886639;
      } else if (39 == opcode) {
        contourY = buffer.readSignedByte(-1026937292) * 1077943933;
      } else if (opcode >= 30 && opcode < 35) {
        actions[opcode - 30] = buffer.readCString((byte) 34).intern();
      } else if (opcode == 40) {
        int count = buffer.readUnsignedByte(-983955882);
        recolorFrom = new short[count];
        recolorTo = new short[count];
        for (int index = 0; index < count; index++) {
          recolorFrom[index] = (short) buffer.readUnsignedShort((byte) -105);
          recolorTo[index] = (short) buffer.readUnsignedShort((byte) -47);
        }
      } else if (41 == opcode) {
        int count = buffer.readUnsignedByte(-1455813224);
        retextureFrom = new short[count];
        retextureTo = new short[count];
        for (int index = 0; index < count; index++) {
          retextureFrom[index] = (short) buffer.readUnsignedShort((byte) -48);
          retextureTo[index] = (short) buffer.readUnsignedShort((byte) -39);
        }
      } else if (opcode == 42) {
        int count = buffer.readUnsignedByte(-1537990860);
        recolorIndices = new byte[count];
        for (int index = 0; index < count; index++) {
          recolorIndices[index] = buffer.readSignedByte(-966711449);
        }
      } else if (opcode == 44) {
        int mask = buffer.readUnsignedShort((byte) -34);
        int bitCount = 0;
        for (int shifted = mask; shifted > 0; shifted >>= 1) {
          bitCount++;
        }
        maskIndexA = new byte[bitCount];
        byte maskValue = 0;
        for (int bit = 0; bit < bitCount; bit++) {
          if ((mask & 1 << bit) > 0) {
            maskIndexA[bit] = maskValue;
            maskValue++;
          } else {
            maskIndexA[bit] = -1;
          }
        }
      } else if (45 == opcode) {
        int mask = buffer.readUnsignedShort((byte) -99);
        int bitCount = 0;
        for (int shifted = mask; shifted > 0; shifted >>= 1) {
          bitCount++;
        }
        maskIndexB = new byte[bitCount];
        byte maskValue = 0;
        for (int bit = 0; bit < bitCount; bit++) {
          if ((mask & 1 << bit) > 0) {
            maskIndexB[bit] = maskValue;
            maskValue++;
          } else {
            maskIndexB[bit] = -1;
          }
        }
      } else if (opcode == 62) {
        mirrored = true;
      } else if (64 == opcode) {
        castShadow = false;
      } else if (65 == opcode) {
        lightAmbient = buffer.readUnsignedShort((byte) -127) * -1419711001;
      } else if (opcode == 66) {
        lightDiffuse = buffer.readUnsignedShort((byte) -27) * 749720551;
      } else if (opcode == 67) {
        lightSpecular = buffer.readUnsignedShort((byte) -126) * -899487073;
      } else if (opcode == 69) {
        buffer.readUnsignedByte(-977373460);
      } else if (70 == opcode) {
        rotateX = (buffer.readShort(-50720121) << 2) * -410689625;
      } else if (71 == opcode) {
        rotateY = (buffer.readShort(2083092510) << 2) * -483992345;
      } else if (opcode == 72) {
        rotateZ = (buffer.readShort(274858799) << 2) * -88969889;
      } else if (opcode == 73) {
        mergeable = true;
      } else if (opcode == 74) {
        resetSolidity = true;
      } else if (opcode == 75) {
        minimapFunction = buffer.readUnsignedByte(-1943770995) * 210930075;
      } else if (opcode == 77 || 92 == opcode) {
        varbitId = buffer.readUnsignedShort((byte) -121) * 518717711;
        if (65535 == 791662063 * varbitId) {
          varbitId = -518717711;
        }
        varpId = buffer.readUnsignedShort((byte) -94) * -863380149;
        if (65535 == varpId * 210158691) {
          varpId = 863380149;
        }
        int defaultValue = -1;
        if (92 == opcode) {
          defaultValue = buffer.readSmartNullable(149008934);
        }
        int count = buffer.readUnsignedByte(-1603157765);
        morphChildren = new int[2 + count];
        // The inclusive bound reads count+1 ids, and the slot after them holds the opcode-92
        // fallback or -1.
        for (int index = 0; index <= count; index++) {
          morphChildren[index] = buffer.readSmartNullable(80802733);
        }
        morphChildren[1 + count] = defaultValue;
      } else if (opcode == 78) {
        morphVarp = buffer.readUnsignedShort((byte) -81) * -305419421;
        ambientSoundDelay = buffer.readUnsignedByte(-1222333213) * 1566657895;
      } else if (79 == opcode) {
        morphMinValue = buffer.readUnsignedShort((byte) -4) * -1063528283;
        morphMaxValue = buffer.readUnsignedShort((byte) -72) * -1762618623;
        ambientSoundDelay = buffer.readUnsignedByte(-1163347228) * 1566657895;
        int count = buffer.readUnsignedByte(-706758139);
        morphIds = new int[count];
        for (int index = 0; index < count; index++) {
          morphIds[index] = buffer.readUnsignedShort((byte) -10);
        }
      } else if (81 == opcode) {
        animationMode = 2;
        animationValue = buffer.readUnsignedByte(-1535210475) * 2140388096;
      } else if (opcode == 82) {
        hideFromMinimap = true;
      } else if (88 == opcode) {
        blocksRoute = false;
      } else if (opcode == 89) {
        clipsMovement = false;
      } else if (91 == opcode) {
        stripActions = true;
      } else if (opcode == 93) {
        animationMode = 3;
        animationValue = buffer.readUnsignedShort((byte) -6) * -343960645;
      } else if (opcode == 94) {
        animationMode = 4;
      } else if (95 == opcode) {
        animationMode = 5;
        animationValue = buffer.readShort(-856426588) * -343960645;
      } else if (opcode == 97) {
        flatShaded = true;
      } else if (opcode == 98) {
        useAlternateCull = true;
      } else if (99 == opcode || opcode == 100) {
        buffer.readUnsignedByte(-1058292317);
        buffer.readUnsignedShort((byte) -44);
      } else if (101 == opcode) {
        ambientSoundRate = buffer.readUnsignedByte(-1619516881) * -1780794931;
      } else if (opcode == 102) {
        mapIconY = buffer.readUnsignedShort((byte) -5) * 1085706929;
      } else if (opcode == 103) {
        ambientSoundVolume = 0;
      } else if (opcode == 104) {
        cameraOffset = buffer.readUnsignedByte(-2063858434) * -722996197;
      } else if (opcode == 105) {
        disableShadows = true;
      } else if (106 == opcode) {
        int count = buffer.readUnsignedByte(-1772272193);
        int total = 0;
        modelIds = new int[count];
        morphWeights = new int[count];
        for (int index = 0; index < count; index++) {
          modelIds[index] = buffer.readSmartNullable(162565295);
          // The raw weight is stored and added to total at the same time; the loop below rescales
          // each weight to its share of 65535.
          total += morphWeights[index] = buffer.readUnsignedByte(-1846067473);
        }
        for (int index = 0; index < count; index++) {
          morphWeights[index] = morphWeights[index] * 65535 / total;
        }
      } else if (opcode == 107) {
        mapIconX = buffer.readUnsignedShort((byte) -42) * 1723829513;
      } else if (opcode >= 150 && opcode < 155) {
        // The string is read for alignment and then dropped unless keepStrings is on.
        actions[opcode - 150] = buffer.readCString((byte) 47).intern();
        if (!textureLoader.keepStrings) {
          actions[opcode - 150] = null;
        }
      } else if (160 == opcode) {
        int count = buffer.readUnsignedByte(-835171456);
        vertexGroups = new int[count];
        for (int index = 0; index < count; index++) {
          vertexGroups[index] = buffer.readUnsignedShort((byte) -119);
        }
      } else if (opcode == 162) {
        animationMode = 3;
        animationValue = buffer.readInt((byte) -95) * -343960645;
      } else if (opcode == 163) {
        tintX = buffer.readSignedByte(-2039540198);
        tintY = buffer.readSignedByte(-1309715118);
        tintZ = buffer.readSignedByte(-1287097150);
        tintW = buffer.readSignedByte(-1756189684);
      } else if (164 == opcode) {
        translateX = buffer.readShort(97927457) * 543071293;
      } else if (165 == opcode) {
        translateY = buffer.readShort(736987118) * -711151803;
      } else if (166 == opcode) {
        translateZ = buffer.readShort(460679959) * 412870157;
      } else if (167 == opcode) {
        reflectionDepth = buffer.readUnsignedShort((byte) -103) * -1783765901;
      } else if (168 == opcode || 169 == opcode) {
      } else if (170 == opcode) {
        scaleX = buffer.readSmartUnsigned((byte) -8) * -1377745135;
      } else if (171 == opcode) {
        scaleY = buffer.readSmartUnsigned((byte) -92) * -541582649;
      } else if (opcode == 173) {
        resizeX = buffer.readUnsignedShort((byte) -39) * -598048331;
        resizeY = buffer.readUnsignedShort((byte) -118) * -1347459589;
      } else if (opcode == 177) {
        hasDynamicFlag = true;
      } else if (opcode == 178) {
        ambientFlags = buffer.readUnsignedByte(-2024269567) * -1412790705;
      } else if (opcode == 186) {
        layoutResetter = (LayoutResetter) LoadingScreen.findById(PlayerUpdater.getMoveModes(1941045441),
            buffer.readUnsignedByte(-1309887669),
            -22806425);
      } else if (opcode == 189) {
        ignoreSpawn = true;
      } else if (opcode >= 190 && opcode < 196) {
        if (actionOverrides == null) {
          actionOverrides = new int[6];
          Arrays.fill(actionOverrides, -1);
        }
        actionOverrides[opcode - 190] = buffer.readUnsignedShort((byte) -44);
      } else if (196 == opcode) {
        LoadingScreen.findById(BoundedValueSelector.getStateTypes((byte) 1), buffer.readUnsignedByte(-706106439), 1875274956);
      } else if (197 == opcode) {
        LoadingScreen.findById(ModelTypeIndex.getTypeIndex((byte) 36), buffer.readUnsignedByte(-1419962764), 1146267583);
      } else if (198 == opcode || 199 == opcode) {
      } else if (opcode == 200) {
        alwaysVisible = true;
      } else if (opcode == 201) {
        boundingBox = new BoundingBoxCuller();
        boundingBox.minX = buffer.readSmartSubtract((byte) 69);
        boundingBox.minY = buffer.readSmartSubtract((byte) 79);
        boundingBox.minZ = buffer.readSmartSubtract((byte) 47);
        boundingBox.maxX = buffer.readSmartSubtract((byte) 88);
        boundingBox.maxY = buffer.readSmartSubtract((byte) 111);
        boundingBox.maxZ = buffer.readSmartSubtract((byte) 3);
      } else if (opcode == 249) {
        int count = buffer.readUnsignedByte(-1611417080);
        if (params == null) {
          int capacity = SpritePipeline.nextPowerOfTwo(count, (byte) 0);
          params = new ParamMap(capacity);
        }
        for (int index = 0; index < count; index++) {
          boolean isString = buffer.readUnsignedByte(-1401057734) == 1;
          int key = buffer.readUnsignedMedium(-1505683960);
          ParamNode node;
          if (isString) {
            node = new ObjectNode(buffer.readCString((byte) 10).intern());
          } else {
            node = new IntNode(buffer.readInt((byte) -104));
          }
          params.put(node, key);
        }
      }
    }
  }

  /**
   * Applies the same three rules as initDefaults: minimap visibility, minimap function and the
   * dynamic flag.
   */
  void computeFlagsA() {
    if (-1 == -331428033 * minimapVisibility) {
      minimapVisibility = 0;
      if (modelModes != null && modelModes.length == 1 && 234133761 * ModeType.MODE_10.id == modelModes[0]) {
        minimapVisibility = -1184587585;
      }
      for (int index = 0; index < 5; index++) {
        if (actions[index] != null) {
          minimapVisibility = -1184587585;
          break;
        }
      }
    }
    if (minimapFunction * 65975443 == -1) {
      minimapFunction = (90698071 * solidity != 0 ? 1 : 0) * 210930075;
    }
    if (hasMorphIds((short) 3837) || useAlternateCull || morphChildren != null) {
      hasDynamicFlag = true;
    }
  }

  /**
   * Same derivation as initDefaults and computeFlagsA.
   */
  void computeFlagsB() {
    if (-1 == -331428033 * minimapVisibility) {
      minimapVisibility = 0;
      if (modelModes != null && modelModes.length == 1 && 234133761 * ModeType.MODE_10.id == modelModes[0]) {
        minimapVisibility = -1184587585;
      }
      for (int index = 0; index < 5; index++) {
        if (actions[index] != null) {
          minimapVisibility = -1184587585;
          break;
        }
      }
    }
    if (minimapFunction * 65975443 == -1) {
      minimapFunction = (90698071 * solidity != 0 ? 1 : 0) * 210930075;
    }
    if (hasMorphIds((short) 11500) || useAlternateCull || morphChildren != null) {
      hasDynamicFlag = true;
    }
  }

  /**
   * Same derivation as initDefaults and computeFlagsA.
   */
  void computeFlagsC() {
    if (-1 == -331428033 * minimapVisibility) {
      minimapVisibility = 0;
      if (modelModes != null && modelModes.length == 1 && 234133761 * ModeType.MODE_10.id == modelModes[0]) {
        minimapVisibility = -1184587585;
      }
      for (int index = 0; index < 5; index++) {
        if (actions[index] != null) {
          minimapVisibility = -1184587585;
          break;
        }
      }
    }
    if (minimapFunction * 65975443 == -1) {
      minimapFunction = (90698071 * solidity != 0 ? 1 : 0) * 210930075;
    }
    if (hasMorphIds((short) 25815) || useAlternateCull || morphChildren != null) {
      hasDynamicFlag = true;
    }
  }

  /**
   * True only with two or more model ids, which is exactly when the pick methods make a random
   * weighted draw.
   */
  public boolean hasMultipleMorphs(int unused) {
    if (modelIds == null || modelIds.length <= 1) {
      return false;
    }
    return true;
  }

  /**
   * Applies the same opcode table as decodeOpcode. The only difference is in layout: opcodes 99
   * and 100 are skipped in a final else branch.
   */
  void decodeParamB(PacketBuffer buffer, int opcode) {
    if (opcode == 1) {
      int count = buffer.readUnsignedByte(-2017142184);
      modelModes = new byte[count];
      modelIndices = new int[count][];
      for (int index = 0; index < count; index++) {
        modelModes[index] = buffer.readSignedByte(-1375807314);
        int subCount = buffer.readUnsignedByte(-1735293417);
        modelIndices[index] = new int[subCount];
        for (int subIndex = 0; subIndex < subCount; subIndex++) {
          modelIndices[index][subIndex] = buffer.readSmartNullable(1296566852);
        }
      }
    } else if (2 == opcode) {
      name = buffer.readCString((byte) 10).intern();
    } else if (opcode == 14) {
      width = buffer.readUnsignedByte(-845575869) * 868273341;
    } else if (15 == opcode) {
      length = buffer.readUnsignedByte(-2140164125) * -1480908397;
    } else if (opcode == 17) {
      solidity = 0;
    } else if (opcode != 18) {
      if (19 == opcode) {
        minimapVisibility = buffer.readUnsignedByte(-1665781607) * -1184587585;
      } else if (21 == opcode) {
        animationMode = 1;
      } else if (opcode == 22) {
        nonSolid = true;
      } else if (opcode == 23) {
        ambientSoundVolume = 322069295;
      } else if (24 == opcode) {
        int modelId = buffer.readSmartNullable(381502038);
        if (modelId != -1) {
          modelIds = new int[]{modelId};
        }
      } else if (opcode == 27) {
        solidity = 125012583;
      } else if (opcode == 28) {
        decorDisplacement = (buffer.readUnsignedByte(-2121862784) << 2) * -1558392743;
      } else if (29 == opcode) {
        contourX = buffer.readSignedByte(-1181965001) * 433886639;
      } else if (39 == opcode) {
        contourY = buffer.readSignedByte(-2098136980) * 1077943933;
      } else if (opcode >= 30 && opcode < 35) {
        actions[opcode - 30] = buffer.readCString((byte) 112).intern();
      } else if (opcode == 40) {
        int count = buffer.readUnsignedByte(-1708860354);
        recolorFrom = new short[count];
        recolorTo = new short[count];
        for (int index = 0; index < count; index++) {
          recolorFrom[index] = (short) buffer.readUnsignedShort((byte) -50);
          recolorTo[index] = (short) buffer.readUnsignedShort((byte) -14);
        }
      } else if (41 == opcode) {
        int count = buffer.readUnsignedByte(-1302259229);
        retextureFrom = new short[count];
        retextureTo = new short[count];
        for (int index = 0; index < count; index++) {
          retextureFrom[index] = (short) buffer.readUnsignedShort((byte) -35);
          retextureTo[index] = (short) buffer.readUnsignedShort((byte) -101);
        }
      } else if (opcode == 42) {
        int count = buffer.readUnsignedByte(-1600610196);
        recolorIndices = new byte[count];
        for (int index = 0; index < count; index++) {
          recolorIndices[index] = buffer.readSignedByte(-1611974702);
        }
      } else if (opcode == 44) {
        int mask = buffer.readUnsignedShort((byte) -63);
        int bitCount = 0;
        for (int shifted = mask; shifted > 0; shifted >>= 1) {
          bitCount++;
        }
        maskIndexA = new byte[bitCount];
        byte maskValue = 0;
        for (int bit = 0; bit < bitCount; bit++) {
          if ((mask & 1 << bit) > 0) {
            maskIndexA[bit] = maskValue;
            maskValue++;
          } else {
            maskIndexA[bit] = -1;
          }
        }
      } else if (45 == opcode) {
        int mask = buffer.readUnsignedShort((byte) -116);
        int bitCount = 0;
        for (int shifted = mask; shifted > 0; shifted >>= 1) {
          bitCount++;
        }
        maskIndexB = new byte[bitCount];
        byte maskValue = 0;
        for (int bit = 0; bit < bitCount; bit++) {
          if ((mask & 1 << bit) > 0) {
            maskIndexB[bit] = maskValue;
            maskValue++;
          } else {
            maskIndexB[bit] = -1;
          }
        }
      } else if (opcode == 62) {
        mirrored = true;
      } else if (64 == opcode) {
        castShadow = false;
      } else if (65 == opcode) {
        lightAmbient = buffer.readUnsignedShort((byte) -35) * -1419711001;
      } else if (opcode == 66) {
        lightDiffuse = buffer.readUnsignedShort((byte) -52) * 749720551;
      } else if (opcode == 67) {
        lightSpecular = buffer.readUnsignedShort((byte) -80) * -899487073;
      } else if (opcode == 69) {
        buffer.readUnsignedByte(-1208657199);
      } else if (70 == opcode) {
        rotateX = (buffer.readShort(-2083458522) << 2) * -410689625;
      } else if (71 == opcode) {
        rotateY = (buffer.readShort(-1164949996) << 2) * -483992345;
      } else if (opcode == 72) {
        rotateZ = (buffer.readShort(548404571) << 2) * -88969889;
      } else if (opcode == 73) {
        mergeable = true;
      } else if (opcode == 74) {
        resetSolidity = true;
      } else if (opcode == 75) {
        minimapFunction = buffer.readUnsignedByte(-858529707) * 210930075;
      } else if (opcode == 77 || 92 == opcode) {
        varbitId = buffer.readUnsignedShort((byte) -23) * 518717711;
        if (65535 == 791662063 * varbitId) {
          varbitId = -518717711;
        }
        varpId = buffer.readUnsignedShort((byte) -116) * -863380149;
        if (65535 == varpId * 210158691) {
          varpId = 863380149;
        }
        int defaultValue = -1;
        if (92 == opcode) {
          defaultValue = buffer.readSmartNullable(-1181077502);
        }
        int count = buffer.readUnsignedByte(-1426351487);
        morphChildren = new int[2 + count];
        for (int index = 0; index <= count; index++) {
          morphChildren[index] = buffer.readSmartNullable(-1607528165);
        }
        morphChildren[1 + count] = defaultValue;
      } else if (opcode == 78) {
        morphVarp = buffer.readUnsignedShort((byte) -34) * -305419421;
        ambientSoundDelay = buffer.readUnsignedByte(-1716977462) * 1566657895;
      } else if (79 == opcode) {
        morphMinValue = buffer.readUnsignedShort((byte) -45) * -1063528283;
        morphMaxValue = buffer.readUnsignedShort((byte) -46) * -1762618623;
        ambientSoundDelay = buffer.readUnsignedByte(-708657128) * 1566657895;
        int count = buffer.readUnsignedByte(-1509823880);
        morphIds = new int[count];
        for (int index = 0; index < count; index++) {
          morphIds[index] = buffer.readUnsignedShort((byte) -24);
        }
      } else if (81 == opcode) {
        animationMode = 2;
        animationValue = buffer.readUnsignedByte(-881609960) * 2140388096;
      } else if (opcode == 82) {
        hideFromMinimap = true;
      } else if (88 == opcode) {
        blocksRoute = false;
      } else if (opcode == 89) {
        clipsMovement = false;
      } else if (91 == opcode) {
        stripActions = true;
      } else if (opcode == 93) {
        animationMode = 3;
        animationValue = buffer.readUnsignedShort((byte) -20) * -343960645;
      } else if (opcode == 94) {
        animationMode = 4;
      } else if (95 == opcode) {
        animationMode = 5;
        animationValue = buffer.readShort(-171472912) * -343960645;
      } else if (opcode == 97) {
        flatShaded = true;
      } else if (opcode == 98) {
        useAlternateCull = true;
      } else if (99 != opcode && opcode != 100) {
        if (101 == opcode) {
          ambientSoundRate = buffer.readUnsignedByte(-2029799027) * -1780794931;
        } else if (opcode == 102) {
          mapIconY = buffer.readUnsignedShort((byte) -73) * 1085706929;
        } else if (opcode == 103) {
          ambientSoundVolume = 0;
        } else if (opcode == 104) {
          cameraOffset = buffer.readUnsignedByte(-1052970945) * -722996197;
        } else if (opcode == 105) {
          disableShadows = true;
        } else if (106 == opcode) {
          int count = buffer.readUnsignedByte(-1122610813);
          int total = 0;
          modelIds = new int[count];
          morphWeights = new int[count];
          for (int index = 0; index < count; index++) {
            modelIds[index] = buffer.readSmartNullable(-239421441);
            total += morphWeights[index] = buffer.readUnsignedByte(-1336844036);
          }
          for (int index = 0; index < count; index++) {
            morphWeights[index] = morphWeights[index] * 65535 / total;
          }
        } else if (opcode == 107) {
          mapIconX = buffer.readUnsignedShort((byte) -79) * 1723829513;
        } else if (opcode >= 150 && opcode < 155) {
          // As in the other decoders, the action string is always consumed but kept only when
          // keepStrings is on.
          actions[opcode - 150] = buffer.readCString((byte) 12).intern();
          if (!textureLoader.keepStrings) {
            actions[opcode - 150] = null;
          }
        } else if (160 == opcode) {
          int count = buffer.readUnsignedByte(-1111522892);
          vertexGroups = new int[count];
          for (int index = 0; index < count; index++) {
            vertexGroups[index] = buffer.readUnsignedShort((byte) -19);
          }
        } else if (opcode == 162) {
          animationMode = 3;
          animationValue = buffer.readInt((byte) -96) * -343960645;
        } else if (opcode == 163) {
          tintX = buffer.readSignedByte(-1595929741);
          tintY = buffer.readSignedByte(-1156310413);
          tintZ = buffer.readSignedByte(-1062075084);
          tintW = buffer.readSignedByte(-1007996242);
        } else if (164 == opcode) {
          translateX = buffer.readShort(1523129821) * 543071293;
        } else if (165 == opcode) {
          translateY = buffer.readShort(-1677074525) * -711151803;
        } else if (166 == opcode) {
          translateZ = buffer.readShort(1187706787) * 412870157;
        } else if (167 == opcode) {
          reflectionDepth = buffer.readUnsignedShort((byte) -111) * -1783765901;
        } else if (168 == opcode || 169 == opcode) {
        } else if (170 == opcode) {
          scaleX = buffer.readSmartUnsigned((byte) -71) * -1377745135;
        } else if (171 == opcode) {
          scaleY = buffer.readSmartUnsigned((byte) 36) * -541582649;
        } else if (opcode == 173) {
          resizeX = buffer.readUnsignedShort((byte) -121) * -598048331;
          resizeY = buffer.readUnsignedShort((byte) -32) * -1347459589;
        } else if (opcode == 177) {
          hasDynamicFlag = true;
        } else if (opcode == 178) {
          ambientFlags = buffer.readUnsignedByte(-1973560970) * -1412790705;
        } else if (opcode == 186) {
          layoutResetter = (LayoutResetter) LoadingScreen.findById(PlayerUpdater.getMoveModes(1885039563),
              buffer.readUnsignedByte(-1058764534),
              -759454879);
        } else if (opcode == 189) {
          ignoreSpawn = true;
        } else if (opcode >= 190 && opcode < 196) {
          if (actionOverrides == null) {
            actionOverrides = new int[6];
            Arrays.fill(actionOverrides, -1);
          }
          actionOverrides[opcode - 190] = buffer.readUnsignedShort((byte) -78);
        } else if (196 == opcode) {
          LoadingScreen.findById(BoundedValueSelector.getStateTypes((byte) 1),
              buffer.readUnsignedByte(-1556689819),
              -1206569935);
        } else if (197 == opcode) {
          LoadingScreen.findById(ModelTypeIndex.getTypeIndex((byte) -126),
              buffer.readUnsignedByte(-1164387613),
              -2143193769);
        } else if (198 == opcode || 199 == opcode) {
        } else if (opcode == 200) {
          alwaysVisible = true;
        } else if (opcode == 201) {
          boundingBox = new BoundingBoxCuller();
          boundingBox.minX = buffer.readSmartSubtract((byte) 72);
          boundingBox.minY = buffer.readSmartSubtract((byte) 34);
          boundingBox.minZ = buffer.readSmartSubtract((byte) 13);
          boundingBox.maxX = buffer.readSmartSubtract((byte) 9);
          boundingBox.maxY = buffer.readSmartSubtract((byte) 118);
          boundingBox.maxZ = buffer.readSmartSubtract((byte) 29);
        } else if (opcode == 249) {
          int count = buffer.readUnsignedByte(-728309821);
          if (params == null) {
            int capacity = SpritePipeline.nextPowerOfTwo(count, (byte) 0);
            params = new ParamMap(capacity);
          }
          for (int index = 0; index < count; index++) {
            boolean isString = buffer.readUnsignedByte(-1941702488) == 1;
            int key = buffer.readUnsignedMedium(-56618108);
            ParamNode node;
            if (isString) {
              node = new ObjectNode(buffer.readCString((byte) 50).intern());
            } else {
              node = new IntNode(buffer.readInt((byte) -45));
            }
            params.put(node, key);
          }
        }
      } else {
        buffer.readUnsignedByte(-1775932032);
        buffer.readUnsignedShort((byte) -12);
      }
    }
  }

  /**
   * Same steps and order as the other postDecode variants.
   */
  @Override
  public void postDecode2() {
    initDefaults(-346100313);
    if (resetSolidity) {
      solidity = 0;
    }
    if (!textureLoader.keepStrings && stripActions) {
      actions = null;
      vertexGroups = null;
    }
  }

  /**
   * Builds an uncached model for one type and orientation index from the base model cache or from
   * model files. It then applies mirroring, quarter-turn rotation, recolor, retexture, tint and
   * lighting to a copy. It returns null when no group matches the type, the group is empty or a
   * file is not available. The caller's flags are restored on the result.
   */
  RenderModel internalBuild(RenderContext renderContext, int flags, int modelType, int modelIndex, ModelOverride orientation, byte unused) {
    // Resize targets come from the contour fields, offset by 64 and 850. They are compared with
    // the cached base model's values to decide whether resizing is needed.
    int cacheResizeX = 122806607 * contourX + 64;
    int cacheResizeY = 850 + contourY * -363071959;
    int originalFlags = flags;
    // && binds tighter than ||, so mirroring applies when the definition is mirrored, or when the
    // type is MODE_2 and the index is above 3.
    boolean mirror = mirrored || modelType == 234133761 * ModeType.MODE_2.id && modelIndex > 3;
    if (mirror) {
      flags |= 0x10;
    }
    // Index 0 asks for 0x1 or 0x4 only when ambient or specular lighting differs from 128 or the X
    // or Z rotate offset is set. Any other index asks for 0xd outright.
    if (modelIndex == 0) {
      if (128 != 1547818455 * lightAmbient || rotateX * 556095511 != 0) {
        flags |= 0x1;
      }
      if (128 != 151892319 * lightSpecular || rotateZ * 987311775 != 0) {
        flags |= 0x4;
      }
    } else {
      flags |= 0xd;
    }
    if (-2005823529 * lightDiffuse != 128 || 1072068311 * rotateY != 0) {
      flags |= 0x2;
    }
    if (recolorFrom != null) {
      flags |= 0x4000;
    }
    if (retextureFrom != null) {
      flags |= 0x8000;
    }
    if (tintW != 0) {
      flags |= 0x80000;
    }
    RenderModel model = null;
    // Without modelModes nothing is built and the method returns null.
    if (modelModes != null) {
      int index = -1;
      for (int mode = 0; mode < modelModes.length; mode++) {
        if (modelType == modelModes[mode]) {
          index = mode;
          break;
        }
      }
      if (-1 == index) {
        return null;
      }
      // An orientation's modelIdsOverride replaces the whole group's id list, both for the cache
      // key and for loading.
      int[] modelIdsLocal = (orientation != null && orientation.modelIdsOverride != null
          ? orientation.modelIdsOverride
          : modelIndices[index]);
      int count = modelIdsLocal.length;
      if (count > 0) {
        // key built from the render context and every model id of the group
        long cacheKey = renderContext.contextId * -2086935455;
        for (int j = 0; j < count; j++) {
          // Folds in each id: for ids [5, 9] and a context value c, the key becomes (c*67783 +
          // 5)*67783 + 9. Different id lists or contexts give different base entries.
          cacheKey = cacheKey * 67783L + modelIdsLocal[j];
        }
        synchronized (textureLoader.baseModelCache) {
          model = (RenderModel) textureLoader.baseModelCache.get(cacheKey);
        }
        // A size mismatch requests the 0x1000 and 0x2000 capabilities, so the copy made below can
        // be resized.
        if (model != null) {
          if (cacheResizeX != model.getResizeX()) {
            flags |= 0x1000;
          }
          if (cacheResizeY != model.getResizeY()) {
            flags |= 0x2000;
          }
        }
        if (model == null || renderContext.missingFlags(model.getFlags(), flags) != 0) {
          // A rebuild asks for 0x1f01f on top of the request, so one cached base model can serve
          // many later flag combinations.
          int buildFlags = flags | 0x1f01f;
          if (model != null) {
            buildFlags = renderContext.mergeFlags(buildFlags, model.getFlags());
          }
          ModelData data = null;
          // modelBuffer is scratch space shared through the loader, so the lock covers both
          // filling it and merging from it.
          synchronized (textureLoader.modelBuffer) {
            for (int j = 0; j < count; j++) {
              byte[] bytes = textureLoader.loadFile(modelIdsLocal[j], -595871024);
              // A file that is not yet available aborts the build with null and caches nothing.
              // checkModelsReady and areModelsLoaded report when a retry can succeed.
              if (bytes == null) {
                return null;
              }
              data = new ModelData(bytes);
              // Files with a version below 13 are rescaled by 2 before use.
              if (data.version < 13) {
                data.rescale(2);
              }
              // A single file is used as decoded. Several files go into the scratch array and are
              // merged into one ModelData.
              if (count > 1) {
                textureLoader.modelBuffer[j] = data;
              }
            }
            if (count > 1) {
              data = new ModelData(textureLoader.modelBuffer, count);
            }
          }
          model = renderContext.createModel(data, buildFlags, -2144055749 * textureLoader.modelQuality, cacheResizeX, cacheResizeY);
          synchronized (textureLoader.baseModelCache) {
            textureLoader.baseModelCache.put(model, cacheKey);
          }
        }
      }
    }
    if (model == null) {
      return null;
    }
    // Every later change goes to this copy, so the cached base model keeps its shape, colors and
    // resize values.
    RenderModel copy = model.copy((byte) 0, flags, true);
    if (cacheResizeX != model.getResizeX()) {
      copy.setResizeX(cacheResizeX);
    }
    if (cacheResizeY != model.getResizeY()) {
      copy.setResizeY(cacheResizeY);
    }
    if (mirror) {
      copy.mirror();
    }
    // MODE_4 with an index above 3 is turned by 2048 and shifted by 180 on x and -180 on z.
    if (234133761 * ModeType.MODE_4.id == modelType && modelIndex > 3) {
      copy.rotateOrient(2048);
      copy.translate(180, 0, -180);
    }
    // Only the low two bits select the quarter turn: index 5 becomes 1 and rotates by 4096, and
    // index 0 or 4 adds no turn.
    modelIndex &= 0x3;
    if (modelIndex == 1) {
      copy.rotateOrient(4096);
    } else if (modelIndex == 2) {
      copy.rotateOrient(8192);
    } else if (modelIndex == 3) {
      copy.rotateOrient(12288);
    }
    if (recolorFrom != null) {
      short[] newColors;
      if (orientation != null && orientation.recolorOverride != null) {
        newColors = orientation.recolorOverride;
      } else {
        newColors = recolorTo;
      }
      for (int i = 0; i < recolorFrom.length; i++) {
        // Palette colors replace the first recolorIndices.length entries. With 3 recolors and one
        // index byte, entry 0 uses the palette and entries 1 and 2 use newColors.
        if (recolorIndices != null && i < recolorIndices.length) {
          copy.recolor(recolorFrom[i], colorPalette[recolorIndices[i] & 0xff]);
        } else {
          // The override or recolorTo array must be at least as long as recolorFrom, or this
          // access throws.
          copy.recolor(recolorFrom[i], newColors[i]);
        }
      }
    }
    if (retextureFrom != null) {
      short[] newTextures;
      if (orientation != null && orientation.retextureOverride != null) {
        newTextures = orientation.retextureOverride;
      } else {
        newTextures = retextureTo;
      }
      for (int i = 0; i < retextureFrom.length; i++) {
        // As with recoloring, the override or retextureTo array must cover every index of
        // retextureFrom.
        copy.retexture(retextureFrom[i], newTextures[i]);
      }
    }
    if (tintW != 0) {
      // The mask makes tintW unsigned, so a stored -1 is passed as 255.
      copy.tint(tintX, tintY, tintZ, tintW & 0xff);
    }
    // Lighting is applied only when at least one of the three values differs from 128.
    if (1547818455 * lightAmbient != 128 || lightDiffuse * -2005823529 != 128 || lightSpecular * 151892319 != 128) {
      copy.applyLight(lightAmbient * 1547818455, -2005823529 * lightDiffuse, 151892319 * lightSpecular);
    }
    if (556095511 * rotateX != 0 || 1072068311 * rotateY != 0 || 987311775 * rotateZ != 0) {
      copy.translate(rotateX * 556095511, 1072068311 * rotateY, rotateZ * 987311775);
    }
    // The copy is handed back with the caller's flags, not with the extra bits requested for the
    // build.
    copy.setFlags(originalFlags);
    return copy;
  }

  /**
   * True whenever modelIds is set, the same test as hasMorphs.
   */
  public boolean hasMorphIdsB() {
    if (modelIds != null) {
      return true;
    }
    return false;
  }

  /**
   * Same check as hasDynamicMorph: own fields when there is no child list, otherwise the first
   * direct child with a morphVarp or morphIds.
   */
  public boolean hasDynamicChild() {
    if (morphChildren == null) {
      if (-635228597 * morphVarp == -1 && morphIds == null) {
        return false;
      }
      return true;
    }
    for (int index = 0; index < morphChildren.length; index++) {
      if (morphChildren[index] != -1) {
        ObjectDefinition2 child = (ObjectDefinition2) configProvider.getConfig(morphChildren[index], 437587309);
        if (-1 != child.morphVarp * -635228597 || child.morphIds != null) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Same check as hasDynamicChild, with its own lookup argument.
   */
  public boolean hasDynamicChildB() {
    if (morphChildren == null) {
      if (-635228597 * morphVarp == -1 && morphIds == null) {
        return false;
      }
      return true;
    }
    for (int index = 0; index < morphChildren.length; index++) {
      if (morphChildren[index] != -1) {
        ObjectDefinition2 child = (ObjectDefinition2) configProvider.getConfig(morphChildren[index], -303104027);
        if (-1 != child.morphVarp * -635228597 || child.morphIds != null) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Same test as hasMorphIdsB.
   */
  public boolean hasMorphIdsC() {
    if (modelIds != null) {
      return true;
    }
    return false;
  }

  /**
   * Picks the child definition that currently applies. morphChildren must be non-null, since it is
   * read unconditionally. The index comes from the varbit when one is set, otherwise from the
   * varp. When neither resolves, the index stays -1 and the fallback slot is used.
   */
  public final ObjectDefinition2 getChildConfig(VarTypeProvider configLookup, VarSource childResolver, int unused) {
    int childIndex = -1;
    // The varbit takes precedence; the varp is consulted only when varbitId reads back as -1.
    if (-1 != 791662063 * varbitId) {
      BitConfig bitConfig = configLookup.getBitConfig(varbitId * 791662063, 2090188002);
      if (bitConfig != null) {
        childIndex = childResolver.resolveBits(bitConfig, (byte) -86);
      }
    } else if (-1 != 210158691 * varpId) {
      UpdateHandler updateHandler = configLookup.getUpdateHandler(CacheKey.VARP_TYPE, varpId * 210158691, 1212908985);
      if (updateHandler != null) {
        childIndex = childResolver.resolveUpdate(updateHandler, -928378887);
      }
    }
    // Valid indices run from 0 to length-2. With 4 slots, indices 0–2 select a child, and 3 or -1
    // fall through to the last slot. A -1 entry at a valid index returns null without trying the
    // fallback.
    if (childIndex >= 0 && childIndex < morphChildren.length - 1) {
      if (morphChildren[childIndex] == -1) {
        return null;
      }
      return (ObjectDefinition2) configProvider.getConfig(morphChildren[childIndex], -2032178669);
    }
    int lastChild = morphChildren[morphChildren.length - 1];
    if (lastChild != -1) {
      return (ObjectDefinition2) configProvider.getConfig(lastChild, -923074624);
    }
    return null;
  }

  /**
   * Checks only the groups whose mode equals modelMode. A mode with no group returns true, as does
   * a definition without groups.
   */
  public final boolean areModelsLoaded(int modelMode, byte unused) {
    if (modelIndices == null) {
      return true;
    }
    boolean allLoaded = true;
    for (int group = 0; group < modelModes.length; group++) {
      if (modelMode == modelModes[group]) {
        for (int index = 0; index < modelIndices[group].length; index++) {
          if (!textureLoader.isReady(modelIndices[group][index], -1850710186)) {
            allLoaded = false;
          }
        }
      }
    }
    return allLoaded;
  }

  /**
   * Returns the field itself, not a copy, so changes to the array affect this definition.
   */
  public int[] getMorphIds(byte unused) {
    return modelIds;
  }

  /**
   * Same weighted draw as pickMorph: a single id is returned directly, no list gives -1, and a
   * draw past every weight also gives -1.
   */
  public int pickMorphId() {
    if (modelIds != null) {
      if (modelIds.length > 1) {
        int rand = (int)(Math.random() * 65535);
        for (int index = 0; index < modelIds.length; index++) {
          if (rand <= morphWeights[index]) {
            return modelIds[index];
          }
          rand -= morphWeights[index];
        }
        return -1;
      }
      return modelIds[0];
    }
    return -1;
  }

  /**
   * Same lookup as containsMorphId: -1 and a null list both give false.
   */
  public boolean containsMorphIdB(int morphId) {
    if (modelIds == null || -1 == morphId) {
      return false;
    }
    for (int index = 0; index < modelIds.length; index++) {
      if (modelIds[index] == morphId) {
        return true;
      }
    }
    return false;
  }

  /**
   * Same as getActionOverride: -1 without overrides, and index must be within 0–5 otherwise.
   */
  public int getActionOverrideB(int index) {
    if (actionOverrides == null) {
      return -1;
    }
    return actionOverrides[index];
  }

  /**
   * Pops three ints from the script's int stack: a parameter type, a config id and an index. It
   * pushes back the length of that config's index array, or 0 when there is none. A config id of
   * -1, or a type that does not match the config's primary type, throws RuntimeException.
   */
  static final void getOpArrayLength(ScriptState scriptState, byte unused) {
    scriptState.intStackSize -= 603273027;
    int paramType = scriptState.intStack[scriptState.intStackSize * -40654783];
    int configId = scriptState.intStack[1 + -40654783 * scriptState.intStackSize];
    int index = scriptState.intStack[scriptState.intStackSize * -40654783 + 2];
    if (configId == -1) {
      throw new RuntimeException();
    }
    ParamMap2 paramMap = (ParamMap2) DefinitionCaches.paramMaps.get(configId, -153916342);
    if (paramMap.primaryType.getCode() != paramType) {
      throw new RuntimeException();
    }
    int[] indices = paramMap.getIndices(index, (byte) -117);
    int length = 0;
    if (indices != null) {
      length = indices.length;
    }
    // The size is raised again before the write, so the single result takes the slot where the
    // first argument was.
    scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = length;
  }

  /**
   * Returns 20 only for a non-null config whose type reads back as 7. Null and every other type
   * give 12.
   */
  static final int getSizeForType(ConfigEntry config, int unused) {
    if (config == null) {
      return 12;
    }
    switch (config.type * 61536055) {
      case 7:
        return 20;
      default:
        return 12;
    }
  }

  /**
   * Pops one int key and pushes the label of the matching TextBlock from playtimeGroup's extras
   * onto the object stack.
   */
  static final void pushParamValue(ScriptState scriptState, byte unused) {
    int paramKey = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
    scriptState.objectStack[(scriptState.objectStackSize += 1516150619) * -1930397485 - 1] =
        ((TextBlock) PlaytimeNode.playtimeGroup.getExtras(1632878581).get(paramKey)).getLabel((byte) -2);
  }

  /**
   * Builds a new array on each call, holding slotZero, slotOne and slotTwo in that order.
   */
  static SlotType[] getCategoryValues(int unused) {
    return new SlotType[]{SlotType.slotZero, SlotType.slotOne, SlotType.slotTwo};
  }

  /**
   * Sets ChatInput's input offset and line height from two fonts' ascent and descent, allocates a
   * 500-line buffer, then appends the current language's OptionText to the chat log.
   */
  static void initMapLayout(short unused) {
    ChatInput.inputOffset = PacketSender.font.ascent * -438271745 + -866218587 * PacketSender.font.descent + 320821650;
    ChatInput.lineHeight = FontSequencePlayer.bitmapFont.ascent * -1148740787 + FontSequencePlayer.bitmapFont.descent * -503947937 - 2048737514;
    ChatInput.lines = new String[500];
    // Every line starts as an empty string rather than null, so code reading the lines can use
    // them without a null check.
    for (int lineIndex = 0; lineIndex < ChatInput.lines.length; lineIndex++) {
      ChatInput.lines[lineIndex] = "";
    }
    ComponentArray.appendChatLog(OptionText.instance.getText(Language.currentLanguage, 1741711256), (byte) 82);
  }

}
