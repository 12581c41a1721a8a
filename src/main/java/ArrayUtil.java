/*
 * Decodes a record of a root id, a root version and a list of typed state nodes from a
 * PacketBuffer, then replays those nodes onto a NamedEntryList whose key and lastUpdated match the
 * root. Each read method pulls two longs and then type bytes until a zero, builds one ConfigOption
 * subclass per type, has the node read its own payload and appends it to eventQueue. A flush
 * method checks the writer first, applies every queued node in order and then advances the
 * writer's lastUpdated. The remaining static helpers pop script arguments, copy byte ranges,
 * compute a slot offset and remove a friend entry.
 */
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Holds a root id and version plus a queue of decoded state nodes, which are replayed onto any
 * NamedEntryList whose id and version match the root.
 */
public class ArrayUtil {

    /**
     * rootId and rootVersion are stored scaled: the read methods multiply the raw longs before
     * storing them, and the flush checks multiply again before comparing, so any new writer of
     * these fields must use the same multipliers.
     */
    long rootId;
    long rootVersion = -220960403453847221L;

    static final int NODE_TYPE_ONE = 1;
    static final int NODE_TYPE_TWO = 2;
    static final int NODE_TYPE_THREE = 3;
    static final int NODE_TYPE_FOUR = 4;
    static final int NODE_TYPE_FIVE = 5;
    /**
     * Read methods append to this queue and never clear it, so a second read adds its nodes after
     * those already queued.
     */
    EventQueue eventQueue = new EventQueue();
    public static byte stateByte;

    /**
     * Decoding starts at once, so the reader must already be positioned at the root id.
     */
    public ArrayUtil(PacketBuffer reader) {
        readInitialState(reader, 1653858985);
    }

    /**
     * If either the key or the version check fails, it throws a RuntimeException and applies
     * nothing. On success, nodes are applied in queue order. lastUpdated is then bumped by a fixed
     * step, and the scaled multiplier is odd, so the same check no longer passes for this writer
     * until rootVersion is reread.
     */
    public void flushPendingNodesSeeded(NamedEntryList writer, int seed) {
        if (!(-2329590788501447949L * writer.key == -1801728005644173143L * rootId
                && -6249016785305847933L * writer.lastUpdated == -5728141215731083363L * rootVersion)) {
            throw new RuntimeException("");
        } else {
            for (ConfigOption node = (ConfigOption) eventQueue
                    .first((short) 1913); node != null; node = (ConfigOption) eventQueue
                    .next((byte) -110)) {
                node.applyOptionWithFlag(writer, (byte) 10);
            }

            writer.lastUpdated += 4160179583264362283L;
        }
    }

    /**
     * Same check, replay and bump as flushPendingNodesSeeded; only the constant arguments passed
     * to the queue and to applyOptionWithFlag differ.
     */
    public void flushPendingNodes(NamedEntryList writer) {
        if (!(-2329590788501447949L * writer.key == -1801728005644173143L * rootId
                && -6249016785305847933L * writer.lastUpdated == -5728141215731083363L * rootVersion)) {
            throw new RuntimeException("");
        } else {
            for (ConfigOption node = (ConfigOption) eventQueue
                    .first((short) -25358); node != null; node = (ConfigOption) eventQueue
                    .next((byte) -70)) {
                node.applyOptionWithFlag(writer, (byte) 21);
            }

            writer.lastUpdated += 4160179583264362283L;
        }
    }

    /**
     * Reads two longs, then type-tagged nodes until a zero type byte; the same format is used by
     * readSnapshot, readUpdate and readDelta.
     */
    void readInitialState(PacketBuffer reader, int seed) {
        rootId = reader.readLongAlt((byte) -119) * -3139055626807942247L;
        rootVersion = reader.readLongAlt((byte) -124) * 220960403453847221L;

        // A zero byte ends the list. For example, bytes 1, 4, 0 queue an AddEntryOption and then a
        // SetTitleOption, each reading its payload straight after its type byte.
        for (int type = reader.readUnsignedByte(-658765418); type != 0; type = reader.readUnsignedByte(-1688364458)) {
            ConfigOption node;
            if (NODE_TYPE_ONE == type) {
                node = new AddEntryOption(this);
            } else if (type == NODE_TYPE_FOUR) {
                node = new SetTitleOption(this);
            } else if (type == NODE_TYPE_THREE) {
                node = new RemoveEntryOption(this);
            } else if (NODE_TYPE_TWO == type) {
                node = new SetEntryOption(this);
            } else {
                // A type outside 1 to 5 throws, but the nodes decoded before it stay in
                // eventQueue.
                if (NODE_TYPE_FIVE != type) {
                    throw new RuntimeException("");
                }

                node = new SetSlotEntryOption(this);
            }

            // The payload is read before the node is queued, so a payload failure leaves that node
            // out of the queue.
            node.readOptionF(reader, -1004495077);
            eventQueue.add(node, (byte) 3);
        }

    }

