/**
 * Two parallel int arrays kept in a map node, grown slot by slot by DefinitionLoader.
 */
public class ArrayParamNode extends ParamNode {

	static ParamMap cache = new ParamMap(64);

	/**
	 * Start empty, not null, so their lengths can be read before any slot is added.
	 */
	int[] keys = new int[0];
	int[] values = new int[0];
}
