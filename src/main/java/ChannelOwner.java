/**
 * Whatever an event channel was decoded for. The channel keeps it and asks nothing of it.
 */
public interface ChannelOwner
{
}
