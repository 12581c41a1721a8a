/**
 * Holds one configuration entry decoded from an opcode stream: sprite ids, text, offsets, a scaled
 * number for text formatting and an optional variant table. decode or decodeAll feeds each opcode
 * to decodeOpcode, which fills the fields; transform then uses lookupIdA or lookupIdB with the
 * variant table to load another entry through definitionSource. The getModel methods read
 * clientContext.cache first and, on a miss, call loadModels, which fills that shared cache for all
 * four sprite ids before the cache is read again. Static helpers also poll streaming and webcam
 * state and run script stack operations.
 */
public class EntityDefinition2 implements ConfigType {
    public static final int NONE = -1;

    public static final int ACTIVE = 1;

    public static final int INACTIVE = 0;

    static final int WHITE = 16777215;

    static final int DEFAULT_VALUE = 70;

    public static SharedNode sharedNode;

    public static boolean sharedFlag;

    static int sharedCounter;
    // Built with the caches and handed to the sequence cache.
    public static KeyedCache definitionList;

    /**
     * Sprite id set by opcode 3 and read back by multiplying by -747022057; a negative read-back
     * means there is no sprite, and getModelC returns it.
     */
    int modelIdA;

    /**
     * Sprite id set by opcode 5 and returned by getModelA; a negative read-back through 529341727
     * means no sprite.
     */
    int modelIdB;

    /**
     * Sprite id set by opcode 4 and returned by getModelD; a negative read-back through
     * -1045570457 means no sprite.
     */
    int modelIdC;

    /**
     * Sprite id set by opcode 6 and returned by getModelB; a negative read-back through 2070302143
     * means no sprite.
     */
    int modelIdD;

    public int rotation;

    /**
     * Loads entries by id; transform uses it to resolve a variant id into another entry of this
     * class.
     */
    CacheSource definitionSource;

    public int width;

    public int heightOffset;

    /**
     * Template text from opcode 8; every "%1" in it is replaced by the scaled number in the
     * formatting methods.
     */
    String text;

    public int shadowIntensity;

    public int contrast;

    public int offsetX;

    public int offsetY;

    public boolean textureSet;

    public int textureId;

    public int primaryModel;

    public int priority;

    /**
     * Variant ids from opcode 17 or 18, with -1 for an empty slot; the final slot is the fallback
     * used when the selecting value is out of range.
     */
    public int[] variants;

    /**
     * Bit config id from opcode 17/18 that selects the variant; transform checks it before
     * lookupIdB.
     */
    int lookupIdA;

    /**
     * Variable id used by transform only when lookupIdA reads back as -1.
     */
    int lookupIdB;

    /**
     * Supplies the shared sprite cache and the archive that sprites are loaded from.
     */
    SyncStateHolder clientContext;

    /**
     * Scaling factor from opcode 19, multiplied into the number before it is divided by
     * scaleDivisor during text formatting.
     */
    int multiplier;

    /**
     * Divisor from opcode 20 used in text formatting; if it reads back as zero the division throws
     * ArithmeticException.
     */
    int scaleDivisor;

    /**
     * Gives every field the value it keeps when no opcode sets it; the decoder resets lookupIdA
     * and lookupIdB to these same values when the stream gives 65535.
     */
    EntityDefinition2(int id, SyncStateHolder clientContext, CacheSource definitionSource) {
        this.textureSet = false;
        this.textureId = 1194096861;
        this.primaryModel = 1082067685;
        this.priority = 2050256042;
        this.modelIdA = 2142671193;
        this.modelIdB = -1175854815;
        this.modelIdC = 1443528873;
        this.modelIdD = 2090819009;
        this.rotation = 0;
        this.width = 0;
        this.heightOffset = -72468419;
        this.text = "";
        this.shadowIntensity = 1664475965;
        this.contrast = 0;
        this.offsetX = 0;
        this.offsetY = 0;
        this.lookupIdA = 1275809327;
        this.lookupIdB = 349294597;
        this.multiplier = 1598553259;
        this.scaleDivisor = 230975061;
        this.clientContext = clientContext;
        this.definitionSource = definitionSource;

    }

