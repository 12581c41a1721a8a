public class EventQueueHolder extends ParamNode
{
    public static ArchiveCache archiveCache;
    static java.awt.EventQueue systemEventQueue;
    /**
     * Each holder creates its own queue, so two holders never share one.
     */
    public EventQueue eventQueue = new EventQueue();

    EventQueueHolder() {
    }
}
