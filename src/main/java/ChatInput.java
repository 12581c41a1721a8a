/**
 * State of the developer console: its log lines, newest first, with their count and how far the
 * view is scrolled back, the input line with its cursor, and the box's drawing settings.
 */
public class ChatInput {
	/**
	 * Null until assigned; lineCount tells how many leading entries hold lines.
	 */
	static String[] lines;
	static int lineCount;
	static int scrollOffset;
	static String input = "";
	static int cursorPos;
	static int selectionStart;
	static int selectedLine;
	static String selectedText;
	/**
	 * Set while the console is open.
	 */
	static boolean ready;
	/**
	 * A "pause" in the startup commands: the index of the command to go on with and when.
	 */
	static int pauseIndex;
	static long pauseUntil;
	/**
	 * hostResolver and activeField are static, so they start null until set.
	 */
	static HostNameResolver hostResolver;
	static InputField activeField;
	static int chatWidth;
	static int chatHeight;
	static int backgroundAlpha = 160 * -1702336689;
	static int lineHeight = 14 * 1123114891;
	static int inputOffset = 24 * -1987072823;
}
