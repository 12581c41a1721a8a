/**
 * Holds one decoded definition record: models, name, examine text, menu options, bounds points, a
 * variable-driven morph table and a key/value param map. readAll or readAllWithFlag walk an opcode
 * stream from a PacketBuffer and hand each nonzero opcode to readParameter until a zero byte ends
 * it, so the constructor's defaults survive wherever an opcode is absent. After decoding, getMorph
 * and isVisibleForState read game variables through VarTypeProvider and VarSource, either to pick
 * another definition from definitionLoader or to decide visibility. getModel, getMapIconModel and
 * getSecondaryModel build sprites through the shared colourBlender caches, keyed by id and render
 * context. Numeric fields are written and read through fixed multipliers, so any new access to a
 * field must use the same constants as that field's existing accesses. The static script and spawn
 * helpers at the end work on ScriptState stacks and the client's ground item piles, not on a
 * definition.
 */
public class LocDefinition implements Definition {
    int varbitId;
    CacheSource definitionLoader;
    int maxValue2;
    public int modelId = 1190041677;
    public int altModelId = 735674453;
    ColourBlender colourBlender;
    int maxValue;
    public boolean clipEnabled;
    public int rotation;
    public Mode mode;
    public static final int MODE_NORMAL = 1;
    public static final int MODE_ALTERNATE = 2;
    public int clipType;
    public int randomAnimChance;
    public static final int MODE_NONE = 0;
    public int category;
    /**
     * Five slots created by the constructor and filled by opcodes 10 to 14; a slot with no opcode
     * stays null.
     */
    public String[] options;
    public String name;
    int mapIconId;
    public int definitionId;
    public String examine;
    int varpId;
    public boolean interactOnly;
    public int heightScale = 2024650191;
    public int minBoundY;
    int varpId2;
    public int widthScale;
    /**
     * Set only by opcode 26 or 27. Entries 0 to length-2 are definition ids indexed by the
     * variable value, and the last entry is the fallback id; -1 in any slot means no definition.
     */
    public int[] multiModelIds;
    int varbitId2;
    public int minBoundX;
    public int inventoryOptionMask;
    public int maxBoundX;
    public int maxBoundY;
    public int sizeZ;
    public int offsetX;
    public int offsetY;
    public int offsetZ;
    public int sizeX;
    public int sizeY;
    public SlotType slotType;
    /**
     * Decoded by opcode 15 with one byte per bounds point, so its length equals half of
     * boundsPoints.length.
     */
    public byte[] extraBytes;
    public int[] extraInts;
    /**
     * Interleaved x, y shorts from opcode 15, so even indexes are x and odd indexes are y.
     */
    public int[] boundsPoints;
    int minValue2;
    public int mapSceneIdAlt;
    public boolean castsShadow;
    /**
     * Created lazily by the first opcode 249 and left null when the stream has none, which the
     * param getters treat as every key being absent.
     */
    ParamMap params;
    int minValue;
    static int sharedCounter;

    /**
     * Returns defaultValue when no param map was decoded or the key is absent; otherwise returns
     * the stored int read through the IntNode multiplier. The cast means that a key stored as a
     * string throws ClassCastException, so callers must only ask for int keys here.
     */
    public int getIntParam(int key, int defaultValue) {
        if (this.params == null) {
            return defaultValue;
        }
        IntNode node = (IntNode) this.params.get(key);
        if (node == null) {
            return defaultValue;
        }
        return node.value * -1323364665;
    }

    /**
     * Picks altModelId when useAlt is true and modelId otherwise, then looks the sprite up in
     * colourBlender.cache under that id combined with the context. On a miss it returns null while
     * the archive file for the id is not yet loaded. Once the file is loaded it decodes frame 0,
     * wraps it through the render context and caches it, so later calls for the same id and
     * context hit the cache. A null glyph leaves the result null and caches nothing.
     */
    public Sprite getModel(RenderContext renderContext, boolean useAlt, byte dummy) {
        int key = useAlt ? this.altModelId * 413696771 : this.modelId * -396779653;
        // Multiplication binds before the shift and the shift before the OR, so the scaled context
        // id occupies bit 29 upward above the id bits.
        int cacheKey = key | -2086935455 * renderContext.contextId << 29;
        Sprite sprite = (Sprite) this.colourBlender.cache.get(cacheKey);
        if (sprite != null) {
            return sprite;
        }
        if (!this.colourBlender.archiveCache.isSingleFileLoaded(key, -1984662084)) {
            return null;
        }
        Glyph glyph = SpriteDecoder.loadSingleSpriteSub(this.colourBlender.archiveCache, key, 0);
        if (glyph != null) {
            sprite = renderContext.createSprite(glyph, true);
            this.colourBlender.cache.put(sprite, cacheKey);
        }
        return sprite;
    }

