/**
 * Keeps keyed events of a numbered kind on two rings of pending work. key packs the kind into its
 * top byte and a 56-bit payload below it, and deadline holds a flag in bit 63 and a 63-bit time.
 * The static helpers get the entry for a kind and id from ConfigException.obtainEvent and then do
 * one of two things. Either they rearm it, which stamps a time 500 ms ahead and appends it to
 * ringA, or they set its value and call scheduleSelf, which sets the flag and appends to ringB
 * only when no time is set.
 */
public class ScheduledEvent extends CacheableNode {

    static final int typeCode10 = 10;
    int auxValue;
    int spareCounter;

    static final int typeCode4 = 4;
    static final int typeCode1 = 1;
    static final int typeCode2 = 2;
    static final int typeCode20 = 20;
    static final int typeCode3 = 3;
    static final int typeCode5 = 5;
    /**
     * Equals 2^63 - 1, the same value as the mask getDeadline uses, so it is the largest time the
     * low 63 bits can hold.
     */
    static final long noDeadline = 9223372036854775807L;
    static final int typeCode7 = 7;
    static final int typeCode8 = 8;
    static final int typeCode9 = 9;

    String label;

    static final int typeCode11 = 11;
    static final int typeCode12 = 12;
    static final int typeCode13 = 13;
    static final int typeCode6 = 6;
    static final int typeCode15 = 15;
    static final int typeCode17 = 17;
    static NodeRing ringA = new NodeRing();

    static final int typeCode21 = 21;
    static final int typeCode14 = 14;
    static final int typeCode23 = 23;
    static NodeRing ringB = new NodeRing();

    static final int typeCode22 = 22;
    /**
     * Cleared together with both rings by each clearQueues method.
     */
    static ParamMap cache = new ParamMap(16);
    int value;
    long deadline;
    /**
     * Long.MIN_VALUE, the sign bit used as the flag: scheduleSelf ORs it in and rearm preserves
     * it.
     */
    static final long flagBit = -9223372036854775808L;
    static final long delayMillis = 500L;
    static boolean useLegacyLookup = false;

    /**
     * Sets the flag bit on the deadline and, if no deadline time is set,
     * appends this node to ringB.
     */
    void scheduleSelf(int seed) {
        // Works on the decoded deadline: multiplies by the reading constant, ORs in the sign bit,
        // then multiplies back into stored form, keeping the time bits. Example: a fresh entry
        // decoding to 0 becomes 0x8000000000000000, getDeadline still returns 0 and the entry goes
        // onto ringB; after a rearm at 1000 ms it decodes to the flag plus 1500, so a later call
        // does not add it again.
        deadline = -5401989501857207597L * (-6682734244346036901L * deadline | Long.MIN_VALUE);
        if (getDeadline(240244213) == 0L) {
            ringB.addLast(this, 63822642);
        }
    }

    /**
     * Run for each of client.tasks once a scene has been built. What such a task does is not
     * part of this program, so reaching this aborts as an unknown op does.
     */
    void run(byte dummy) {
        throw new RuntimeException();
    }

    int getKind() {
        // Multiplies key by a second constant, shifts the top byte down and masks it; a key built
        // with kind 17 yields 17 for any payload below 2^56.
        return (int) (key * -2329590788501447949L >>> 56 & 255L);
    }

    /**
     * Extracts the 63-bit deadline from {@code deadline} by masking off the
     * sign (flag) bit.
     */
    long getDeadline(int seed) {
        // Example: a decoded 0x8000000000000000 | 1500 gives 1500, and a flagged entry with no
        // time gives 0.
        return deadline * -6682734244346036901L & 0x7fffffffffffffffL;
    }

    /**
     * Sets {@link #value} on the type-15 entry identified by {@code id}
     * and arms it.
     */
    static void setValueAt(int id, int value) {
        // scheduleSelf runs before value is written, so the entry is already on ringB (if it had
        // no time) when its value changes.
        ScheduledEvent event = ConfigException.obtainEvent(15, id);
        event.scheduleSelf(-844775312);
        event.value = value * -1631067631;
    }

    /** Clears the cache and both scheduling rings. */
    static void clearQueuesA() {
        cache.clear((byte) 1);
        ringA.clear(35040);
        ringB.clear(35040);
    }

    /**
     * Same effect as clearQueuesA; clearQueuesC and clearQueuesD also match it.
     */
    static void clearQueuesB() {
        cache.clear((byte) 1);
        ringA.clear(35040);
        ringB.clear(35040);
    }

