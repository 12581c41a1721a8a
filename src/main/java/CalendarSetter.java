import java.util.Date;

/**
 * Sets the GMT calendar the date formatters read.
 */
public class CalendarSetter {
    static void setTime(long time) {
        // One shared calendar: each call replaces the time every reader sees.
        CalendarCache.calendar.setTime(new Date(time));
    }
}