    /**
     * Decodes the payload of one opcode into fields; the caller has already consumed the opcode
     * byte. Each branch must read exactly the bytes its opcode carries, because the caller reads
     * the next opcode straight after. An opcode that matches no branch consumes no further bytes.
     */
    void readParameter(PacketBuffer buffer, int opcode, int dummy) {
        if (opcode == 1) {
            this.modelId = buffer.readSmartNullable(732440844) * -1190041677;
        } else if (2 == opcode) {
            this.altModelId = buffer.readSmartNullable(511923963) * -735674453;
        } else if (opcode == 3) {
            this.examine = buffer.readCString((byte) 57);
        } else if (4 == opcode) {
            this.widthScale = buffer.readUnsignedMedium(2130528487) * -150538765;
        } else if (5 == opcode) {
            this.heightScale = buffer.readUnsignedMedium(-1717290227) * -2024650191;
        } else if (6 == opcode) {
            this.rotation = buffer.readUnsignedByte(-833113183) * -1398452237;
        } else if (opcode == 7) {
            // A clear bit 0 turns clipEnabled off and a set bit 1 turns interactOnly on; neither
            // bit can move a field the other way. For example, flags = 2 changes both: clipping is
            // disabled and interactOnly becomes true.
            int flags = buffer.readUnsignedByte(-1717535607);
            if ((flags & 0x1) == 0) {
                this.clipEnabled = false;
            }
            if (2 == (flags & 0x2)) {
                this.interactOnly = true;
            }
        } else if (8 == opcode) {
            // The value is discarded, but the byte is still read so the stream stays aligned for
            // the next opcode.
            buffer.readUnsignedByte(-1938877976);
        } else if (opcode == 9) {
            this.varpId = buffer.readUnsignedShort((byte) -78) * 1890696299;
            // 65535, the largest unsigned short, is replaced by the same stored value the
            // constructor uses for an unset id, which isVisibleForState and getMorph read back as
            // -1.
            if (65535 == this.varpId * -295759805) {
                this.varpId = -1890696299;
            }
            this.varbitId = buffer.readUnsignedShort((byte) -116) * -2103111297;
            if (65535 == this.varbitId * 768126591) {
                this.varbitId = 2103111297;
            }
            this.minValue = buffer.readInt((byte) -100) * 822738991;
            this.maxValue = buffer.readInt((byte) -34) * 1949908803;
        } else if (opcode >= 10 && opcode <= 14) {
            // Opcodes 10 to 14 map to slots 0 to 4; for example, opcode 12 sets options[2].
            this.options[opcode - 10] = buffer.readCString((byte) 52);
        } else if (15 == opcode) {
            int pointCount = buffer.readUnsignedByte(-1229198996);
            // pointCount pairs give 2 * pointCount shorts. For pointCount = 3 the array holds six
            // values, and extraBytes below gets three bytes.
            this.boundsPoints = new int[2 * pointCount];
            for (int i = 0; i < 2 * pointCount; i++) {
                this.boundsPoints[i] = buffer.readShort(-1119185930);
            }
            this.sizeZ = buffer.readInt((byte) -117) * -731236449;
            int extraCount = buffer.readUnsignedByte(-1412937376);
            this.extraInts = new int[extraCount];
            for (int i = 0; i < this.extraInts.length; i++) {
                this.extraInts[i] = buffer.readInt((byte) -101);
            }
            this.extraBytes = new byte[pointCount];
            for (int i = 0; i < pointCount; i++) {
                this.extraBytes[i] = buffer.readSignedByte(-838267814);
            }
        } else if (16 == opcode) {
            this.castsShadow = false;
        } else if (17 == opcode) {
            this.name = buffer.readCString((byte) 104);
        } else if (opcode == 18) {
            this.mapIconId = buffer.readSmartNullable(662789378) * -511098631;
        } else if (19 == opcode) {
            this.category = buffer.readUnsignedShort((byte) -18) * 2071059725;
        } else if (20 == opcode) {
            this.varpId2 = buffer.readUnsignedShort((byte) -121) * 982440825;
            if (this.varpId2 * 1412013769 == 65535) {
                this.varpId2 = -982440825;
            }
            this.varbitId2 = buffer.readUnsignedShort((byte) -54) * 1232359175;
            if (65535 == 348516023 * this.varbitId2) {
                this.varbitId2 = -1232359175;
            }
            this.minValue2 = buffer.readInt((byte) -127) * 1606336681;
            this.maxValue2 = buffer.readInt((byte) -8) * 100607339;
        } else if (21 == opcode) {
            this.randomAnimChance = buffer.readInt((byte) -72) * -1260868199;
        } else if (opcode == 22) {
            this.clipType = buffer.readInt((byte) -101) * 1538046735;
        } else if (opcode == 23) {
            this.offsetX = buffer.readUnsignedByte(-678742269) * 1487284887;
            this.offsetY = buffer.readUnsignedByte(-1447355733) * -1018018777;
            this.offsetZ = buffer.readUnsignedByte(-1676240232) * 1457651695;
        } else if (24 == opcode) {
            this.sizeX = buffer.readShort(-11637540) * 1235365999;
            this.sizeY = buffer.readShort(-404522632) * -1145392167;
        } else if (opcode == 25) {
            this.mapSceneIdAlt = buffer.readSmartNullable(-735098308) * -768895199;
        } else if (opcode == 26 || opcode == 27) {
            this.varpId = buffer.readUnsignedShort((byte) -76) * 1890696299;
            if (this.varpId * -295759805 == 65535) {
                this.varpId = -1890696299;
            }
            this.varbitId = buffer.readUnsignedShort((byte) -61) * -2103111297;
            if (768126591 * this.varbitId == 65535) {
                this.varbitId = 2103111297;
            }
            // Only opcode 27 carries a fallback id. Opcode 26 leaves it at -1, so out-of-range
            // values later resolve to no definition.
            int fallbackId = -1;
            if (27 == opcode) {
                fallbackId = buffer.readUnsignedShort((byte) -115);
                if (65535 == fallbackId) {
                    fallbackId = -1;
                }
            }
            // The byte is the highest index, not a count, so lastIndex + 1 ids follow. For
            // lastIndex = 2 the loop reads three shorts into slots 0 to 2 and slot 3 takes the
            // fallback, giving a length of 4.
            int lastIndex = buffer.readUnsignedByte(-1869103228);
            // the final slot holds the fallback id
            this.multiModelIds = new int[2 + lastIndex];
            for (int i = 0; i <= lastIndex; i++) {
                this.multiModelIds[i] = buffer.readUnsignedShort((byte) -23);
                if (this.multiModelIds[i] == 65535) {
                    this.multiModelIds[i] = -1;
                }
            }
            this.multiModelIds[lastIndex + 1] = fallbackId;
        } else if (opcode == 28) {
            this.inventoryOptionMask = buffer.readUnsignedByte(-691551704) * 1057848061;
        } else if (opcode == 29) {
            // The byte is matched by LoadingScreen.findById against the SlotType values list;
            // opcode 30 does the same against the Mode values.
            this.slotType = (SlotType) LoadingScreen.findById(
                    ObjectDefinition2.getCategoryValues(1859500160), buffer.readUnsignedByte(-1991520495), 1056431679);
        } else if (30 == opcode) {
            this.mode = (Mode) LoadingScreen
                    .findById(ConfigLookupB.getModeValues(-1941357771), buffer.readUnsignedByte(-749887706), 73090047);
        } else if (opcode == 249) {
            // Each entry is read as a type byte, a 3-byte key and a value. Type 1 means a C
            // string; any other type means a 4-byte int.
            int count = buffer.readUnsignedByte(-1180448052);
            // The map is sized only once, from the first count rounded by nextPowerOfTwo. A later
            // opcode 249 adds its entries to the existing map.
            if (this.params == null) {
                int capacity = SpritePipeline.nextPowerOfTwo(count, (byte) 0);
                this.params = new ParamMap(capacity);
            }
            for (int i = 0; i < count; i++) {
                boolean isString = buffer.readUnsignedByte(-1612904686) == 1;
                int key = buffer.readUnsignedMedium(-222704073);
                ParamNode node;
                if (isString) {
                    node = new ObjectNode(buffer.readCString((byte) 118));
                } else {
                    node = new IntNode(buffer.readInt((byte) -97));
                }
                this.params.put(node, key);
            }
        }
    }

