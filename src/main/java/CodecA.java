/**
 * The huffman archive, and the raw value noise the terrain heights are smoothed from.
 */
public class CodecA {
    static ArchiveCache archiveCache;

    /**
     * A pseudo-random value from 0 to 255 fixed by the grid point.
     */
    static int sample(int x, int y, int dummy) {
        int n = x + y * 57;
        n = n << 13 ^ n;
        int hash = n * (n * n * 15731 + 789221) + 1376312589 & 0x7fffffff;
        return hash >> 19 & 0xff;
    }
}
