/**
 * Holds one value handler per setting, all created with a back-reference to this object. Every
 * field must be non-null before resetAll or encode runs, because both dereference each one
 * without a check.
 */
public class Preferences extends ParamNode {
    /**
     * The mode these preferences belong to, set once by each constructor; in this class it is only
     * read back through getOwner.
     */
    ClientMode owner;
    /**
     * Built once in each constructor from static platform facts (memory, processor count, whether
     * the architecture name contains "arm", whether the OS name starts with "win"); getConfig,
     * getCapacitySource and getLimitSetting all hand out this one object.
     */
    PlatformConfig config;
    /**
     * The saved settings run from here to slotE35. Each is written by encode, read back by
     * readState and its twin readStateNew, created by initAll and createAll, and checked by
     * resetAll, so adding, removing or moving one means changing all of those methods together and
     * keeping the byte order of encode and readState identical.
     */
    public BoundedValueBinary handler1;
    public StateHandler2 handler2;
    public BinaryValue handler3;
    public StateHandler4 handler4;
    public StateHandler5 handler5;
    public PlainValue handler6;
    public StateHandler7 handler7;
    /**
     * base8 is saved, but derived8 never is. Every path that sets base8 in the current layout
     * rebuilds derived8 from base8.getStateValue right after it, so base8 must exist first.
     */
    public RendererValue base8;
    public RendererValue derived8;
    public StateHandler9 handler9;
    public BoundedValueRanged handler10;
    /**
     * Same pairing as base8/derived8: only base11 goes into the saved bytes, and derived11 is
     * always constructed from base11.getValue, so base11 has to be assigned before derived11 in
     * every builder.
     */
    public StateHandler11 base11;
    public StateHandler11 derived11;
    /**
     * Package-private, unlike its neighbours, but it has the same life cycle: read from version 28
     * data, written by encode, clamped in resetAll.
     */
    LowerLimitValue handler12;
    public LevelValue handler13;
    public StateHandler14 handler14;
    public StateHandler15 handler15;
    public StepValue handler16;
    public FlagValue handler17;
    public StateHandler18 handler18;
    public StateHandler19 handler19;
    /**
     * Only base20 is saved; derived20 is built from base20.getValue((byte) 0), so every path must
     * set base20 first.
     */
    public StateHandler20 base20;
    public StateHandler20 derived20;
    StateHandler21 handler21;
    public StateHandler22 handler22;
    public StateHandler23 handler23;
    public BoundedValueLevel handler24;
    /**
     * Only base25 is saved; derived25 takes its starting value from base25.getStateIndex. The
     * legacy readers store the raw byte plus one in base25.
     */
    public ModeValue base25;
    public ModeValue derived25;
    public StateHandler26 handler26;
    public StateHandler27 handler27;
    public StateHandler28 handler28;
    public GatedToggleSetting handler29;
    public StateHandler30 handler30;
    public StateHandler31 handler31;
    public StateHandler32 handler32;
    public StateHandler33 handler33;
    public StateHandler34 handler34;
    /**
     * The five slots are written by encode in the order A, B, C, D, E. The legacy layout stores
     * them as A, C, D, B, E, and before versions 20 and 21 it lacks C and E, which then copy A and
     * D.
     */
    public StateHandler35 slotA35;
    public StateHandler35 slotB35;
    public StateHandler35 slotC35;
    public StateHandler35 slotD35;
    public StateHandler35 slotE35;
    // Settings the value classes consult that have no place in the saved layout; they keep their
    // defaults.
    public SimpleToggleSetting stateTracker;
    public BoundedValueToggle modeSetting;
    public StateToggleSetting toggleSetting;
    public TriStateValue powerState;
    public ThreeStateValue toggle;
    public TriStateValue scaled;
    public BoundedValueSelector pageSetting;
    /**
     * These StateHandler4 objects are created by initAll and createAll like the saved settings
     * above, but encode and resetAll never touch them.
     */
    public StateHandler4 selectionSetting;
    public StateHandler4 targetValue;
    public StateHandler4 countOption;
    public StateHandler4 levelOption;
    public StateHandler4 realtimeCounter;
    public StateHandler4 fieldKey;
    public StateHandler4 setting;
    /**
     * Assigned at declaration, so they exist before any constructor body runs. No method here
     * assigns them again, so they keep these first objects for the life of the instance.
     */
    public StateHandler4 toggleFlag = new StateHandler4(this);
    public StateHandler4 skillLevel = new StateHandler4(this);
    public StateHandler4 playerCount = new StateHandler4(this);
    public StateHandler4 digestSource = new StateHandler4(this);
    public StateHandler4 tabSetting = new StateHandler4(this);
    public StateHandler4 readOption = new StateHandler4(this);
    public StateHandler4 flagHolder = new StateHandler4(this);
    public StateHandler4 membersInfo = new StateHandler4(this);
    public StateHandler4 option = new StateHandler4(this);
    public StateHandler4 featureOption = new StateHandler4(this);
    public StateHandler4 scriptOption = new StateHandler4(this);
    public StateHandler4 actionData = new StateHandler4(this);
    public StateHandler4 tracker = new StateHandler4(this);
    public StateHandler4 playerCountOption = new StateHandler4(this);
    public StateHandler4 settingEntry = new StateHandler4(this);
    public StateHandler4 interfaceRoot = new StateHandler4(this);
    /**
     * A BoundedValueBinary rather than a StateHandler4, but handled like its neighbours: built
     * once at declaration and left out of encode, the readers and resetAll.
     */
    public BoundedValueBinary customCursors = new BoundedValueBinary(this);
    public StateHandler4 playerInfo = new StateHandler4(this);
    public StateHandler4 loginState = new StateHandler4(this);
    public StateHandler4 cameraSetting = new StateHandler4(this);
    public StateHandler4 statusSetting = new StateHandler4(this);


    /**
     * LIMIT_C is the newest layout version. encode writes it as the version byte, and
     * readState sends anything above it to defaults.
     */
    public static final int LIMIT_A = 245;    
    /**
     * Equal to the version below which readState and readStateNew switch to the legacy readers;
     * those methods compare against the literal 23 rather than this name.
     */
    static final int LIMIT_B = 23;    
    static final int LIMIT_C = 34;    
    public static final int LIMIT_D = 500;
    /**
     * Capacity of the buffer encode allocates. encode writes 42 bytes: 1 version, 39
     * handler values and 2 zero placeholders.
     */
    static final int LIMIT_E = 44;

    /**
     * Starts from defaults: initAll with both flags true creates every handler it covers, whatever
     * is already assigned.
     */
    public Preferences(ClientMode owner, int storeVal) {
        this.owner = owner;
        // The memory and processor values are passed to PlatformConfig as they stand after
        // multiplication. Here the architecture name is lowercased before the "arm" search.
        config = new PlatformConfig((AppletClient.maxMemoryMb * -1814986017), 
            (AppletClient.processorCount * 275588323),
            OsArchitecture.osArch.toLowerCase().indexOf("arm") != -1,
            TextPacketEntry.osNameLower.startsWith("win"));
        this.derived8 = new RendererValue(storeVal, this);
        // Because initDefaults is true, this also replaces the derived8 just built from storeVal
        // with one built from the fresh base8's getStateValue.
        initAll(true, true, (byte) 0);
    }

    /**
     * Restores preferences from bytes produced by encode, or by the legacy format; a null buffer
     * or one with null data gives the same result as the first constructor.
     */
    public Preferences(PacketBuffer buf, ClientMode owner, int storeVal) {
        this.owner = owner;
        // The architecture name is searched for "arm" as it stands, without lowercasing.
        config = new PlatformConfig((AppletClient.maxMemoryMb * -1814986017),
            (AppletClient.processorCount * 275588323),
            OsArchitecture.osArch.indexOf("arm") != -1,
            TextPacketEntry.osNameLower.startsWith("win"));
        // Whether this derived8 survives depends on the path readState takes. The current layout
        // and the default paths replace it from base8. A legacy read that does not throw keeps it,
        // because initAll(false, ...) only fills fields that are still null.
        this.derived8 = new RendererValue(storeVal, this);
        // readState ends with resetAll, so every handler is validated before the constructor
        // returns.
        readState(buf, -1911834953);
    }