    /**
     * Uses the same lookup as getIntParam but for string entries. An int stored under the key
     * makes the ObjectNode cast throw.
     */
    public String getStringParam(int key, String defaultValue, byte dummy) {
        if (this.params == null) {
            return defaultValue;
        }
        ObjectNode node = (ObjectNode) this.params.get(key);
        if (node == null) {
            return defaultValue;
        }
        return (String) node.value;
    }

    /**
     * Returns false when the first variable value fails this definition's range or morph table,
     * and otherwise applies the second variable's range check.
     */
    public boolean isVisibleForState(VarTypeProvider varTypes, VarSource varValues, int dummy) {
        int value = -1;
        // The first variable is read through getUpdateHandler when varbitId is set and through
        // getBitConfig with varpId otherwise. With neither id set, the method returns true at once
        // and never consults the second variable.
        if (-1 != this.varbitId * 768126591) {
            UpdateHandler variable = varTypes.getUpdateHandler(CacheKey.VARP_TYPE, this.varbitId * 768126591, 1212908985);
            value = varValues.getUpdateHandlerValue(variable, 1717908971);
        } else {
            if (this.varpId * -295759805 == -1) {
                return true;
            }
            BitConfig bitConfig = varTypes.getBitConfig(this.varpId * -295759805, 1490166953);
            value = varValues.getBitConfigValue(bitConfig, (byte) -15);
        }
        // Without a morph table, the value must lie inside minValue..maxValue inclusive.
        if (this.multiModelIds == null) {
            if (value < this.minValue * 1152599759 || value > 1741473131 * this.maxValue) {
                return false;
            }
        } else {
            // With a table of length n, values 0 to n-2 index it directly and anything else falls
            // to the fallback slot. For length 4, a value of 3 or -1 needs a fallback other than
            // -1, and the min/max range then applies only when both bounds are set.
            if (value < 0 || value >= this.multiModelIds.length - 1) {
                int fallbackId = this.multiModelIds[this.multiModelIds.length - 1];
                if (fallbackId == -1) {
                    return false;
                }
                if (this.minValue * 1152599759 != -1 && -1 != this.maxValue * 1741473131
                        && (value < 1152599759 * this.minValue || value > 1741473131 * this.maxValue)) {
                    return false;
                }
            } else if (this.multiModelIds[value] == -1) {
                return false;
            }
        }
        boolean result = false;
        int value2;
        // The second variable uses the same source choice as the first. With neither second id
        // set, the first checks alone decide; otherwise value2 must lie inside
        // minValue2..maxValue2 inclusive.
        if (-1 != 348516023 * this.varbitId2) {
            UpdateHandler variable = varTypes.getUpdateHandler(CacheKey.VARP_TYPE, this.varbitId2 * 348516023, 1212908985);
            value2 = varValues.getUpdateHandlerValue(variable, -1380941915);
        } else {
            if (this.varpId2 * 1412013769 == -1) {
                return true;
            }
            BitConfig bitConfig = varTypes.getBitConfig(this.varpId2 * 1412013769, 1569344568);
            value2 = varValues.getBitConfigValue(bitConfig, (byte) -36);
        }
        if (value2 >= 1166140313 * this.minValue2 && value2 <= -316416189 * this.maxValue2) {
            return true;
        }
        return false;
    }