    /**
     * Decodes the same layout as readInitialState and appends to the same queue.
     */
    void readSnapshot(PacketBuffer reader) {
        rootId = reader.readLongAlt((byte) -90) * -3139055626807942247L;
        rootVersion = reader.readLongAlt((byte) -9) * 220960403453847221L;

        for (int type = reader.readUnsignedByte(-844808168); type != 0; type = reader.readUnsignedByte(-671372285)) {
            ConfigOption node;
            if (NODE_TYPE_ONE == type) {
                node = new AddEntryOption(this);
            } else if (type == NODE_TYPE_FOUR) {
                node = new SetTitleOption(this);
            } else if (type == NODE_TYPE_THREE) {
                node = new RemoveEntryOption(this);
            } else if (NODE_TYPE_TWO == type) {
                node = new SetEntryOption(this);
            } else {
                if (NODE_TYPE_FIVE != type) {
                    throw new RuntimeException("");
                }

                node = new SetSlotEntryOption(this);
            }

            node.readOptionF(reader, -1004495077);
            eventQueue.add(node, (byte) 3);
        }

    }

    /**
     * Decodes the same layout as readInitialState and appends to the same queue.
     */
    void readUpdate(PacketBuffer reader) {
        rootId = reader.readLongAlt((byte) -121) * -3139055626807942247L;
        rootVersion = reader.readLongAlt((byte) -29) * 220960403453847221L;

        for (int type = reader.readUnsignedByte(-1534084531); type != 0; type = reader.readUnsignedByte(-1251674069)) {
            ConfigOption node;
            if (NODE_TYPE_ONE == type) {
                node = new AddEntryOption(this);
            } else if (type == NODE_TYPE_FOUR) {
                node = new SetTitleOption(this);
            } else if (type == NODE_TYPE_THREE) {
                node = new RemoveEntryOption(this);
            } else if (NODE_TYPE_TWO == type) {
                node = new SetEntryOption(this);
            } else {
                if (NODE_TYPE_FIVE != type) {
                    throw new RuntimeException("");
                }

                node = new SetSlotEntryOption(this);
            }

            node.readOptionF(reader, -1004495077);
            eventQueue.add(node, (byte) 3);
        }

    }

    /**
     * Decodes the same layout as readInitialState and appends to the same queue.
     */
    void readDelta(PacketBuffer reader) {
        rootId = reader.readLongAlt((byte) -7) * -3139055626807942247L;
        rootVersion = reader.readLongAlt((byte) -71) * 220960403453847221L;

        for (int type = reader.readUnsignedByte(-777417497); type != 0; type = reader.readUnsignedByte(-1035675091)) {
            ConfigOption node;
            if (NODE_TYPE_ONE == type) {
                node = new AddEntryOption(this);
            } else if (type == NODE_TYPE_FOUR) {
                node = new SetTitleOption(this);
            } else if (type == NODE_TYPE_THREE) {
                node = new RemoveEntryOption(this);
            } else if (NODE_TYPE_TWO == type) {
                node = new SetEntryOption(this);
            } else {
                if (NODE_TYPE_FIVE != type) {
                    throw new RuntimeException("");
                }

                node = new SetSlotEntryOption(this);
            }

            node.readOptionF(reader, -1004495077);
            eventQueue.add(node, (byte) 3);
        }

    }

    /**
     * Pops one int as a widget id. Its upper 16 bits pick the component array; for example,
     * 0x00050003 selects componentArrays[5].
     */
    static final void runLookupOp(ScriptState state, int dummy) {
        int widgetId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition widget = DefinitionLoader.getWidget(widgetId, (short) -21885);
        ComponentArray components = TextEffect.componentArrays[widgetId >> 16];
        WidgetOps.setWidgetHidden(widget, components, state, (byte) 0);
    }

