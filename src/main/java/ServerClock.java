/**
 * Remembers when the client's clock was started; scripts count elapsed time from it.
 */
public class ServerClock {
	/**
	 * Built when the class first loads, so that moment is the start.
	 */
	static ServerClock clock = new ServerClock();
	long startTime;

	ServerClock() {
		// Read once at construction; currentTime returns this fixed start, never the time now.
		startTime = ClockUtils.nowMillisWithSeed(1508777280);
	}

	long currentTime(int dummy) {
		return startTime;
	}
}
