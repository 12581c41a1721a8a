/*
 * Switches texture-coordinate generation on and off around terrain drawing. The constructor
 * compiles two GlyphList lists. setEnabled, setSmoothing and setBlended load an eye-space S plane
 * and sphereTexture on unit 1, run list 0 and scale the texture matrix. reset, flush, begin, end
 * and clearState run list 1, unbind unit 1 and pop that matrix. setPosition, setOffset, setScissor
 * and selectFrame pick the unit 0 texture for each draw: with terrainTextures.compressed they bind
 * mapA and move the generated R coordinate, otherwise they bind one frame of layersA. Every
 * instance shares the static texGenParams buffer, and each method fills all four entries before
 * handing it to OpenGL.
 */
import jaggl.OpenGL;

/**
 * Sets up texture unit 1 with an eye-linear S coordinate and sphereTexture. When
 * terrainTextures.compressed is set, it also generates R and Q on unit 0 for animatedTexture.
 * setEnabled, setSmoothing and setBlended each push one GL_TEXTURE matrix, so each must be matched
 * by exactly one call to reset, flush, begin, end or clearState, which pop it.
 */
public class SphereMapElement extends GraphicsElement {

   SphereMapElement(GLToolkit renderContext, TerrainTextures terrainTextures) {
      super(renderContext);
      this.renderContext = renderContext;
      // terrainTextures must be stored before setupSphereMap runs, because compiling the lists
      // reads its compressed flag; a null terrainTextures fails inside setupSphereMap.
      this.terrainTextures = terrainTextures;
      // The lists are compiled with the value terrainTextures.compressed has now. Changing that flag
      // later leaves the lists enabling or disabling the wrong R and Q generation.
      setupSphereMap();
      // This two-texel texture is the one the enable methods bind on unit 1 after loading the S
      // plane.
      sphereTexture = new SphereTexture(this.renderContext, TextureFormat.FORMAT_I, TextureFilter.POINT, 2,new byte[]{0,-1}, TextureFormat.FORMAT_I);
      sphereTexture.setFiltering(false);
   } 


   @Override
   boolean   isReady() {
      return(true);}

   /**
    * The flag is not read. setVisible, setCulling and setDepthTest make the same call, so all four
    * set the ADD/MODULATE pair whatever is passed, and any restore method sets MODULATE/MODULATE
    * back.
    */
   @Override
   void setWireframe(boolean enabled) {
      renderContext.setTextureCombineModes(260, 8448);} // GL_ADD, GL_MODULATE

   @Override
   void setPosition(int z, int w) {

      // Only the lowest bit of z matters and w is not read. Odd z gives the animated choice, and
      // even z gives the fixed start: frame 0, or an R phase of 0.
      if ((z&1)==1){
         if (terrainTextures.compressed){
        
            renderContext.bindTexture(terrainTextures.mapA);
            texGenParams[0] = 0f;
            texGenParams[1] = 0f;
            texGenParams[2] = 0f;
            // Animation phase in [0, 1) for a non-negative frameCounter. For example, 2600 % 4000
            // = 2600 and 2600 / 4000 gives an R plane w term of 0.65.
            texGenParams[3] =  (float) (renderContext.frameCounter % 4000) / 4000f;  
            // Under GL_OBJECT_LINEAR, R is the plane dotted with the vertex. With x, y and z
            // weights of 0 this gives phase times vertex w, so R equals the phase for vertices
            // with w of 1.
            OpenGL.glTexGenfv(8194, 9473,texGenParams, 0); // GL_R, GL_OBJECT_PLANE
         } else {
            // 16 frames per 4000-tick cycle
            int frameNum =  (renderContext.frameCounter % 4000) * 16 / 4000;  
            // The multiply comes before the divide so integer division keeps 16 steps. 2600 * 16 /
            // 4000 = 10 selects layersA[10], and 3999 gives 15, so layersA needs at least 16
            // entries.
            renderContext.bindTexture(terrainTextures.layersA[frameNum]);
         }
      } else {
         if (terrainTextures.compressed){
            renderContext.bindTexture(terrainTextures.mapA);
            texGenParams[0] = 0f;
            texGenParams[1] = 0f;
            texGenParams[2] = 0f;
            // An all-zero plane makes the generated R 0 for every vertex, the start of the range
            // that odd z sweeps.
            texGenParams[3] = 0f;   
            OpenGL.glTexGenfv(8194, 9473,texGenParams, 0); // GL_R, GL_OBJECT_PLANE
         } else {
            renderContext.bindTexture(terrainTextures.layersA[0]);
         } 
      }
   }

