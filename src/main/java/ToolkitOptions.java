/**
 * Options a toolkit is created with.
 */
public interface ToolkitOptions {
}
