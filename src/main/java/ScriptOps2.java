/**
 * Holds script opcode handlers and one event helper as static methods; the constructor always
 * throws, so no instance is ever made.
 */
public class ScriptOps2 {
    static HuffmanCodec huffmanCodec;

    ScriptOps2() throws Throwable {
        throw new Error();
    }

    static final void branchIfLongLess(ScriptState state, int unused) {
        // Pops two longs; the jump by the operand at programCounter happens only when the deeper
        // value is less than the top one.
        state.longStackSize -= -1107238602;
        if (state.longStack[-1188956781 * state.longStackSize] < state.longStack[-1188956781 * state.longStackSize + 1])
            state.programCounter += -1554985777 * state.intOperands[state.programCounter * 1776597551];
    }

    static final void pushIsType2(ScriptState state, int objectId) {
        int object = state.intStack[-40654783 * (state.intStackSize -= 201091009)];
        ItemDefinition def = (ItemDefinition) CacheHolder.itemDefinitions.lookup(object, -1900527878);
        // Pushes 1 when the item's stackable field equals 2 and 0 otherwise, into the slot the id
        // came from.
        state.intStack[-1 + (state.intStackSize += 201091009) * -40654783] = 1380642131 * def.stackable == 2 ? 1 : 0;
    }

    static void queueSetPositionPacket(int x, int y, byte unused) {
        int taskType = 14;
        ScheduledEvent shortMessage = ConfigException.obtainEvent(taskType, 0L);
        shortMessage.scheduleSelf(-1722568468);

        // value and auxValue are set only after scheduleSelf has run.
        shortMessage.value = x * -1631067631;
        shortMessage.auxValue = y * 787706703;
    }
}