    /**
     * Whether the hardware the preferences depend on can be used.
     */
    public Availability getAvailability(byte b) {
        // Returns AVAILABLE on every call; neither the argument nor any field is consulted.
        return Availability.AVAILABLE;
    }

    public ClientMode getOwner(byte b) {
        return this.owner;
    }

    /**
     * getConfig, getCapacitySource and getLimitSetting are interchangeable: each returns the same
     * config field.
     */
    public PlatformConfig getConfig(int b) {
        return this.config;
    }

    public PlatformConfig getCapacitySource(int b) {
        return this.config;
    }

    public PlatformConfig getLimitSetting(int b) {
        return this.config;
    }

    /**
     * Creates handlers. With initDefaults true every field below is replaced. With it false, only
     * null fields are filled, which is how the readers complete data that lacks a field. The init
     * flag additionally forces new slotA35 to slotE35 and handler34 even when they are set. The
     * byte argument plays no part.
     */
    void initAll(boolean initDefaults, boolean init, byte b) {
        // The order of these blocks matters only for the derived fields: each derived handler
        // reads its base, so a base must be assigned before its derived partner is checked.
        if (initDefaults || handler17 == null) {
            this.handler17 = new FlagValue(this);
        }
        if (initDefaults || base11 == null) {
            this.base11 = new StateHandler11(this);
        }
        if (initDefaults || handler21 == null) {
            this.handler21 = new StateHandler21(this);
        }
        if (initDefaults || derived11 == null) {
            // With initDefaults false, a derived11 that is already set is kept even if base11 was
            // just created here. It is only built from base11's value when it is null.
            this.derived11 = new StateHandler11(base11.getValue(-349925122), this);
        }
        if (initDefaults || handler15 == null) {
            this.handler15 = new StateHandler15(this);
        }
        if (initDefaults || handler2 == null) {
            this.handler2 = new StateHandler2(this);
        }
        if (initDefaults || handler13 == null) {
            this.handler13 = new LevelValue(this);
        }
        if (initDefaults || handler10 == null) {
            this.handler10 = new BoundedValueRanged(this);
        }
        if (initDefaults || handler1 == null) {
            this.handler1 = new BoundedValueBinary(this);
        }
        if (initDefaults || handler9 == null) {
            this.handler9 = new StateHandler9(this);
        }
        if (initDefaults || handler29 == null) {
            this.handler29 = new GatedToggleSetting(this);
        }
        if (initDefaults || handler14 == null) {
            this.handler14 = new StateHandler14(this);
        }
        if (initDefaults || handler26 == null) {
            this.handler26 = new StateHandler26(this);
        }
        if (initDefaults || handler3 == null) {
            this.handler3 = new BinaryValue(this);
        }
        if (initDefaults || handler27 == null) {
            this.handler27 = new StateHandler27(this);
        }
        if (initDefaults || handler16 == null) {
            this.handler16 = new StepValue(this);
        }
        if (initDefaults || handler7 == null) {
            this.handler7 = new StateHandler7(this);
        }
        if (initDefaults || handler24 == null) {
            this.handler24 = new BoundedValueLevel(this);
        }
        if (initDefaults || base25 == null) {
            this.base25 = new ModeValue(this);
        }
        if (initDefaults || derived25 == null) {
            // derived25 copies base25.getStateIndex at the moment it is built; later changes to
            // base25 do not flow into it through this code.
            this.derived25 = new ModeValue(base25.getStateIndex(-813685701), this);
        }
        if (initDefaults || handler19 == null) {
            this.handler19 = new StateHandler19(this);
        }
        if (initDefaults || handler4 == null) {
            this.handler4 = new StateHandler4(this);
        }
        if (initDefaults || handler28 == null) {
            this.handler28 = new StateHandler28(this);
        }
        if (initDefaults || handler18 == null) {
            this.handler18 = new StateHandler18(this);
        }
        if (initDefaults || base8 == null) {
            this.base8 = new RendererValue(this);
        }
        if (initDefaults || derived8 == null) {
            // derived8 is rebuilt from base8 here only when it is null or defaults are forced. So
            // a derived8 set by the second constructor survives initAll(false, ...).
            this.derived8 = new RendererValue(base8.getStateValue((byte) 1), this);
        }
        if (initDefaults || handler5 == null) {
            this.handler5 = new StateHandler5(this);
        }
        if (initDefaults || base20 == null) {
            this.base20 = new StateHandler20(this);
        }
        if (initDefaults || derived20 == null) {
            // derived20 follows the same rule as the other derived fields: built from base20's
            // value only when null or forced.
            this.derived20 = new StateHandler20(base20.getValue((byte) 0), this);
        }
        if (initDefaults || handler32 == null) {
            this.handler32 = new StateHandler32(this);
        }
        if (initDefaults || handler22 == null) {
            this.handler22 = new StateHandler22(this);
        }
        if (initDefaults || handler31 == null) {
            this.handler31 = new StateHandler31(this);
        }
        if (initDefaults || handler6 == null) {
            this.handler6 = new PlainValue(this);
        }
        if (initDefaults || handler33 == null) {
            this.handler33 = new StateHandler33(this);
        }
        if (initDefaults || handler30 == null) {
            this.handler30 = new StateHandler30(this);
        }
        if (initDefaults || handler12 == null) {
            this.handler12 = new LowerLimitValue(this);
        }
        if (initDefaults || handler23 == null) {
            this.handler23 = new StateHandler23(this);
        }
        // Settings from here through setting have no bytes in encode, so initAll and createAll are
        // the only places they get a value; with initDefaults false an existing one is kept.
        if (initDefaults || stateTracker == null) {
            this.stateTracker = new SimpleToggleSetting(this);
        }
        if (initDefaults || modeSetting == null) {
            this.modeSetting = new BoundedValueToggle(this);
        }
        if (initDefaults || toggleSetting == null) {
            this.toggleSetting = new StateToggleSetting(this);
        }
        if (initDefaults || powerState == null) {
            this.powerState = new TriStateValue(this);
        }
        if (initDefaults || toggle == null) {
            this.toggle = new ThreeStateValue(this);
        }
        if (initDefaults || scaled == null) {
            this.scaled = new TriStateValue(this);
        }
        if (initDefaults || pageSetting == null) {
            this.pageSetting = new BoundedValueSelector(this);
        }
        if (initDefaults || selectionSetting == null) {
            this.selectionSetting = new StateHandler4(this);
        }
        if (initDefaults || targetValue == null) {
            this.targetValue = new StateHandler4(this);
        }
        if (initDefaults || countOption == null) {
            this.countOption = new StateHandler4(this);
        }
        if (initDefaults || levelOption == null) {
            this.levelOption = new StateHandler4(this);
        }
        if (initDefaults || realtimeCounter == null) {
            this.realtimeCounter = new StateHandler4(this);
        }
        if (initDefaults || fieldKey == null) {
            this.fieldKey = new StateHandler4(this);
        }
        if (initDefaults || setting == null) {
            this.setting = new StateHandler4(this);
        }
        // These last six also yield to the init flag. readState passes init true for legacy data
        // and for version 31 or lower, so the slots and handler34 read from such data are replaced
        // by new default handlers.
        if (initDefaults || init || slotA35 == null) {
            this.slotA35 = new StateHandler35(this);
        }
        if (initDefaults || init || slotB35 == null) {
            this.slotB35 = new StateHandler35(this);
        }
        if (initDefaults || init || slotC35 == null) {
            this.slotC35 = new StateHandler35(this);
        }
        if (initDefaults || init || slotD35 == null) {
            this.slotD35 = new StateHandler35(this);
        }
        if (initDefaults || init || slotE35 == null) {
            this.slotE35 = new StateHandler35(this);
        }
        if (initDefaults || init || handler34 == null) {
            this.handler34 = new StateHandler34(this);
        }
    }

