/**
 * The menu entry picked by a click, run once the click has been handled.
 */
public class MenuEntryHolder {
   /**
    * Holds one entry at a time and starts as null.
    */
   static QueuedEntry pendingEntry;
}
