/**
 * The layout of the vertex streams a draw reads, made by a toolkit.
 */
public interface VertexDeclaration {
}
