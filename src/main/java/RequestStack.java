import java.util.Stack;

/**
 * Holds the stack of pending requests; it is replaced, never emptied, when cleared.
 */
public class RequestStack {
	/**
	 * Not final: a clear assigns a new Stack. Code that kept the old reference still sees stale
	 * entries.
	 */
	static Stack stack = new Stack();
}