    @Override
    public void decode(PacketBuffer buffer, int dummy) {
        // Reads opcodes until a zero byte; each nonzero opcode reads its own payload in
        // decodeOpcode, so an opcode with no branch consumes no bytes and the next byte is read as
        // another opcode.
        for (; ; ) {
            int opcode = buffer.readUnsignedByte(-1714065915);
            if (opcode == 0) {
                break;
            }
            decodeOpcode(buffer, opcode, 829619603);
        }
    }

    /**
     * Runs the same zero-terminated opcode loop as decode, through decodeOpcode.
     */
    @Override
    public void decodeAll(PacketBuffer buffer) {
        for (; ; ) {
            int opcode = buffer.readUnsignedByte(-635724226);
            if (opcode == 0) {
                break;
            }
            decodeOpcode(buffer, opcode, -1461514132);
        }
    }

    /**
     * Handles the same opcodes with the same payload sizes and field updates as decodeOpcode.
     */
    void readOpcode(PacketBuffer buffer, int opcode) {
        if (1 == opcode) {
            this.primaryModel = buffer.readSmartNullable(-42199620) * -1082067685;
        } else if (2 == opcode) {
            this.textureId = buffer.readUnsignedMedium(1286008371) * -606894301;
            this.textureSet = true;
        } else if (3 == opcode) {
            this.modelIdA = buffer.readSmartNullable(-451097622) * -2142671193;
        } else if (opcode == 4) {
            this.modelIdC = buffer.readSmartNullable(-1234818657) * -1443528873;
        } else if (opcode == 5) {
            this.modelIdB = buffer.readSmartNullable(1329274105) * 1175854815;
        } else if (opcode == 6) {
            this.modelIdD = buffer.readSmartNullable(-476442964) * -2090819009;
        } else if (opcode == 7) {
            this.rotation = buffer.readShort(518868049) * 708781611;
        } else if (opcode == 8) {
            this.text = buffer.readCStringRaw(-2020805163);
        } else if (9 == opcode) {
            this.priority = buffer.readUnsignedShort((byte) -108) * -1934124249;
        } else if (opcode == 10) {
            this.width = buffer.readShort(969130988) * -343807683;
        } else if (opcode == 11) {
            // Opcode 11 reads no payload and sets heightOffset to zero.
            this.heightOffset = 0;
        } else if (12 == opcode) {
            this.shadowIntensity = buffer.readUnsignedByte(-1846436187) * -1664475965;
        } else if (opcode == 13) {
            this.contrast = buffer.readShort(-1575329883) * -1812404969;
        } else if (opcode == 14) {
            this.heightOffset = buffer.readUnsignedShort((byte) -22) * 72468419;
        } else if (opcode == 16) {
            // Opcode 16 reads two signed shorts, X first and then Y.
            this.offsetX = buffer.readShort(-917860308) * -1003996675;
            this.offsetY = buffer.readShort(-1895815107) * 1543988819;
        } else if (opcode == 17 || opcode == 18) {
            this.lookupIdA = buffer.readUnsignedShort((byte) -20) * -1275809327;
            // A raw value of 65535 means no bit config, so the field goes back to its constructor
            // value.
            if (65535 == this.lookupIdA * 143214385) {
                this.lookupIdA = 1275809327;
            }

            this.lookupIdB = buffer.readUnsignedShort((byte) -44) * -349294597;
            if (this.lookupIdB * 1653441331 == 65535) {
                this.lookupIdB = 349294597;
            }

            // Opcode 17 has no fallback in the stream, so the fallback slot stays -1; only opcode
            // 18 reads one.
            int defaultVariant = -1;
            if (18 == opcode) {
                defaultVariant = buffer.readUnsignedShort((byte) -21);
                if (65535 == defaultVariant) {
                    defaultVariant = -1;
                }
            }

            // The byte is the last index, not the count: a byte of 2 gives an array of 4, with
            // entries read into slots 0 to 2 and the fallback stored in slot 3.
            int lastIndex = buffer.readUnsignedByte(-2033418323);
            this.variants = new int[2 + lastIndex];

            for (int index = 0; index <= lastIndex; ++index) {
                this.variants[index] = buffer.readUnsignedShort((byte) -49);
                // 65535 in the stream marks an empty variant, stored as -1.
                if (65535 == this.variants[index]) {
                    this.variants[index] = -1;
                }
            }

            // the last slot holds the fallback variant
            this.variants[1 + lastIndex] = defaultVariant;
        } else if (opcode == 19) {
            this.multiplier = buffer.readUnsignedShort((byte) -22) * 1598553259;
        } else if (opcode == 20) {
            this.scaleDivisor = buffer.readUnsignedShort((byte) -51) * 230975061;
        }

    }

