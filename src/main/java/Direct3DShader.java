/**
 * Direct3D program made of passes: each pass is a vertex and pixel shader pair. The toolkit's
 * pre-draw hook is the pass currently bound, whose constants are sent before each draw.
 */
public class Direct3DShader extends ShaderProgram {
   Direct3DToolkit renderer;
   /**
    * The pass whose shaders are bound while this program is current; null until choosePass accepts
    * one.
    */
   DirectXShaderProgram activePass;

   Direct3DShader(Direct3DToolkit renderer, ConfigArchive config) {
      super(renderer, config);
      this.renderer = renderer;
   }

   /**
    * Makes pass the active one. The shaders are rebound only when this program was bound; a
    * disabled pass is refused.
    */
   boolean choosePass(ModelRenderer pass) {
      if(this.activePass == pass) {
         return true;
      } else if(!pass.isEnabled()) {
         return false;
      } else {
         // Read before activePass changes, because isCurrentProgram compares the hook with
         // activePass and would report false once it is replaced.
         boolean wasCurrent = this.isCurrentProgram();
         this.activePass = (DirectXShaderProgram)pass;
         this.activePassIndex = this.indexOfPass(pass, (byte)3) * -1117311523;
         // When the stored index reads back as -1, the call throws IllegalArgumentException and
         // binds nothing.
         if(this.activePassIndex * -1284468107 == -1) {
            throw new IllegalArgumentException();
         } else {
            // A program that is not bound only records the pass, and bindProgram binds it later.
            if(wasCurrent) {
               this.bindShaders();
            }
            return true;
         }
      }
   }

   void bindShaders() {
      this.activePass.isReady();
      this.renderer.setVertexShader(this.activePass.vertexShader);
      this.renderer.setPixelShader(this.activePass.pixelShader);
      // Setting the hook last is what makes isCurrentProgram true, and it has the constants of
      // this pass sent before each draw.
      this.renderer.preDrawHook = this.activePass;
   }

   @Override
   public boolean selectPass(ModelRenderer pass) {
      return this.choosePass(pass);
   }

   @Override
   public boolean switchToPass(ModelRenderer pass) {
      return this.choosePass(pass);
   }

   @Override
   public boolean changeToPass(ModelRenderer pass) {
      return this.choosePass(pass);
   }

   @Override
   public boolean activatePass(ModelRenderer pass) {
      return this.choosePass(pass);
   }

   @Override
   public void bindProgram() {
      // Skips rebinding when the hook already points at this pass. If activePass and the hook are
      // both null, nothing happens and no exception is thrown.
      if(this.renderer.preDrawHook != this.activePass) {
         if(this.activePass == null) {
            throw new NoActivePassException();
         } else {
            this.bindShaders();
         }
      }
   }

   @Override
   public void enableProgram() {
      this.bindProgram();
   }

   /**
    * Returns the device to fixed function when this program is the bound one.
    */
   @Override
   public void unbindProgram() {
      if(this.isCurrentProgram()) {
         this.renderer.setVertexShader(0L);
         this.renderer.setPixelShader(0L);
         this.renderer.preDrawHook = null;
      }
   }

   @Override
   public boolean isProgramActive() {
      return this.isCurrentProgram();
   }

   @Override
   public boolean isProgramBound() {
      return this.isCurrentProgram();
   }

   @Override
   public boolean isCurrentProgram() {
      // The null check keeps a program with no pass from counting as current while the hook is
      // also null.
      return this.activePass != null && this.renderer.preDrawHook == this.activePass;
   }

   /**
    * The three pass hooks do nothing for this backend.
    */
   @Override
   public void flushPasses() {
   }

   @Override
   public void resetPasses() {
   }

   @Override
   public void destroyPasses() {
   }

   /**
    * Every pass factory builds a DirectXShaderProgram tied to this program; the toolkit cast fails
    * for any toolkit that is not a Direct3DToolkit.
    */
   @Override
   ModelRenderer createPass(GraphicsToolkit toolkit, GroupDefinition group) {
      return new DirectXShaderProgram((Direct3DToolkit)toolkit, this, group);
   }

   @Override
   ModelRenderer newPass(GraphicsToolkit toolkit, GroupDefinition group) {
      return new DirectXShaderProgram((Direct3DToolkit)toolkit, this, group);
   }

   @Override
   ModelRenderer newPassAlt(GraphicsToolkit toolkit, GroupDefinition group) {
      return new DirectXShaderProgram((Direct3DToolkit)toolkit, this, group);
   }

   @Override
   ModelRenderer buildPass(GraphicsToolkit toolkit, GroupDefinition group) {
      return new DirectXShaderProgram((Direct3DToolkit)toolkit, this, group);
   }

   @Override
   ModelRenderer makePass(GraphicsToolkit toolkit, GroupDefinition group) {
      return new DirectXShaderProgram((Direct3DToolkit)toolkit, this, group);
   }

   /**
    * All three uniform factories build a DirectXShaderUniform from the type entry.
    */
   @Override
   ShaderUniform createUniform(TypeEntry entry) {
      return new DirectXShaderUniform(entry);
   }

   @Override
   ShaderUniform createAttributeObj(TypeEntry entry) {
      return new DirectXShaderUniform(entry);
   }

   @Override
   ShaderUniform createAttributeAlt(TypeEntry entry) {
      return new DirectXShaderUniform(entry);
   }

   /**
    * Releases the shaders of every pass.
    */
   @Override
   void releaseResources() {
      // Passes are released before the base class releases its own resources, and the pass count
      // is asked again on every loop step.
      for(int index = 0; index < this.countPasses(1749612334); ++index) {
         ((DirectXShaderProgram)this.getPass(index, 387729508)).release();
      }
      super.releaseResources();
   }

   /**
    * Both release hooks run the full releaseResources.
    */
   @Override
   void releasePassData() {
      this.releaseResources();
   }

   @Override
   void releasePassBuffers() {
      this.releaseResources();
   }
}
