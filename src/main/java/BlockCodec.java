/**
 * Allocates, per instance, the fixed-size counters, tables and buffers that a block codec works
 * on. It also carries two static helpers that touch other classes: one resets shared session and
 * camera state, and the other returns a string's length plus two. No instance method here reads or
 * writes the arrays, so their sizes are the contract with whatever code fills them.
 */
public final class BlockCodec {
    int bitBuffer;
    int maxCodeBits = 0x10;
    int maxMatch = 0x102;
    int groupCount = 6;
    int bitPosition;
    int selectorLimit = 0x32;
    byte[] inputBytes;
    int inputPosition;
    int blockSize;
    int runCount;
    int blockCount;
    int[] cumulativeCounts;
    int[][] tableLimits;
    int nInUse;
    int[] groupOffsets;
    byte randomised;
    boolean[] inUse;
    int origPtr;
    int bufferLength;
    int blockCrc;
    int combinedCrc;
    int[] seqToUnseq;
    int nMTF;
    int nSelectors;
    byte[] selectors;
    int outputIndex;
    boolean[] inUse16;
    byte[] mtfBuffer;
    byte[] blockData;
    byte[] lengths;
    byte[] selectorsMtf;
    int maxBlockSize = 0x4652;
    byte[][] tableLengths;
    int[][] tableCodes;
    int[][] tablePerms;
    int bufferSize = 0x1000;
    int[] tableMinLens;
    int currentBlock;
    int[] unzftab = new int[256];
    byte[] outputBuffer;
    byte lastByte;
    int codeCount;
    int blockCrcBits;

    /**
     * Clears session flags 0 to 4, so client.sessionFlags must hold at least five entries. It then
     * writes fixed constants to the camera path and view target fields and zeroes two counters.
     * Only after that does it store the scaled mode that the final check reads back.
     */
    public static final void resetSessionState(int cameraMode, byte ignored) {

        for (int i = 0; i < 5; i++)
            client.sessionFlags[i] = false;
        client.cameraPathId = 1628752925;
        client.cameraTargetPathId = -1790672059;
        TextureLoader.loadedCount = 0;
        ClientCounters.idleCycles = 0;
        CameraConstants.viewTargetZ = -407569933;
        SceneLoader.viewTargetX = -745385441;
        CameraMode.mode = cameraMode * 322232931;
        // The clock is only cleared when the new mode is not 1
        if (-532631733 * CameraMode.mode != 1)
            SessionClock.timestamp = 0L;
    }

    /**
     * Builds six tables of 258 entries each, and both selector arrays hold 18002 bytes.
     */
    BlockCodec() {
        seqToUnseq = new int[256];
        cumulativeCounts = new int[257];
        inUse = new boolean[256];
        inUse16 = new boolean[16];
        mtfBuffer = new byte[256];
        blockData = new byte[4096];
        groupOffsets = new int[16];
        selectorsMtf = new byte[18002];
        selectors = new byte[18002];
        tableLengths = new byte[6][258];
        tableCodes = new int[6][258];
        tableLimits = new int[6][258];
        tablePerms = new int[6][258];
        tableMinLens = new int[6];
    }

    /**
     * For example, "abc" gives 5, and a null string throws NullPointerException.
     */
    public static int getEncodedLength(String string, byte ignored) {
        return string.length() + 2;
    }
}
