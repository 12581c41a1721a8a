/**
 * Holds one shared static widget entry group, playtimeGroup, and no methods.
 */
public class PlaytimeNode {
   static WidgetEntryGroup playtimeGroup;
}
