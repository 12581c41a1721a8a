/**
 * One entry of a WidgetEntryGroup, read from the group's stream. Like the TextBlock extras beside
 * it, the hash is in the stream only when the group tracks values and the name only when it tracks
 * names; then come the level (a signed byte, negative for none), the index and the count.
 */
public class ComponentDefinition {
    long hash;
    String name;
    int level;
    int index;
    int count;
    boolean enabled;
    /**
     * Set by markChanged and copyFrom. Nothing in this class clears it.
     */
    boolean changed;
    /**
     * Every entry starts as mode0, because the stream never carries a type.
     */
    ModeEnum type = ModeEnum.mode0;

    ComponentDefinition(PacketBuffer stream, boolean trackValues, boolean trackNames, EntryContext provider) {
        if (trackValues)
            this.hash = stream.readLongAlt((byte) -82);
        if (trackNames)
            this.name = stream.readNullableString(-74221525);
        // The read is signed, so a negative level, meaning none, survives.
        this.level = stream.readSignedByte(0);
        this.index = stream.readInt((byte) -35);
        // The count ranges from 0 to 65535.
        this.count = stream.readUnsignedShort((byte) -81);
    }

    int getLevel(int dummy) {
        return this.level;
    }

    void setLevel(int level, int dummy) {
        this.level = level;
    }

    void setEnabled(boolean enabled, int dummy) {
        this.enabled = enabled;
    }

    ModeEnum getType(int dummy) {
        return this.type;
    }

    void setType(ModeEnum type, int dummy) {
        this.type = type;
    }

    void setIndexWithFlag(int index, int dummy) {
        this.index = index;
    }

    void setCount(int count, int dummy) {
        this.count = count;
    }

    void markChanged(int dummy) {
        this.changed = true;
    }

    /**
     * Takes over every value of the other entry; the entry object itself stays in its group.
     */
    void copyFrom(ComponentDefinition other, int dummy) {
        this.hash = other.hash;
        this.name = other.name;
        this.level = other.level;
        this.index = other.index;
        this.count = other.count;
        this.enabled = other.enabled;
        this.type = other.type;
        // The entry is marked changed even when every copied value already matched.
        this.changed = true;
    }

    /**
     * A tile requirement: the x and the y of the tile, each an unsigned short.
     */
    static TargetMatchCondition readRange(PacketBuffer buffer, byte dummy) {
        int tileX = buffer.readUnsignedShort((byte) -71);
        int tileY = buffer.readUnsignedShort((byte) -69);
        // Both coordinates run from 0 to 65535, and x is read before y.
        return new TargetMatchCondition(tileX, tileY);
    }

    // Script op handlers whose code is not part of this program; reaching one aborts the
    // script, as an unknown op does.
    static void method2861(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method2859(boolean flag, ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void pushStackValue(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
