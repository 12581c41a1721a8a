public class EventQueueHolder extends Node
{
    /**
     * Each holder creates its own queue, so two holders never share one.
     */
    public EventQueue eventQueue = new EventQueue();

    EventQueueHolder() {
    }
}
