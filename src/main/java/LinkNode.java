/**
 * Base node for doubly linked lists. Its four unlink variants each splice the node out by joining
 * its neighbours, then clear both of its links, and do nothing when next is null. Static helpers
 * here dispatch an event by its type id, lower the script int stack, and run a query on a
 * definition looked up from a popped stack value.
 */
public class LinkNode {
    public LinkNode prev;
    public LinkNode next;

    /**
     * Needs prev to be set whenever next is; a detached node has both links null, so calling this
     * again does nothing.
     */
    public void unlink() {
        if (this.next != null) {
            this.next.prev = this.prev;
            this.prev.next = this.next;
            this.prev = null;
            this.next = null;
        }
    }

    public void unlinkAt(int unused) {
        if (this.next != null) {
            this.next.prev = this.prev;
            this.prev.next = this.next;
            this.prev = null;
            this.next = null;
        }
    }

    public void unlinkNode() {
        if (this.next != null) {
            this.next.prev = this.prev;
            this.prev.next = this.next;
            this.prev = null;
            this.next = null;
        }
    }

    public void unlinkSelf() {
        if (this.next != null) {
            this.next.prev = this.prev;
            this.prev.next = this.next;
            this.prev = null;
            this.next = null;
        }
    }

    static void dispatchTwitchEvent(int eventType, int eventValue, byte unused) {
        TwitchEventResult result = new TwitchEventResult(eventType, eventValue);
        TwitchEventType seqType = result.getType();
        // Events whose type lookup gives null are dropped without dispatch.
        if (seqType != null) {
            ScriptOps3.dispatchTwitchEvent(seqType.getId(), result, -1227762104);
        }
    }

    static final void popStackPointer(ScriptState state, byte unused) {
        state.intStackSize -= 201091009;
    }

    static final void runPoppedOpcode(ScriptState state, int unused) {
        // The stored stack size is lowered first and the new size is used as the index, so the
        // value read sits in the slot the pop just released.
        int value = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition objDef = DefinitionLoader.getWidget(value, (short) -12465);
        ClientActionHelper.executeLocQuery(objDef, state, 255946306);
    }

    public static String getDefaultString(int unused) {
        return Account.defaultString;
    }
}
