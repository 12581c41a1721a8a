/**
 * Record of a numeric id, a height, a kind, five strings and a LoginResult, stamped with a tick
 * count and a millisecond clock reading when it is built. The constructor takes createdAt from its
 * field initializer. reset reassigns every field, including createdAt and timestamp, so an
 * existing instance can be refilled. The numeric fields and both stamps are stored multiplied by
 * constants.
 */
public class TimedRecord extends CacheableNode {
	public long timestamp;
	public int id;
	public int height;
	public int createdAt = (TickCounter.getTick(1681181760) * -1672548733);
	public String first;
	public String second;
	public String third;
	public String fourth;
	public int kind;
	public String fifth;
	public LoginResult loginResult;

	TimedRecord(int id, int height, String first, String second, String third, String fourth, int kind, String fifth, LoginResult loginResult) {
		this.timestamp = (ClockUtils.nowMillisWithSeed(1950338050) * -3059821531232030347L);
		this.id = id * 542880089;
		this.height = height * 1282251883;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.kind = kind * -1464607781;
		this.fifth = fifth;
		this.loginResult = loginResult;
	}

	void reset(int id, int height, String first, String second, String third, String fourth, int kind, String fifth, LoginResult loginResult, byte b) {
		this.createdAt = (TickCounter.getTick(1366763762) * -1672548733);
		this.timestamp = (ClockUtils.nowMillisWithSeed(1876258056) * -3059821531232030347L);
		this.id = id * 542880089;
		this.height = height * 1282251883;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.kind = kind * -1464607781;
		this.fifth = fifth;
		this.loginResult = loginResult;
	}
}
