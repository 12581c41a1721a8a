/**
 * Extends the base cache with a second buffer held in a SyncStateHolderImpl over a separate
 * archive, and mirrors each overridden operation on that buffer. Each override calls the base
 * method first and then the matching buffer call. Index updates go to setBufferValue,
 * initialization goes to resetBuffer and clearing goes to flushBuffer. Several overrides share one
 * body, so callers may use any of these aliases with the same effect.
 */
public class BufferedSyncCache extends FontHelper {

    /**
     * Same value as the literal 64 passed to the base constructor and to the buffer holder.
     */
    public static final int CACHE_CAPACITY = 64;

    public static final int BUFFER_CAPACITY = 64;

    public BufferedSyncCache(ClientConfig config, Language language, ArchiveCache archive, ArchiveCache bufferArchive) {
        // The backend must be a SyncStateHolder, since every override below casts this.backend to
        // that type; the buffer is also sized 64 here.
        super(config, language, archive, BitField.SYNC_BUFFER, 64, new SyncStateHolderImpl(bufferArchive, 64));
    }

    @Override
    public void setIndexed(int index, int dummy) {
        // The base slot is updated first, then the buffer entry at the same index.
        super.setIndexed(index, -1485818754);
        ((SyncStateHolder)this.backend).setBufferValue(index, -1801084229);
    }

    /**
     * Sets the base capacity and the buffer capacity in one call; reconfigure below does the same
     * without the trailing byte argument.
     */
    public void configure(int capacity, int bufferCapacity, byte dummy) {
        super.setCapacity(capacity, 1994750757);
        ((SyncStateHolder)this.backend).setBufferCapacity(bufferCapacity, -811474472);
    }

    public void reconfigure(int capacity, int bufferCapacity) {
        super.setCapacity(capacity, 1994750757);
        ((SyncStateHolder)this.backend).setBufferCapacity(bufferCapacity, -1689555667);
    }

    @Override
    public void reinitialize() {
        // Base initialize runs before the buffer reset. reinitialize, initialize, reload and
        // refresh all run this same pair.
        super.initialize((byte) 1);
        ((SyncStateHolder)this.backend).resetBuffer((byte)3);
    }

    @Override
    public void initialize(byte dummy) {
        super.initialize((byte) 1);
        ((SyncStateHolder)this.backend).resetBuffer((byte)3);
    }

    @Override
    public void clearFlag() {
        // Clears all base entries, then flushes the buffer. clearFlag, clearAll, discard and
        // clearStore are interchangeable.
        super.clearAll(-979583498);
        ((SyncStateHolder)this.backend).flushBuffer((byte)15);
    }

    @Override
    public void clearAll(int dummy) {
        super.clearAll(-979583498);
        ((SyncStateHolder)this.backend).flushBuffer((byte)15);
    }

    @Override
    public void discard() {
        super.clearAll(-979583498);
        ((SyncStateHolder)this.backend).flushBuffer((byte)15);
    }

    @Override
    public void setStore(int index) {
        // Same pair as setIndexed: the base slot first, then the buffer value at that index.
        super.setIndexed(index, 1403575126);
        ((SyncStateHolder)this.backend).setBufferValue(index, -1916360562);
    }

    @Override
    public void assignIndex(int index) {
        super.setIndexed(index, -1908104818);
        ((SyncStateHolder)this.backend).setBufferValue(index, -1361122296);
    }

    @Override
    public void clearStore() {
        super.clearAll(-979583498);
        ((SyncStateHolder)this.backend).flushBuffer((byte)15);
    }

    @Override
    public void reload() {
        super.initialize((byte) 1);
        ((SyncStateHolder)this.backend).resetBuffer((byte)3);
    }

    @Override
    public void refresh() {
        super.initialize((byte) 1);
        ((SyncStateHolder)this.backend).resetBuffer((byte)3);
    }

}
