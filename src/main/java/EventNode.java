/**
 * Holds two shared event queues, primary and secondary, as static fields.
 */
public class EventNode
{
    static EventQueue primaryQueue;
    static EventQueue secondaryQueue;
}
