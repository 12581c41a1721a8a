/**
 * Channel handler decoded from a packet as a slot index and a value, and each of its three apply
 * phases writes that value into the slot and marks the entry changed. It also hosts script
 * operations that push values or a packed map location and that pop a component id, along with a
 * heading computation from a transform matrix.
 */
public class OffsetDataWriter implements ChannelHandler {

    int yOffset;
    EventChannel eventChannel;

    int slotIndex;

    @Override
    public void apply(WidgetEntryGroup group) {
        // The value is set first and the entry is marked changed afterwards, so anything reacting
        // to the change sees the new value.
        group.setEntryValueRefresh(slotIndex * -1236233727, 1294414479 * yOffset, 1224927770);
        group.getEntryAt(-1236233727 * slotIndex, -2007963441).markChanged(-35354981);
    }

    OffsetDataWriter(EventChannel channel, PacketBuffer stream) {
        eventChannel = channel;
        // Wire order is an unsigned short for the slot, then an unsigned byte for the value;
        // swapping these reads would misparse the packet.
        slotIndex = stream.readUnsignedShort((byte) -95) * 351497729;
        yOffset = stream.readUnsignedByte(-1057959521) * 2045226095;
    }

    @Override
    public void applyInitial(WidgetEntryGroup group) {
        group.setEntryValueRefresh(slotIndex * -1236233727, 1294414479 * yOffset, 2085129620);
        group.getEntryAt(-1236233727 * slotIndex, -1995929271).markChanged(-35354981);
    }

    @Override
    public void applyUpdate(WidgetEntryGroup group, byte commandId) {
        group.setEntryValueRefresh(slotIndex * -1236233727, 1294414479 * yOffset, 1150593950);
        group.getEntryAt(-1236233727 * slotIndex, -1662364229).markChanged(-35354981);
    }

    static final void pushClientTime(ScriptState state, int dummy) {
        // Pushes the client's public chat filter value as an int.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -991525307 * client.publicChatFilter;
    }

    static final void pushObjectLocation(ScriptState state, int dummy) {
        MapEntity phrase = LocationLookup.findMarkedLocation((byte) -50);
        if (phrase == null) {
            // With no marked location, two -1 values are pushed, so callers always pop the same
            // number of values.
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
        } else {
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 923654319 * phrase.slotIndex;
            // plane in the top bits, then the absolute x and y coordinates
            int packedLocation = phrase.hitCount * 1403033263 << 28 | 311188537 * phrase.lastValue + SceneRenderer.regionOriginX << 14 | SceneRenderer.regionOriginY + -1553732535 * phrase.lastKey;
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = packedLocation;
        }
    }

    public static float getHeadingAngle(Matrix4 transformMatrix, short cameraType) {
        // Rotating the unit z vector and taking atan2(x, z) measures the heading about the
        // vertical axis.
        Position position = Position.acquireXyz(0.0F, 0.0F, 1.0F);
        position.rotate(transformMatrix);
        double heading = Math.atan2((double) position.x, (double) position.z);
        position.free();
        // atan2 returns values in (-π, π]; adding 2π to negatives maps the result into [0, 2π), so
        // -π/2 becomes 3π/2.
        if (heading < 0.0D) {
            heading = 3.141592653589793D + heading + 3.141592653589793D;
        }
        return (float) heading;
    }

    static final void runInterfaceCommand(ScriptState state, int command) {
        int componentId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition objectDefinition = DefinitionLoader.getWidget(componentId, (short) -12664);
        // As in AlphaProvider.runInterfaceScript, the upper 16 bits of the component id choose the
        // component array.
        ComponentArray components = TextEffect.componentArrays[componentId >> 16];
        CursorManager.updateComponent(objectDefinition, components, state, -1674401303);
    }
}
