/**
 * A drawable layer of an OverlayTexture; sprites built with an overlay hand it out.
 */
public interface Overlay {
}
