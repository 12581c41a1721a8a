public class EventQueueHolder extends ParamNode
{
    public static ArchiveCache archiveCache;
    static java.awt.EventQueue systemEventQueue;
    // The 6-bit value of each base64 character; the URL-safe '-' and '_' read as '+' and '/'.
    // Any other character maps to -1.
    static int[] charIndex = new int[128];

    static {
        for (int c = 0; c < charIndex.length; c++) {
            charIndex[c] = -1;
        }
        for (int i = 0; i < 26; i++) {
            charIndex['A' + i] = i;
            charIndex['a' + i] = 26 + i;
        }
        for (int i = 0; i < 10; i++) {
            charIndex['0' + i] = 52 + i;
        }
        charIndex['+'] = charIndex['-'] = 62;
        charIndex['/'] = charIndex['_'] = 63;
    }
    /**
     * Each holder creates its own queue, so two holders never share one.
     */
    public EventQueue eventQueue = new EventQueue();

    EventQueueHolder() {
    }
}