   @Override
   void reset() {
      // List 1 turns generation off first. The unit 1 cleanup below runs under the same
      // sphereMapSize test the enable methods use, so it undoes the bind and setTexScale only when
      // they were done.
      glyphList.callList(CHAR_ONE);
      if (renderContext.sphereMapSize>0){
         renderContext.setActiveTextureUnit(1);
         renderContext.bindTexture(null);
         renderContext.setTexScale(1f,0f);
         renderContext.setActiveTextureUnit(0);      
      }
      // This undoes any ADD/MODULATE pair left by setWireframe, setVisible, setCulling or
      // setDepthTest.
      renderContext.setTextureCombineModes(8448, 8448); // GL_MODULATE, GL_MODULATE
      OpenGL.glMatrixMode(5890); // GL_TEXTURE
      // Pops the texture matrix pushed and scaled by setEnabled, setSmoothing or setBlended.
      // Matrix mode then returns to GL_MODELVIEW, the mode every method here leaves behind.
      OpenGL.glPopMatrix();
      OpenGL.glMatrixMode(5888); // GL_MODELVIEW
   }

   @Override
   void setOffset(int z, int w) {

      // Picks the unit 0 texture with the same odd/even and compressed cases as setPosition; w is
      // not read here either.
      if ((z&1)==1){
         if (terrainTextures.compressed){
        
            renderContext.bindTexture(terrainTextures.mapA);
            texGenParams[0] = 0f;
            texGenParams[1] = 0f;
            texGenParams[2] = 0f;
            texGenParams[3] =  (float) (renderContext.frameCounter % 4000) / 4000f;  
            OpenGL.glTexGenfv(8194, 9473,texGenParams, 0); // GL_R, GL_OBJECT_PLANE
         } else {
            // 16 frames per 4000-tick cycle
            int frameNum =  (renderContext.frameCounter % 4000) * 16 / 4000;  
            renderContext.bindTexture(terrainTextures.layersA[frameNum]);
         }
      } else {
         if (terrainTextures.compressed){
            renderContext.bindTexture(terrainTextures.mapA);
            texGenParams[0] = 0f;
            texGenParams[1] = 0f;
            texGenParams[2] = 0f;
            texGenParams[3] = 0f;   
            OpenGL.glTexGenfv(8194, 9473,texGenParams, 0); // GL_R, GL_OBJECT_PLANE
         } else {
            renderContext.bindTexture(terrainTextures.layersA[0]);
         } 
      }
   }

   @Override
   void flush() {
      // Runs the same teardown as reset, so it also pops one texture matrix.
      glyphList.callList(CHAR_ONE);
      if (renderContext.sphereMapSize>0){
         renderContext.setActiveTextureUnit(1);
         renderContext.bindTexture(null);
         renderContext.setTexScale(1f,0f);
         renderContext.setActiveTextureUnit(0);      
      }
      renderContext.setTextureCombineModes(8448, 8448); // GL_MODULATE, GL_MODULATE
      OpenGL.glMatrixMode(5890); // GL_TEXTURE
      OpenGL.glPopMatrix();
      OpenGL.glMatrixMode(5888); // GL_MODELVIEW
   }


