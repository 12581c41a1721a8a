/**
 * What a WidgetEntryGroup is read with: the registry whose handlers decode its stored values.
 */
public interface EntryContext {
    /**
     * Returns the registry whose readEntry and writeEntry decode and encode the group's values.
     */
    EntryRegistry getCodec(int dummy);
}
