/**
 * A source of shader programs for a renderer.
 */
public interface ShaderLoader {
}
