/**
 * Switches the toolkit the client draws with.
 */
public class RendererSwitcher {
   /**
    * Makes the toolkit of the given id on the canvas and puts it in place of the current one, which
    * is disposed; the active toolkit setting then reads the id. A toolkit that cannot be made
    * leaves the current one and the setting as they were: that is how callers see the switch fail.
    */
   static void switchRenderer(int rendererId, String message, boolean wait, byte dummy) {
      RenderContext renderer;
      // Catches Throwable, errors included, so a failed creation returns before the current
      // toolkit is touched.
      try {
         renderer = RendererFactory.createRenderer(rendererId, CanvasHolder.canvas, ScriptIntScratch.fontLoader, EntityMover.platform, CameraOptions.options, MapResourceKeys.mapResourceKeys, FontSequencePlayer.bitmapFont, CameraBase.buffer, 0, -1683211857);
      } catch (Throwable t) {
         return;
      }
      // The old toolkit is disposed only once the new one exists. The setting is written last.
      if (client.renderer != null) {
         client.renderer.dispose(-1903315581);
      }
      client.renderer = renderer;
      ClientState.preferences.derived8.setValue(rendererId);
   }
}
