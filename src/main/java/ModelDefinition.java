/**
 * The fixed set of definition types that have ids: the lowest and the highest one that a ranged
 * setting accepts.
 */
public class ModelDefinition {
	static DefinitionType[] getTypes(short dummy) {
		// A new array is made on each call, so callers may change it.
		return new DefinitionType[] { IntFormatter.lowest, IntFormatter.highest };
	}
}
