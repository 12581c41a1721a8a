/**
 * A shader program backend of a hardware toolkit.
 */
public interface RenderBackend {
   boolean isReady();
}
