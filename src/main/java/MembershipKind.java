/**
 * Defines five kinds, with ids 0–4 stored scaled. Kinds 0 and 1 are non-member and kinds 2–4 are
 * member. The three accessors all return the same members flag. The static script ops push a
 * name-and-timestamp result, push seven fields describing a scene object (or placeholders when it
 * is absent), and store a popped int as the context menu maximum.
 */
public class MembershipKind {
    public static MembershipKind membershipKind0 = new MembershipKind(0, false);

    public static MembershipKind membershipKind1 = new MembershipKind(1, false);

    static MembershipKind membershipKind2 = new MembershipKind(2, true);

    static MembershipKind membershipKind3 = new MembershipKind(3, true);

    static MembershipKind membershipKind4 = new MembershipKind(4, true);

    boolean members;

    public int kindId;

    public boolean isMembers() {
        return this.members;
    }

    /**
     * This accessor ignores its byte argument and behaves like the other two.
     */
    public boolean isMembersFlag(byte b) {
        return this.members;
    }

    public boolean isMembersAlt() {
        return this.members;
    }

    MembershipKind(int kindId, boolean members) {
        // kindId is kept multiplied by a constant, so readers must multiply it back to get 0–4.
        this.kindId = kindId * 153973459;
        this.members = members;
    }

    static final void pushTimestampString(ScriptState state, int i) {
        // Pops one object and casts it to String, so a non-String entry throws ClassCastException.
        String playerName
                = (String) state.objectStack
                [(state.objectStackSize -= 1516150619) * -1930397485];
        long timestamp = ClockUtils.nowMillisWithSeed(-1772562736);
        // A zero timestamp skips the submitAppeal call and pushes 5 instead. Either way exactly
        // one int is pushed.
        if (0L == timestamp) {
            state.intStack[(state.intStackSize += 201091009)
                    * -40654783 - 1]
                    = 5;
        } else {
            state.intStack[(state.intStackSize += 201091009)
                    * -40654783 - 1]
                    = LoginResult.submitAppeal(timestamp, playerName, -729775086);
        }
    }

    /**
     * Pops one id and always pushes seven values in the order int, string, int, string, int, int,
     * string. When no object is found, the placeholders −1, "", 0, "", 0, 0, "" keep the stack
     * depth the same, so scripts can pop unconditionally.
     */
    static final void pushObjectInfo(ScriptState state, int i) {
        int id = (state.intStack
                [(state.intStackSize -= 201091009) * -40654783]);
        NamedEntry sceneObject = CameraMode.getSceneObject(id, (byte) -38);
        if (null != sceneObject) {
            state.intStack[(state.intStackSize += 201091009)
                    * -40654783 - 1]
                    = sceneObject.hash * 437194001;
            state.objectStack
                    [(state.objectStackSize += 1516150619) * -1930397485 - 1]
                    = sceneObject.name;
            state.intStack[(state.intStackSize += 201091009)
                    * -40654783 - 1]
                    = sceneObject.getStatus((byte) -50);
            state.objectStack
                    [(state.objectStackSize += 1516150619) * -1930397485 - 1]
                    = sceneObject.getStatusText((byte) 0);
            state.intStack[(state.intStackSize += 201091009)
                    * -40654783 - 1]
                    = 939832103 * sceneObject.world;
            state.intStack[(state.intStackSize += 201091009)
                    * -40654783 - 1]
                    = -408216077 * sceneObject.rank;
            state.objectStack
                    [(state.objectStackSize += 1516150619) * -1930397485 - 1]
                    = sceneObject.extraText;
        } else {
            state.intStack[(state.intStackSize += 201091009)
                    * -40654783 - 1]
                    = -1;
            state.objectStack
                    [(state.objectStackSize += 1516150619) * -1930397485 - 1]
                    = "";
            state.intStack[(state.intStackSize += 201091009)
                    * -40654783 - 1]
                    = 0;
            state.objectStack
                    [(state.objectStackSize += 1516150619) * -1930397485 - 1]
                    = "";
            state.intStack[(state.intStackSize += 201091009)
                    * -40654783 - 1]
                    = 0;
            state.intStack[(state.intStackSize += 201091009)
                    * -40654783 - 1]
                    = 0;
            state.objectStack
                    [(state.objectStackSize += 1516150619) * -1930397485 - 1]
                    = "";
        }
    }

    static final void setSavedIndex(ScriptState state, byte b) {
        // Pops one int and stores it, multiplied by a constant, as the context menu maximum.
        // Nothing is pushed back.
        ContextMenu.maxEntries = (state.intStack
                [(state.intStackSize -= 201091009) * -40654783]) * -1244337209;
    }
}