    /**
     * Applies the same creation rules as initAll, field for field and in the same order, without
     * the byte argument. A change to one should be mirrored in the other.
     */
    void createAll(boolean initDefaults, boolean init) {
        if (initDefaults || handler17 == null) {
            this.handler17 = new FlagValue(this);
        }
        if (initDefaults || base11 == null) {
            this.base11 = new StateHandler11(this);
        }
        if (initDefaults || handler21 == null) {
            this.handler21 = new StateHandler21(this);
        }
        if (initDefaults || derived11 == null) {
            // As in initAll, derived11 is built from base11 only when it is null or defaults are
            // forced, so base11 is handled first.
            this.derived11 = new StateHandler11(base11.getValue(-1110838259), this);
        }
        if (initDefaults || handler15 == null) {
            this.handler15 = new StateHandler15(this);
        }
        if (initDefaults || handler2 == null) {
            this.handler2 = new StateHandler2(this);
        }
        if (initDefaults || handler13 == null) {
            this.handler13 = new LevelValue(this);
        }
        if (initDefaults || handler10 == null) {
            this.handler10 = new BoundedValueRanged(this);
        }
        if (initDefaults || handler1 == null) {
            this.handler1 = new BoundedValueBinary(this);
        }
        if (initDefaults || handler9 == null) {
            this.handler9 = new StateHandler9(this);
        }
        if (initDefaults || handler29 == null) {
            this.handler29 = new GatedToggleSetting(this);
        }
        if (initDefaults || handler14 == null) {
            this.handler14 = new StateHandler14(this);
        }
        if (initDefaults || handler26 == null) {
            this.handler26 = new StateHandler26(this);
        }
        if (initDefaults || handler3 == null) {
            this.handler3 = new BinaryValue(this);
        }
        if (initDefaults || handler27 == null) {
            this.handler27 = new StateHandler27(this);
        }
        if (initDefaults || handler16 == null) {
            this.handler16 = new StepValue(this);
        }
        if (initDefaults || handler7 == null) {
            this.handler7 = new StateHandler7(this);
        }
        if (initDefaults || handler24 == null) {
            this.handler24 = new BoundedValueLevel(this);
        }
        if (initDefaults || base25 == null) {
            this.base25 = new ModeValue(this);
        }
        if (initDefaults || derived25 == null) {
            this.derived25 = new ModeValue(base25.getStateIndex(-1653021517), this);
        }
        if (initDefaults || handler19 == null) {
            this.handler19 = new StateHandler19(this);
        }
        if (initDefaults || handler4 == null) {
            this.handler4 = new StateHandler4(this);
        }
        if (initDefaults || handler28 == null) {
            this.handler28 = new StateHandler28(this);
        }
        if (initDefaults || handler18 == null) {
            this.handler18 = new StateHandler18(this);
        }
        if (initDefaults || base8 == null) {
            this.base8 = new RendererValue(this);
        }
        if (initDefaults || derived8 == null) {
            this.derived8 = new RendererValue(base8.getStateValue((byte) 1), this);
        }
        if (initDefaults || handler5 == null) {
            this.handler5 = new StateHandler5(this);
        }
        if (initDefaults || base20 == null) {
            this.base20 = new StateHandler20(this);
        }
        if (initDefaults || derived20 == null) {
            this.derived20 = new StateHandler20(base20.getValue((byte) 0), this);
        }
        if (initDefaults || handler32 == null) {
            this.handler32 = new StateHandler32(this);
        }
        if (initDefaults || handler22 == null) {
            this.handler22 = new StateHandler22(this);
        }
        if (initDefaults || handler31 == null) {
            this.handler31 = new StateHandler31(this);
        }
        if (initDefaults || handler6 == null) {
            this.handler6 = new PlainValue(this);
        }
        if (initDefaults || handler33 == null) {
            this.handler33 = new StateHandler33(this);
        }
        if (initDefaults || handler30 == null) {
            this.handler30 = new StateHandler30(this);
        }
        if (initDefaults || handler12 == null) {
            this.handler12 = new LowerLimitValue(this);
        }
        if (initDefaults || handler23 == null) {
            this.handler23 = new StateHandler23(this);
        }
        if (initDefaults || stateTracker == null) {
            this.stateTracker = new SimpleToggleSetting(this);
        }
        if (initDefaults || modeSetting == null) {
            this.modeSetting = new BoundedValueToggle(this);
        }
        if (initDefaults || toggleSetting == null) {
            this.toggleSetting = new StateToggleSetting(this);
        }
        if (initDefaults || powerState == null) {
            this.powerState = new TriStateValue(this);
        }
        if (initDefaults || toggle == null) {
            this.toggle = new ThreeStateValue(this);
        }
        if (initDefaults || scaled == null) {
            this.scaled = new TriStateValue(this);
        }
        if (initDefaults || pageSetting == null) {
            this.pageSetting = new BoundedValueSelector(this);
        }
        if (initDefaults || selectionSetting == null) {
            this.selectionSetting = new StateHandler4(this);
        }
        if (initDefaults || targetValue == null) {
            this.targetValue = new StateHandler4(this);
        }
        if (initDefaults || countOption == null) {
            this.countOption = new StateHandler4(this);
        }
        if (initDefaults || levelOption == null) {
            this.levelOption = new StateHandler4(this);
        }
        if (initDefaults || realtimeCounter == null) {
            this.realtimeCounter = new StateHandler4(this);
        }
        if (initDefaults || fieldKey == null) {
            this.fieldKey = new StateHandler4(this);
        }
        if (initDefaults || setting == null) {
            this.setting = new StateHandler4(this);
        }
        // As in initAll, init true replaces the five slots and handler34 even when they are
        // already set.
        if (initDefaults || init || slotA35 == null) {
            this.slotA35 = new StateHandler35(this);
        }
        if (initDefaults || init || slotB35 == null) {
            this.slotB35 = new StateHandler35(this);
        }
        if (initDefaults || init || slotC35 == null) {
            this.slotC35 = new StateHandler35(this);
        }
        if (initDefaults || init || slotD35 == null) {
            this.slotD35 = new StateHandler35(this);
        }
        if (initDefaults || init || slotE35 == null) {
            this.slotE35 = new StateHandler35(this);
        }
        if (initDefaults || init || handler34 == null) {
            this.handler34 = new StateHandler34(this);
        }
    }