    /**
     * Resolves which entry to show from the player's variable values; returns this entry when
     * there is no variant table and null when nothing applies.
     */
    public final EntityDefinition2 transform(VarTypeProvider player, VarSource location, int inv) {
        /**
         * Without a variant table this definition is used as it is
         */
        if (this.variants == null) {
            return this;
        }
        /**
         * Without both providers no variant can be chosen
         */
        if (player == null || location == null) {
            return null;
        }
        /**
         * Read the value that selects the variant
         */
        int variantIndex = -1;
        // lookupIdA wins when both are set; if its bit config is missing, variantIndex stays -1
        // and the fallback is used.
        if (this.lookupIdA * 143214385 != -1) {
            /**
             * Value taken from a bit config
             */
            BitConfig bitConfig = player.getBitConfig(this.lookupIdA * 143214385, 1110314179);
            // A missing bit config leaves variantIndex at -1, which falls through to the fallback
            // slot.
            if (bitConfig != null) {
                variantIndex = location.getVarbitValue(bitConfig, (byte) -43);
            }
        } else if (this.lookupIdB * 1653441331 != -1) {
            /**
             * Value taken from a plain variable
             */
            UpdateHandler variable = player.getVar(CacheKey.VARP_TYPE, 1653441331 * this.lookupIdB, 1212908985);
            // A missing variable likewise leaves variantIndex at -1.
            if (variable != null) {
                variantIndex = location.getVarpValue(variable, 1440480814);
            }
        }

        /**
         * Pick the variant, or the fallback one when the value is out of range
         */
        if (variantIndex >= 0 && variantIndex < this.variants.length - 1) {
            // An in-range index that hits an empty slot yields null without trying the fallback;
            // with variants {10, -1, 12, 7}, value 1 gives null, value 2 loads 12, and value 3 or
            // -1 loads 7.
            if (-1 == this.variants[variantIndex]) {
                return null;
            }
            return (EntityDefinition2) this.definitionSource.load(this.variants[variantIndex], 1472778065);
        }

        // The fallback is the final slot, reached when the value is negative or at least length -
        // 1.
        int fallback = this.variants[this.variants.length - 1];
        if (-1 != fallback) {
            return (EntityDefinition2) this.definitionSource.load(fallback, -282143687);
        }
        return null;

    }

    /**
     * Scales value as multiplier times value divided by scaleDivisor, both read back through their
     * constants, then replaces each "%1" in the text with the formatted result.
     */
    public String formatText(int value, int dummy) {
        String result = this.text;
        // The product is formed in int arithmetic before the division, so large inputs can wrap;
        // division truncates toward zero, e.g. read-backs of 3 and 2 with value 5 give 15 / 2 = 7.
        value = -1079763453 * this.multiplier * value / (this.scaleDivisor * -627218691);

        while (true) {
            // Each pass replaces the first remaining "%1", so text with two markers gets the same
            // number twice.
            int position = result.indexOf("%1");
            if (position < 0) {
                break;
            }
            result = result.substring(0, position) + IntFormatter.format(value, false, (byte) -26) + result.substring(position + 2);
        }

        return result;
    }

