/**
 * The index a shared terrain vertex was given, kept under its packed position so later tiles reuse
 * it.
 */
public class VertexIndexNode extends ParamNode {
	/**
	 * Held as a short, so callers must keep indices within the short range.
	 */
	short vertexIndex;

	VertexIndexNode(short vertexIndex) {
		this.vertexIndex = vertexIndex;
	}
}
