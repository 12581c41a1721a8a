/**
 * A queued mouse event.
 */
public abstract class QueuedEvent extends ParamNode {
}
