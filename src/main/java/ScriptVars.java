/**
 * Holds a single static int, varA, with no behaviour of its own.
 */
public class ScriptVars {
	static int varA;
}
