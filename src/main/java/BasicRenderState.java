/**
 * Restores the same default texture state at every lifecycle hook.
 */
public class BasicRenderState extends RenderStateBase {
   /**
    * Passes the toolkit to the base class; every hook below issues its calls through the inherited
    * renderer field and binds the inherited texture field.
    */
   public BasicRenderState(NativeToolkit renderer) {
      super(renderer);
   }

   @Override
   public void onUpdate() {
      // All three address modes get the same WRAP value.
      this.renderer.setAddressModes(AddressMode.WRAP, AddressMode.WRAP, AddressMode.WRAP);
      // Unit 0 is chosen before the bind; keep this order if the bind acts on whichever unit is
      // active.
      this.renderer.setActiveTextureUnit(0);
      this.renderer.bindTexture(this.texture);
      // Sampler 0 is set to LINEAR and sampler 1 to POINT, so the two units differ only in
      // filtering.
      this.renderer.setSampler(0, TextureFilter.LINEAR);
      this.renderer.setSampler(0, TextureFilter.LINEAR);
      this.renderer.setSampler(1, TextureFilter.POINT);
      this.renderer.setSampler(1, TextureFilter.POINT);
      this.renderer.setBlendFactors(CullMode.NONE, CullMode.NONE);
   }

   /**
    * Repeats the exact sequence of onUpdate, so the render state after any hook does not depend on
    * which hook ran before it.
    */
   @Override
   public void onReset() {
      this.renderer.setAddressModes(AddressMode.WRAP, AddressMode.WRAP, AddressMode.WRAP);
      this.renderer.setActiveTextureUnit(0);
      this.renderer.bindTexture(this.texture);
      this.renderer.setSampler(0, TextureFilter.LINEAR);
      this.renderer.setSampler(0, TextureFilter.LINEAR);
      this.renderer.setSampler(1, TextureFilter.POINT);
      this.renderer.setSampler(1, TextureFilter.POINT);
      this.renderer.setBlendFactors(CullMode.NONE, CullMode.NONE);
   }

   /**
    * Same calls again, so initialisation leaves the state that later updates restore.
    */
   @Override
   public void onInit() {
      this.renderer.setAddressModes(AddressMode.WRAP, AddressMode.WRAP, AddressMode.WRAP);
      this.renderer.setActiveTextureUnit(0);
      this.renderer.bindTexture(this.texture);
      this.renderer.setSampler(0, TextureFilter.LINEAR);
      this.renderer.setSampler(0, TextureFilter.LINEAR);
      this.renderer.setSampler(1, TextureFilter.POINT);
      this.renderer.setSampler(1, TextureFilter.POINT);
      this.renderer.setBlendFactors(CullMode.NONE, CullMode.NONE);
   }

   /**
    * Release also restores the defaults rather than clearing them.
    */
   @Override
   public void onRelease() {
      this.renderer.setAddressModes(AddressMode.WRAP, AddressMode.WRAP, AddressMode.WRAP);
      this.renderer.setActiveTextureUnit(0);
      this.renderer.bindTexture(this.texture);
      this.renderer.setSampler(0, TextureFilter.LINEAR);
      this.renderer.setSampler(0, TextureFilter.LINEAR);
      this.renderer.setSampler(1, TextureFilter.POINT);
      this.renderer.setSampler(1, TextureFilter.POINT);
      this.renderer.setBlendFactors(CullMode.NONE, CullMode.NONE);
   }
}
