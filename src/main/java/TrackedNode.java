/**
 * A node keyed by a component: the interface it holds open (ownerId) and the id scripts read
 * from the tracked entries. Both are stored multiplied by their keys.
 */
public class TrackedNode extends ParamNode {
	int id;
	int ownerId;

	/**
	 * Whether the interface the node holds open is still loaded.
	 */
	boolean isValid(int dummy) {
		// ownerId times its key indexes groupFlags; an id outside the array throws.
		return ScriptOpcodeHandlers.groupFlags[1960427217 * this.ownerId];
	}
}
