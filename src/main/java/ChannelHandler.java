/**
 * One change that an event channel applies to a widget entry group. The entry points are names
 * for the same step: an implementation overrides one of the three taking a byte, and each of the
 * others reaches it. Overriding none of them loops.
 */
public interface ChannelHandler
{
    /**
     * The cycle is applyEvent, applyUpdate, applyLoaded, applyEvent; with no override each call
     * recurses until StackOverflowError.
     */
    default void applyEvent(final WidgetEntryGroup group, final byte b) {
        this.applyUpdate(group, b);
    }
    
    default void applyUpdate(final WidgetEntryGroup group, final byte b) {
        this.applyLoaded(group, b);
    }
    
    default void applyLoaded(final WidgetEntryGroup group, final byte b) {
        this.applyEvent(group, b);
    }
    
    /**
     * These five pass 0 as the byte, so a byte override must accept 0.
     */
    default void apply(final WidgetEntryGroup group) {
        this.applyEvent(group, (byte)0);
    }
    
    default void applyInitial(final WidgetEntryGroup group) {
        this.applyEvent(group, (byte)0);
    }
    
    default void applyDefault(final WidgetEntryGroup group) {
        this.applyEvent(group, (byte)0);
    }
    
    default void applyReset(final WidgetEntryGroup group) {
        this.applyEvent(group, (byte)0);
    }
    
    default void replay(final WidgetEntryGroup group) {
        this.applyEvent(group, (byte)0);
    }
}
