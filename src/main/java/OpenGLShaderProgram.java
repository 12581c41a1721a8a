/*
 * Binds a ShaderProgram to OpenGL. Each pass is an OpenGLModelRenderer, and binding means calling
 * glUseProgram with the active pass's programId and recording that pass as the toolkit's
 * activeRenderer. The is-bound checks compare activeRenderer with activePass, so the program
 * counts as current only while its own active pass was the one last bound. Switching passes
 * updates activePass, activePassIndex and programId together, and it reissues glUseProgram only if
 * the program was current beforehand. Each release path calls release on every pass and then does
 * the base cleanup.
 */
import jaggl.OpenGL;

public class OpenGLShaderProgram extends ShaderProgram {
   /**
    * GL program of the active pass, copied on each successful switch; it keeps its default until a
    * pass is first selected.
    */
   int          programId;
   GLToolkit context;
   /**
    * Null until the first successful switch; bindProgram and enableProgram throw
    * NoActivePassException while it is null.
    */
   OpenGLModelRenderer activePass;

   /**
    * The super constructor calls createUniform and buildPass before context is assigned on the
    * next line, so context is still null during those calls.
    */
   OpenGLShaderProgram(GLToolkit context, ConfigArchive config) {
      super(context, config);
      this.context = context;
   }

   @Override
   public void flushPasses() {
   }

   @Override
   public boolean isProgramActive() {
      // True only when the toolkit's last bound renderer is this active pass; when both are null
      // this also returns true.
      if(this.context.activeRenderer == this.activePass) {
         return true;
      }
      return false;
   }

   @Override
   ModelRenderer newPass(GraphicsToolkit toolkit, GroupDefinition group) {
      // Casts the toolkit, so a non-GL toolkit throws ClassCastException; the other pass factories
      // below build the same renderer.
      return new OpenGLModelRenderer((GLToolkit)toolkit, this, group);
   }

   @Override
   public boolean switchToPass(ModelRenderer pass) {
      // Reselecting the current pass returns true without work; a disabled pass is refused with
      // false and state stays unchanged.
      if(this.activePass == pass) {
         return true;
      } else if(!pass.isEnabled()) {
         return false;
      } else {
         // Captured before activePass changes; afterwards the comparison would test the new pass,
         // not whether this program was bound.
         boolean wasCurrent = this.isCurrentProgram();
         this.activePass = (OpenGLModelRenderer)pass;
         // activePassIndex is stored through -1117311523 and read through -1284468107. A pass that
         // is not in passes gives -1 and throws below, after activePass and activePassIndex have
         // already been replaced.
         this.activePassIndex = this.indexOfPass(pass, (byte)3) * -1117311523;
         if(this.activePassIndex * -1284468107 == -1) {
            throw new IllegalArgumentException();
         } else {
            this.programId = this.activePass.programId;
            // Only a program that was bound before the switch rebinds at once; otherwise binding
            // waits for bindProgram or enableProgram.
            if(wasCurrent) {
               OpenGL.glUseProgram(this.programId);
               this.context.activeRenderer = this.activePass;
            }

            return true;
         }
      }
   }

   @Override
   public boolean isCurrentProgram() {
      if(this.context.activeRenderer == this.activePass) {
         return true;
      }
      return false;
   }

   @Override
   ModelRenderer buildPass(GraphicsToolkit toolkit, GroupDefinition group) {
      return new OpenGLModelRenderer((GLToolkit)toolkit, this, group);
   }

   @Override
   ModelRenderer newPassAlt(GraphicsToolkit toolkit, GroupDefinition group) {
      return new OpenGLModelRenderer((GLToolkit)toolkit, this, group);
   }

   @Override
   ModelRenderer createPass(GraphicsToolkit toolkit, GroupDefinition group) {
      return new OpenGLModelRenderer((GLToolkit)toolkit, this, group);
   }

   @Override
   public void resetPasses() {
   }

   @Override
   public boolean isProgramBound() {
      if(this.context.activeRenderer == this.activePass) {
         return true;
      }
      return false;
   }

   @Override
   void releaseResources() {
      // Releases each pass in index order before the base cleanup; the cast holds because every
      // pass factory here builds an OpenGLModelRenderer.
      for(int index = 0; index < this.countPasses(1749612334); ++index) {
         ((OpenGLModelRenderer)this.getPass(index, 387729508)).release();
      }

      super.releaseResources();
   }

   @Override
   public void bindProgram() {
      // Skips glUseProgram when this pass is already the bound renderer, so repeated binds cost no
      // GL call.
      if(this.context.activeRenderer != this.activePass) {
         if(this.activePass == null) {
            throw new NoActivePassException();
         } else {
            OpenGL.glUseProgram(this.programId);
            this.context.activeRenderer = this.activePass;
         }
      }
   }