    /**
     * Returns the sprite for modelIdB, loading it on a cache miss; the result can still be null
     * when the archive file is not loaded yet.
     */
    public Sprite getModelA(RenderContext renderContext, int dummy) {
        if (529341727 * this.modelIdB < 0) {
            return null;
        }
        Sprite sprite = (Sprite) this.clientContext.cache.get(529341727 * this.modelIdB);
        if (sprite == null) {
            // loadModels fills the cache for all four ids, so the lookup is repeated afterwards.
            this.loadModels(renderContext, -57981159);
            sprite = (Sprite) this.clientContext.cache.get(this.modelIdB * 529341727);
        }
        return sprite;

    }

    /**
     * Returns the sprite for modelIdD in the same way, with null when it is absent or not yet
     * loadable.
     */
    public Sprite getModelB(RenderContext renderContext, int dummy) {
        if (2070302143 * this.modelIdD < 0) {
            return null;
        }
        Sprite sprite = (Sprite) this.clientContext.cache.get(2070302143 * this.modelIdD);
        if (sprite == null) {
            this.loadModels(renderContext, -57981159);
            sprite = (Sprite) this.clientContext.cache.get(this.modelIdD * 2070302143);
        }
        return sprite;
    }

    /**
     * Creates and caches a sprite for each of the four ids that is nonnegative, not yet cached and
     * present in the archive; ids that fail any check are skipped and can be tried again on a
     * later call.
     */
    void loadModels(RenderContext renderContext, int dummy) {
        ArchiveCache archive = this.clientContext.archiveCache;
        // The archive check keeps loadSingleSprite from being called on a file that is not loaded
        // yet.
        if (this.modelIdA * -747022057 >= 0 && this.clientContext.cache.get(-747022057 * this.modelIdA) == null && archive.isSingleFileLoaded(this.modelIdA * -747022057, -1879239529)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdA * -747022057);
            // The cache is keyed by the sprite id read back, which is the same key the getModel
            // methods look up.
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdA * -747022057);
        }

        if (this.modelIdB * 529341727 >= 0 && this.clientContext.cache.get(this.modelIdB * 529341727) == null && archive.isSingleFileLoaded(this.modelIdB * 529341727, -1926156726)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdB * 529341727);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdB * 529341727);
        }

        if (this.modelIdC * -1045570457 >= 0 && this.clientContext.cache.get(this.modelIdC * -1045570457) == null && archive.isSingleFileLoaded(this.modelIdC * -1045570457, -1869231855)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdC * -1045570457);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdC * -1045570457);
        }

        if (2070302143 * this.modelIdD >= 0 && this.clientContext.cache.get(this.modelIdD * 2070302143) == null && archive.isSingleFileLoaded(this.modelIdD * 2070302143, -1907967253)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdD * 2070302143);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdD * 2070302143);
        }

    }

    /**
     * Does nothing for this type.
     */
    @Override
    public void prepare(short dummy) {}

    /**
     * Returns the sprite for modelIdA, loading all four ids on a cache miss.
     */
    public Sprite getModelC(RenderContext renderContext, int dummy) {
        if (this.modelIdA * -747022057 < 0) {
            return null;
        }
        Sprite sprite = (Sprite) this.clientContext.cache.get(this.modelIdA * -747022057);
        if (sprite == null) {
            this.loadModels(renderContext, -57981159);
            sprite = (Sprite) this.clientContext.cache.get(-747022057 * this.modelIdA);
        }
        return sprite;
    }

    /**
     * Fills the shared cache for the four ids under the same conditions as loadModels.
     */
    void preloadModels(RenderContext renderContext) {
        ArchiveCache archive = this.clientContext.archiveCache;
        if (this.modelIdA * -747022057 >= 0 && this.clientContext.cache.get(-747022057 * this.modelIdA) == null && archive.isSingleFileLoaded(this.modelIdA * -747022057, -1980149021)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdA * -747022057);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdA * -747022057);
        }

        if (this.modelIdB * 529341727 >= 0 && this.clientContext.cache.get(this.modelIdB * 529341727) == null && archive.isSingleFileLoaded(this.modelIdB * 529341727, -2087881798)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdB * 529341727);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdB * 529341727);
        }

        if (this.modelIdC * -1045570457 >= 0 && this.clientContext.cache.get(this.modelIdC * -1045570457) == null && archive.isSingleFileLoaded(this.modelIdC * -1045570457, -1903639322)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdC * -1045570457);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdC * -1045570457);
        }

        if (2070302143 * this.modelIdD >= 0 && this.clientContext.cache.get(this.modelIdD * 2070302143) == null && archive.isSingleFileLoaded(this.modelIdD * 2070302143, -2060128766)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdD * 2070302143);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdD * 2070302143);
        }

    }

    /**
     * Applies one opcode and its payload to the fields; values are stored multiplied by constants
     * and read back through matching ones, and opcodes with no branch change nothing.
     */
    void decodeOpcode(PacketBuffer buffer, int opcode, int dummy) {
        if (1 == opcode) {
            this.primaryModel = buffer.readSmartNullable(-505378237) * -1082067685;
        } else if (2 == opcode) {
            this.textureId = buffer.readUnsignedMedium(-679250856) * -606894301;
            this.textureSet = true;
        } else if (3 == opcode) {
            this.modelIdA = buffer.readSmartNullable(889104736) * -2142671193;
        } else if (opcode == 4) {
            this.modelIdC = buffer.readSmartNullable(-1890370318) * -1443528873;
        } else if (opcode == 5) {
            this.modelIdB = buffer.readSmartNullable(-213855119) * 1175854815;
        } else if (opcode == 6) {
            this.modelIdD = buffer.readSmartNullable(1269556956) * -2090819009;
        } else if (opcode == 7) {
            this.rotation = buffer.readShort(2092641489) * 708781611;
        } else if (opcode == 8) {
            this.text = buffer.readCStringRaw(-1793268421);
        } else if (9 == opcode) {
            this.priority = buffer.readUnsignedShort((byte) -34) * -1934124249;
        } else if (opcode == 10) {
            this.width = buffer.readShort(-1030027013) * -343807683;
        } else if (opcode == 11) {
            // Opcode 11 reads no payload.
            this.heightOffset = 0;
        } else if (12 == opcode) {
            this.shadowIntensity = buffer.readUnsignedByte(-1391144765) * -1664475965;
        } else if (opcode == 13) {
            this.contrast = buffer.readShort(1022736704) * -1812404969;
        } else if (opcode == 14) {
            this.heightOffset = buffer.readUnsignedShort((byte) -90) * 72468419;
        } else if (opcode == 16) {
            this.offsetX = buffer.readShort(-1188470968) * -1003996675;
            this.offsetY = buffer.readShort(530185075) * 1543988819;
        } else if (opcode == 17 || opcode == 18) {
            // A raw 65535 for either lookup id means none, which restores the constructor value.
            this.lookupIdA = buffer.readUnsignedShort((byte) -27) * -1275809327;
            if (65535 == this.lookupIdA * 143214385) {
                this.lookupIdA = 1275809327;
            }

            this.lookupIdB = buffer.readUnsignedShort((byte) -27) * -349294597;
            if (this.lookupIdB * 1653441331 == 65535) {
                this.lookupIdB = 349294597;
            }

            int defaultVariant = -1;
            if (18 == opcode) {
                defaultVariant = buffer.readUnsignedShort((byte) -42);
                if (65535 == defaultVariant) {
                    defaultVariant = -1;
                }
            }

            // The array has two more slots than this byte: its entries plus the fallback.
            int lastIndex = buffer.readUnsignedByte(-1982769410);
            this.variants = new int[2 + lastIndex];

            for (int index = 0; index <= lastIndex; ++index) {
                this.variants[index] = buffer.readUnsignedShort((byte) -89);
                if (65535 == this.variants[index]) {
                    this.variants[index] = -1;
                }
            }

            // the last slot holds the fallback variant
            this.variants[1 + lastIndex] = defaultVariant;
        } else if (opcode == 19) {
            this.multiplier = buffer.readUnsignedShort((byte) -26) * 1598553259;
        } else if (opcode == 20) {
            this.scaleDivisor = buffer.readUnsignedShort((byte) -100) * 230975061;
        }

    }

    /**
     * Does nothing for this type.
     */
    @Override
    public void finish() {}

    /**
     * Formats the text exactly as formatText does.
     */
    public String formatText2(int value) {
        String text = this.text;
        value = -1079763453 * this.multiplier * value / (this.scaleDivisor * -627218691);

        while (true) {
            int position = text.indexOf("%1");
            if (position < 0) {
                break;
            }

            text = text.substring(0, position) + IntFormatter.format(value, false, (byte) 82) + text.substring(position + 2);
        }

        return text;
    }

    /**
     * Formats the text exactly as formatText does.
     */
    public String getFormattedText(int value) {
        String text = this.text;
        value = -1079763453 * this.multiplier * value / (this.scaleDivisor * -627218691);

        while (true) {
            int position = text.indexOf("%1");
            if (position < 0) {
                break;
            }

            text = text.substring(0, position) + IntFormatter.format(value, false, (byte) 64) + text.substring(position + 2);
        }

        return text;
    }

    /**
     * Returns the sprite for modelIdC, loading all four ids on a cache miss.
     */
    public Sprite getModelD(RenderContext renderContext, byte dummy) {
        if (this.modelIdC * -1045570457 < 0) {
            return null;
        }
        Sprite sprite = (Sprite) this.clientContext.cache.get(-1045570457 * this.modelIdC);
        if (sprite == null) {
            this.loadModels(renderContext, -57981159);
            sprite = (Sprite) this.clientContext.cache.get(-1045570457 * this.modelIdC);
        }
        return sprite;
    }

    /**
     * Does nothing for this type.
     */
    @Override
    public void postDecode() {}

    /**
     * Fills the shared cache for the four ids under the same conditions as loadModels.
     */
    void loadAllModels(RenderContext renderContext) {
        ArchiveCache archive = this.clientContext.archiveCache;
        if (this.modelIdA * -747022057 >= 0 && this.clientContext.cache.get(-747022057 * this.modelIdA) == null && archive.isSingleFileLoaded(this.modelIdA * -747022057, -2103217374)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdA * -747022057);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdA * -747022057);
        }

        if (this.modelIdB * 529341727 >= 0 && this.clientContext.cache.get(this.modelIdB * 529341727) == null && archive.isSingleFileLoaded(this.modelIdB * 529341727, -1888042684)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdB * 529341727);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdB * 529341727);
        }

        if (this.modelIdC * -1045570457 >= 0 && this.clientContext.cache.get(this.modelIdC * -1045570457) == null && archive.isSingleFileLoaded(this.modelIdC * -1045570457, -1936900659)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdC * -1045570457);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdC * -1045570457);
        }

        if (2070302143 * this.modelIdD >= 0 && this.clientContext.cache.get(this.modelIdD * 2070302143) == null && archive.isSingleFileLoaded(this.modelIdD * 2070302143, -2083716281)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdD * 2070302143);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdD * 2070302143);
        }

    }

    /**
     * Fills the shared cache for the four ids under the same conditions as loadModels.
     */
    void cacheModels(RenderContext renderContext) {
        ArchiveCache archive = this.clientContext.archiveCache;
        if (this.modelIdA * -747022057 >= 0 && this.clientContext.cache.get(-747022057 * this.modelIdA) == null && archive.isSingleFileLoaded(this.modelIdA * -747022057, -2001228205)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdA * -747022057);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdA * -747022057);
        }

        if (this.modelIdB * 529341727 >= 0 && this.clientContext.cache.get(this.modelIdB * 529341727) == null && archive.isSingleFileLoaded(this.modelIdB * 529341727, -1893841906)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdB * 529341727);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdB * 529341727);
        }

        if (this.modelIdC * -1045570457 >= 0 && this.clientContext.cache.get(this.modelIdC * -1045570457) == null && archive.isSingleFileLoaded(this.modelIdC * -1045570457, -1963160047)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdC * -1045570457);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdC * -1045570457);
        }

        if (2070302143 * this.modelIdD >= 0 && this.clientContext.cache.get(this.modelIdD * 2070302143) == null && archive.isSingleFileLoaded(this.modelIdD * 2070302143, -1937486100)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdD * 2070302143);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdD * 2070302143);
        }

    }

    /**
     * Fills the shared cache for the four ids under the same conditions as loadModels.
     */
    void fetchModels(RenderContext renderContext) {
        ArchiveCache archive = this.clientContext.archiveCache;
        if (this.modelIdA * -747022057 >= 0 && this.clientContext.cache.get(-747022057 * this.modelIdA) == null && archive.isSingleFileLoaded(this.modelIdA * -747022057, -2120295721)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdA * -747022057);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdA * -747022057);
        }

        if (this.modelIdB * 529341727 >= 0 && this.clientContext.cache.get(this.modelIdB * 529341727) == null && archive.isSingleFileLoaded(this.modelIdB * 529341727, -2031292132)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdB * 529341727);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdB * 529341727);
        }

        if (this.modelIdC * -1045570457 >= 0 && this.clientContext.cache.get(this.modelIdC * -1045570457) == null && archive.isSingleFileLoaded(this.modelIdC * -1045570457, -2083340558)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdC * -1045570457);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdC * -1045570457);
        }

        if (2070302143 * this.modelIdD >= 0 && this.clientContext.cache.get(this.modelIdD * 2070302143) == null && archive.isSingleFileLoaded(this.modelIdD * 2070302143, -1903144294)) {
            Glyph glyph = SpriteDecoder.loadSingleSprite(archive, this.modelIdD * 2070302143);
            this.clientContext.cache.put(renderContext.createSprite(glyph, true), this.modelIdD * 2070302143);
        }

    }

    /**
     * Steps the streaming state once per call: while loadState reads back as 1 it sums library
     * load progress and starts streaming at 100; after that it polls events, throttles frame
     * capture, sets the indicator and restarts a stalled webcam; read-backs of 0 and 3 do nothing.
     */
    public static void updateStreaming(RenderContext renderContext, long now) {
        if (WebcamState.loadState * -1061949987 != 3 && -1061949987 * WebcamState.loadState != 0) {
            if (1 == -1061949987 * WebcamState.loadState) {
                if (WebcamState.libraryNames == null || WebcamState.libraryNames.length == 0) {
                    // An empty or missing name list throws before any division by its length.
                    throw new RuntimeException("");
                }
                // sum of the load progress of all resources, missing names count as done
                int progress = 0;
                for (int index = 0; index < WebcamState.libraryNames.length; index++) {
                    if (WebcamState.libraryNames[index] != null) {
                        try {
                            progress += LibraryHost.getInstance((byte) 0).getProgress(WebcamState.libraryNames[index], 1040054443);
                        } catch (LoadException exception) {
                            // A load failure is reported, the state is changed, and this call
                            // stops before any averaging.
                            ErrorReporter.report(SceneMapLookup.ONE, exception.detail,
                                    -1018326631 * exception.code, exception.getCause(), 2057179850);
                            WebcamState.loadState = 473790303;
                            return;
                        }
                    } else {
                        progress += 100;
                    }
                }
                // The average uses integer division: for three names at 100, 100 and 50 it is 250
                // / 3 = 83, so the call returns and tries again on a later call.
                WebcamState.loadedValue = progress / WebcamState.libraryNames.length * -1229356091;
                if (100 != WebcamState.loadedValue * 930415373) {
                    return;
                }
                // Streaming setup runs once every library reports 100; the rest of this call goes
                // on only if the new state reads back as 2.
                WebcamState.loadState = StreamingSetup.start(-542949427) * 157930101;
                if (2 != WebcamState.loadState * -1061949987) {
                    return;
                }
            }
            TwitchEvent[] events = SceneCleanup.twitchTV.Service();
            if (events != null) {
                for (int index = 0; index < events.length; index++) {
                    TwitchEvent event = events[index];
                    // An event is dispatched only when handleTwitchEvent accepts it and it has a
                    // type.
                    if (event != null && ConstantModeSource.handleTwitchEvent(event, now)) {
                        TwitchEventType type = event.getType();
                        if (type != null) {
                            ScriptOps3.dispatchTwitchEvent(type.getId(), event, -1943953114);
                        }
                    }
                }
            }
            // Captures a frame at most once per checkInterval while streaming; startTime advances
            // even when captureFrame returns false.
            if (SceneCleanup.twitchTV.IsStreaming()
                    && now - -2461436173269273901L * WebcamState.startTime > StreamingState.checkInterval * 3678345103990073995L) {
                WebcamState.startTime = now * 5370681388593853787L;
                if (renderContext.captureFrame()) {
                    WebcamState.pendingSubmit = true;
                }
            }
            if (SceneCleanup.twitchTV.IsStreaming()) {
                // A recent busy time takes precedence over a recent error time; when neither lies
                // within indicatorDuration the indicator is cleared.
                if (now - -9115828395904921671L * WebcamState.lastBusyAt < 497235519 * StreamingState.indicatorDuration) {
                    StreamingState.indicatorState = 1793898726;
                } else if (now - 1160855628423653123L * WebcamState.lastErrorAt < 497235519 * StreamingState.indicatorDuration) {
                    StreamingState.indicatorState = -1250534285;
                } else {
                    StreamingState.indicatorState = 0;
                }
            } else {
                StreamingState.indicatorState = 0;
            }
            // When the webcam state is 5 and no frame time lies within webcamRestartInterval, the
            // device is restarted and the timer reset, so restarts happen at most once per
            // interval.
            if (now - WebcamState.lastFrameTime * 7541868393968500257L > -1848702773 * StreamingState.webcamRestartInterval
                    && SceneCleanup.twitchTV.GetWebcamState() == 5) {
                SceneCleanup.twitchTV.RestartWebcamDevice();
                WebcamState.lastFrameTime = now * 8051115073649640929L;
            }
        }
    }

    /**
     * Applies the component script step to the definition of whichever cursor the flag selects.
     */
    static final void runOnTargetComponent(ScriptState context, byte dummy) {
        LocationCursor target = context.useSecondaryCursor ? context.secondaryCursor : context.primaryCursor;
        ObjectDefinition component = target.definition;
        ComponentScriptOps.apply(component, context, -1000029703);
    }

    static final void setComponentEnabled(ObjectDefinition component, ComponentArray group, ScriptState context, int dummy) {
        // Lowers the stack size and reads the int at the new top; only exactly 1 enables the
        // component, and any other value disables it.
        component.enabled = context.intStack[(context.intStackSize -= 201091009) * -40654783] == 1;
        PlayerVarTypeLoader.markSeenLoc(component, (short) 492);
    }

    // pops three values and pushes first * third / second
    static final void multiplyDivide(ScriptState context, int dummy) {
        // Lowering the size first puts the three operands at the new size and the two slots above
        // it.
        context.intStackSize -= 603273027;
        long value = context.intStack[context.intStackSize * -40654783];
        long divisor = context.intStack[context.intStackSize * -40654783 + 1];
        long factor = context.intStack[context.intStackSize * -40654783 + 2];
        // The long arithmetic keeps the product from overflowing: 100000 * 100000 / 1000 gives
        // 10000000; a zero divisor throws ArithmeticException, and the result is cast back to int
        // and written at the new top of the stack.
        context.intStack[(context.intStackSize += 201091009) * -40654783 - 1] = (int) (value * factor / divisor);
    }

    /**
     * Stores the value as the selection index, sets MapView.frameSetting to a fixed value, then
     * calls clampCounters.
     */
    static void setSelection(int value, int dummy) {
        ClientUtil.selectionIndex = 664307357 * value;
        MapView.frameSetting = -1120055591;
        MapView.frameSetting = -1120055591;
        EntryQueueNode.clampCounters((byte) 121);
    }
}