    /**
     * Picks a reader by the leading version byte. Below 23 the legacy reader runs. Above LIMIT_C
     * nothing more is read and everything takes defaults. From 23 to LIMIT_C the current layout is
     * read. Every path then runs resetAll, which needs every saved field to be non-null.
     */
    void readState(PacketBuffer buf, int b) {
        // A missing buffer and a buffer without data both fall back to full defaults without
        // reading anything.
        if (buf == null || buf.data == null) {
            initAll(true, true, (byte) 0);
        } else {
            // The first byte is the layout version, the same byte encode writes as LIMIT_C.
            int version = buf.readUnsignedByte(-2053563283);
            // versions below 23 use the legacy layout
            if (version < 23) {
                // Only the legacy read is guarded; a failure part-way leaves whatever fields were
                // assigned before the throw.
                try {
                    readLegacyState(buf, version, -571464389);
                } catch (Exception ex) {
                    // On any exception, everything is reset to defaults, discarding fields the
                    // legacy reader had already set; the initAll after the catch then finds
                    // nothing null.
                    initAll(true, true, (byte) 0);
                }
                // Fills every field the legacy layout did not supply, and, since init is true,
                // also replaces the slots and handler34.
                initAll(false, true, (byte) 0);
            } else if (version > LIMIT_C) {
                // Data newer than this code knows is not parsed at all: every field takes its
                // default and the rest of the buffer is left unread.
                initAll(true, true, (byte) 0);
            } else {
                // Read order must match encode byte for byte. Each version gate marks the
                // version in which that byte was added; older data leaves the field null for
                // initAll to fill.
                if (version >= 29) {
                    // Each gated read leaves its field untouched for older data. Example: version
                    // 28 skips this byte, so handler17 stays as it was (null on a new object) and
                    // initAll fills it at the end.
                    this.handler17 = new FlagValue(buf.readUnsignedByte(-1475524072), this);
                }
                // An exception thrown while reading this layout, such as running off the end of
                // short data, is not caught in this branch and leaves readState.
                this.base11 = new StateHandler11(buf.readUnsignedByte(-994217528), this);
                if (version >= 31) {
                    this.handler21 = new StateHandler21(buf.readUnsignedByte(-1403199668), this);
                }
                // derived11 is not in the data; it is rebuilt from the base11 value just read.
                this.derived11 = new StateHandler11(base11.getValue(-829510032), this);
                this.handler15 = new StateHandler15(buf.readUnsignedByte(-841944550), this);
                this.handler2 = new StateHandler2(buf.readUnsignedByte(-1736402198), this);
                this.handler13 = new LevelValue(buf.readUnsignedByte(-1968789568), this);
                if (version >= 27) {
                    this.handler10 = new BoundedValueRanged(buf.readUnsignedByte(-1136180575), this);
                }
                this.handler1 = new BoundedValueBinary(buf.readUnsignedByte(-1295044589), this);
                this.handler9 = new StateHandler9(buf.readUnsignedByte(-1421182545), this);
                this.handler29 = new GatedToggleSetting(buf.readUnsignedByte(-1200096930), this);
                this.handler14 = new StateHandler14(buf.readUnsignedByte(-1054078355), this);
                this.handler26 = new StateHandler26(buf.readUnsignedByte(-1252233367), this);
                this.handler3 = new BinaryValue(buf.readUnsignedByte(-1755856080), this);
                this.handler27 = new StateHandler27(buf.readUnsignedByte(-1027784153), this);
                if (version >= 33) {
                    this.handler16 = new StepValue(buf.readUnsignedByte(-714386823), this);
                }
                // Version LIMIT_C data carries one byte here that is read and dropped. It matches
                // the zero written by encode before handler7.
                if (version >= LIMIT_C) {
                    // Only version LIMIT_C data carries this byte, since anything higher never
                    // reaches here. Reading it keeps the following fields aligned with encode,
                    // which writes a zero at this spot.
                    buf.readUnsignedByte(-1933583720);
                }
                if (version >= 24) {
                    this.handler7 = new StateHandler7(buf.readUnsignedByte(-907725217), this);
                }
                this.handler24 = new BoundedValueLevel(buf.readUnsignedByte(-2093445212), this);
                this.base25 = new ModeValue(buf.readUnsignedByte(-743832734), this);
                this.derived25 = new ModeValue(base25.getStateIndex(-666439985), this);
                this.handler19 = new StateHandler19(buf.readUnsignedByte(-1973173929), this);
                if (version >= 25) {
                    this.handler4 = new StateHandler4(buf.readUnsignedByte(-893250941), this);
                }
                this.handler28 = new StateHandler28(buf.readUnsignedByte(-1238355203), this);
                // Data of version 25 or lower moves the buffer position here without reading,
                // before handler18; newer data does not.
                if (version <= 25) {
                    buf.position += 850991277;
                }
                this.handler18 = new StateHandler18(buf.readUnsignedByte(-1335328599), this);
                this.base8 = new RendererValue(buf.readUnsignedByte(-852960738), this);
                // derived8 is rebuilt from the freshly read base8, so whatever derived8 held
                // before, including the one from the second constructor, is replaced on this path.
                this.derived8 = new RendererValue(base8.getStateValue((byte) 1), this);
                // One byte at this position is always read and dropped. It pairs with the zero
                // encode writes after base8.
                buf.readUnsignedByte(-1006989851);
                this.handler5 = new StateHandler5(buf.readUnsignedByte(-1124452300), this);
                this.base20 = new StateHandler20(buf.readUnsignedByte(-1481373130), this);
                // derived20 is rebuilt from the freshly read base20; its own value is never
                // stored.
                this.derived20 = new StateHandler20(base20.getValue((byte) 0), this);
                this.handler32 = new StateHandler32(buf.readUnsignedByte(-1489499143), this);
                this.handler22 = new StateHandler22(buf.readUnsignedByte(-662636573), this);
                this.handler31 = new StateHandler31(buf.readUnsignedByte(-2027382869), this);
                this.handler6 = new PlainValue(buf.readUnsignedByte(-785327028), this);
                this.handler33 = new StateHandler33(buf.readUnsignedByte(-770778208), this);
                if (version >= 26) {
                    this.handler30 = new StateHandler30(buf.readUnsignedByte(-626323852), this);
                }
                if (version >= 28) {
                    this.handler12 = new LowerLimitValue(buf.readUnsignedByte(-2101068772), this);
                }
                if (version >= 30) {
                    this.handler23 = new StateHandler23(buf.readUnsignedByte(-1697660533), this);
                }
                // The slots follow the same order encode writes them, A to E, unlike the legacy
                // order.
                this.slotA35 = new StateHandler35(buf.readUnsignedByte(-1987886211), this);
                this.slotB35 = new StateHandler35(buf.readUnsignedByte(-1906883956), this);
                this.slotC35 = new StateHandler35(buf.readUnsignedByte(-874260677), this);
                this.slotD35 = new StateHandler35(buf.readUnsignedByte(-642575129), this);
                this.slotE35 = new StateHandler35(buf.readUnsignedByte(-1960606992), this);
                this.handler34 = new StateHandler34(buf.readUnsignedByte(-1125285022), this);

                // Worked example for version 30: handler21 (31+) and handler16 (33+) are absent
                // and the LIMIT_C byte is skipped, so 37 values plus the one dropped byte, 38
                // bytes, follow the version. handler21 and handler16 are then created here, and
                // because 30 < 32 the five slots and handler34 just read are replaced by default
                // handlers. Version 34 reads all 39 values plus two dropped bytes, 41 bytes after
                // the version, the 42 encode writes.
                initAll(false, version < 32, (byte) 0);
            }
        }
        // Validates every saved handler. This works only because each branch above ends with an
        // initAll that leaves no saved field null.
        resetAll(-609408392);
    }

    /**
     * Takes the same steps as readState in the same order, including the version gates, the
     * dropped bytes and the final resetAll. Any change to the layout must be made in both.
     */
    void readStateNew(PacketBuffer buf) {
        if (buf == null || buf.data == null) {
            initAll(true, true, (byte) 0);
        } else {
            int version = buf.readUnsignedByte(-1656471268);
            if (version < 23) {
                try {
                    readLegacyState(buf, version, -571464389);
                } catch (Exception ex) {
                    initAll(true, true, (byte) 0);
                }
                initAll(false, true, (byte) 0);
            } else if (version > LIMIT_C) {
                initAll(true, true, (byte) 0);
            } else {
                // The gates below match readState one for one; see the notes there for which bytes
                // each version carries.
                if (version >= 29) {
                    this.handler17 = new FlagValue(buf.readUnsignedByte(-1036580403), this);
                }
                this.base11 = new StateHandler11(buf.readUnsignedByte(-1656948628), this);
                if (version >= 31) {
                    this.handler21 = new StateHandler21(buf.readUnsignedByte(-1271898798), this);
                }
                this.derived11 = new StateHandler11(base11.getValue(-1789346185), this);
                this.handler15 = new StateHandler15(buf.readUnsignedByte(-2098237128), this);
                this.handler2 = new StateHandler2(buf.readUnsignedByte(-1066433280), this);
                this.handler13 = new LevelValue(buf.readUnsignedByte(-1538311865), this);
                if (version >= 27) {
                    this.handler10 = new BoundedValueRanged(buf.readUnsignedByte(-634738448), this);
                }
                this.handler1 = new BoundedValueBinary(buf.readUnsignedByte(-1478010957), this);
                this.handler9 = new StateHandler9(buf.readUnsignedByte(-2090063158), this);
                this.handler29 = new GatedToggleSetting(buf.readUnsignedByte(-1902352940), this);
                this.handler14 = new StateHandler14(buf.readUnsignedByte(-1406208830), this);
                this.handler26 = new StateHandler26(buf.readUnsignedByte(-788969586), this);
                this.handler3 = new BinaryValue(buf.readUnsignedByte(-1383473318), this);
                this.handler27 = new StateHandler27(buf.readUnsignedByte(-706711261), this);
                if (version >= 33) {
                    this.handler16 = new StepValue(buf.readUnsignedByte(-1283615397), this);
                }
                if (version >= LIMIT_C) {
                    buf.readUnsignedByte(-899036458);
                }
                if (version >= 24) {
                    this.handler7 = new StateHandler7(buf.readUnsignedByte(-720365097), this);
                }
                this.handler24 = new BoundedValueLevel(buf.readUnsignedByte(-1755651339), this);
                this.base25 = new ModeValue(buf.readUnsignedByte(-1304285715), this);
                this.derived25 = new ModeValue(base25.getStateIndex(-277052951), this);
                this.handler19 = new StateHandler19(buf.readUnsignedByte(-1500716225), this);
                if (version >= 25) {
                    this.handler4 = new StateHandler4(buf.readUnsignedByte(-1575513761), this);
                }
                this.handler28 = new StateHandler28(buf.readUnsignedByte(-882475193), this);
                if (version <= 25) {
                    buf.position += 850991277;
                }
                this.handler18 = new StateHandler18(buf.readUnsignedByte(-1857627992), this);
                this.base8 = new RendererValue(buf.readUnsignedByte(-1982926134), this);
                this.derived8 = new RendererValue(base8.getStateValue((byte) 1), this);
                buf.readUnsignedByte(-930526351);
                this.handler5 = new StateHandler5(buf.readUnsignedByte(-1510668120), this);
                this.base20 = new StateHandler20(buf.readUnsignedByte(-1056660525), this);
                this.derived20 = new StateHandler20(base20.getValue((byte) 0), this);
                this.handler32 = new StateHandler32(buf.readUnsignedByte(-1670773533), this);
                this.handler22 = new StateHandler22(buf.readUnsignedByte(-674320878), this);
                this.handler31 = new StateHandler31(buf.readUnsignedByte(-644534569), this);
                this.handler6 = new PlainValue(buf.readUnsignedByte(-1428433738), this);
                this.handler33 = new StateHandler33(buf.readUnsignedByte(-1073203213), this);
                if (version >= 26) {
                    this.handler30 = new StateHandler30(buf.readUnsignedByte(-1098167361), this);
                }
                if (version >= 28) {
                    this.handler12 = new LowerLimitValue(buf.readUnsignedByte(-736541435), this);
                }
                if (version >= 30) {
                    this.handler23 = new StateHandler23(buf.readUnsignedByte(-1524935454), this);
                }
                this.slotA35 = new StateHandler35(buf.readUnsignedByte(-1152402911), this);
                this.slotB35 = new StateHandler35(buf.readUnsignedByte(-1033637225), this);
                this.slotC35 = new StateHandler35(buf.readUnsignedByte(-1733003587), this);
                this.slotD35 = new StateHandler35(buf.readUnsignedByte(-1271442399), this);
                this.slotE35 = new StateHandler35(buf.readUnsignedByte(-964665948), this);
                this.handler34 = new StateHandler34(buf.readUnsignedByte(-1375820219), this);

                // As in readState, version 31 or lower gets default slots and handler34, and
                // missing fields are filled.
                initAll(false, version < 32, (byte) 0);
            }
        }
        resetAll(-788448947);
    }

