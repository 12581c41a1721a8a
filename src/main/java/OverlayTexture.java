/**
 * A texture that can also be drawn into, one Overlay per layer.
 */
public abstract class OverlayTexture extends Texture {
   OverlayTexture(Direct3DToolkit context, TextureFormat format, TextureFilter filter, boolean enabled, int dummy) {
      super(context, format, filter, enabled, dummy);
   }

   abstract Overlay getOverlay(int layer);
}
