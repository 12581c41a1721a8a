/**
 * Base for elements tied to the RenderContext given at construction. Subclasses supply every
 * operation below; none has a default here.
 */
public abstract class GraphicsElement {
   RenderContext renderContext;

   abstract void bindTexture(Texture2 texture, int unit);

   abstract boolean isLoaded();

   abstract void setEnabled(boolean enabled);

   /**
    * The context is stored as given, with no null check.
    */
   GraphicsElement(RenderContext renderContext) {
      this.renderContext = renderContext;
   }

   abstract void reset();

   abstract void setParameter(int id, int value);

   abstract void setActive(boolean enabled);

   abstract boolean isActive();

   abstract boolean isReady();

   abstract void bindBuffer(Texture2 texture, int unit);

   abstract void activate(boolean enabled);

   abstract void setUniform(int id, int value);

   abstract void end();

   abstract void begin(boolean enabled);

   abstract void finish();

   abstract void release();

   abstract void deactivate();

   abstract void start(boolean enabled);

   abstract void setAttribute(int id, int value);

   abstract void setProperty(int id, int value);

   abstract void apply(boolean enabled);

   abstract void setTexture(Texture2 texture, int unit);

   abstract void prepare(boolean enabled);

   abstract void applyTexture(Texture2 texture, int unit);
}
