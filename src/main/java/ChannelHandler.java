/**
 * One change that an event channel applies to a widget entry group. The three entry points do the
 * same; an implementation needs only applyEvent.
 */
public interface ChannelHandler
{
    void applyEvent(final WidgetEntryGroup p0, final byte p1);
    
    default void applyDefault(final WidgetEntryGroup group) {
        this.applyEvent(group, (byte)0);
    }
    
    default void applyReset(final WidgetEntryGroup group) {
        this.applyEvent(group, (byte)0);
    }
}
