/*
 * Keeps a bounded set of CacheableNode entries that can be looked up by key. table finds a node by
 * key, and recentNodes keeps the nodes in the order they were stored or last read. put evicts from
 * recentNodes once countdown shows no free slot, and prune frees entries that have not been
 * stamped recently. A clear method rebuilds the empty state. The file also holds two static client
 * routines: one sends input timings, camera angle, focus, preferences and flags to the server, and
 * the other is a script stack op.
 */
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Each node is linked into both table and recentNodes, and countdown tracks how many free slots
 * remain out of capacity.
 */
public final class NodeCache {

    ParamMap table;
    NodeRing recentNodes;
    int capacity;
    int countdown;
    CacheableNode sentinel = new CacheableNode();
    /** How many times prune has run; each get or put stamps its node with it. */
    long pruneCount;

    /**
     * The table size is the smallest power of two whose double reaches size. For example, size 100
     * gives 64, and size 0 or 1 gives 1.
     */
    public NodeCache(int size) {
        recentNodes = new NodeRing();
        capacity = size * -1279548791;
        countdown = -1014427683 * size;
        int tableSize;
        for (tableSize = 1; tableSize + tableSize < size; tableSize <<= 1) {
        }
        table = new ParamMap(tableSize);
    }

    /**
     * On a hit, the node is appended to recentNodes and stamped with the current prune count,
     * which protects it from the next prunes. A miss returns null and changes nothing.
     */
    public CacheableNode get(long key) {
        CacheableNode node = (CacheableNode) table.get(key);
        if (node != null) {
            recentNodes.addLast(node, 1432375920);
            node.timeStamp = pruneCount;
        }
        return node;
    }

    /**
     * A stored node is always stamped with the current prune count, like one that is read.
     */
    public void put(CacheableNode node, long key) {
        // once the cache is full, the oldest entry is evicted before inserting
        if (countdown * -2081505163 == 0) {
            CacheableNode evicted = recentNodes
                    .removeLast((byte) 36);
            evicted.unlink((short) -22749);
            evicted.unlink(983193619);
            // If the removed node is the sentinel, a second node is removed, so a real entry gives
            // up its slot.
            if (evicted == sentinel) {
                evicted = recentNodes.removeLast((byte) 30);
                evicted.unlink((short) -28896);
                evicted.unlink(983193619);
            }
        } else
            countdown -= -1014427683;
        table.put(node, key);
        recentNodes.addLast(node, -782736284);
        node.timeStamp = pruneCount;
    }

    /**
     * Drops every entry not read or stored during the last age prunes, freeing its slot.
     */
    public void prune(int age, int dummy) {
        // The count goes up before the walk, so an entry stored since the previous prune has an
        // age of 1. Example: with age 2 and pruneCount becoming 6, a node stamped 3 is dropped (3
        // > 2), and one stamped 4 is kept.
        ++pruneCount;
        for (CacheableNode node = recentNodes.getFirst(0); node != null; node = recentNodes.nextNode(0)) {
            if (pruneCount - node.timeStamp > age) {
                node.unlink((short) 0);
                node.unlink(0);
                // Each dropped entry gives its slot back to countdown.
                countdown += -1014427683;
            }
        }
    }

    /**
     * Empties both structures, replaces the sentinel and restores the full slot count. clearAll
     * and reset run the same steps.
     */
    public void clear(int i) {
        recentNodes.clear(35040);
        table.clear((byte) 1);
        sentinel = new CacheableNode();
        countdown = 702594485 * capacity;
    }

    public void clearAll() {
        recentNodes.clear(35040);
        table.clear((byte) 1);
        sentinel = new CacheableNode();
        countdown = 702594485 * capacity;
    }

    public void reset() {
        recentNodes.clear(35040);
        table.clear((byte) 1);
        sentinel = new CacheableNode();
        countdown = 702594485 * capacity;
    }

