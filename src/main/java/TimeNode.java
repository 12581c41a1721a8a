import java.util.Date;

/**
 * Sets the GMT calendar the date formatters read.
 */
public class TimeNode {
    static void setTime(long time) {
        // The calendar is shared, so every formatter reading it sees the new time.
        CalendarCache.calendar.setTime(new Date(time));
    }
}