   @Override
   public void unbindProgram() {
   }

   @Override
   public void destroyPasses() {
   }

   @Override
   public void finalize() throws Throwable {
      // GL resources are released before the superclass finalizer runs.
      this.releaseResources();
      super.finalize();
   }

   @Override
   ModelRenderer makePass(GraphicsToolkit toolkit, GroupDefinition group) {
      return new OpenGLModelRenderer((GLToolkit)toolkit, this, group);
   }

   /**
    * Same release-then-finalize sequence as finalize, callable directly.
    */
   void disposeResources() throws Throwable {
      this.releaseResources();
      super.finalize();
   }

   void disposeAndFinalize() throws Throwable {
      this.releaseResources();
      super.finalize();
   }

   @Override
   public void enableProgram() {
      // Same check and binding as bindProgram.
      if(this.context.activeRenderer != this.activePass) {
         if(this.activePass == null) {
            throw new NoActivePassException();
         } else {
            OpenGL.glUseProgram(this.programId);
            this.context.activeRenderer = this.activePass;
         }
      }
   }

   @Override
   public boolean selectPass(ModelRenderer pass) {
      // Same logic as switchToPass, including the exception for a pass outside passes.
      if(this.activePass == pass) {
         return true;
      } else if(!pass.isEnabled()) {
         return false;
      } else {
         boolean wasCurrent = this.isCurrentProgram();
         this.activePass = (OpenGLModelRenderer)pass;
         this.activePassIndex = this.indexOfPass(pass, (byte)3) * -1117311523;
         if(this.activePassIndex * -1284468107 == -1) {
            throw new IllegalArgumentException();
         } else {
            this.programId = this.activePass.programId;
            if(wasCurrent) {
               OpenGL.glUseProgram(this.programId);
               this.context.activeRenderer = this.activePass;
            }

            return true;
         }
      }
   }

   @Override
   ShaderUniform createUniform(TypeEntry entry) {
      // Also used by the base constructor for attribute entries, so uniforms and attributes get
      // the same object type.
      return new OpenGLShaderUniform(this, entry);
   }

   @Override
   public boolean changeToPass(ModelRenderer pass) {
      // Same logic as switchToPass.
      if(this.activePass == pass) {
         return true;
      } else if(!pass.isEnabled()) {
         return false;
      } else {
         boolean wasCurrent = this.isCurrentProgram();
         this.activePass = (OpenGLModelRenderer)pass;
         this.activePassIndex = this.indexOfPass(pass, (byte)3) * -1117311523;
         if(this.activePassIndex * -1284468107 == -1) {
            throw new IllegalArgumentException();
         } else {
            this.programId = this.activePass.programId;
            if(wasCurrent) {
               OpenGL.glUseProgram(this.programId);
               this.context.activeRenderer = this.activePass;
            }

            return true;
         }
      }
   }

   @Override
   public boolean activatePass(ModelRenderer pass) {
      // Same logic as switchToPass.
      if(this.activePass == pass) {
         return true;
      } else if(!pass.isEnabled()) {
         return false;
      } else {
         boolean wasCurrent = this.isCurrentProgram();
         this.activePass = (OpenGLModelRenderer)pass;
         this.activePassIndex = this.indexOfPass(pass, (byte)3) * -1117311523;
         if(this.activePassIndex * -1284468107 == -1) {
            throw new IllegalArgumentException();
         } else {
            this.programId = this.activePass.programId;
            if(wasCurrent) {
               OpenGL.glUseProgram(this.programId);
               this.context.activeRenderer = this.activePass;
            }

            return true;
         }
      }
   }

   @Override
   void releasePassData() {
      // Same per-pass release as releaseResources, ending in the base releaseResources.
      for(int index = 0; index < this.countPasses(1585293650); ++index) {
         ((OpenGLModelRenderer)this.getPass(index, -1311811854)).release();
      }

      super.releaseResources();
   }

   @Override
   void releasePassBuffers() {
      // Same per-pass release as releaseResources.
      for(int index = 0; index < this.countPasses(1736807943); ++index) {
         ((OpenGLModelRenderer)this.getPass(index, -1983704849)).release();
      }

      super.releaseResources();
   }

   @Override
   ShaderUniform createAttributeObj(TypeEntry entry) {
      return new OpenGLShaderUniform(this, entry);
   }

   @Override
   ShaderUniform createAttributeAlt(TypeEntry entry) {
      return new OpenGLShaderUniform(this, entry);
   }
}