    /**
     * Sends per-tick client state in a fixed order: pending input, input timings, camera angle,
     * focus change, and then, once each, the preferences and the flags.
     */
    public static void sendSyncState(int i) {
        InputPolicy.flushPendingEvents((byte) -35);
        InputManager.altPositionSender.sendBatchedPoints(820272669);
        InputManager.positionSender.sendBatchedPoints(774135710);
        if (-1893856579 * client.inputEventCount > 0) {
            OutgoingPacket timingsPacket = PacketFactory
                    .createPacket(PacketType.EVENT_TIMINGS,
                            client.connection.keyProvider, 852043838);
            timingsPacket.buffer.writeShort(
                    1014508276 * client.inputEventCount, 830124719);
            // Each event writes a code byte and the time since the previous event as a three-byte
            // medium. Example: with lastTimestamp 90 and events at 100 and 150, the deltas are 10
            // and 50.
            for (int index = 0; index < -1893856579 * client.inputEventCount; index++) {
                TimedEvent event = client.inputEvents[index];
                long delta = (event.getTime(-843777877)
                        - -26508860582175003L * InputManager.lastTimestamp);
                // Capped so the delta fits the three-byte medium written below.
                if (delta > 16777215L)
                    delta = 16777215L;
                InputManager.lastTimestamp = (event.getTime(-843777877) * 7205790212075433709L);
                timingsPacket.buffer.writeByte(
                        event.getCode(199109335), (byte) 53);
                timingsPacket.buffer
                        .writeMedium((int) delta, (byte) -52);
            }
            client.connection.queuePacket(timingsPacket, (byte) 116);
        }
        if (1151758527 * InputManager.syncCooldown > 0)
            InputManager.syncCooldown -= 574947135;
        // The camera angle is sent only when it changed and the cooldown has run out. Sending it
        // restarts the cooldown.
        if (client.cameraChanged && 1151758527 * InputManager.syncCooldown <= 0) {
            InputManager.syncCooldown = -1385959188;
            client.cameraChanged = false;
            int pitch;
            int yaw;
            if (-532631733 * CameraMode.mode == 1) {
                if (CacheFile.camera
                        .getKind(-431724119) == MembershipKind.membershipKind3) {
                    PathLayer controller = (PathLayer) CacheFile.camera
                            .getLayer((byte) 73);
                    pitch = (CoordinateMath.getPitch
                            (controller.currentRotation, -582484003)
                            >> 3);
                    int halfTurn = 1024;
                    // The controller's yaw, shifted right by 3, is turned around: a value of 1024
                    // gives (3072 - 1024) % 2048 = 0, and a value of 0 gives 1024.
                    yaw = (((3 * halfTurn)
                            - (ClientSync.getYaw
                               (controller.currentRotation, 1246160476) >> 3))
                           % (halfTurn * 2));
                } else {
                    pitch = 0;
                    yaw = 0;
                }
            } else {
                pitch = (int) client.cameraPitch >> 3;
                yaw = (int) client.cameraYaw >> 3;
            }
            OutgoingPacket cameraPacket
                = (PacketFactory.createPacket
                   (PacketType.CAMERA_ANGLE,
                    client.connection.keyProvider, 852043838));
            cameraPacket.buffer
                .writeShortAdd128LE(yaw, -1847660007);
            cameraPacket.buffer
                .writeShortMixed(pitch, -242245146);
            client.connection.queuePacket(cameraPacket, (byte) 95);
        }
        // Sent only when focus differs from the last value sent.
        if (InputManager.lastFocused != client.focused) {
            InputManager.lastFocused = client.focused;
            OutgoingPacket focusPacket = PacketFactory.createPacket
                (PacketType.WINDOW_FOCUS,
                 client.connection.keyProvider, 852043838);
            focusPacket.buffer
                .writeByte(client.focused ? 1 : 0, (byte) -38);
            client.connection.queuePacket(focusPacket, (byte) 18);
        }
        if (!client.preferencesSent) {
            OutgoingPacket preferencesPacket
                = (PacketFactory.createPacket
                   (PacketType.PREFERENCES,
                    client.connection.keyProvider, 852043838));
            // A zero byte is reserved for the length; start marks where the encoded preferences
            // begin.
            preferencesPacket.buffer.writeByte(0,
                                               (byte) -17);
            int start = -1980757211 * (preferencesPacket
                                       .buffer.position);
            PacketBuffer encoded
                = ClientState.preferences.encode(1224477411);
            preferencesPacket.buffer
                .writeBytes(encoded.data, 0,
                            encoded.position * -1980757211,
                            (byte) 0);
            // The payload length, position minus start, goes back into the reserved byte.
            preferencesPacket.buffer.writeByteBackward(
                (-1980757211
                 * preferencesPacket.buffer.position)
                    - start,
                -1198749181);
            client.connection.queuePacket(preferencesPacket, (byte) 18);
            client.preferencesSent = true;
        }
        // Flags are sent once, and only when that preference state equals 1.
        if (!client.flagsSent
            && (ClientState.preferences.derived8.getStateValue((byte) 1)
                == 1)) {
            int[] flagIds = FlagsProvider.source.getFlags();
            OutgoingPacket flagsPacket
                = (PacketFactory.createPacket
                   (PacketType.CLIENT_FLAGS,
                    client.connection.keyProvider, 852043838));
            // A zero short is reserved for the length and filled in by writeShortBackward at the
            // end.
            flagsPacket.buffer.writeShort(0,
                                          2007093564);
            int start = -1980757211 * (flagsPacket
                                       .buffer.position);
            if (flagIds != null && flagIds.length != 0) {
                flagsPacket.buffer.writeByte(1,
                                             (byte) -101);
                ClientFlag[] knownFlags = ClientFlag.getAll((byte) 36);
                HashSet set = new HashSet<>();
                ArrayList list = new ArrayList<>();
                // Ids matching a ClientFlag go into a set, so duplicates of known flags collapse
                // to one. Unknown ids are kept in a list along with any repeats.
                for (int index = 0; index < flagIds.length; index++) {
                    boolean known = false;
                    for (int j = 0; j < knownFlags.length; j++) {
                        if (knownFlags[j].id == flagIds[index]) {
                            set.add(knownFlags[j]);
                            known = true;
                            break;
                        }
                    }
                    if (!known)
                        list.add(flagIds[index]);
                }
                ComponentArray.writeBitSet(set, (flagsPacket
                                                 .buffer),
                                           (byte) 30);
                flagsPacket.buffer.writeSmartSigned
                 (list.size(), 2051686164);
                // unknown ids are sent as the smallest one followed by offsets from it
                if (list.size() > 0) {
                    // Example: unknown ids 7, 4, 9, 4 write a count of 4, the minimum 4, then the
                    // offsets 3, 5 and 0.
                    int minId = Integer.MAX_VALUE;
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Integer integer = (Integer) iterator.next();
                        if (integer.intValue() < minId)
                            minId = integer.intValue();
                    }
                    flagsPacket.buffer
                     .writeLargeSmart(minId, -352467232);
                    iterator = list.iterator();
                    boolean minSkipped = false;
                    while (iterator.hasNext()) {
                        Integer integer = (Integer) iterator.next();
                        // Only the first entry equal to the minimum is skipped, since the minimum
                        // was already written once; the count covers every entry.
                        if (integer.intValue() != minId || minSkipped)
                            flagsPacket.buffer
                             .writeLargeSmart(integer.intValue() - minId,
                                              -352467232);
                        else
                            minSkipped = true;
                    }
                }
            } else
                flagsPacket.buffer.writeByte(0,
                                             (byte) -55);
            // Writes the length of everything after start into the reserved short.
            flagsPacket.buffer.writeShortBackward
             ((-1980757211
               * flagsPacket.buffer.position)
              - start, -1878245814);
            client.connection.queuePacket(flagsPacket, (byte) 78);
            client.flagsSent = true;
        }
    }

    /**
     * Pops two ints, a definition id and an entry key, and pushes that entry's value, so the stack
     * ends one deeper than it was before the two pops and one shallower than when the call began.
     */
    static final void pushLookup(ScriptState state, byte i) {
        state.intStackSize -= 402182018;
        int first
            = (state.intStack[-40654783 * state.intStackSize]);
        int second
            = (state.intStack[-40654783 * state.intStackSize + 1]);
        int value
            = JsCallType.definitions.get(first, 849457239)
                .getEntry(second, (byte) -22).value * 8919849;
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1]
            = value;
    }

    /**
     * Delegates to reset(), ignoring the argument.
     */
    public void reset(int dummy) {
        this.reset();
    }
}
