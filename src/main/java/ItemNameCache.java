/**
 * Caches BitField.ITEM_NAME entries through a CursorDefinitionFactory over a slot archive, and
 * keeps that backend's lock state in step with base operations. Initializing overrides call
 * pushLocked after the base initialize, and clearing overrides call popLocked after the base
 * clearAll. Index overrides call removeAtWithFlag for the same index. A script handler pushes a
 * definition's name onto the object stack.
 */
public class ItemNameCache extends FontHelper {

    public ItemNameCache(ClientConfig config, Language language, ArchiveCache archive, ArchiveCache slotArchive) {
        // The factory passed here must also be a SynchronizedSlotHolder, because every override
        // casts backend to that type.
        super(config, language, archive, BitField.ITEM_NAME, 64, new CursorDefinitionFactory(slotArchive));
    }

    @Override
    public void clearStore() {
        // Base clear first, then popLocked. clearFlag, clearAll, discard and clearStore share this
        // body.
        super.clearAll(-979583498);
        ((SynchronizedSlotHolder)this.backend).popLocked(-153155849);
    }

    @Override
    public void refresh() {
        // Base initialize first, then pushLocked. initialize, reinitialize and reload do the same.
        super.initialize((byte) 1);
        ((SynchronizedSlotHolder)this.backend).pushLocked(-1472887580);
    }

    @Override
    public void initialize(byte dummy) {
        super.initialize((byte) 1);
        ((SynchronizedSlotHolder)this.backend).pushLocked(-1472887580);
    }

    @Override
    public void clearFlag() {
        super.clearAll(-979583498);
        ((SynchronizedSlotHolder)this.backend).popLocked(-153155849);
    }

    @Override
    public void setIndexed(int index, int dummy) {
        // Removes the backend slot at the same index after the base update. setStore and
        // assignIndex differ only in the constant flag byte.
        super.setIndexed(index, 109643796);
        ((SynchronizedSlotHolder)this.backend).removeAtWithFlag(index, (byte)111);
    }

    @Override
    public void clearAll(int dummy) {
        super.clearAll(-979583498);
        ((SynchronizedSlotHolder)this.backend).popLocked(-153155849);
    }

    @Override
    public void setStore(int index) {
        super.setIndexed(index, -1734762902);
        ((SynchronizedSlotHolder)this.backend).removeAtWithFlag(index, (byte)61);
    }

    @Override
    public void assignIndex(int index) {
        super.setIndexed(index, -2141868707);
        ((SynchronizedSlotHolder)this.backend).removeAtWithFlag(index, (byte)115);
    }

    @Override
    public void reinitialize() {
        super.initialize((byte) 1);
        ((SynchronizedSlotHolder)this.backend).pushLocked(-1472887580);
    }

    @Override
    public void reload() {
        super.initialize((byte) 1);
        ((SynchronizedSlotHolder)this.backend).pushLocked(-1472887580);
    }

    @Override
    public void discard() {
        super.clearAll(-979583498);
        ((SynchronizedSlotHolder)this.backend).popLocked(-153155849);
    }

    static final void pushItemName(ScriptState state, int dummy) {
        // Pops a definition id and looks it up in MixerWorker.directory. The int stack shrinks by
        // one and the object stack grows by one.
        int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        LocDefinition definition = (LocDefinition)MixerWorker.directory.getEntry(id, 387293391);
        // A null name is pushed as an empty string, so this handler never pushes null onto the
        // object stack.
        if (definition.name == null) {
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = "";
        } else {
            state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = definition.name;
        }

    }

}
