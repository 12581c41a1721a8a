/**
 * When the next ping of the game server is due, in clock milliseconds, stored multiplied by its
 * key.
 */
public class PingScheduler {
	/**
	 * Zero decodes to zero, so an unset value reads as due at time zero.
	 */
	static long nextPingTime;
}
