/**
 * Holds one decoded configuration record plus a set of static script and client helpers. decode
 * and readFully read opcode bytes from a PacketBuffer until a 0 byte and pass each opcode to
 * readPropertyFromStream. That method fills baseValue, values, flags, mode or delay, or reads and
 * drops a value for opcode 6. readProperty and parseProperty do the same per-opcode reads but are
 * not called from decode. The static helpers pop and push values on a ScriptState's int and object
 * stacks, reuse PooledLink instances from a shared pool, and test client state.
 */
public class InputConfig implements ConfigDecoder, ConfigSkipper {

    /**
     * Runs ComponentScripts on the active cursor's definition and components; useSecondaryCursor
     * decides which cursor is used.
     */
    static final void executeOp(ScriptState scriptstate, int i) {
        LocationCursor cursor = scriptstate.useSecondaryCursor ? scriptstate.secondaryCursor : scriptstate.primaryCursor;
        ObjectDefinition objdef = cursor.definition;
        ComponentArray components = cursor.components;
        ComponentScripts.run(objdef, components, scriptstate, (byte) 0);
    }

    /**
     * -1216679881 is -1 times the multiplier the opcode 1 read applies. The flags and delay
     * defaults are likewise -1 times their own multipliers.
     */
    int baseValue = -1216679881;
    int flags = -311425415;
    /**
     * Stays null until opcode 2 is read.
     */
    int[] values;
    ValueEnumA mode = ValueEnumA.ZERO;
    int delay = -1276847729;
    public static int counter;

    InputConfig() {
    }

    @Override
    public void nop(int i) {
        // no-op
    }

    @Override
    public void skip(short unused) {
        // no-op
    }

    @Override
    public void skipValue(int i, byte unused) {
        // no-op
    }

    /**
     * Pops two ints: the top of the stack becomes val and the one beneath it becomes second. It
     * then runs ScriptOps.runWithArgs with the fixed arg 10.
     */
    static final void executeWithArgs(ObjectDefinition objdef, ScriptState scriptstate, int dummy) {
        int arg = 10;
        int val = scriptstate.intStack[(scriptstate.intStackSize -= 201091009) * -40654783];
        int second = scriptstate.intStack[(scriptstate.intStackSize -= 201091009) * -40654783];
        ScriptOps.runWithArgs(objdef, arg, val, second, scriptstate, 368471281);
    }

    @Override
    public void reset() {
        // no-op
    }

    @Override
    public void clearState(int i) {
        // no-op
    }

    /**
     * Same per-opcode reads as readPropertyFromStream; an opcode outside 1 to 6 reads nothing.
     */
    void readProperty(PacketBuffer buf, int property) {
        if (property == 1) {
            baseValue = buf.readUnsignedShort((byte) -118) * 1216679881;
            return;
        } else if (property == 2) {
            // A count byte comes before that many unsigned shorts; a count of 0 gives an empty
            // array, not null.
            values = new int[buf.readUnsignedByte(-777109212)];

            for (int idn = 0; idn < values.length; idn++) {
                values[idn] = buf.readUnsignedShort((byte) -94);
            }
            return;
        } else if (3 == property) {
            flags = buf.readUnsignedByte(-1016991329) * 311425415;
            return;
        } else if (4 == property) {
            // Picks the entry from RangeTable.listValues that matches the byte read; the cast
            // requires that entry to be a ValueEnumA.
            mode = (ValueEnumA) LoadingScreen.findById(RangeTable.listValues((byte) 1), buf.readUnsignedByte(-1990897187), 1616495772);
            return;
        } else if (5 == property) {
            delay = buf.readSmartNullable(213703357) * 1276847729;
            return;
        } else if (6 == property) {
            // value is read and discarded
            buf.readSmartNullable(-1487017310);
        }
    }

    @Override
    public void readFully(PacketBuffer buf) {
        while (true) {
            // Stops at the first 0 opcode, leaving the buffer just after it.
            int property = buf.readUnsignedByte(-673064498);
            if (property == 0) {
                return;
            } else {
                readPropertyFromStream(buf, property, (byte) 2);
            }
        }
    }