    @Override
    public void updateBounds(short dummy) {
        if (this.boundsPoints != null) {
            for (int i = 0; i < this.boundsPoints.length; i += 2) {
                if (this.boundsPoints[i] < this.minBoundX * 555511201) {
                    this.minBoundX = 906671713 * this.boundsPoints[i];
                } else if (this.boundsPoints[i] > this.maxBoundX * -1734306989) {
                    this.maxBoundX = this.boundsPoints[i] * 2068785371;
                }
                if (this.boundsPoints[1 + i] < 1294371781 * this.minBoundY) {
                    this.minBoundY = this.boundsPoints[i + 1] * -833963251;
                } else if (this.boundsPoints[1 + i] > -436687403 * this.maxBoundY) {
                    this.maxBoundY = this.boundsPoints[1 + i] * 320021373;
                }
            }
        }
    }

    @Override
    public void readAllWithFlag(PacketBuffer buffer, int dummy) {
        for (;;) {
            int opcode = buffer.readUnsignedByte(-1259599185);
            if (opcode == 0) {
                break;
            }
            readParameter(buffer, opcode, -1855199639);
        }
    }

    /**
     * Uses the same cache scheme as getModel, keyed by mapIconId with 131072 also set. For ids
     * below 131072, these keys differ from the getModel and getSecondaryModel keys for the same id
     * and context. A decoded sprite is cached only when the glyph is non-null.
     */
    public Sprite getMapIconModel(RenderContext renderContext, int dummy) {
        Sprite sprite = (Sprite) this.colourBlender.cache.get(
                this.mapIconId * -573079223 | 131072 | renderContext.contextId * -2086935455 << 29);
        if (sprite != null) {
            return sprite;
        }
        this.colourBlender.archiveCache.isSingleFileLoaded(-573079223 * this.mapIconId, -2049897556);
        Glyph textures = SpriteDecoder.loadSingleSpriteSub(this.colourBlender.archiveCache, this.mapIconId * -573079223,
                0);
        if (textures != null) {
            sprite = renderContext.createSprite(textures, true);
            this.colourBlender.cache.put(sprite,
                    this.mapIconId * -573079223 | 131072 | renderContext.contextId * -2086935455 << 29);
        }
        return sprite;
    }