    /**
     * Reads the pre-23 layout, which stores fields in a different order from encode and also holds
     * values that are read only to keep the position right. Fields whose gate a version fails stay
     * as they were, and the caller fills them afterwards. The trailing int argument is not
     * consulted.
     */
    void readLegacyState(PacketBuffer buf, int origVersion, int b) {
        int version = origVersion;
        // The first legacy field is handler2, read straight after the version byte the caller
        // consumed.
        this.handler2 = new StateHandler2(buf.readUnsignedByte(-809564108), this);

        buf.position += 850991277;
        // The stored byte is one lower than the value base25 holds. Example: a stored 0 becomes
        // state 1, and a stored 3 becomes 4.
        this.base25 = new ModeValue(buf.readUnsignedByte(-1230680618) + 1, this);
        this.handler14 = new StateHandler14(buf.readUnsignedByte(-1816540031), this);

        buf.position += 850991277;
        // For version 12 and above, this handler26 is replaced by the one read further on; for
        // older data this byte is the value kept.
        this.handler26 = new StateHandler26(buf.readUnsignedByte(-2054023841), this);
        this.handler1 = new BoundedValueBinary(buf.readUnsignedByte(-1396367910), this);

        // This byte is read and dropped so the following fields stay aligned.
        buf.readUnsignedByte(-1572043124);
        this.handler28 = new StateHandler28(buf.readUnsignedByte(-751444412), this);

        // handler27 takes the larger of two bytes. Example: par1 = 3 and par2 = 5 (version 17+)
        // give 5. Before version 17, par2 stays 0, so par1 is used as read.
        int par1 = buf.readUnsignedByte(-1454459896);
        int par2 = 0;
        if (version >= 17) {
            par2 = buf.readUnsignedByte(-819698593);
        }
        this.handler27 = new StateHandler27(par1 > par2 ? par1 : par2, this);

        // handler3 becomes 1 if either flag holds. Both flags start true, so before version 17
        // par2_new is never read and handler3 is always 1. From 17 on, it is 0 only when both
        // bytes differ from 1; for example, bytes 0 and 2 give 0.
        boolean par1_new = true;
        boolean par2_new = true;
        if (version >= 2) {
            par1_new = buf.readUnsignedByte(-1158809938) == 1;
            if (version >= 17) {
                par2_new = buf.readUnsignedByte(-1465227167) == 1;
            }
        } else {
            // Version 0 data stores the first flag and then one byte that is skipped; par2_new
            // keeps its starting true.
            par1_new = buf.readUnsignedByte(-1343236771) == 1;
            buf.readUnsignedByte(-722316621);
        }
        this.handler3 = new BinaryValue(par1_new | par2_new ? 1 : 0, this);        

        this.handler5 = new StateHandler5(buf.readUnsignedByte(-663643074), this);
        this.handler9 = new StateHandler9(buf.readUnsignedByte(-2092913843), this);
        // base11 is read here, but derived11 is not built in this method; initAll builds it from
        // base11 afterwards if it is still null.
        this.base11 = new StateHandler11(buf.readUnsignedByte(-1545817821), this);
        this.handler34 = new StateHandler34(buf.readUnsignedByte(-1828572089), this);

        // Stored order is A, C, D, B, E, so the reads must not be reordered to match the field
        // names.
        this.slotA35 = new StateHandler35(buf.readUnsignedByte(-1860402193), this);
        if (version >= 20) {
            this.slotC35 = new StateHandler35(buf.readUnsignedByte(-1176633386), this);
        } else {
            // Data older than version 20 has no slot C value, so slot C starts from slot A's
            // value.
            this.slotC35 = new StateHandler35(slotA35.getValue(-394135396), this);
        }
        this.slotD35 = new StateHandler35(buf.readUnsignedByte(-1995484537), this);
        this.slotB35 = new StateHandler35(buf.readUnsignedByte(-2058757719), this);
        if (version >= 21) {
            this.slotE35 = new StateHandler35(buf.readUnsignedByte(-628897621), this);
        } else {
            // Data older than version 21 has no slot E value, so slot E copies slot D's value.
            this.slotE35 = new StateHandler35(slotD35.getValue(433868567), this);
        }

        // values below that are read but not kept
        if (version >= 1) {
            // Two unsigned shorts present from version 1 on are read and dropped to keep later
            // fields aligned.
            buf.readUnsignedShort((byte) -108);
            buf.readUnsignedShort((byte) -39);
        }
        if (version >= 3 && version < 6) {
            // One byte is present only in versions 3, 4 and 5; it is skipped, and data from
            // version 6 on no longer has it.
            buf.readUnsignedByte(-1222018513);
        }
        if (version >= 4) {
            this.handler24 = new BoundedValueLevel(buf.readUnsignedByte(-790135267), this);
        }

        // This int is read for every legacy version and dropped.
        buf.readInt((byte) -114);
        if (version >= 6) {
            this.base20 = new StateHandler20(buf.readUnsignedByte(-1681359800), this);
        }

        if (version >= 7) {
            this.handler33 = new StateHandler33(buf.readUnsignedByte(-1296016857), this);
        }

        if (version >= 8) {
            // A byte from version 8 on that is read and dropped.
            buf.readUnsignedByte(-1482237122);
        }

        if (version >= 9) {
            this.handler13 = new LevelValue(buf.readUnsignedByte(-704229434), this);
        }

        if (version >= 10) {
            this.handler15 = new StateHandler15(buf.readUnsignedByte(-1860820037), this);
        }

        if (version >= 11) {
            this.handler32 = new StateHandler32(buf.readUnsignedByte(-623729679), this);
        }

        if (version >= 12) {
            // For version 12 and above, this overwrites the handler26 read near the start, so the
            // later byte wins.
            this.handler26 = new StateHandler26(buf.readUnsignedByte(-1982021657), this);
        }

        if (version >= 13) {
            this.handler29 = new GatedToggleSetting(buf.readUnsignedByte(-939976876), this);
        }

        if (version >= 14) {
            // base8 comes only from version 14 data, and derived8 is not built here; it is left to
            // initAll.
            this.base8 = new RendererValue(buf.readUnsignedByte(-954525802), this);
        }

        if (version >= 15) {
            this.handler31 = new StateHandler31(buf.readUnsignedByte(-1230800689), this);
        }

        if (version >= 16) {
            this.handler18 = new StateHandler18(buf.readUnsignedByte(-792622604), this);
        }

        if (version >= 18) {
            this.handler22 = new StateHandler22(buf.readUnsignedByte(-1901512023), this);
        }

        if (version >= 19) {
            this.handler19 = new StateHandler19(buf.readUnsignedByte(-1326025789), this);
        }

        if (version >= 22) {
            // handler6 is the last legacy field and exists only from version 22; for older data it
            // stays as it was and initAll supplies a default.
            this.handler6 = new PlainValue(buf.readUnsignedByte(-634164322), this);
        }
    }

