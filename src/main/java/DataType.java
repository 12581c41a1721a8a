/*
 * Defines five shared DataType constants, each tying a value class to two ids, alongside static
 * helpers that write encoded preferences to a file, reset listener caches, apply a script's local
 * position to an interface, reset login session state and turn calendar fields into epoch
 * milliseconds. The constants are built in field initialisers and a static block, and getAllTypes
 * hands out all five together. The helpers share no state with the constants; they act on static
 * fields of other classes.
 */
import java.util.Iterator;

public class DataType implements Identifiable {
    static DataType ENTITY;
    public static DataType INTEGER = new DataType(4, 0, Integer.class, new AudioHolder());
    public static DataType LONG = new DataType(1, 1, Long.class, new CursorManager());
    public Class         valueType;
    static DataType DISPLAY;
    public static DataType STRING = new DataType(0, 2, String.class, new ButtonState());
    int index;
    public int id;

    @Override
    public int getIndex() {
        // getSortKey returns the same product, so both keys agree for every constant.
        return this.index * 79184575;
    }

    static {
        // Runs after the INTEGER, LONG and STRING initialisers above, so all five constants are
        // non-null once class initialisation finishes, which getAllTypes depends on.
        ENTITY = new DataType(2, 3, EntityNode.class, new EntityCodec());
        DISPLAY = new DataType(3, 4, ClientDisplay.class, new BufferCodec());
    }

    DataType(int interfaceId, int _index, Class valueClass, ValueCodec codec) {
        this.id = interfaceId * -16020319;
        this.index = _index * -1005310657;
        this.valueType = valueClass;
    }

    public static DataType[] getAllTypes(short dummy) {
        // A new array is built on every call, so a caller may reorder or overwrite it without
        // touching the constants or another caller's array.
        DataType[] types = new DataType[] { DISPLAY, INTEGER, ENTITY, LONG, STRING };
        return types;
    }

    public static void flushOutput(int dummy) {
        FileBuffer buffer = null;
        try {
            // Any failure while opening, encoding or writing is swallowed; buffer stays null if
            // opening failed, which the close step checks.
            buffer = TextureFilter.openPreferencesFile("", client.serverConfig.name, true, 147794293);
            PacketBuffer packet = ClientState.preferences.encode(1224477411);
            buffer.write(packet.data, 0, packet.position * -1980757211, -1745545298);
        } catch (Exception exception) {
            // ignored
        }
        // Close sits in its own try so it still runs after a failed write, and its own failure is
        // swallowed as well.
        try {
            if (buffer != null) buffer.close(-1809122980);
        } catch (Exception exception) {
            // ignored
        }
    }

    @Override
    public int getSortKey() {
        return this.index * 79184575;
    }

    public static void clearAllCaches(byte dummy) {
        ListenerRegistry.cache = new ParamMap(8);
        ListenerRegistry.count = 0;
        // Each emitter is only stopped; the emitters collection keeps its entries.
        Iterator iterator = ListenerRegistry.emitters.iterator();
        while (iterator.hasNext()) {
            EffectEmitter emitter = (EffectEmitter) iterator.next();
            emitter.stop();
        }
    }

    static final void applyLocalPosition(ScriptState script, byte dummy) {
        // Both operands are read from the lowered stack position and the slot just above it.
        script.intStackSize -= 402182018;
        int local = script.intStack[-40654783 * script.intStackSize];
        int z = script.intStack[-40654783 * script.intStackSize + 1];
        LocationCursor cursor;
        if (script.useSecondaryCursor) {
            cursor = script.secondaryCursor;
        } else {
            cursor = script.primaryCursor;
        }
        InterfaceHelper.setActiveInterface(cursor.definition, local, z, 1151406975);
    }

    public static void resetSession(int dummy) {
        LoadProgress.pending = true;
        ScriptOpcodes2.primaryText = LoginState.primaryText;
        InterfaceMode.secondaryText = LoginState.secondaryText;
        ParamReader.resetClientState(false, 1958060971);
        AnimationDefinition.resetSession(-1978329038);
        CanvasFactory.items = null;
        ScreenState.active = null;
        GameSettingsDefinition.setGameState(11, -2141590289);
    }

    public static long toEpochMillis(int seconds, int minutes, int hours, int day, int month, int year, int dummy) {
        // Clearing first keeps fields not set below from carrying over from earlier use of the
        // shared calendar.
        CalendarCache.calendar.clear();
        CalendarCache.calendar.set(year, month, day, hours, minutes, seconds);
        return CalendarCache.calendar.getTime().getTime();
    }
}
