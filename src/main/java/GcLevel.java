import java.lang.management.GarbageCollectorMXBean;

/**
 * Defines five GcLevel instances from bit counts of 8, 16 or 32; equal counts still give distinct
 * objects. The constructor stores the count times a fixed multiplier, not the count itself.
 */
public class GcLevel {

    public static GcLevel GC_8_3625;

    public static GcLevel GC_16_3630;

    static GcLevel GC_32_3629;

    public static GcLevel GC_16_3628;

    public static GcLevel GC_8_3627;

    static GarbageCollectorMXBean gcBean;

    public int bits;

    static {
        GC_8_3627 = new GcLevel(8);
        GC_16_3630 = new GcLevel(16);
        GC_32_3629 = new GcLevel(32);
        GC_16_3628 = new GcLevel(16);
        GC_8_3625 = new GcLevel(8);
    }

    GcLevel(int bits) {
        this.bits = 1243123483 * bits;
    }
}
