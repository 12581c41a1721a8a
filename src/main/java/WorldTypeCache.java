/**
 * Caches ParamReader entries for BitField.WORLD_TYPE; its three lookup overrides return the base
 * entry cast to ParamReader. A static writer sends a sort key byte chosen from the account id
 * length, the premium flag and a stored key set. A payload that depends on that key follows the
 * byte. A script handler pushes a value from the active NPC's definition id.
 */
public class WorldTypeCache extends FontHelper {

    public WorldTypeCache(ClientConfig config, Language language, ArchiveCache archive) {
        super(config, language, archive, BitField.WORLD_TYPE, 64, new ReflectiveFactory(ParamReader.class));
    }

    @Override
    public CacheEntry lookup(int id) {
        // lookup, fetch and getEntry each return the base entry for id, cast to ParamReader.
        ParamReader entry = (ParamReader)super.getEntry(id, -1923109568);
        boolean cacheable = entry.opcode12Flag;
        return entry;
    }

    @Override
    public CacheEntry fetch(int id) {
        ParamReader entry = (ParamReader)super.getEntry(id, -477137311);
        boolean cacheable = entry.opcode12Flag;
        return entry;
    }

    @Override
    public CacheEntry getEntry(int id, int dummy) {
        ParamReader entry = (ParamReader)super.getEntry(id, 161007306);
        boolean cacheable = entry.opcode12Flag;
        return entry;
    }

    static void writeWorldType(PacketBuffer buffer, long key) {
        SortKey sortKey;
        // A six-character account id picks one of the two six-character keys by the premium flag,
        // before the store is checked.
        if (LoginState.accountId != null && LoginState.accountId.length() == 6) {
            if (LoginState.premium) {
                sortKey = SortKey.PREMIUM_SIX;
            } else {
                sortKey = SortKey.FREE_SIX;
            }
        } else if (VarpRequirementSet.store.contains(key)) {
            sortKey = SortKey.REGISTERED;
        } else {
            sortKey = SortKey.GUEST;
        }

        // The key's id byte is always written before any payload.
        buffer.writeByte(sortKey.getId(), (byte)8);
        // Case 0 writes the stored value for the key. Cases 1 and 3 write the account id parsed as
        // an integer, so a non-numeric id makes parseInt throw NumberFormatException. Case 2 only
        // moves the position back.
        switch(sortKey.ordinal * -1021862571) {
        case 0:
            buffer.writeIntBEAlt(VarpRequirementSet.store.getValue(key), (byte)-18);
            break;
        case 1:
        case 3:
            buffer.writeMedium(Integer.parseInt(LoginState.accountId), (byte)-14);
            buffer.position += 850991277;
            break;
        case 2:
            buffer.position -= 891002188;
        }

    }

    static final void pushPlayerLevel(ScriptState state, int dummy) {
        // Throws ClassCastException if activeActor is not an NpcEntity.
        NpcEntity actor = (NpcEntity)state.activeNpc;
        // Grows the int stack by one with a value derived from the NPC's definition id.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 1247580715 * actor.definitionId;
    }

}
