/**
 * Caches TypeDefinition entries with capacity 64 and provides a script handler that reports the
 * members value.
 */
public class MembersStatusCache extends FontHelper {

    public MembersStatusCache(ClientConfig config, Language language, ArchiveCache archive) {
        super(config, language, archive, BitField.MEMBERS_STATUS, 64, new ReflectiveFactory(TypeDefinition.class));
    }

    static final void pushMembersStatus(ScriptState state, byte dummy) {
        // Pushes 1 only when membersInfo reads exactly 1, and 0 for any other value, such as 2.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.membersInfo.getValue((byte)6) == 1 ? 1 : 0;
    }

}
