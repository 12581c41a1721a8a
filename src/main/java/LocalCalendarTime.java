import java.util.Date;

public class LocalCalendarTime {

	/**
	 * Points the secondary (local time zone) calendar at the given time in milliseconds.
	 */
	static void setTime(long time) {
		// Wraps time in a new Date; the calendar keeps its own time zone.
		CalendarCache.secondaryCalendar.setTime(new Date(time));
	}
}
