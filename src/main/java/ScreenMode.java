/**
 * Six fixed modes holding int codes 0 to 5; modeFour is built in its field initializer and the
 * other five in the static block.
 */
public class ScreenMode {
	public int code;

	public static ScreenMode modeOne;

	public static ScreenMode modeZero;

	static ScreenMode modeThree;

	public static ScreenMode modeTwo;

	public static ScreenMode modeFour = new ScreenMode(4);

	public static ScreenMode modeFive;

	ScreenMode(int i) {
		code = i;
	}

	static {
		modeOne = new ScreenMode(1);
		modeThree = new ScreenMode(3);
		modeTwo = new ScreenMode(2);
		modeFive = new ScreenMode(5);
		modeZero = new ScreenMode(0);
	}
}
