/**
 * The screen modes the display offers that the client can use, filtered and sorted by area once.
 */
public class DisplaySettings {
	/**
	 * Null until the usable modes have first been gathered.
	 */
	static ViewOffset[] displayModes;
}
