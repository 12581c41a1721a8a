/**
 * Three setting ids with the on or off value each one reports.
 */
public class ToggleSettings {
	/**
	 * Each id goes with the value declared just below it.
	 */
	static int settingIdA;
	static boolean settingValueA;
	static int settingIdB;
	static boolean settingValueB;
	static int settingIdC;
	static boolean settingValueC;
}