    /**
     * Opcode-to-field dispatch used by both decode and readFully. Opcodes 1, 3 and 5 store scaled
     * values, and opcode 2 replaces the whole values array.
     */
    void readPropertyFromStream(PacketBuffer buf, int property, byte unused) {
        if (property == 1) {
            baseValue = buf.readUnsignedShort((byte) -78) * 1216679881;
            return;
        } else if (property == 2) {
            values = new int[buf.readUnsignedByte(-979465966)];

            for (int idn = 0; idn < values.length; idn++) {
                values[idn] = buf.readUnsignedShort((byte) -53);
            }
            return;
        } else if (3 == property) {
            flags = buf.readUnsignedByte(-851892507) * 311425415;
            return;
        } else if (4 == property) {
            mode = (ValueEnumA) LoadingScreen.findById(RangeTable.listValues((byte) 1), buf.readUnsignedByte(-1036146467), 1252683232);
            return;
        } else if (5 == property) {
            delay = buf.readSmartNullable(-617601423) * 1276847729;
            return;
        } else if (6 == property) {
            // value is read and discarded
            buf.readSmartNullable(-1853878324);
        }
    }

    /**
     * Same reads as readPropertyFromStream and readProperty.
     */
    void parseProperty(PacketBuffer buf, int property) {
        if (property == 1) {
            baseValue = buf.readUnsignedShort((byte) -2) * 1216679881;
            return;
        } else if (property == 2) {
            values = new int[buf.readUnsignedByte(-1402330672)];

            for (int idn = 0; idn < values.length; idn++) {
                values[idn] = buf.readUnsignedShort((byte) -105);
            }
            return;
        } else if (3 == property) {
            flags = buf.readUnsignedByte(-1870809695) * 311425415;
            return;
        } else if (4 == property) {
            mode = (ValueEnumA) LoadingScreen.findById(RangeTable.listValues((byte) 1), buf.readUnsignedByte(-635551144), 345124061);
            return;
        } else if (5 == property) {
            delay = buf.readSmartNullable(678790871) * 1276847729;
            return;
        } else if (6 == property) {
            // value is read and discarded
            buf.readSmartNullable(-1035573882);
        }
    }

    @Override
    public void decode(PacketBuffer buf, int i) {
        while (true) {
            int property = buf.readUnsignedByte(-1819049382);
            if (property == 0) {
                return;
            } else {
                readPropertyFromStream(buf, property, (byte) 2);
            }
        }
    }

    @Override
    public void finish() {
        // no-op
    }

    /**
     * Loc shapes 18 to 21, the range above the large shapes; both ends are inclusive.
     */
    public static boolean isValidMode(int mode, byte unused) {
        if (mode >= ModeType.MODE_18.id * 234133761 && mode <= ModeType.MODE_21.id * 234133761) {
            return true;
        }

        return false;
    }

    static final void pushEngineValue(ScriptState scriptstate, int i) {
        // Pushes the registry entry's value using the same stack growth as the other push helpers.
        scriptstate.intStack[(scriptstate.intStackSize += 201091009) * -40654783 - 1] = Game.valueRegistry.lookup(1825193050).getValue();
    }

    static final void executeStringOp(ScriptState scriptstate, int i) {
        // Pops one int and one object; the object must be a String, or the cast throws
        // ClassCastException.
        int idn = scriptstate.intStack[(scriptstate.intStackSize -= 201091009) * -40654783];
        String str = (String) scriptstate.objectStack[(scriptstate.objectStackSize -= 1516150619) * -1930397485];
        BackgroundLoader.sendPlayerOption(idn, str, -1858681388);
    }

    static PooledLink obtainFromPool(int i) {
        // When poll returns a pooled link, it is reused and instanceCount is adjusted by its fixed
        // step; creating a fresh link leaves the count unchanged.
        PooledLink link = (PooledLink) PooledLink.pool.poll(1596476319);
        if (link != null) {
            PooledLink.instanceCount -= 769985645;
            return link;
        } else {
            return new PooledLink();
        }
    }

    static boolean isReadyForInput(byte i) {
        // Returns true only when the scaled gameState equals 14 and neither
        // ActionDispatcher.isLoginBlocked nor LoginFlow.isLoginActive holds.
        if (487402729 * client.gameState != 14) {
            return false;
        } else if (!ActionDispatcher.isLoginBlocked(90368997) && !LoginFlow.isLoginActive()) {
            return true;
        } else {
            return false;
        }
    }

    static void flushCache(int i) {
        // Empties the shared PageBufferManager pool; the int is ignored.
        PageBufferManager.pool.clear(-1646535319);
    }
}
