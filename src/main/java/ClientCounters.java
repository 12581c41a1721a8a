/**
 * Counters of the client loop, and the two parts of each camera turning step: a fixed step and a
 * share of the remaining angle in thousandths.
 */
public class ClientCounters {
	static int idleCycles;
	static int counter;
	static int rotationStep;
	static int rotationSpeed;
}
