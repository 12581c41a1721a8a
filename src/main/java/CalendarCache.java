import java.util.Calendar;
import java.util.TimeZone;

/**
 * The calendars dates are formatted with, the month names of each language, and the kind of world
 * the client runs against.
 */
public class CalendarCache {
	/**
	 * Fixed to GMT, so formatted dates do not depend on the machine's zone; CalendarSetter writes
	 * it.
	 */
	static Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	/**
	 * These calendars are shared and mutable, so setting a time and reading it back must not
	 * interleave across threads.
	 */
	static Calendar localCalendar = Calendar.getInstance();
	static Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	/**
	 * Uses the machine's default zone, unlike the GMT calendars.
	 */
	static Calendar primaryCalendar = Calendar.getInstance();
	static Calendar secondaryCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	// One row per language id: English, German, French, Portuguese, Dutch, Spanish, Latin American
	// Spanish.
	static String[][] monthNames = {
		{ "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" },
		{ "Jan", "Feb", "M\u00e4r", "Apr", "Mai", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov", "Dez" },
		{ "jan", "f\u00e9v", "mars", "avr", "mai", "juin", "juil", "ao\u00fbt", "sept", "oct", "nov", "d\u00e9c" },
		{ "Jan", "Fev", "Mar", "Abr", "Mai", "Jun", "Jul", "Ago", "Set", "Out", "Nov", "Dez" },
		{ "jan", "feb", "mrt", "apr", "mei", "jun", "jul", "aug", "sep", "okt", "nov", "dec" },
		{ "ene", "feb", "mar", "abr", "may", "jun", "jul", "ago", "sep", "oct", "nov", "dic" },
		{ "ene", "feb", "mar", "abr", "may", "jun", "jul", "ago", "sep", "oct", "nov", "dic" } };
	static MenuTargetType worldType = MenuTargetType.DEFAULT;
	static MenuTargetType modeD;
}
