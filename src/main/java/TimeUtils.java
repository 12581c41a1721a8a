import java.util.Date;

public class TimeUtils {
	/**
	 * The UTC counterpart of ClientDisplay.setCalendarTime.
	 */
	static void setUtcTime(long time) {
		// The calendar is shared, so every formatter reading it sees this time.
		CalendarCache.utcCalendar.setTime(new Date(time));
	}
}
