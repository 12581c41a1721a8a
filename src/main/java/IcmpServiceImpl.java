import java.util.ArrayList;
import java.util.List;

/**
 * The ICMP service: it pings and tells its listeners about the replies. The client registers
 * listeners on the running instance, runs its task once when shutting down and quits it.
 */
public class IcmpServiceImpl {
	static IcmpServiceImpl instance;
	static Runnable task;
	List listeners = new ArrayList();

	/**
	 * Stops telling anyone about replies.
	 */
	void quit() {
		listeners.clear();
	}
}