    static final void pushByteArrayValue(ScriptState state,
            byte dummy) {
        // Pops an index and pushes priorities[index] of the active table into the same slot, so
        // the net stack size is unchanged.
        int index = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = state.activeTable.priorities[index];
    }

    static final void handleSelectionChange(ScriptState script,
            int dummy) {
        int value = script.intStack[(script.intStackSize -= 201091009) * -40654783];
        // Only a changed value is stored. It then triggers a flush and clears preferencesSaved; an
        // equal value changes nothing.
        if (value != ClientState.preferences.option.getValue((byte) 75)) {
            ClientState.preferences.setValue(ClientState.preferences.option, value, -149871384);
            DataType.flushOutput(1260796852);
            client.preferencesSaved = false;
        }
    }

    public static void notifyListeners(byte dummy) {
        // If listeners is null, nothing is called; otherwise each listener gets onProgress in
        // array order.
        if (LoadProgress.listeners != null) {
            ProgressListener[] listeners = LoadProgress.listeners;

            for (int i = 0; i < listeners.length; ++i) {
                ProgressListener listener = listeners[i];
                listener.onProgress(1547736591);
            }

        }
    }

    public static byte[] copyBytes(Object source,
            int offset, int length, byte dummy) {
        // A null source returns null; a source that is neither a byte array nor a ByteBuffer
        // throws IllegalArgumentException.
        if (source == null) {
            return null;
        } else if (source instanceof byte[]) {
            byte[] bytes = (byte[]) source;
            // copyOfRange pads past the end with zeros; for example, offset 2 and length 3 on a
            // 4-byte array return 3 bytes, the last one zero.
            return Arrays.copyOfRange(bytes, offset, length + offset);
        } else if (source instanceof ByteBuffer) {
            ByteBuffer buffer = (ByteBuffer) source;
            byte[] copy = new byte[length];
            // This moves the caller's buffer position to offset plus length. A
            // BufferUnderflowException is thrown if fewer than length bytes remain.
            buffer.position(offset);
            buffer.get(copy, 0, length);
            return copy;
        } else {
            throw new IllegalArgumentException();
        }
    }

    static int computeSlotOffset(ArchiveCache cache,
            BitField field, int dummy) {
        // A null cache yields 0.
        if (cache != null) {
            if (field.getBitWith(-196387567) > 1) {
                int lastGroup = cache.getGroupSize(1961377611) - 1;
                // Full groups times the width, plus the files in the last group. For example, with
                // 3 groups, width 4 and 5 files in group 2, the result is 2*4+5=13.
                return lastGroup * field.getBitWith(-784061644) + cache.getFileCount(lastGroup, -1604909506);
            } else {
                return cache.getFileCount(-2045352083 * field.value, -1996245108);
            }
        } else {
            return 0;
        }
    }

    public static final void removeFriendByName(String name,
            int dummy) {
        // Nothing happens when the name is null or does not sanitize.
        if (name != null) {
            String sanitized = ItemDefinition.sanitizeName(name, NameContext.DISPLAY_NAME, 294565805);
            if (sanitized != null) {
                for (int i = 0; i < client.friendCount * 344383363; ++i) {
                    WidgetRecord friend = client.friends[i];
                    String friendName = friend.name;
                    String sanitizedFriendName = ItemDefinition.sanitizeName(friendName, NameContext.DISPLAY_NAME, 294565805);
                    // Names are matched through both raw and sanitized forms; only the first match
                    // is removed because of the break.
                    if (Effect.matchesKey(name, sanitized, friendName, sanitizedFriendName, -98158391)) {
                        client.friendCount -= 2016323371;

                        // Each later entry shifts one slot down to close the gap left by the
                        // removed friend.
                        for (int j = i; j < client.friendCount * 344383363; ++j) {
                            client.friends[j] = client.friends[1 + j];
                        }

                        client.lastFriendChange = 1093416437 * client.cycle;
                        PacketWriter writer = ArchiveIndex.getPacketWriter((byte) 69);
                        OutgoingPacket packet = PacketFactory.createPacket(PacketType.REMOVE_FRIEND, writer.keyProvider, 852043838);
                        // The packet carries a length byte followed by the name as a terminated
                        // string.
                        packet.buffer.writeByte(ArchiveDefinitionSource.lengthWithTerminator(name, (byte) -23), (byte) -61);
                        packet.buffer.writeCString(name, -1054474757);
                        writer.queuePacket(packet, (byte) 52);
                        break;
                    }
                }

            }
        }
    }
}
