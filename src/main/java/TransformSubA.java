/**
 * Holds only what a script run sees of its target.
 */
public class TransformSubA {
	// What a script run started on this target sees of it.
	Object targetData;
}
