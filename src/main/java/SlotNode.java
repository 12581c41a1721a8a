/**
 * List node holding a name and a short slot number, and recording at construction the clock value
 * divided by 1000. sendToSlot obtains an event for the given slot and rearms it.
 */
public class SlotNode extends LinkNode {
    String name;
    short slot;
    int startTime = (int) (ClockUtils.nowMillisWithSeed(1660900418) / 1000L) * -1424452451;

    SlotNode(String name, int slot) {
        this.name = name;
        this.slot = (short) slot;
    }

    public static void sendToSlot(int slot, int unused) {
        ScheduledEvent node = ConfigException.obtainEvent(7, slot);
        node.rearm((short) -29441);
    }
    
    static Font font;
    public static ArchiveIndexLoader archiveLoader;

}
