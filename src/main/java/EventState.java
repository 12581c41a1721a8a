/**
 * Creates three shared instances in its static block and offers two helpers: reloadAll calls
 * RegionLoader.refreshCurrentRegion with true, and triggerEvent fetches the scheduled event for an
 * id and rearms it.
 */
public class EventState {
    static EventState SECONDARY;

    public static EventState PRIMARY;
    static EventState DEFAULT;

    EventState() {
    }

    static {
        DEFAULT = new EventState();
        PRIMARY = new EventState();
        SECONDARY = new EventState();
    }

    public static void reloadAll(int unused) {
        RegionLoader.refreshCurrentRegion(true, -118802289);
    }

    public static void triggerEvent(int eventId, int unused) {
        ScheduledEvent event = ConfigException.obtainEvent(21, eventId);
        event.rearm((short) -12849);
    }
}
