/**
 * The total of the backward jumps of the system clock, added to every time the client reads.
 */
public class ClockDrift {
	/**
	 * After a 200-unit backward jump it holds 200, so reported times keep rising.
	 */
	static long correction;
}
