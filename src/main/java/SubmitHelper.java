/**
 * Reports to the outside which display fallback the loader took (see ResourceKind2).
 */
public class SubmitHelper {
	/**
	 * Does nothing with kind, so calling it has no effect.
	 */
	static void submitRequest(ResourceKind2 kind, int dummy) {
		// The tree does not show this step: no receiver of the report is in it.
	}
}
