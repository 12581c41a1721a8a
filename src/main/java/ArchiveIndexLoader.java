/*
 * Keeps a local index and an optional remote index of group entries, and creates at most one
 * CachedBlockStore per group, seeding each store with its entry's origin values and data as the
 * expected state. The constructor starts the local request from cacheStore when it is not busy,
 * and starts the remote request when objectDrawer is present. The load methods poll the local
 * request; when it finishes, they parse the index and either size blocks or re-point the stores
 * that already exist. The refresh methods service every store each tick, load the index if it is
 * absent, then fetch and apply the remote index once per cycle. The reset methods drop the index
 * and both requests but keep blocks, so existing stores survive a reload.
 */
import java.math.BigInteger;

public class ArchiveIndexLoader {

    /**
     * Supplies the remote index request and is handed to stores created with bool2 set; when null,
     * the refresh methods skip the remote pass entirely.
     */
    ObjectDrawer objectDrawer;
    BackgroundLoader backgroundLoader;
    /**
     * Parsed local index; null until a load method sees indexRequest1 finished, and null again
     * after any reset, during which getEntry throws.
     */
    CanvasFactory index;
    CachedBlockStore[] blocks;     // one loader per group, sized from the index
    /**
     * Parsed remote index; getEntry reads it to set remote mode on stores created after it exists,
     * and the reset methods do not clear it.
     */
    CanvasFactory remoteIndex;
    /**
     * Set once a refresh has applied or failed the remote index, which stops further remote
     * fetches until a load or reset clears it.
     */
    boolean prefetchFlag = false;
    AsyncResourceRequest indexRequest2;
    /**
     * Local index request; null means it has not been issued yet, because cacheStore reported busy
     * at construction or reset.
     */
    StreamedResourceRequest indexRequest1;
    CacheStore cacheStore;
    /**
     * Passed with the raw bytes to every index parse, both local and remote.
     */
    BigInteger modulus;
    BigInteger exponent;

    public ArchiveIndexLoader(CacheStore cacheStore, ObjectDrawer objectDrawer,
                          BackgroundLoader backgroundLoader, BigInteger modulus, BigInteger exponent) {
        this.cacheStore = cacheStore;
        this.objectDrawer = objectDrawer;
        this.backgroundLoader = backgroundLoader;
        this.modulus = modulus;
        this.exponent = exponent;
        // No request is made while cacheStore is busy; indexRequest1 stays null and the first load
        // call issues it instead.
        if (this.cacheStore.isBusy(-1012656495) == false) {
            indexRequest1 = this.cacheStore.requestFile(255, 255, (byte) 0, true, -1737134529);
        }
        if (this.objectDrawer != null) {
            indexRequest2 = this.objectDrawer.requestIndex((byte) -65);
        }
    }

    /**
     * Forwards with the third flag fixed to true, so the caller's bool1 becomes bool2, which
     * decides whether the store gets objectDrawer and is checked against the remote index; j is
     * not read.
     */
    public CachedBlockStore getEntry(int i, ArchiveStore store1, ArchiveStore store2, boolean bool1, int j) {
        return getEntry(i, store1, store2, true, bool1, -1083294671);
    }

    /**
     * Returns the cached store for groupId, creating it on first request; throws while no index is
     * loaded or when groupId is outside blocks, e.g. with 5 slots, groupId 5 or -1 throws.
     */
    CachedBlockStore getEntry(int groupId, ArchiveStore primary, ArchiveStore secondary, boolean bool1, boolean bool2, int j) {
        if (index == null) {
            throw new RuntimeException();
        }
        if (groupId < 0 || groupId >= blocks.length) {
            throw new RuntimeException();
        }
        if (blocks[groupId] != null) {
            return blocks[groupId];
        }

        // Reads the entry at the same position in the current index, so the store's expected
        // values come from whichever index is loaded at creation time.
        EncodedBlock block = index.entries[groupId];
        CachedBlockStore result = new CachedBlockStore(
                groupId, primary, secondary, cacheStore,
                bool2 ? objectDrawer : null, backgroundLoader,
                -268299805 * block.originX, block.data,
                block.originZ * -1341627577, bool1, 1423487879 * block.originY);
        // Cached before the remote check, so any later call returns this same instance.
        blocks[groupId] = result;

        // If the remote index is not parsed yet, this step is skipped and a later refresh remote
        // pass sets the mode for stores that report a remote source.
        if (remoteIndex != null && bool2) {
            EncodedBlock remote = remoteIndex.entries[groupId];
            // Remote mode is on only when this store's expected values match the remote entry for
            // the same group.
            blocks[groupId].setRemoteMode(
                    blocks[groupId].matchesExpected(
                            -268299805 * remote.originX, remote.data,
                            -1341627577 * remote.originZ, remote.originY * 1423487879, -40654783),
                    -947985893);
        }
        return result;
    }

