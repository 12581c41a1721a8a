/**
 * Entry table using BitField.TYPED_FIELD and a reflective factory for TableEntry, plus a script
 * helper pushing a boolean flag.
 */
public class LazyEntryTableSub2 extends LazyEntryTable {

    public LazyEntryTableSub2(ClientConfig config, Language language, ArchiveCache archiveCache, boolean metadataFlag) {
        super(config, language, BitField.TYPED_FIELD, archiveCache, new ReflectiveFactory(TableEntry.class), metadataFlag);
    }

    static final void pushFlagState(ScriptState state, int dummy) {
        // Pushes true as 1 and false as 0.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = client.optionFlag ? 1 : 0;
    }
}