    /**
     * Same lookup and same ClassCastException rule as getIntParam.
     */
    public int getIntParamExtra(int key, int defaultValue, int dummy) {
        if (this.params == null) {
            return defaultValue;
        }
        IntNode node = (IntNode) this.params.get(key);
        if (node == null) {
            return defaultValue;
        }
        return node.value * -1323364665;
    }

    /**
     * Sets every default before any decoding. Opcodes 7 and 16 can only clear clipEnabled and
     * castsShadow, so both start true. The variable-id defaults equal the values readParameter
     * stores on reading 65535, so an unset id and a 65535 id behave alike.
     */
    LocDefinition(int definitionId, CacheSource definitionLoader, ColourBlender colourBlender) {
        this.rotation = 0;
        this.clipEnabled = true;
        this.interactOnly = false;
        this.options = new String[5];
        this.mapIconId = 511098631;
        this.minValue = -822738991;
        this.maxValue = -1949908803;
        this.varpId = -1890696299;
        this.varbitId = 2103111297;
        this.varpId2 = -982440825;
        this.varbitId2 = -1232359175;
        this.multiModelIds = null;
        this.minBoundX = 1240811935;
        this.minBoundY = -1313520397;
        // Integer.MIN_VALUE times any odd multiplier stays Integer.MIN_VALUE, so both max bounds
        // read back as the smallest int until a point raises them.
        this.maxBoundX = Integer.MIN_VALUE;
        this.maxBoundY = Integer.MIN_VALUE;
        this.offsetX = -1487284887;
        this.offsetY = 1018018777;
        this.offsetZ = -1457651695;
        this.slotType = SlotType.slotZero;
        this.mode = Mode.modeZero;
        this.inventoryOptionMask = -1057848061;
        this.castsShadow = true;
        this.category = -2071059725;
        this.mapSceneIdAlt = 768895199;
        this.definitionId = -1214509053 * definitionId;
        this.definitionLoader = definitionLoader;
        this.colourBlender = colourBlender;
    }

    /**
     * Resolves which definition this one shows as for the current variable state. It tries varpId
     * through getBitConfig first and then varbitId through getUpdateHandler, and a null lookup
     * leaves the value at -1. multiModelIds must have been set by opcode 26 or 27 first, because
     * its length is read without a null check.
     */
    public final LocDefinition getMorph(VarTypeProvider varTypes, VarSource varValues, byte dummy) {
        int value = -1;
        if (-1 != this.varpId * -295759805) {
            BitConfig bitConfig = varTypes.getBitConfig(-295759805 * this.varpId, 1081318042);
            if (bitConfig != null) {
                value = varValues.getBitConfigValue(bitConfig, (byte) -23);
            }
        } else if (-1 != 768126591 * this.varbitId) {
            UpdateHandler variable = varTypes.getUpdateHandler(CacheKey.VARP_TYPE, 768126591 * this.varbitId, 1212908985);
            if (variable != null) {
                value = varValues.getUpdateHandlerValue(variable, -43229482);
            }
        }
        // For a table of length 4, a value of 1 returns the definition at entry 1, or null if that
        // entry is -1. A value of -1, or 3 and above, goes to the fallback slot and returns null
        // when that slot is -1.
        if (value >= 0 && value < this.multiModelIds.length - 1) {
            if (this.multiModelIds[value] == -1) {
                return null;
            }
            return (LocDefinition) this.definitionLoader.getDefinition(this.multiModelIds[value], 1711883508);
        }
        int fallbackId = this.multiModelIds[this.multiModelIds.length - 1];
        if (fallbackId != -1) {
            return (LocDefinition) this.definitionLoader.getDefinition(fallbackId, -1491567162);
        }
        return null;
    }

    @Override
    public void readAll(PacketBuffer buffer) {
        for (;;) {
            int opcode = buffer.readUnsignedByte(-1485791250);
            if (opcode == 0) {
                break;
            }
            readParameter(buffer, opcode, -2009015946);
        }
    }

    @Override
    public void updateBoundsPre() {
        if (this.boundsPoints != null) {
            for (int i = 0; i < this.boundsPoints.length; i += 2) {
                if (this.boundsPoints[i] < this.minBoundX * 555511201) {
                    this.minBoundX = 906671713 * this.boundsPoints[i];
                } else if (this.boundsPoints[i] > this.maxBoundX * -1734306989) {
                    this.maxBoundX = this.boundsPoints[i] * 2068785371;
                }
                if (this.boundsPoints[1 + i] < 1294371781 * this.minBoundY) {
                    this.minBoundY = this.boundsPoints[i + 1] * -833963251;
                } else if (this.boundsPoints[1 + i] > -436687403 * this.maxBoundY) {
                    this.maxBoundY = this.boundsPoints[1 + i] * 320021373;
                }
            }
        }
    }

