/**
 * The world connection set from a script's world text.
 */
public class OverlayHolder {
   static EntityMover overlayMover;
}