   /**
    * Creates a two-list GlyphList, stored in glyphList. List 1 turns off each generation mode and
    * reverts the combine and scale settings that list 0 changes, so the two must be edited
    * together.
    */
   void setupSphereMap(){
      glyphList = new GlyphList(renderContext, 2);
      glyphList.beginList(0);

      // List 0: eye-linear S generation on texture unit 1
      renderContext.setActiveTextureUnit(1);
      // On unit 1 the combine takes the previous stage's colour as source 0, so sphereTexture
      // feeds the result through the S coordinate that is generated below.
      renderContext.setTextureCombineModes(7681, 260); // GL_REPLACE, GL_ADD
      renderContext.setCombineRgbSource(0, 34168, 768); // GL_PREVIOUS, GL_SRC_COLOR
      OpenGL.glTexGeni(8192, 9472, 9216); // GL_S, GL_TEXTURE_GEN_MODE, GL_EYE_LINEAR
      OpenGL.glEnable(3168); // GL_TEXTURE_GEN_S
      renderContext.setActiveTextureUnit(0);
      // Doubles unit 0's RGB output while the lists are active; list 1 sets the scale back to 1.0.
      OpenGL.glTexEnvf(8960, 34163, (float) 2.0); // GL_TEXTURE_ENV, GL_RGB_SCALE

    
      // R and Q generation goes into the lists only when compressed is true. List 1 disables them
      // under the same test, so the two lists stay consistent with each other.
      if (terrainTextures.compressed){
         OpenGL.glTexGeni(8194, 9472, 9217); // GL_R, GL_TEXTURE_GEN_MODE, GL_OBJECT_LINEAR
         OpenGL.glTexGeni(8195, 9472, 9217); // GL_Q, GL_TEXTURE_GEN_MODE, GL_OBJECT_LINEAR
         // A Q plane of (0, 0, 0, 1) makes Q equal the vertex w, 1 for ordinary vertices, so the R
         // value set by the frame methods reaches the texture undivided.
         OpenGL.glTexGenfv(8195, 9473,new float[]{0f,0f,0f, 1.0f}, 0); // GL_Q, GL_OBJECT_PLANE
         OpenGL.glEnable(3170); // GL_TEXTURE_GEN_R
         OpenGL.glEnable(3171); // GL_TEXTURE_GEN_Q
      }
      glyphList.finishList();

      glyphList.beginList(1);

      // List 1: restore the default state

      renderContext.setActiveTextureUnit(1);
      renderContext.setTextureCombineModes(8448, 8448); // GL_MODULATE, GL_MODULATE
      renderContext.setCombineRgbSource(0, 5890, 768); // GL_TEXTURE, GL_SRC_COLOR
      OpenGL.glDisable(3168); // GL_TEXTURE_GEN_S
      renderContext.setActiveTextureUnit(0);
      OpenGL.glTexEnvf(8960, 34163, (float) 1.0); // GL_TEXTURE_ENV, GL_RGB_SCALE


      if (terrainTextures.compressed){
         OpenGL.glDisable(3170); // GL_TEXTURE_GEN_R
         OpenGL.glDisable(3171); // GL_TEXTURE_GEN_Q
      }
      glyphList.finishList();
   }

   /**
    * Compiles the same list contents as setupSphereMap into a fresh GlyphList and replaces
    * glyphList with it, reading compressed at the time of the call.
    */
   void setupSphereMapAlt(){
      glyphList = new GlyphList(renderContext, 2);
      glyphList.beginList(0);

      // List 0: eye-linear S generation on texture unit 1
      renderContext.setActiveTextureUnit(1);
      renderContext.setTextureCombineModes(7681, 260); // GL_REPLACE, GL_ADD
      renderContext.setCombineRgbSource(0, 34168, 768); // GL_PREVIOUS, GL_SRC_COLOR
      OpenGL.glTexGeni(8192, 9472, 9216); // GL_S, GL_TEXTURE_GEN_MODE, GL_EYE_LINEAR
      OpenGL.glEnable(3168); // GL_TEXTURE_GEN_S
      renderContext.setActiveTextureUnit(0);
      OpenGL.glTexEnvf(8960, 34163, (float) 2.0); // GL_TEXTURE_ENV, GL_RGB_SCALE

    
      if (terrainTextures.compressed){
         OpenGL.glTexGeni(8194, 9472, 9217); // GL_R, GL_TEXTURE_GEN_MODE, GL_OBJECT_LINEAR
         OpenGL.glTexGeni(8195, 9472, 9217); // GL_Q, GL_TEXTURE_GEN_MODE, GL_OBJECT_LINEAR
         OpenGL.glTexGenfv(8195, 9473,new float[]{0f,0f,0f, 1.0f}, 0); // GL_Q, GL_OBJECT_PLANE
         OpenGL.glEnable(3170); // GL_TEXTURE_GEN_R
         OpenGL.glEnable(3171); // GL_TEXTURE_GEN_Q
      }
      glyphList.finishList();

      glyphList.beginList(1);

      // List 1: restore the default state

      renderContext.setActiveTextureUnit(1);
      renderContext.setTextureCombineModes(8448, 8448); // GL_MODULATE, GL_MODULATE
      renderContext.setCombineRgbSource(0, 5890, 768); // GL_TEXTURE, GL_SRC_COLOR
      OpenGL.glDisable(3168); // GL_TEXTURE_GEN_S
      renderContext.setActiveTextureUnit(0);
      OpenGL.glTexEnvf(8960, 34163, (float) 1.0); // GL_TEXTURE_ENV, GL_RGB_SCALE


      if (terrainTextures.compressed){
         OpenGL.glDisable(3170); // GL_TEXTURE_GEN_R
         OpenGL.glDisable(3171); // GL_TEXTURE_GEN_Q
      }
      glyphList.finishList();
   }

