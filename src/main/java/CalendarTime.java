import java.util.Date;

/**
 * Unlike CalendarSetter, this sets a calendar in the machine's zone.
 */
public class CalendarTime {

	/**
	 * Points the primary calendar at the given time in milliseconds.
	 */
	static void setCalendarTime(long time) {
		CalendarCache.primaryCalendar.setTime(new Date(time));
	}
}
