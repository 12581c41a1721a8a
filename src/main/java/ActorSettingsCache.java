/**
 * Caches BitField.ACTOR_SETTINGS entries decoded through ReflectiveFactory with a capacity of 16.
 * It also provides a script handler that reads a count from the active list.
 */
public class ActorSettingsCache extends FontHelper {

    public ActorSettingsCache(ClientConfig config, Language language, ArchiveCache archive) {
        super(config, language, archive, BitField.ACTOR_SETTINGS, 16, new ReflectiveFactory(ActorSettingsDecoder.class));
    }

    static final void pushSettingValue(ScriptState state, int dummy) {
        // Stack sizes are stored scaled by obfuscation multipliers
        int index = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = state.activeList.entries[index].count * 1193300947;
    }

}
