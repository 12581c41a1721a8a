/**
 * Null before any list is stored; an index into it is not an id.
 */
public class LocationList {
	// The entries of the last list received, in id order, without the ids that have none.
	static NamedEntry[] locations;
}
