/**
 * Reports to the outside which display fallback the loader took (see ResourceKind2).
 */
public class SubmitHelper {
	// The receiver of these reports is not part of this program; reaching it fails as an unknown
	// call does.
	static void submitRequest(ResourceKind2 kind, int dummy) {
		throw new RuntimeException();
	}
}
