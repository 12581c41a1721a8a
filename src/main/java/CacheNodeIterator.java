/*
 * Walks the slots of a PlayerVarTypeLoader. Each request is answered from the loader's cache, or
 * from loadPage when the cache has no node for that slot. Every stepping call, next included,
 * changes the one shared cursor before it reads, so each call moves the cursor once and the calls
 * cannot be repeated without effect. The has-more checks compare the cursor, read through its
 * multiplier, with the loader's getSize. Unrelated static helpers also pop and push ScriptState
 * stack values, send a string packet and recompute the canvas size after a window mode change.
 */
import java.util.Iterator;

/**
 * Iterator over a PlayerVarTypeLoader that returns the cached node for a slot, or loads the page when
 * the cache has none. The cursor field is always read through the multiplier -2119621975.
 */
class CacheNodeIterator implements Iterator {
    /**
     * Loader whose cache and loadPage supply every node returned here; only the constructor
     * assigns it.
     */
    PlayerVarTypeLoader owner;
    /**
     * Kept in stored form: reads multiply it by -2119621975, and each step subtracts 621895271
     * from the stored value, so writing a plain index here would give wrong slots.
     */
    int                               cursor;

    /**
     * Removal is refused because the iterator only reads through the loader.
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    public void unsupportedRemove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Same test as hasNext, but it passes a different tag byte to getSize.
     */
    public boolean hasMoreNodesAlt() {
        if(cursor * -2119621975 < owner.getSize((byte) 25)) {
            return true;
        }
        return false;
    }

    public Object stepBackNodeAlt() {
        // The cursor is changed before the slot is derived, so the slot is the newly read cursor
        // minus one, not the value before the call.
        int     slot = (cursor -= 621895271) * -2119621975 - 1;
        StatusHandler node = (StatusHandler) owner.cache.get(slot);
        // A cached node is returned as is; loadPage is reached only on a cache miss, and its
        // result is returned unchecked.
        if(node != null)
            return node;

        return owner.loadPage(slot, 1062350481);
    }

    public boolean hasMoreNodes() {
        if(cursor * -2119621975 < owner.getSize((byte) 39))
            return true;
        return false;
    }

    public Object stepBackNode() {
        // Same step-then-look-up sequence as stepBackNodeAlt; only the tag passed to loadPage
        // differs.
        int     slot = (cursor -= 621895271) * -2119621975 - 1;
        StatusHandler node = (StatusHandler) owner.cache.get(slot);
        if(node != null)
            return node;

        return owner.loadPage(slot, 1942801337);
    }

    public Object stepBackNodeCopy() {
        int     slot = (cursor -= 621895271) * -2119621975 - 1;
        StatusHandler node = (StatusHandler) owner.cache.get(slot);
        if(node != null)
            return node;

        return owner.loadPage(slot, 1496485143);
    }

    @Override
    public boolean hasNext() {
        if(cursor * -2119621975 < owner.getSize((byte) 39))
            return true;
        return false;
    }

    @Override
    public Object next() {
        // Shares the cursor with the stepBack methods, so mixing next with them moves the same
        // position.
        int     slot = (cursor -= 621895271) * -2119621975 - 1;
        StatusHandler node = (StatusHandler) owner.cache.get(slot);
        if(node != null)
            return node;

        return owner.loadPage(slot, 321320657);
    }

    CacheNodeIterator(PlayerVarTypeLoader list) {
        owner = list;
    }

    /**
     * PRIMARY is tested before SECONDARY, each by comparing id with the constant's id read through
     * -1342730739; any other id gives null.
     */
    public static ActorKind forValue(int id, int context) {
        if(id == ActorKind.PRIMARY.id * -1342730739) {
            return ActorKind.PRIMARY;
        }
        if(ActorKind.SECONDARY.id * -1342730739 == id) {
            return ActorKind.SECONDARY;
        }
        return null;
    }

    static final void popDefinitionValue(ObjectDefinition definition, ComponentArray eventParams, ScriptState state, int dummy_3) {
        // The stack size drops before indexing, so the value read is the former top; it is scaled
        // into valueAD and then the definition is passed to markSeenLoc.
        definition.valueAD = state.intStack[(state.intStackSize -= 201091009) * -40654783] * -853551531;
        PlayerVarTypeLoader.markSeenLoc(definition, (short) 492);
    }

    static final void pushGlobalInts(ScriptState script, int dummy) {
        // Each pre-increment makes its write land in the new top slot, so sessionCode is pushed
        // first and worldId ends up on top.
        script.intStack[(script.intStackSize += 201091009) * -40654783 - 1] = SessionInfo.sessionCode * 339346089;
        script.intStack[(script.intStackSize += 201091009) * -40654783 - 1] = ScriptStack.worldId * 1371942485;
    }

    static final void sendStringPacket(ScriptState state, int dummy_3) {
        // Pops the top object as a String; a non-String throws ClassCastException, and a null
        // fails at text.length() below.
        String text = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
        OutgoingPacket packet = PacketFactory.createPacket(PacketType.SEND_STRING, (client.connection.keyProvider), 852043838);

        // The size byte, one larger than text.length(), must be written before the string body.
        packet.buffer.writeByte(text.length() + 1, (byte) -92);
        packet.buffer.writeString(text, -1054474757);
        client.connection.queuePacket(packet, (byte) 38);
    }

    /**
     * Clears modeChangeTime and resizes the canvas for the current window mode. forced is
     * overridden to true when either mode is 3 or the renderer cannot resize. Example: oldMode 1
     * with current mode 3 gives forced true.
     */
    public static void resetAndLoad(int oldMode, int width, int height, boolean forced, int dummy) {
        client.modeChangeTime = 0L;

        int currentMode = ComponentFactory.getWindowMode(-763497040);

        if(3 == oldMode || 3 == currentMode) {
            forced = true;
        }
        if(!client.renderer.supportsResizing()) {
            forced = true;
        }
        UiModeState.updateCanvasSize(currentMode, oldMode, width, height, forced, 1840639058);
    }
}