    static void clearQueuesC() {
        cache.clear((byte) 1);
        ringA.clear(35040);
        ringB.clear(35040);
    }

    /**
     * Gets the kind-23 entry for id and rearms it; queueType23B and queueType23C do the same apart
     * from the short passed to rearm.
     */
    public static void queueType23A(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(23, id);
        event.rearm((short) -24599);
    }

    public static void queueType23B(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(23, id);
        event.rearm((short) -7283);
    }

    /**
     * Kind-1 counterpart of setValueAt, storing value through the same multiplier.
     */
    static void setValueType1(int id, int value) {
        ScheduledEvent event = ConfigException.obtainEvent(1, id);
        event.scheduleSelf(-1808027954);
        event.value = -1631067631 * value;
    }

    public static void queueType4A(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(4, id);
        event.rearm((short) -7510);
    }

    /**
     * Gets the kind-6 entry for id and rearms it; the B and C variants differ only in the short
     * passed to rearm, as the other lettered queueType groups do.
     */
    public static void queueType6A(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(6, id);
        event.rearm((short) -5698);
    }

    public static void queueType6B(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(6, id);
        event.rearm((short) -31868);
    }

    public static void queueType6C(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(6, id);
        event.rearm((short) -29383);
    }

    public static void queueType11A(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(11, id);
        event.rearm((short) -367);
    }

    long getPayload(int id) {
        // Keeps the low 56 bits (mask 2^56 - 1) of the decoded key, the part below the kind byte.
        return key * -2329590788501447949L & 72057594037927935L;
    }

    public static void queueType3(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(3, id);
        event.rearm((short) -13299);
    }

    public static void queueType8A(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(8, id);
        event.rearm((short) -22183);
    }

    public static void queueType10A(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(10, id);
        event.rearm((short) -30262);
    }

    public static void queueType10B(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(10, id);
        event.rearm((short) -19782);
    }

    public static void queueType4B(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(4, id);
        event.rearm((short) -23959);
    }

    public static void queueType11B(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(11, id);
        event.rearm((short) -28006);
    }

    public static void queueType8B(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(8, id);
        event.rearm((short) -23676);
    }

    public static void queueType13A(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(13, id);
        event.rearm((short) -27831);
    }

    ScheduledEvent(int kind, long payload) {
        // Packs kind into bits 56-63, ORs in payload and stores the product with the constant.
        // Example: kind 17 with seed 2 and id 5 packs as 0x1100000200000005. A payload with bits
        // at 56 or above merges into the kind byte, and getKind then reads a different kind.
        key = 4978201747651972667L * ((long) kind << 56 | payload);
    }

    public static void queueType13B(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(13, id);
        event.rearm((short) -30108);
    }

    public static void queueType15A(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(15, id);
        event.rearm((short) -24739);
    }

    public static void queueType22A(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(22, id);
        event.rearm((short) -2148);
    }

    public static void queueType22B(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(22, id);
        event.rearm((short) -31505);
    }

    public static void queueType22C(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(22, id);
        event.rearm((short) -18510);
    }

    /**
     * Always asks for payload 0, so both kind-14 variants ask for the same key.
     */
    static void queueType14A() {
        ScheduledEvent event = ConfigException.obtainEvent(14, 0L);
        event.rearm((short) -1146);
    }

    static void queueType14B() {
        ScheduledEvent event = ConfigException.obtainEvent(14, 0L);
        event.rearm((short) -9555);
    }

    public static void queueType17A(int id, int seed) {
        // Packs seed into the upper 32 bits of the payload and id into the lower 32; seed 2 with
        // id 5 gives 0x200000005.
        ScheduledEvent event = ConfigException.obtainEvent(17, (long) seed << 32 | id);
        event.rearm((short) -8601);
    }