    /**
     * Polling step that returns true only once index is present; each call either issues the
     * request, waits on it, or parses the result, so callers repeat it until it returns true.
     */
    public boolean loadIndex(byte unused) {
        if (index != null) {
            return true;
        }
        if (indexRequest1 == null) {
            if (cacheStore.isBusy(-1380842179)) {
                return false;
            }
            // Issued here when the constructor or a reset skipped it because cacheStore was busy.
            indexRequest1 = cacheStore.requestFile(255, 255, (byte) 0, true, -767435782);
        }
        // Still loading, so nothing is parsed yet; the same request is polled again on the next
        // call.
        if (indexRequest1.loading) {
            return false;
        }

        byte[] indexData = indexRequest1.getBytesAt(-1939826465);
        // The request is kept after parsing, but it is not re-read because index is now non-null.
        index = new CanvasFactory(new PacketBuffer(indexData), modulus, exponent);

        // Only the first successful load sizes the array; after a reset the old array and its
        // stores are kept.
        if (blocks == null) {
            blocks = new CachedBlockStore[index.entries.length];
        } else {
            // existing loaders are re-pointed at the freshly loaded index
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] != null) {
                    EncodedBlock block = index.entries[i];
                    blocks[i].updateExpected(
                            -268299805 * block.originX, block.data,
                            -1341627577 * block.originZ, 1423487879 * block.originY, (byte) 32);
                    // The remote match was judged against the old expected values, so remote mode
                    // is turned off until a refresh compares the new values again.
                    if (blocks[i].isHasRemoteSource((short) 8192)) {
                        blocks[i].setRemoteMode(false, -855569184);
                    }
                }
            }
        }
        // Lets the next refresh fetch the remote index again and recompute remote mode against the
        // new expected values.
        prefetchFlag = false;
        return true;
    }

    /**
     * Same polling steps and effects as loadIndex(byte): issue, wait, parse, then size blocks or
     * re-point existing stores and clear prefetchFlag.
     */
    public boolean loadIndexRetry() {
        if (index != null) {
            return true;
        }
        if (indexRequest1 == null) {
            if (cacheStore.isBusy(-1425930649)) {
                return false;
            }
            indexRequest1 = cacheStore.requestFile(255, 255, (byte) 0, true, -304967361);
        }
        if (indexRequest1.loading) {
            return false;
        }

        byte[] indexData = indexRequest1.getBytesAt(-1524081020);
        index = new CanvasFactory(new PacketBuffer(indexData), modulus, exponent);

        if (blocks == null) {
            blocks = new CachedBlockStore[index.entries.length];
        } else {
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] != null) {
                    EncodedBlock block = index.entries[i];
                    blocks[i].updateExpected(
                            -268299805 * block.originX, block.data,
                            -1341627577 * block.originZ, 1423487879 * block.originY, (byte) 32);
                    if (blocks[i].isHasRemoteSource((short) 8192)) {
                        blocks[i].setRemoteMode(false, 85859695);
                    }
                }
            }
        }
        prefetchFlag = false;
        return true;
    }

    /**
     * Same polling steps and effects as loadIndex(byte); it returns true immediately once index is
     * set.
     */
    public boolean loadIndexOnce() {
        if (index != null) {
            return true;
        }
        if (indexRequest1 == null) {
            if (cacheStore.isBusy(-1745347255)) {
                return false;
            }
            indexRequest1 = cacheStore.requestFile(255, 255, (byte) 0, true, -1583012232);
        }
        if (indexRequest1.loading) {
            return false;
        }

        byte[] indexData = indexRequest1.getBytesAt(-1922742671);
        index = new CanvasFactory(new PacketBuffer(indexData), modulus, exponent);

        if (blocks == null) {
            blocks = new CachedBlockStore[index.entries.length];
        } else {
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] != null) {
                    EncodedBlock block = index.entries[i];
                    blocks[i].updateExpected(
                            -268299805 * block.originX, block.data,
                            -1341627577 * block.originZ, 1423487879 * block.originY, (byte) 32);
                    if (blocks[i].isHasRemoteSource((short) 8192)) {
                        blocks[i].setRemoteMode(false, -1183200851);
                    }
                }
            }
        }
        prefetchFlag = false;
        return true;
    }

    /**
     * Same polling steps and effects as loadIndex(byte), taking no argument.
     */
    public boolean loadIndex() {
        if (index != null) {
            return true;
        }
        if (indexRequest1 == null) {
            if (cacheStore.isBusy(-1903940319)) {
                return false;
            }
            indexRequest1 = cacheStore.requestFile(255, 255, (byte) 0, true, -560662302);
        }
        if (indexRequest1.loading) {
            return false;
        }

        byte[] indexData = indexRequest1.getBytesAt(-1850459899);
        index = new CanvasFactory(new PacketBuffer(indexData), modulus, exponent);

        if (blocks == null) {
            blocks = new CachedBlockStore[index.entries.length];
        } else {
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] != null) {
                    EncodedBlock block = index.entries[i];
                    blocks[i].updateExpected(
                            -268299805 * block.originX, block.data,
                            -1341627577 * block.originZ, 1423487879 * block.originY, (byte) 32);
                    if (blocks[i].isHasRemoteSource((short) 8192)) {
                        blocks[i].setRemoteMode(false, -315077792);
                    }
                }
            }
        }
        prefetchFlag = false;
        return true;
    }

    /**
     * Clears the index, both requests and the remote-pass flag, so the next load rebuilds the
     * index and the next refresh fetches the remote index anew; blocks and remoteIndex are left as
     * they are.
     */
    public void resetIndex() {
        index = null;
        indexRequest1 = null;
        indexRequest2 = null;
        prefetchFlag = false;
        if (cacheStore.isBusy(-1631549930) == false) {
            // Skipped while busy; the next load call issues the request instead.
            indexRequest1 = cacheStore.requestFile(255, 255, (byte) 0, true, -1207280745);
        }
    }

    /**
     * Per-tick driver that advances at most one index stage per call, after all stores have been
     * serviced.
     */
    public void refresh(int unused) {
        if (blocks == null) {
            return;
        }

        // Every store is serviced before any prefetch tick runs, and both passes run even while
        // the index is missing.
        for (int i = 0; i < blocks.length; i++) {
            if (blocks[i] != null) {
                blocks[i].servicePendingRequests(1710221918);
            }
        }
        for (int i = 0; i < blocks.length; i++) {
            if (blocks[i] != null) {
                blocks[i].processPrefetchTick((byte) 104);
            }
        }

        // Tries to load and returns whatever the result, so the remote pass starts on a later call
        // at the earliest.
        if (index == null) {
            loadIndex((byte) -34);
            return;
        }
        // A set flag means the remote index was already applied or failed since the last load or
        // reset.
        if (objectDrawer == null || prefetchFlag) {
            return;
        }
        if (indexRequest2 == null) {
            // Issuing the request ends this call; its result is checked on later calls.
            indexRequest2 = objectDrawer.requestIndex((byte) -22);
            return;
        }
        if (indexRequest2.loading) {
            return;
        }

        byte[] indexData = indexRequest2.getBytesAt(-1687128608);
        // Any exception here disables remote mode. For example, with 10 stores and a remote index
        // of 8 entries, reading entry 8 throws after stores 0 to 7 were set, and the catch then
        // turns remote mode off for every store that reports a remote source.
        try {
            remoteIndex = new CanvasFactory(
                    new PacketBuffer(indexData), modulus, exponent);
            for (int i = 0; i < blocks.length; i++) {
                // Only stores that report a remote source are compared; others keep their mode.
                if (blocks[i] != null && blocks[i].isHasRemoteSource((short) 8192)) {
                    EncodedBlock remote = remoteIndex.entries[i];
                    blocks[i].setRemoteMode(
                            blocks[i].matchesExpected(
                                    -268299805 * remote.originX, remote.data,
                                    -1341627577 * remote.originZ, remote.originY * 1423487879, -40654783),
                            137014430);
                }
            }
        } catch (Exception e) {
            // an unreadable remote index disables remote mode for every loader
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] != null && blocks[i].isHasRemoteSource((short) 8192)) {
                    blocks[i].setRemoteMode(false, -358005153);
                }
            }
        }
        // Both outcomes clear the request and set the flag, so a failed remote index is not
        // fetched again until a load or reset clears prefetchFlag.
        indexRequest2 = null;
        prefetchFlag = true;
    }

    /**
     * Same effect as resetIndex: clears index, requests and flag and reissues the local request if
     * cacheStore is not busy; the argument is not read.
     */
    public void reset(int unused) {
        index = null;
        indexRequest1 = null;
        indexRequest2 = null;
        prefetchFlag = false;
        if (cacheStore.isBusy(-1065632854) == false) {
            indexRequest1 = cacheStore.requestFile(255, 255, (byte) 0, true, -1670599025);
        }
    }

    /**
     * Same tick sequence as refresh: service stores, run prefetch ticks, load the index if absent,
     * then fetch and apply the remote index once.
     */
    public void refreshSecondary() {
        if (blocks == null) {
            return;
        }

        for (int i = 0; i < blocks.length; i++) {
            if (blocks[i] != null) {
                blocks[i].servicePendingRequests(183420723);
            }
        }
        for (int i = 0; i < blocks.length; i++) {
            if (blocks[i] != null) {
                blocks[i].processPrefetchTick((byte) 73);
            }
        }

        if (index == null) {
            loadIndex((byte) -34);
            return;
        }
        if (objectDrawer == null || prefetchFlag) {
            return;
        }
        if (indexRequest2 == null) {
            indexRequest2 = objectDrawer.requestIndex((byte) 18);
            return;
        }
        if (indexRequest2.loading) {
            return;
        }

        // Parse and comparison share one try, so a malformed remote index or one shorter than
        // blocks turns remote mode off for every store that reports a remote source.
        byte[] indexData = indexRequest2.getBytesAt(-1837631891);
        try {
            remoteIndex = new CanvasFactory(
                    new PacketBuffer(indexData), modulus, exponent);
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] != null && blocks[i].isHasRemoteSource((short) 8192)) {
                    EncodedBlock remote = remoteIndex.entries[i];
                    blocks[i].setRemoteMode(
                            blocks[i].matchesExpected(
                                    -268299805 * remote.originX, remote.data,
                                    -1341627577 * remote.originZ, remote.originY * 1423487879, -40654783),
                            -536781983);
                }
            }
        } catch (Exception e) {
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] != null && blocks[i].isHasRemoteSource((short) 8192)) {
                    blocks[i].setRemoteMode(false, -1074677225);
                }
            }
        }
        // Marks the remote pass done whether it succeeded or failed.
        indexRequest2 = null;
        prefetchFlag = true;
    }

    /**
     * Same effect as resetIndex; blocks and remoteIndex survive.
     */
    public void reset() {
        index = null;
        indexRequest1 = null;
        indexRequest2 = null;
        prefetchFlag = false;
        if (cacheStore.isBusy(-90002209) == false) {
            indexRequest1 = cacheStore.requestFile(255, 255, (byte) 0, true, -1382001802);
        }
    }

    /**
     * Same effect as resetIndex; the new local request is issued only when cacheStore is not busy.
     */
    public void resetState() {
        index = null;
        indexRequest1 = null;
        indexRequest2 = null;
        prefetchFlag = false;
        if (cacheStore.isBusy(-257910598) == false) {
            indexRequest1 = cacheStore.requestFile(255, 255, (byte) 0, true, -1000667266);
        }
    }

    /**
     * Same tick sequence as refresh, including returning right after a load attempt while no index
     * exists.
     */
    public void refreshAll() {
        if (blocks == null) {
            return;
        }

        for (int i = 0; i < blocks.length; i++) {
            if (blocks[i] != null) {
                blocks[i].servicePendingRequests(-1770712390);
            }
        }
        for (int i = 0; i < blocks.length; i++) {
            if (blocks[i] != null) {
                blocks[i].processPrefetchTick((byte) 77);
            }
        }

        if (index == null) {
            loadIndex((byte) -73);
            return;
        }
        if (objectDrawer == null || prefetchFlag) {
            return;
        }
        if (indexRequest2 == null) {
            indexRequest2 = objectDrawer.requestIndex((byte) 8);
            return;
        }
        if (indexRequest2.loading) {
            return;
        }

        // Reached only after the remote request has finished loading; the parsed result replaces
        // remoteIndex before the per-store comparison.
        byte[] indexData = indexRequest2.getBytesAt(-2072612145);
        try {
            remoteIndex = new CanvasFactory(
                    new PacketBuffer(indexData), modulus, exponent);
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] != null && blocks[i].isHasRemoteSource((short) 8192)) {
                    EncodedBlock remote = remoteIndex.entries[i];
                    blocks[i].setRemoteMode(
                            blocks[i].matchesExpected(
                                    -268299805 * remote.originX, remote.data,
                                    -1341627577 * remote.originZ, remote.originY * 1423487879, -40654783),
                            -577737353);
                }
            }
        } catch (Exception e) {
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] != null && blocks[i].isHasRemoteSource((short) 8192)) {
                    blocks[i].setRemoteMode(false, -2114056174);
                }
            }
        }
        // The request is dropped, so a later remote pass issues a new one.
        indexRequest2 = null;
        prefetchFlag = true;
    }

    /**
     * Same effect as resetIndex: clears state and reissues the local request if cacheStore is not
     * busy.
     */
    public void clearState() {
        index = null;
        indexRequest1 = null;
        indexRequest2 = null;
        prefetchFlag = false;
        if (cacheStore.isBusy(-1346750344) == false) {
            indexRequest1 = cacheStore.requestFile(255, 255, (byte) 0, true, 2129268074);
        }
    }

    /**
     * Same tick sequence as refresh; stores are serviced even while index is null.
     */
    public void refreshIndex() {
        if (blocks == null) {
            return;
        }

        for (int i = 0; i < blocks.length; i++) {
            if (blocks[i] != null) {
                blocks[i].servicePendingRequests(1976733209);
            }
        }
        for (int i = 0; i < blocks.length; i++) {
            if (blocks[i] != null) {
                blocks[i].processPrefetchTick((byte) 116);
            }
        }

        if (index == null) {
            loadIndex((byte) -113);
            return;
        }
        if (objectDrawer == null || prefetchFlag) {
            return;
        }
        if (indexRequest2 == null) {
            indexRequest2 = objectDrawer.requestIndex((byte) -52);
            return;
        }
        if (indexRequest2.loading) {
            return;
        }

        // Parsed with the same modulus and exponent as the local index.
        byte[] indexData = indexRequest2.getBytesAt(-1797466713);
        try {
            remoteIndex = new CanvasFactory(
                    new PacketBuffer(indexData), modulus, exponent);
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] != null && blocks[i].isHasRemoteSource((short) 8192)) {
                    EncodedBlock remote = remoteIndex.entries[i];
                    blocks[i].setRemoteMode(
                            blocks[i].matchesExpected(
                                    -268299805 * remote.originX, remote.data,
                                    -1341627577 * remote.originZ, remote.originY * 1423487879, -40654783),
                            -1608842769);
                }
            }
        } catch (Exception e) {
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] != null && blocks[i].isHasRemoteSource((short) 8192)) {
                    blocks[i].setRemoteMode(false, -2518724);
                }
            }
        }
        // Marks the remote pass done in both outcomes until the next load or reset.
        indexRequest2 = null;
        prefetchFlag = true;
    }

    public static OverlayManager overlayManager;


    /**
     * Builds a new array of 125 constants, TYPE_0 through TYPE_124 in order, so each position
     * equals its constant's number; a fresh array is made on every call, and the parameter is not
     * read.
     */
    static ConfigLookupB[] getDefaultTypes(int i) {
        return (new ConfigLookupB[]
                {ConfigLookupB.TYPE_0, ConfigLookupB.TYPE_1, ConfigLookupB.TYPE_2, ConfigLookupB.TYPE_3, ConfigLookupB.TYPE_4, ConfigLookupB.TYPE_5, ConfigLookupB.TYPE_6, ConfigLookupB.TYPE_7, ConfigLookupB.TYPE_8, ConfigLookupB.TYPE_9
                        , ConfigLookupB.TYPE_10, ConfigLookupB.TYPE_11, ConfigLookupB.TYPE_12, ConfigLookupB.TYPE_13, ConfigLookupB.TYPE_14, ConfigLookupB.TYPE_15, ConfigLookupB.TYPE_16, ConfigLookupB.TYPE_17, ConfigLookupB.TYPE_18, ConfigLookupB.TYPE_19
                        , ConfigLookupB.TYPE_20, ConfigLookupB.TYPE_21, ConfigLookupB.TYPE_22, ConfigLookupB.TYPE_23, ConfigLookupB.TYPE_24, ConfigLookupB.TYPE_25, ConfigLookupB.TYPE_26, ConfigLookupB.TYPE_27, ConfigLookupB.TYPE_28, ConfigLookupB.TYPE_29
                        , ConfigLookupB.TYPE_30, ConfigLookupB.TYPE_31, ConfigLookupB.TYPE_32, ConfigLookupB.TYPE_33, ConfigLookupB.TYPE_34, ConfigLookupB.TYPE_35, ConfigLookupB.TYPE_36, ConfigLookupB.TYPE_37, ConfigLookupB.TYPE_38, ConfigLookupB.TYPE_39
                        , ConfigLookupB.TYPE_40, ConfigLookupB.TYPE_41, ConfigLookupB.TYPE_42, ConfigLookupB.TYPE_43, ConfigLookupB.TYPE_44, ConfigLookupB.TYPE_45, ConfigLookupB.TYPE_46, ConfigLookupB.TYPE_47, ConfigLookupB.TYPE_48, ConfigLookupB.TYPE_49
                        , ConfigLookupB.TYPE_50, ConfigLookupB.TYPE_51, ConfigLookupB.TYPE_52, ConfigLookupB.TYPE_53, ConfigLookupB.TYPE_54, ConfigLookupB.TYPE_55, ConfigLookupB.TYPE_56, ConfigLookupB.TYPE_57, ConfigLookupB.TYPE_58, ConfigLookupB.TYPE_59
                        , ConfigLookupB.TYPE_60, ConfigLookupB.TYPE_61, ConfigLookupB.TYPE_62, ConfigLookupB.TYPE_63, ConfigLookupB.TYPE_64, ConfigLookupB.TYPE_65, ConfigLookupB.TYPE_66, ConfigLookupB.TYPE_67, ConfigLookupB.TYPE_68, ConfigLookupB.TYPE_69
                        , ConfigLookupB.TYPE_70, ConfigLookupB.TYPE_71, ConfigLookupB.TYPE_72, ConfigLookupB.TYPE_73, ConfigLookupB.TYPE_74, ConfigLookupB.TYPE_75, ConfigLookupB.TYPE_76, ConfigLookupB.TYPE_77, ConfigLookupB.TYPE_78, ConfigLookupB.TYPE_79
                        , ConfigLookupB.TYPE_80, ConfigLookupB.TYPE_81, ConfigLookupB.TYPE_82, ConfigLookupB.TYPE_83, ConfigLookupB.TYPE_84, ConfigLookupB.TYPE_85, ConfigLookupB.TYPE_86, ConfigLookupB.TYPE_87, ConfigLookupB.TYPE_88, ConfigLookupB.TYPE_89
                        , ConfigLookupB.TYPE_90, ConfigLookupB.TYPE_91, ConfigLookupB.TYPE_92, ConfigLookupB.TYPE_93, ConfigLookupB.TYPE_94, ConfigLookupB.TYPE_95, ConfigLookupB.TYPE_96, ConfigLookupB.TYPE_97, ConfigLookupB.TYPE_98, ConfigLookupB.TYPE_99
                        , ConfigLookupB.TYPE_100, ConfigLookupB.TYPE_101, ConfigLookupB.TYPE_102, ConfigLookupB.TYPE_103, ConfigLookupB.TYPE_104, ConfigLookupB.TYPE_105, ConfigLookupB.TYPE_106, ConfigLookupB.TYPE_107, ConfigLookupB.TYPE_108, ConfigLookupB.TYPE_109
                        , ConfigLookupB.TYPE_110, ConfigLookupB.TYPE_111, ConfigLookupB.TYPE_112, ConfigLookupB.TYPE_113, ConfigLookupB.TYPE_114, ConfigLookupB.TYPE_115, ConfigLookupB.TYPE_116, ConfigLookupB.TYPE_117, ConfigLookupB.TYPE_118, ConfigLookupB.TYPE_119
                        , ConfigLookupB.TYPE_120, ConfigLookupB.TYPE_121, ConfigLookupB.TYPE_122, ConfigLookupB.TYPE_123, ConfigLookupB.TYPE_124});
    }


    // sends the value as a one-byte packet, only while the client state is 0
    public static void sendRequest(int value, int unused) {
        // When the check fails nothing is sent and nothing reports it; otherwise the packet is
        // built with the connection's key provider, one byte is written and the packet is handed
        // to the connection's queue.
        if (client.gameState * 487402729 == 0) {
            OutgoingPacket packet
                    = PacketFactory.createPacket(PacketType.SINGLE_BYTE,
                    client.connection.keyProvider,
                    852043838);
            packet.buffer.writeByte(value, (byte) 42);
            client.connection.queuePacket(packet, (byte) 17);
        }
    }

    public static int pendingCount;
}