   @Override
   void bindBuffer(GLTexture texture, int z) {}

   @Override
   void setEnabled(boolean enabled) {
      // Unit 1 setup is skipped when sphereMapSize is zero or negative, which also keeps the
      // divisor below away from zero.
      if (renderContext.sphereMapSize>0){
         // For sphereMapSize 512 this gives -0.0009765625. With offsetScale 0, S = 0.25 - 0.5 *
         // eyeZ / 512, so eye z 0 maps to 0.25 and eye z -512 maps to 0.75.
         float sphereMapScale = -0.5f / renderContext.sphereMapSize;
         renderContext.setActiveTextureUnit(1);
         texGenParams[0] = 0;
         texGenParams[1] = 0;
         texGenParams[2] = sphereMapScale;
         texGenParams[3] = 0.25f + sphereMapScale *renderContext.offsetScale;  
         OpenGL.glPushMatrix();
         // OpenGL transforms an eye plane by the inverse of the current modelview when it is set.
         // Loading identity stores the plane exactly as given, and the push and pop keep the
         // caller's modelview. This relies on the mode being GL_MODELVIEW here.
         OpenGL.glLoadIdentity();  
         OpenGL.glTexGenfv(8192, 9474, texGenParams, 0); // GL_S, GL_EYE_PLANE
         OpenGL.glPopMatrix();
         renderContext.setTexScale(0.5f,renderContext.sphereMapSize);
         renderContext.bindTexture(sphereTexture);
         renderContext.setActiveTextureUnit(0);      
      }

      // List 0 runs after the plane and texture are set on unit 1, and then turns on S generation
      // there.
      glyphList.callList(CHAR_ZERO);

      // Scale the texture matrix by a quarter
      OpenGL.glMatrixMode(5890); // GL_TEXTURE
      // Scaling S and T by 0.25 maps coordinates 0 to 4 onto 0 to 1. The push here is what every
      // restore method pops.
      OpenGL.glPushMatrix();
      OpenGL.glScalef(0.25f, 0.25f, 1.0f);
      OpenGL.glMatrixMode(5888); // GL_MODELVIEW
   }

   @Override
   void bindTexture(GLTexture texture, int z) {}

   @Override
   boolean   isActive() {
      return(true);}

   @Override
   void setVisible(boolean enabled) {
      renderContext.setTextureCombineModes(260, 8448);} // GL_ADD, GL_MODULATE

   @Override
   void setCulling(boolean enabled) {
      renderContext.setTextureCombineModes(260, 8448);} // GL_ADD, GL_MODULATE