    /**
     * Reads the same legacy layout in the same byte order as readLegacyState, with the version
     * taken directly; the two must stay in step if the format is ever touched.
     */
    void readLegacyFields(PacketBuffer buf, int version) {
        this.handler2 = new StateHandler2(buf.readUnsignedByte(-1471822279), this);

        buf.position += 850991277;
        // As in readLegacyState, the stored byte plus one becomes base25's state.
        this.base25 = new ModeValue(buf.readUnsignedByte(-2108611175) + 1, this);
        this.handler14 = new StateHandler14(buf.readUnsignedByte(-743201480), this);

        buf.position += 850991277;
        this.handler26 = new StateHandler26(buf.readUnsignedByte(-1187991300), this);
        this.handler1 = new BoundedValueBinary(buf.readUnsignedByte(-780939760), this);

        buf.readUnsignedByte(-1540896644);
        this.handler28 = new StateHandler28(buf.readUnsignedByte(-1663544792), this);

        int par1 = buf.readUnsignedByte(-1553782675);
        int par2 = 0;
        if (version >= 17) {
            par2 = buf.readUnsignedByte(-1782020066);
        }
        // handler27 takes the larger of the two bytes, with par2 left at 0 before version 17.
        this.handler27 = new StateHandler27(par1 > par2 ? par1 : par2, this);

        boolean par1_new = true;
        boolean par2_new = true;
        if (version >= 2) {
            par1_new = buf.readUnsignedByte(-975316595) == 1;
            if (version >= 17) {
                par2_new = buf.readUnsignedByte(-920470932) == 1;
            }
        } else {
            par1_new = buf.readUnsignedByte(-1817029776) == 1;
            buf.readUnsignedByte(-989371540);
        }
        // handler3 is 1 unless, from version 17 on, both flag bytes differ from 1.
        this.handler3 = new BinaryValue(par1_new | par2_new ? 1 : 0, this);

        this.handler5 = new StateHandler5(buf.readUnsignedByte(-1644944777), this);
        this.handler9 = new StateHandler9(buf.readUnsignedByte(-672286765), this);
        this.base11 = new StateHandler11(buf.readUnsignedByte(-1775229610), this);
        this.handler34 = new StateHandler34(buf.readUnsignedByte(-2129911962), this);

        this.slotA35 = new StateHandler35(buf.readUnsignedByte(-895080280), this);
        if (version >= 20) {
            this.slotC35 = new StateHandler35(buf.readUnsignedByte(-1016004681), this);
        } else {
            this.slotC35 = new StateHandler35(slotA35.getValue(732133713), this);
        }
        this.slotD35 = new StateHandler35(buf.readUnsignedByte(-1925054426), this);
        this.slotB35 = new StateHandler35(buf.readUnsignedByte(-1928004473), this);
        if (version >= 21) {
            this.slotE35 = new StateHandler35(buf.readUnsignedByte(-1168146284), this);
        } else {
            this.slotE35 = new StateHandler35(slotD35.getValue(661640138), this);
        }

        if (version >= 1) {
            buf.readUnsignedShort((byte) -25);
            buf.readUnsignedShort((byte) -28);
        }
        if (version >= 3 && version < 6) {
            buf.readUnsignedByte(-1315059160);
        }
        if (version >= 4) {
            this.handler24 = new BoundedValueLevel(buf.readUnsignedByte(-1330047820), this);
        }

        buf.readInt((byte) -59);
        if (version >= 6) {
            this.base20 = new StateHandler20(buf.readUnsignedByte(-857810511), this);
        }

        if (version >= 7) {
            this.handler33 = new StateHandler33(buf.readUnsignedByte(-2079143074), this);
        }

        if (version >= 8) {
            buf.readUnsignedByte(-1732553078);
        }

        if (version >= 9) {
            this.handler13 = new LevelValue(buf.readUnsignedByte(-1630261479), this);
        }

        if (version >= 10) {
            this.handler15 = new StateHandler15(buf.readUnsignedByte(-1543804874), this);
        }

        if (version >= 11) {
            this.handler32 = new StateHandler32(buf.readUnsignedByte(-858693538), this);
        }

        if (version >= 12) {
            this.handler26 = new StateHandler26(buf.readUnsignedByte(-1303053244), this);
        }

        if (version >= 13) {
            this.handler29 = new GatedToggleSetting(buf.readUnsignedByte(-1051821160), this);
        }

        if (version >= 14) {
            this.base8 = new RendererValue(buf.readUnsignedByte(-1993918592), this);
        }

        if (version >= 15) {
            this.handler31 = new StateHandler31(buf.readUnsignedByte(-1183002950), this);
        }

        if (version >= 16) {
            this.handler18 = new StateHandler18(buf.readUnsignedByte(-1317831744), this);
        }

        if (version >= 18) {
            this.handler22 = new StateHandler22(buf.readUnsignedByte(-1641168221), this);
        }

        if (version >= 19) {
            this.handler19 = new StateHandler19(buf.readUnsignedByte(-1360785924), this);
        }

        if (version >= 22) {
            this.handler6 = new PlainValue(buf.readUnsignedByte(-1290602817), this);
        }
    }

