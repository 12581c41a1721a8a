/**
 * Holds one public static int, zero until some code sets it.
 */
public class BoundedValueSub28 {
	public static int pendingCount;
}