    /**
     * Writes {@code bits} into the config's stored value and arms the entry;
     * failures are reported instead of thrown.
     */
    static void loadCachedEntry(int id, int bits) {
        // The cast requires the entry to be a BitConfig; a ClassCastException is not caught by the
        // handler below.
        BitConfig config = (BitConfig) CameraOptions.rendererDefinitions.getEntry(id, 682207759);
        // The kind-1 entry is keyed by the config's updateHandler.timeout after its multiplier, so
        // configs sharing that value share one key.
        ScheduledEvent event = ConfigException.obtainEvent(1, 498910371 * config.updateHandler.timeout);
        try {
            if (useLegacyLookup) {
                // When the flag is on, the entry's value is first replaced by the provider's
                // current value, so setBits works on that instead of the cached one.
                event.value = WorldScene.varProvider.getVarValue(config.updateHandler, 1765406117) * -1631067631;
            }

            // setBits gets the decoded current value and bits, and its result is stored back.
            // scheduleSelf runs only if that succeeds, so a VarBitException leaves the entry
            // unflagged and off ringB, though a legacy value may already have been written.
            event.value = config.setBits(-1396486415 * event.value, bits, (byte) 126) * -1631067631;
            event.scheduleSelf(-893472560);
        } catch (VarBitException exception) {
            // The id is reported as a string and the exception goes no further.
            ObjectTypeKey.reportError("" + id, exception, 839048999);
        }
    }

    public static void queueType17B(int id, int seed) {
        ScheduledEvent event = ConfigException.obtainEvent(17, (long) seed << 32 | id);
        event.rearm((short) -20441);
    }

    /**
     * Same steps as scheduleSelf; only the int passed to addLast differs, as in scheduleSelfB and
     * scheduleSelfC.
     */
    void scheduleSelfAlt() {
        deadline = -5401989501857207597L * (-6682734244346036901L * deadline | Long.MIN_VALUE);
        if (getDeadline(240244213) == 0L) {
            ringB.addLast(this, 1368502248);
        }
    }

    public static void queueType12(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(12, id);
        event.rearm((short) -10770);
    }

    static void clearQueuesD() {
        cache.clear((byte) 1);
        ringA.clear(35040);
        ringB.clear(35040);
    }

    /**
     * Keeps the flag bit, sets the deadline to {@code delayMillis} (500 ms)
     * from now and appends this node to {@link #ringA}.
     */
    void rearm(short flags) {
        // Decodes deadline, keeps only the flag bit, puts nowMillisWithSeed() + 500 in the low
        // bits and stores it back. Example: at now 10,000 a flagged entry gets the flag | 10,500
        // and an unflagged one 10,500. The entry is then appended to ringA.
        deadline = (-6682734244346036901L * deadline & Long.MIN_VALUE | ClockUtils.nowMillisWithSeed(1591457828) + 500L) * -5401989501857207597L;
        ringA.addLast(this, -150745790);
    }

    int getKindAlt(byte seed) {
        // Same computation as getKind.
        return (int) (-2329590788501447949L * key >>> 56 & 255L);
    }

    static void setValueType13(int id, int value) {
        ScheduledEvent event = ConfigException.obtainEvent(13, id);
        event.scheduleSelf(-977700586);
        event.value = -1631067631 * value;
    }

    public static void queueType10C(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(10, id);
        event.rearm((short) -21362);
    }

    public static void queueType13C(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(13, id);
        event.rearm((short) -2974);
    }

    public static void queueType22D(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(22, id);
        event.rearm((short) -23678);
    }

    public static void queueType8C(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(8, id);
        event.rearm((short) -17854);
    }

    /**
     * Looks up a type-17 entry by packed key
     * ({@code id | (seed << 32)}), arms it and sets both {@link #value}
     * and {@link #auxValue}.
     */
    static void setValueAndAux(int id, int seed, int value, int aux) {
        ScheduledEvent event = ConfigException.obtainEvent(17, (long) seed << 32 | id);
        event.scheduleSelf(-1347604831);
        event.value = -1631067631 * value;
        // auxValue is written only here and uses its own multiplier, unlike value.
        event.auxValue = aux * 787706703;
    }

    public static void queueType15B(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(15, id);
        event.rearm((short) -21665);
    }

    public static void queueType23C(int id) {
        ScheduledEvent event = ConfigException.obtainEvent(23, id);
        event.rearm((short) -7617);
    }

    void scheduleSelfB() {
        deadline = -5401989501857207597L * (-6682734244346036901L * deadline | Long.MIN_VALUE);
        if (getDeadline(240244213) == 0L) {
            ringB.addLast(this, 142693116);
        }
    }

    void scheduleSelfC() {
        deadline = -5401989501857207597L * (-6682734244346036901L * deadline | Long.MIN_VALUE);
        if (getDeadline(240244213) == 0L) {
            ringB.addLast(this, -402122119);
        }
    }

    static void setValueType15(int id, int value) {
        ScheduledEvent event = ConfigException.obtainEvent(15, id);
        event.scheduleSelf(-1218177199);
        event.value = value * -1631067631;
    }



}