    /**
     * Another reader with the same legacy byte order as readLegacyState, so any change to one
     * applies to all of them.
     */
    void parseLegacyState(PacketBuffer buf, int version) {
        this.handler2 = new StateHandler2(buf.readUnsignedByte(-2010337049), this);

        buf.position += 850991277;
        this.base25 = new ModeValue(buf.readUnsignedByte(-730372200) + 1, this);
        this.handler14 = new StateHandler14(buf.readUnsignedByte(-1765411119), this);

        buf.position += 850991277;
        this.handler26 = new StateHandler26(buf.readUnsignedByte(-1521361157), this);
        this.handler1 = new BoundedValueBinary(buf.readUnsignedByte(-1266136717), this);

        buf.readUnsignedByte(-1321297482);
        this.handler28 = new StateHandler28(buf.readUnsignedByte(-896042450), this);

        int par1 = buf.readUnsignedByte(-1006593634);
        int par2 = 0;
        if (version >= 17) {
            par2 = buf.readUnsignedByte(-742782358);
        }
        // The same maximum rule as readLegacyState: before version 17, par1 alone decides.
        this.handler27 = new StateHandler27(par1 > par2 ? par1 : par2, this);

        boolean par1_new = true;
        boolean par2_new = true;
        if (version >= 2) {
            par1_new = buf.readUnsignedByte(-878347530) == 1;
            if (version >= 17) {
                par2_new = buf.readUnsignedByte(-677542330) == 1;
            }
        } else {
            par1_new = buf.readUnsignedByte(-1020636635) == 1;
            buf.readUnsignedByte(-1946875061);
        }
        // The same flag rule as readLegacyState: only version 17+ data can produce 0.
        this.handler3 = new BinaryValue(par1_new | par2_new ? 1 : 0, this);

        this.handler5 = new StateHandler5(buf.readUnsignedByte(-1438656109), this);
        this.handler9 = new StateHandler9(buf.readUnsignedByte(-2025025255), this);
        this.base11 = new StateHandler11(buf.readUnsignedByte(-1668464529), this);
        this.handler34 = new StateHandler34(buf.readUnsignedByte(-1131131418), this);

        this.slotA35 = new StateHandler35(buf.readUnsignedByte(-1027064348), this);
        if (version >= 20) {
            this.slotC35 = new StateHandler35(buf.readUnsignedByte(-676111245), this);
        } else {
            this.slotC35 = new StateHandler35(slotA35.getValue(698945668), this);
        }
        this.slotD35 = new StateHandler35(buf.readUnsignedByte(-1860127048), this);
        this.slotB35 = new StateHandler35(buf.readUnsignedByte(-1741639499), this);
        if (version >= 21) {
            this.slotE35 = new StateHandler35(buf.readUnsignedByte(-2058898334), this);
        } else {
            this.slotE35 = new StateHandler35(slotD35.getValue(283100967), this);
        }

        if (version >= 1) {
            buf.readUnsignedShort((byte) -58);
            buf.readUnsignedShort((byte) -59);
        }
        if (version >= 3 && version < 6) {
            buf.readUnsignedByte(-930169798);
        }
        if (version >= 4) {
            this.handler24 = new BoundedValueLevel(buf.readUnsignedByte(-1424762148), this);
        }

        buf.readInt((byte) -105);
        if (version >= 6) {
            this.base20 = new StateHandler20(buf.readUnsignedByte(-1642292996), this);
        }

        if (version >= 7) {
            this.handler33 = new StateHandler33(buf.readUnsignedByte(-1601669615), this);
        }

        if (version >= 8) {
            buf.readUnsignedByte(-1451670099);
        }

        if (version >= 9) {
            this.handler13 = new LevelValue(buf.readUnsignedByte(-1462176127), this);
        }

        if (version >= 10) {
            this.handler15 = new StateHandler15(buf.readUnsignedByte(-685057748), this);
        }

        if (version >= 11) {
            this.handler32 = new StateHandler32(buf.readUnsignedByte(-915898845), this);
        }

        if (version >= 12) {
            this.handler26 = new StateHandler26(buf.readUnsignedByte(-1333673122), this);
        }

        if (version >= 13) {
            this.handler29 = new GatedToggleSetting(buf.readUnsignedByte(-1567226521), this);
        }

        if (version >= 14) {
            this.base8 = new RendererValue(buf.readUnsignedByte(-1153993013), this);
        }

        if (version >= 15) {
            this.handler31 = new StateHandler31(buf.readUnsignedByte(-788018175), this);
        }

        if (version >= 16) {
            this.handler18 = new StateHandler18(buf.readUnsignedByte(-1934337003), this);
        }

        if (version >= 18) {
            this.handler22 = new StateHandler22(buf.readUnsignedByte(-1917117650), this);
        }

        if (version >= 19) {
            this.handler19 = new StateHandler19(buf.readUnsignedByte(-1595123222), this);
        }

        if (version >= 22) {
            this.handler6 = new PlainValue(buf.readUnsignedByte(-1788924504), this);
        }
    }

    /**
     * Also reads the legacy layout byte for byte as readLegacyState does; none of these readers
     * builds the derived handlers or calls resetAll itself.
     */
    void decodeLegacyState(PacketBuffer buf, int version) {
        this.handler2 = new StateHandler2(buf.readUnsignedByte(-1475739666), this);

        buf.position += 850991277;
        this.base25 = new ModeValue(buf.readUnsignedByte(-820501627) + 1, this);
        this.handler14 = new StateHandler14(buf.readUnsignedByte(-657167065), this);

        buf.position += 850991277;
        this.handler26 = new StateHandler26(buf.readUnsignedByte(-1832251508), this);
        this.handler1 = new BoundedValueBinary(buf.readUnsignedByte(-1967299247), this);

        buf.readUnsignedByte(-1317415617);
        this.handler28 = new StateHandler28(buf.readUnsignedByte(-1297305983), this);

        int par1 = buf.readUnsignedByte(-842344429);
        int par2 = 0;
        if (version >= 17) {
            par2 = buf.readUnsignedByte(-1506893032);
        }
        // The same maximum rule as the other legacy readers.
        this.handler27 = new StateHandler27(par1 > par2 ? par1 : par2, this);

        boolean par1_new = true;
        boolean par2_new = true;
        if (version >= 2) {
            par1_new = buf.readUnsignedByte(-1573782186) == 1;
            if (version >= 17) {
                par2_new = buf.readUnsignedByte(-1127812043) == 1;
            }
        } else {
            par1_new = buf.readUnsignedByte(-1589561728) == 1;
            buf.readUnsignedByte(-1816936454);
        }
        this.handler3 = new BinaryValue(par1_new | par2_new ? 1 : 0, this);

        this.handler5 = new StateHandler5(buf.readUnsignedByte(-1798335929), this);
        this.handler9 = new StateHandler9(buf.readUnsignedByte(-780311758), this);
        this.base11 = new StateHandler11(buf.readUnsignedByte(-886100681), this);
        this.handler34 = new StateHandler34(buf.readUnsignedByte(-1300349202), this);

        this.slotA35 = new StateHandler35(buf.readUnsignedByte(-1636074251), this);
        if (version >= 20) {
            this.slotC35 = new StateHandler35(buf.readUnsignedByte(-1805478278), this);
        } else {
            this.slotC35 = new StateHandler35(slotA35.getValue(1420223541), this);
        }
        this.slotD35 = new StateHandler35(buf.readUnsignedByte(-935916588), this);
        this.slotB35 = new StateHandler35(buf.readUnsignedByte(-1372958543), this);
        if (version >= 21) {
            this.slotE35 = new StateHandler35(buf.readUnsignedByte(-1573627413), this);
        } else {
            this.slotE35 = new StateHandler35(slotD35.getValue(-302160050), this);
        }

        if (version >= 1) {
            buf.readUnsignedShort((byte) -65);
            buf.readUnsignedShort((byte) -98);
        }
        if (version >= 3 && version < 6) {
            buf.readUnsignedByte(-1714994358);
        }
        if (version >= 4) {
            this.handler24 = new BoundedValueLevel(buf.readUnsignedByte(-916956370), this);
        }

        buf.readInt((byte) -127);
        if (version >= 6) {
            this.base20 = new StateHandler20(buf.readUnsignedByte(-1026509849), this);
        }

        if (version >= 7) {
            this.handler33 = new StateHandler33(buf.readUnsignedByte(-1163423615), this);
        }

        if (version >= 8) {
            buf.readUnsignedByte(-1208554197);
        }

        if (version >= 9) {
            this.handler13 = new LevelValue(buf.readUnsignedByte(-993922077), this);
        }

        if (version >= 10) {
            this.handler15 = new StateHandler15(buf.readUnsignedByte(-2036170512), this);
        }

        if (version >= 11) {
            this.handler32 = new StateHandler32(buf.readUnsignedByte(-1949488832), this);
        }

        if (version >= 12) {
            this.handler26 = new StateHandler26(buf.readUnsignedByte(-629614277), this);
        }

        if (version >= 13) {
            this.handler29 = new GatedToggleSetting(buf.readUnsignedByte(-982188650), this);
        }

        if (version >= 14) {
            this.base8 = new RendererValue(buf.readUnsignedByte(-1193990822), this);
        }

        if (version >= 15) {
            this.handler31 = new StateHandler31(buf.readUnsignedByte(-628225767), this);
        }

        if (version >= 16) {
            this.handler18 = new StateHandler18(buf.readUnsignedByte(-1309466017), this);
        }

        if (version >= 18) {
            this.handler22 = new StateHandler22(buf.readUnsignedByte(-2139428889), this);
        }

        if (version >= 19) {
            this.handler19 = new StateHandler19(buf.readUnsignedByte(-1705079998), this);
        }

        if (version >= 22) {
            this.handler6 = new PlainValue(buf.readUnsignedByte(-1944983291), this);
        }
    }

    /**
     * Changes the given store and then revalidates every saved handler through resetAll, so a
     * change that one handler's validation reacts to is applied at once. The trailing byte is not
     * consulted.
     */
    public void applyToStore(RendererValue store, boolean b, byte b2) {
        store.setEnabled(b, (byte) -22);
        resetAll(-677814783);
    }

