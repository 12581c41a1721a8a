/**
 * A node keyed by a component: the interface it holds open (ownerId) and the id scripts read
 * from the tracked entries. Both are stored multiplied by their keys.
 */
public class TrackedNode extends ParamNode {
	int id;
	int ownerId;
}
