/**
 * The tracked health value scripts compare with 100.
 */
public class HealthTracker {
	static int currentValue;
}