    /**
     * Adjusts one bounded value by b, then runs resetAll over every saved handler, just as
     * applyToStore does after its change.
     */
    public void setValue(BoundedValue target, int b, int b2) {
        target.adjustValue(b, -1791576176);
        resetAll(-699693801);
    }

    /**
     * Serialises the saved settings in the current layout: the version byte, then one byte per
     * saved handler in the order readState reads them, with zero placeholders at the two positions
     * readState drops. Each write calls a getter, so every field written must be non-null.
     */
    public PacketBuffer encode(int b) {
        // LIMIT_E gives two bytes of room beyond the 42 written.
        PacketBuffer state = new PacketBuffer(LIMIT_E);
        // The version is always LIMIT_C, so readState reads back every gated field, including the
        // byte after handler16.
        state.writeByte(LIMIT_C, (byte) 30);
        state.writeByte(handler17.getFlagValue(954787074), (byte) 39);
        state.writeByte(base11.getValue(-1193925416), (byte) -60);
        state.writeByte(handler21.getValue(-412984040), (byte) 31);
        state.writeByte(handler15.getValue(298652480), (byte) 4);
        state.writeByte(handler2.getValue(-524617262), (byte) -69);
        state.writeByte(handler13.getLevelValueAlt(-1562643896), (byte) -30);
        state.writeByte(handler10.getValueC(-1002971849), (byte) 67);
        state.writeByte(handler1.getValue((byte) -2), (byte) -58);
        state.writeByte(handler9.getValue(1910132983), (byte) -24);
        state.writeByte(handler29.getGateValueByte((byte) 93), (byte) -90);
        state.writeByte(handler14.getValue(-1555040355), (byte) 15);
        state.writeByte(handler26.getValue(1389979247), (byte) 58);
        state.writeByte(handler3.getValue(1734095591), (byte) 89);
        state.writeByte(handler27.getValue(1426644284), (byte) -24);
        state.writeByte(handler16.getStepValue(-1913930866), (byte) -7);

        // A zero placeholder that readState reads and drops only for version LIMIT_C data.
        state.writeByte(0, (byte) 23);

        state.writeByte(handler7.getValue(2093100286), (byte) -48);
        state.writeByte(handler24.getValue(-242333263), (byte) -61);
        state.writeByte(base25.getStateIndex(-2070862812), (byte) -95);
        state.writeByte(handler19.getValue(-2043833282), (byte) 24);
        state.writeByte(handler4.getValue((byte) -52), (byte) -29);
        state.writeByte(handler28.getValue(-826351189), (byte) -73);
        state.writeByte(handler18.getValue(981711963), (byte) -38);
        // Only base8 is written; derived8 is rebuilt from it when the data is read back.
        state.writeByte(base8.getStateValue((byte) 1), (byte) 0);

        // The second zero placeholder, which readState drops for every version from 23 up.
        state.writeByte(0, (byte) 92);

        state.writeByte(handler5.getValue(-40654783), (byte) -51);
        state.writeByte(base20.getValue((byte) 0), (byte) -32);
        state.writeByte(handler32.getValue((byte) -41), (byte) 46);
        state.writeByte(handler22.getValue((byte) 109), (byte) -36);
        state.writeByte(handler31.getValue(-308760430), (byte) -122);
        state.writeByte(handler6.getState((byte) 79), (byte) -89);
        state.writeByte(handler33.getValue(-1767520846), (byte) 43);
        // handler30, handler12 and handler23 are written unconditionally even though readState
        // reads them only from versions 26, 28 and 30; the version byte written above guarantees
        // they are read.
        state.writeByte(handler30.getValue(1068705658), (byte) -52);
        state.writeByte(handler12.getStateByteValue((byte) 127), (byte) -44);
        state.writeByte(handler23.getValue(925591651), (byte) -8);
        // Slots are written in field order A to E, which readState mirrors.
        state.writeByte(slotA35.getValue(920210736), (byte) -2);
        state.writeByte(slotB35.getValue(-324459946), (byte) 3);
        state.writeByte(slotC35.getValue(-390213941), (byte) -10);
        state.writeByte(slotD35.getValue(136307060), (byte) -69);
        state.writeByte(slotE35.getValue(1358616114), (byte) -33);
        state.writeByte(handler34.getValue(-145654547), (byte) 67);
        return state;
    }

    /**
     * Runs every saved handler's check, including the four derived ones, in roughly the encode
     * order; the StateHandler4 and other settings outside the layout are not checked. Any null
     * field among these throws a NullPointerException, which is why every reader fills all of them
     * first.
     */
    void resetAll(int b) {
        handler17.validateFlag((byte) 1);
        base11.validate(-2044128547);
        handler21.validate(-1591265659);
        derived11.validate(-1865755771);
        handler15.validate(-1730799597);
        handler2.validate((byte) 12);
        handler13.validateLevel(-2131888086);
        handler10.resetIfOutOfRange((byte) 0);
        handler1.resetIfNotDefault(-1925454941);
        handler9.validate(1058293480);
        handler29.refreshGated((short) 23743);
        handler14.validate((byte) 26);
        handler26.validate(-40654783);
        handler3.validateBinary(-120932370);
        handler27.validate((byte) 45);
        handler16.validateStep((short) -731);
        handler7.validate((byte) 0);
        handler24.validateValue(-2091050821);
        base25.validateStateShort((short) -28136);
        derived25.validateStateShort((short) -4077);
        handler19.validate(-2115439645);
        handler4.validate((byte) -81);
        handler28.validate(-821869910);
        handler18.validate((byte) -118);
        // base8 and derived8 are clamped separately, so derived8 is checked on its own rather than
        // recomputed from base8.
        base8.clampState((byte) -1);
        derived8.clampState((byte) -1);
        handler5.validate((short) 26629);
        base20.validate(-1163046852);
        derived20.validate(-1261068418);
        handler32.validate(414881691);
        handler22.validate((byte) -1);
        handler31.validate(2082439717);
        // handler6 is flushed rather than validated; it is the only PlainValue in the set.
        handler6.flush((byte) 16);
        handler33.validate(-1442350138);
        handler30.validate((byte) -5);
        handler12.clampToLowerLimit(1733967989);
        handler23.validate(-133810270);
        slotA35.validate(1345622263);
        slotB35.validate(1150778066);
        slotC35.validate(272110406);
        slotD35.validate(765258370);
        slotE35.validate(-602157554);
        handler34.validate(278610342);
    }

    /**
     * Clears SharedCache; the arguments are not used in the work.
     */
    static final void clearSharedCache(ScriptState state, byte b) {
        SharedCache.clear(-1461952758);
    }

    /**
     * Reads one cell and rebuilds it as a SizedCell carrying an extra length. The buffer must hold
     * the cell first and the length value right after it, since the two reads happen in that
     * order.
     */
    public static Cell decodeEntry(PacketBuffer buff, int i) {
        // The decoded cell is cast to BasicCell, so a decoder result of any other type throws
        // ClassCastException here before the length is read.
        BasicCell oldCell = (BasicCell)CellDecoder.decodeCell(buff, 85848962);
        // This value is read only after the whole cell has been consumed and becomes the size
        // passed to SizedCell.
        int dataLength = buff.readValue(546974402);
        // The two type fields pass through unchanged. Each of the thirteen values is multiplied by
        // its own constant, with int overflow wrapping, before being handed on.
        SizedCell cell = new SizedCell(oldCell.primaryType, oldCell.secondaryType, 38532685 * oldCell.firstValue,
            1534119675 * oldCell.secondValue, 2020585129 * oldCell.thirdValue, 1768089813 * oldCell.fourthValue,
            557973327 * oldCell.fifthValue, -2012486555 * oldCell.sixthValue, 2026271713 * oldCell.seventhValue,
            704761937 * oldCell.eighthValue, -1547681125 * oldCell.ninthValue, -1599227729 * oldCell.tenthValue,
            -467393293 * oldCell.eleventhValue, -862986755 * oldCell.twelfthValue, -32312345 * oldCell.thirteenthValue, 
            dataLength);
        return cell;
    }
}