   @Override
   void setSmoothing(boolean enabled) {
      // Runs the same steps as setEnabled; the flag is not read, and each call needs one restore
      // call for its pushed matrix.
      if (renderContext.sphereMapSize>0){
         float sphereMapScale = -0.5f / renderContext.sphereMapSize;
         renderContext.setActiveTextureUnit(1);
         texGenParams[0] = 0;
         texGenParams[1] = 0;
         texGenParams[2] = sphereMapScale;
         texGenParams[3] = 0.25f + sphereMapScale *renderContext.offsetScale;  
         OpenGL.glPushMatrix();
         OpenGL.glLoadIdentity();  
         OpenGL.glTexGenfv(8192, 9474, texGenParams, 0); // GL_S, GL_EYE_PLANE
         OpenGL.glPopMatrix();
         renderContext.setTexScale(0.5f,renderContext.sphereMapSize);
         renderContext.bindTexture(sphereTexture);
         renderContext.setActiveTextureUnit(0);      
      }

      glyphList.callList(CHAR_ZERO);

      // Scale the texture matrix by a quarter
      OpenGL.glMatrixMode(5890); // GL_TEXTURE
      OpenGL.glPushMatrix();
      OpenGL.glScalef(0.25f, 0.25f, 1.0f);
      OpenGL.glMatrixMode(5888); // GL_MODELVIEW
   }

   @Override
   void setScissor(int z, int w) {

      // Uses the same texture selection as setPosition.
      if ((z&1)==1){
         if (terrainTextures.compressed){
        
            renderContext.bindTexture(terrainTextures.mapA);
            texGenParams[0] = 0f;
            texGenParams[1] = 0f;
            texGenParams[2] = 0f;
            texGenParams[3] =  (float) (renderContext.frameCounter % 4000) / 4000f;  
            OpenGL.glTexGenfv(8194, 9473,texGenParams, 0); // GL_R, GL_OBJECT_PLANE
         } else {
            // 16 frames per 4000-tick cycle
            int frameNum =  (renderContext.frameCounter % 4000) * 16 / 4000;  
            renderContext.bindTexture(terrainTextures.layersA[frameNum]);
         }
      } else {
         if (terrainTextures.compressed){
            renderContext.bindTexture(terrainTextures.mapA);
            texGenParams[0] = 0f;
            texGenParams[1] = 0f;
            texGenParams[2] = 0f;
            texGenParams[3] = 0f;   
            OpenGL.glTexGenfv(8194, 9473,texGenParams, 0); // GL_R, GL_OBJECT_PLANE
         } else {
            renderContext.bindTexture(terrainTextures.layersA[0]);
         } 
      }
   }

   @Override
   void uploadTexture(GLTexture texture, int z) {}

   @Override
   void setBlended(boolean enabled) {
      // Runs the same steps as setEnabled, including the texture-matrix push that a restore method
      // must pop.
      if (renderContext.sphereMapSize>0){
         float sphereMapScale = -0.5f / renderContext.sphereMapSize;
         renderContext.setActiveTextureUnit(1);
         texGenParams[0] = 0;
         texGenParams[1] = 0;
         texGenParams[2] = sphereMapScale;
         texGenParams[3] = 0.25f + sphereMapScale *renderContext.offsetScale;  
         OpenGL.glPushMatrix();
         OpenGL.glLoadIdentity();  
         OpenGL.glTexGenfv(8192, 9474, texGenParams, 0); // GL_S, GL_EYE_PLANE
         OpenGL.glPopMatrix();
         renderContext.setTexScale(0.5f,renderContext.sphereMapSize);
         renderContext.bindTexture(sphereTexture);
         renderContext.setActiveTextureUnit(0);      
      }

      glyphList.callList(CHAR_ZERO);

      // Scale the texture matrix by a quarter
      OpenGL.glMatrixMode(5890); // GL_TEXTURE
      OpenGL.glPushMatrix();
      OpenGL.glScalef(0.25f, 0.25f, 1.0f);
      OpenGL.glMatrixMode(5888); // GL_MODELVIEW
   }

