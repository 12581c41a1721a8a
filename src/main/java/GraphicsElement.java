/**
 * Declares the abstract contract for an element drawn through a RenderContext: attaching, binding
 * and uploading a GLTexture to a unit, boolean switches such as blending, culling, depth test and
 * wireframe, integer setters keyed by an id, and begin, end, flush and reset calls. Subclasses
 * supply all behaviour; the base holds only the context passed to its constructor.
 */
public abstract class GraphicsElement {
   RenderContext renderContext;

   abstract void bindTexture(GLTexture texture, int unit);

   abstract boolean isLoaded();

   abstract void setEnabled(boolean enabled);

   GraphicsElement(RenderContext renderContext) {
      this.renderContext = renderContext;
   }

   abstract void reset();

   abstract void setPosition(int id, int value);

   abstract void setBlended(boolean enabled);

   abstract boolean isActive();

   abstract boolean isReady();

   abstract void bindBuffer(GLTexture texture, int unit);

   abstract void setCulling(boolean enabled);

   abstract void setOffset(int id, int value);

   abstract void end();

   abstract void setDepthTest(boolean enabled);

   abstract void begin();

   abstract void clearState();

   abstract void flush();

   abstract void setSmoothing(boolean enabled);

   abstract void setScissor(int id, int value);

   abstract void selectFrame(int id, int value);

   abstract void setVisible(boolean enabled);

   abstract void attachTexture(GLTexture texture, int unit);

   abstract void setWireframe(boolean enabled);

   abstract void uploadTexture(GLTexture texture, int unit);
}