    @Override
    public void updateBoundsPost() {
        if (this.boundsPoints != null) {
            for (int i = 0; i < this.boundsPoints.length; i += 2) {
                if (this.boundsPoints[i] < this.minBoundX * 555511201) {
                    this.minBoundX = 906671713 * this.boundsPoints[i];
                } else if (this.boundsPoints[i] > this.maxBoundX * -1734306989) {
                    this.maxBoundX = this.boundsPoints[i] * 2068785371;
                }
                if (this.boundsPoints[1 + i] < 1294371781 * this.minBoundY) {
                    this.minBoundY = this.boundsPoints[i + 1] * -833963251;
                } else if (this.boundsPoints[1 + i] > -436687403 * this.maxBoundY) {
                    this.maxBoundY = this.boundsPoints[1 + i] * 320021373;
                }
            }
        }
    }

    /**
     * Decodes the same opcodes into the same fields as readParameter, with identical byte layouts,
     * so any change to the format has to be made in both methods.
     */
    void readParameterFrom(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            this.modelId = buffer.readSmartNullable(253537941) * -1190041677;
        } else if (2 == opcode) {
            this.altModelId = buffer.readSmartNullable(-521799255) * -735674453;
        } else if (opcode == 3) {
            this.examine = buffer.readCString((byte) 107);
        } else if (4 == opcode) {
            this.widthScale = buffer.readUnsignedMedium(1957501348) * -150538765;
        } else if (5 == opcode) {
            this.heightScale = buffer.readUnsignedMedium(-1361246828) * -2024650191;
        } else if (6 == opcode) {
            this.rotation = buffer.readUnsignedByte(-1576473414) * -1398452237;
        } else if (opcode == 7) {
            int flags = buffer.readUnsignedByte(-1458403032);
            if ((flags & 0x1) == 0) {
                this.clipEnabled = false;
            }
            if (2 == (flags & 0x2)) {
                this.interactOnly = true;
            }
        } else if (8 == opcode) {
            buffer.readUnsignedByte(-1460545101);
        } else if (opcode == 9) {
            this.varpId = buffer.readUnsignedShort((byte) -54) * 1890696299;
            if (65535 == this.varpId * -295759805) {
                this.varpId = -1890696299;
            }
            this.varbitId = buffer.readUnsignedShort((byte) -21) * -2103111297;
            if (65535 == this.varbitId * 768126591) {
                this.varbitId = 2103111297;
            }
            this.minValue = buffer.readInt((byte) -58) * 822738991;
            this.maxValue = buffer.readInt((byte) -77) * 1949908803;
        } else if (opcode >= 10 && opcode <= 14) {
            this.options[opcode - 10] = buffer.readCString((byte) 60);
        } else if (15 == opcode) {
            int pointCount = buffer.readUnsignedByte(-1590143952);
            this.boundsPoints = new int[2 * pointCount];
            for (int i = 0; i < 2 * pointCount; i++) {
                this.boundsPoints[i] = buffer.readShort(-1511531381);
            }
            this.sizeZ = buffer.readInt((byte) -89) * -731236449;
            int extraCount = buffer.readUnsignedByte(-1471564267);
            this.extraInts = new int[extraCount];
            for (int i = 0; i < this.extraInts.length; i++) {
                this.extraInts[i] = buffer.readInt((byte) -38);
            }
            this.extraBytes = new byte[pointCount];
            for (int i = 0; i < pointCount; i++) {
                this.extraBytes[i] = buffer.readSignedByte(-1434839144);
            }
        } else if (16 == opcode) {
            this.castsShadow = false;
        } else if (17 == opcode) {
            this.name = buffer.readCString((byte) 81);
        } else if (opcode == 18) {
            this.mapIconId = buffer.readSmartNullable(-714937942) * -511098631;
        } else if (19 == opcode) {
            this.category = buffer.readUnsignedShort((byte) -55) * 2071059725;
        } else if (20 == opcode) {
            this.varpId2 = buffer.readUnsignedShort((byte) -102) * 982440825;
            if (this.varpId2 * 1412013769 == 65535) {
                this.varpId2 = -982440825;
            }
            this.varbitId2 = buffer.readUnsignedShort((byte) -30) * 1232359175;
            if (65535 == 348516023 * this.varbitId2) {
                this.varbitId2 = -1232359175;
            }
            this.minValue2 = buffer.readInt((byte) -117) * 1606336681;
            this.maxValue2 = buffer.readInt((byte) -68) * 100607339;
        } else if (21 == opcode) {
            this.randomAnimChance = buffer.readInt((byte) -70) * -1260868199;
        } else if (opcode == 22) {
            this.clipType = buffer.readInt((byte) -117) * 1538046735;
        } else if (opcode == 23) {
            this.offsetX = buffer.readUnsignedByte(-1338403631) * 1487284887;
            this.offsetY = buffer.readUnsignedByte(-2141444664) * -1018018777;
            this.offsetZ = buffer.readUnsignedByte(-1418805303) * 1457651695;
        } else if (24 == opcode) {
            this.sizeX = buffer.readShort(1781347459) * 1235365999;
            this.sizeY = buffer.readShort(1798149944) * -1145392167;
        } else if (opcode == 25) {
            this.mapSceneIdAlt = buffer.readSmartNullable(-2042648013) * -768895199;
        } else if (opcode == 26 || opcode == 27) {
            this.varpId = buffer.readUnsignedShort((byte) -4) * 1890696299;
            if (this.varpId * -295759805 == 65535) {
                this.varpId = -1890696299;
            }
            this.varbitId = buffer.readUnsignedShort((byte) -81) * -2103111297;
            if (768126591 * this.varbitId == 65535) {
                this.varbitId = 2103111297;
            }
            int fallbackId = -1;
            if (27 == opcode) {
                fallbackId = buffer.readUnsignedShort((byte) -108);
                if (65535 == fallbackId) {
                    fallbackId = -1;
                }
            }
            int lastIndex = buffer.readUnsignedByte(-1082562203);
            // the final slot holds the fallback id
            this.multiModelIds = new int[2 + lastIndex];
            for (int i = 0; i <= lastIndex; i++) {
                this.multiModelIds[i] = buffer.readUnsignedShort((byte) -2);
                if (this.multiModelIds[i] == 65535) {
                    this.multiModelIds[i] = -1;
                }
            }
            this.multiModelIds[lastIndex + 1] = fallbackId;
        } else if (opcode == 28) {
            this.inventoryOptionMask = buffer.readUnsignedByte(-1849553059) * 1057848061;
        } else if (opcode == 29) {
            this.slotType = (SlotType) LoadingScreen.findById(
                    ObjectDefinition2.getCategoryValues(935936401), buffer.readUnsignedByte(-1967899347), 1263482554);
        } else if (30 == opcode) {
            this.mode = (Mode) LoadingScreen
                    .findById(ConfigLookupB.getModeValues(-1891437242), buffer.readUnsignedByte(-945406987), 1119080498);
        } else if (opcode == 249) {
            int count = buffer.readUnsignedByte(-1377130419);
            if (this.params == null) {
                int capacity = SpritePipeline.nextPowerOfTwo(count, (byte) 0);
                this.params = new ParamMap(capacity);
            }
            for (int i = 0; i < count; i++) {
                boolean isString = buffer.readUnsignedByte(-1251643216) == 1;
                int key = buffer.readUnsignedMedium(201650238);
                ParamNode node;
                if (isString) {
                    node = new ObjectNode(buffer.readCString((byte) 112));
                } else {
                    node = new IntNode(buffer.readInt((byte) -3));
                }
                this.params.put(node, key);
            }
        }
    }

    /**
     * Same lookup and same ClassCastException rule as getIntParam.
     */
    public int getIntParamAlt(int key, int defaultValue) {
        if (this.params == null) {
            return defaultValue;
        }
        IntNode node = (IntNode) this.params.get(key);
        if (node == null) {
            return defaultValue;
        }
        return node.value * -1323364665;
    }

    /**
     * Same lookup as getStringParam; an int entry under the key makes the cast throw.
     */
    public String getStringParamAlt(int key, String defaultValue) {
        if (this.params == null) {
            return defaultValue;
        }
        ObjectNode node = (ObjectNode) this.params.get(key);
        if (node == null) {
            return defaultValue;
        }
        return (String) node.value;
    }

    /**
     * Follows the same cache-then-archive path as getModel, keyed by mapSceneIdAlt, and returns
     * null while that archive file is not yet loaded.
     */
    public Sprite getSecondaryModel(RenderContext renderContext, int dummy) {
        int cacheKey = this.mapSceneIdAlt * -412701471 | -2086935455 * renderContext.contextId << 29;
        Sprite sprite = (Sprite) this.colourBlender.cache.get(cacheKey);
        if (sprite != null) {
            return sprite;
        }
        if (!this.colourBlender.archiveCache.isSingleFileLoaded(this.mapSceneIdAlt * -412701471, -2060805883)) {
            return null;
        }
        Glyph glyph = SpriteDecoder.loadSingleSpriteSub(this.colourBlender.archiveCache,
                this.mapSceneIdAlt * -412701471, 0);
        if (glyph != null) {
            sprite = renderContext.createSprite(glyph, true);
            this.colourBlender.cache.put(sprite, cacheKey);
        }
        return sprite;
    }

    /**
     * Forwards type and message to ActorIdleHandler.sendChatMessage and fills the remaining
     * arguments with 0, empty strings and null.
     */
    public static void sendMessage(int type, String message, int dummy) {
        ActorIdleHandler.sendChatMessage(type, 0, "", "", "", message, null, (byte) 61);
    }

    /**
     * Pops one vector object and the top four ints, adds the ints to plane, x, y and z in stack order,
     * then pushes the result of copyVector rather than the popped object.
     */
    static final void scriptAddOffset(ScriptState scriptState, int dummy) {
        Coordinate vector = LoaderContext.copyVector((Coordinate) scriptState.objectStack[(scriptState.objectStackSize -= 1516150619) * -1930397485], 1595536256);
        // Lowering the int stack size first makes the four reads below index upward from the new
        // top, so the deepest popped int goes to plane and the topmost to z.
        scriptState.intStackSize -= 804364036;
        vector.plane += scriptState.intStack[scriptState.intStackSize * -40654783] * -1476248011;
        vector.x += 167872573 * scriptState.intStack[-40654783 * scriptState.intStackSize + 1];
        vector.y += -318180997 * scriptState.intStack[2 + -40654783 * scriptState.intStackSize];
        vector.z += -1422675031 * scriptState.intStack[3 + -40654783 * scriptState.intStackSize];
        // Raising the object stack size by the same step it was lowered puts the copy into the
        // slot the popped object held, leaving the stack depth unchanged.
        scriptState.objectStack[(scriptState.objectStackSize += 1516150619) * -1930397485 - 1] = vector;
    }

    /**
     * Pops one string from the object stack and passes it to Placement.sendStringPacket; nothing
     * is pushed back.
     */
    static final void scriptSendString(ScriptState scriptState, byte dummy) {
        String string = (String) scriptState.objectStack[(scriptState.objectStackSize -= 1516150619) * -1930397485];
        Placement.sendStringPacket(string, (byte) -76);
    }

    /**
     * Grows the int stack by one entry and stores LoginState.lastOpcode in the new top slot.
     */
    static final void scriptGetStaticInt(ScriptState scriptState, int dummy) {
        scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = LoginState.lastOpcode
                * 1656204487;
    }

    /**
     * Adds a ground item to the pile at one tile in client.groundItems, creating the pile when
     * none exists. Items stay in descending value order, where value is the item's cost,
     * multiplied by one more than the amount for stackable items.
     */
    static void addSpawnToTile(int plane, int x, int y, GroundItem spawn, int dummy) {
        // The key is built in int arithmetic and then widened to long. x and y must each stay
        // below 16384 to keep their 14-bit fields apart. For example, plane 1, x 3200 and y 3200
        // give 268435456 + 52428800 + 3200 = 320867456.
        long key = plane << 28 | y << 14 | x;
        GroundItemPile tile = (GroundItemPile) client.groundItems.get(key);
        if (tile != null) {
            ItemDefinition itemDefinition = (ItemDefinition) CacheHolder.itemDefinitions.getDefinition(spawn.id * -766496339,
                    -915091761);
            int spawnValue = 284621025 * itemDefinition.cost;
            // Only stackable items scale by amount; a stackable item of cost 5 with a decoded
            // amount of 9 counts as 50.
            if (1380642131 * itemDefinition.stackable == 1) {
                spawnValue *= 1 + spawn.amount * -1122525753;
            }
            // keep the tile's items ordered by value, highest first
            for (GroundItem other = (GroundItem) tile.items.first((short) -14971); other != null; other = (GroundItem) tile.items
                    .next((byte) -16)) {
                itemDefinition = (ItemDefinition) CacheHolder.itemDefinitions.getDefinition(other.id * -766496339, -1021249248);
                int otherValue = 284621025 * itemDefinition.cost;
                if (1380642131 * itemDefinition.stackable == 1) {
                    otherValue *= 1 + other.amount * -1122525753;
                }
                // The strict comparison puts a spawn after existing items of equal value. If no
                // item is cheaper, the loop ends and addLast appends the spawn.
                if (spawnValue > otherValue) {
                    SpawnHelper.insertBefore(spawn, other, -2120268622);
                    return;
                }
            }
            tile.items.addLast(spawn, (byte) 3);
        } else {
            // The new pile is stored in the map before the item is added, so later lookups with
            // the same key find this pile.
            tile = new GroundItemPile();
            client.groundItems.put(tile, key);
            tile.items.addLast(spawn, (byte) 3);
        }
    }
}
