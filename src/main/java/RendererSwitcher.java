/**
 * Code not part of this program.
 */
public class RendererSwitcher {
   static void switchRenderer(int rendererId, String message, boolean wait, byte dummy) {
      throw new UnsupportedOperationException();
   }
}