   @Override
   void selectFrame(int z, int w) {

      // Uses the same texture selection as setPosition; only bit 0 of z is read.
      if ((z&1)==1){
         if (terrainTextures.compressed){
        
            renderContext.bindTexture(terrainTextures.mapA);
            texGenParams[0] = 0f;
            texGenParams[1] = 0f;
            texGenParams[2] = 0f;
            texGenParams[3] =  (float) (renderContext.frameCounter % 4000) / 4000f;  
            OpenGL.glTexGenfv(8194, 9473,texGenParams, 0); // GL_R, GL_OBJECT_PLANE
         } else {
            // 16 frames per 4000-tick cycle
            int frameNum =  (renderContext.frameCounter % 4000) * 16 / 4000;  
            renderContext.bindTexture(terrainTextures.layersA[frameNum]);
         }
      } else {
         if (terrainTextures.compressed){
            renderContext.bindTexture(terrainTextures.mapA);
            texGenParams[0] = 0f;
            texGenParams[1] = 0f;
            texGenParams[2] = 0f;
            texGenParams[3] = 0f;   
            OpenGL.glTexGenfv(8194, 9473,texGenParams, 0); // GL_R, GL_OBJECT_PLANE
         } else {
            renderContext.bindTexture(terrainTextures.layersA[0]);
         } 
      }
   }

   @Override
   boolean   isLoaded() {
      return(true);}

   /**
    * Sets the same ADD/MODULATE pair as setWireframe, without reading the flag.
    */
   @Override
   void setDepthTest(boolean enabled) {
      renderContext.setTextureCombineModes(260, 8448);} // GL_ADD, GL_MODULATE

   @Override
   void begin() {
      // Runs the same teardown as reset.
      glyphList.callList(CHAR_ONE);
      if (renderContext.sphereMapSize>0){
         renderContext.setActiveTextureUnit(1);
         renderContext.bindTexture(null);
         renderContext.setTexScale(1f,0f);
         renderContext.setActiveTextureUnit(0);      
      }
      renderContext.setTextureCombineModes(8448, 8448); // GL_MODULATE, GL_MODULATE
      OpenGL.glMatrixMode(5890); // GL_TEXTURE
      OpenGL.glPopMatrix();
      OpenGL.glMatrixMode(5888); // GL_MODELVIEW
   }

   @Override
   void attachTexture(GLTexture texture, int z) {}

   @Override
   void end() {
      // Runs the same teardown as reset.
      glyphList.callList(CHAR_ONE);
      if (renderContext.sphereMapSize>0){
         renderContext.setActiveTextureUnit(1);
         renderContext.bindTexture(null);
         renderContext.setTexScale(1f,0f);
         renderContext.setActiveTextureUnit(0);      
      }
      renderContext.setTextureCombineModes(8448, 8448); // GL_MODULATE, GL_MODULATE
      OpenGL.glMatrixMode(5890); // GL_TEXTURE
      OpenGL.glPopMatrix();
      OpenGL.glMatrixMode(5888); // GL_MODELVIEW
   }

   @Override
   void clearState() {
      // Runs the same teardown as reset, popping the texture matrix pushed by the last enable
      // call.
      glyphList.callList(CHAR_ONE);
      if (renderContext.sphereMapSize>0){
         renderContext.setActiveTextureUnit(1);
         renderContext.bindTexture(null);
         renderContext.setTexScale(1f,0f);
         renderContext.setActiveTextureUnit(0);      
      }
      renderContext.setTextureCombineModes(8448, 8448); // GL_MODULATE, GL_MODULATE
      OpenGL.glMatrixMode(5890); // GL_TEXTURE
      OpenGL.glPopMatrix();
      OpenGL.glMatrixMode(5888); // GL_MODELVIEW
   }

   GLToolkit renderContext;
   /**
    * Holds the two compiled lists; setupSphereMap and setupSphereMapAlt each replace it.
    */
   GlyphList glyphList;
   TerrainTextures terrainTextures;
   SphereTexture sphereTexture;
   /**
    * This is static, so all instances write the same array. Each method fills all four entries
    * just before its glTexGenfv call and does not rely on earlier contents.
    */
   static float texGenParams[] = {0f, 0f, 0f, 0f};
   /**
    * CHAR_ONE is the list index passed to callList by the restore methods, and CHAR_ZERO is the
    * index the enable methods pass.
    */
   static final char CHAR_ONE = (char) 1;
   static final char CHAR_ZERO = (char) 0;
  
}
