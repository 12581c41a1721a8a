public class EventQueueHolder extends ParamNode
{
    /**
     * Each holder creates its own queue, so two holders never share one.
     */
    public EventQueue eventQueue = new EventQueue();

    EventQueueHolder() {
    }
}
