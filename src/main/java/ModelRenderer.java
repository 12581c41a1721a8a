/**
 * Abstract render backend that declares drawing and shader-state operations for subclasses to
 * implement. Many take either a ShaderUniform target or an int slot. Itself it keeps only three
 * strings and a shared static RenderContext. Static helpers push a preference value onto a
 * ScriptState int stack and rebuild the world's root interface state, then mark LoginState as
 * initialised.
 */
public abstract class ModelRenderer implements RenderBackend {

   protected String title;
   protected String subtitle;
   protected String text = null;
   static WorldIdCache manifest;

   abstract void setColorTint(int channel, float r, float g, float b);


   /**
    * The index is ignored, so every position yields the same text value, which is null until
    * something assigns it.
    */
   String getTextAt(int index) {
      return this.text;
   }

   /**
    * Projection-taking operations come in two shapes, a ShaderUniform target or an int slot; a
    * subclass must define both.
    */
   abstract void applyTransform(ShaderUniform target, Projection projection);

   abstract void setScale(ShaderUniform target, float value);

   abstract void translate(ShaderUniform target, float x, float y, float z);

   abstract void rotate(ShaderUniform target, float x, float y, float z);

   abstract void scale(ShaderUniform target, float x, float y, float z, float w);

   /**
    * The count is passed separately from the float array; nothing here ties it to values.length.
    */
   abstract void fillVertices(ShaderUniform target, float[] values, int count);

   public abstract boolean isReady();

   String getText() {
      return this.text;
   }

   abstract void drawModel(ShaderUniform target, int index, Texture handle);

   abstract void fillFloats(int slot, float[] values, int count);

   abstract void setLight(int slot, float x, float y, float z, float w);

   abstract void moveTo(ShaderUniform target, float x, float y, float z);

   abstract void setState(int slot, Projection projection);

   abstract void setMaterial(int slot, Projection projection);

   abstract void setAmbient(int slot, float x, float y, float z);

   abstract void bindTexture(int slot, int index, Texture handle);

   String getCaption() {
      return this.text;
   }

   abstract void uploadVertices(ShaderUniform target, float[] values, int count);

   abstract void setParam(int slot, Projection projection);

   public abstract boolean isLoaded();

   public abstract boolean isVisible();

   abstract void setOpacity(ShaderUniform target, float value);

   abstract void setBlend(ShaderUniform target, float x, float y, float z, float w);

   abstract void setOffset(ShaderUniform target, float x, float y, float z);

   abstract void setFlag(int slot, Projection projection);

   public abstract boolean isEnabled();

   abstract void bindBuffer(ShaderUniform target, int index, Texture handle);

   abstract void configure(int slot, Projection projection);

   abstract void setColorRange(ShaderUniform target, float x, float y, float z, float w);

   abstract void setPosition(ShaderUniform target, float x, float y, float z);

   abstract void setSource(int slot, Projection projection);

   abstract void writeVertices(ShaderUniform target, float[] values, int count);

   abstract void writeNormals(ShaderUniform target, float[] values, int count);

   abstract void setOrientation(ShaderUniform target, Projection projection);

   abstract void setShader(ShaderUniform target, Projection projection);

   abstract void setTexture(ShaderUniform target, Projection projection);

   abstract void bindIndices(int slot, int index, Texture handle);

   abstract void drawIndexed(ShaderUniform target, int index, Texture handle);

   abstract void drawArrays(ShaderUniform target, int index, Texture handle);

   abstract void setViewport(int slot, float x, float y, float z, float w);

   abstract void setTarget(int slot, Projection projection);

   abstract void setNormal(ShaderUniform target, float x, float y, float z);

   abstract void setMode(int slot, Projection projection);

   abstract void attachIndexBuffer(int slot, int index, Texture handle);

   abstract void setVertexFormat(ShaderUniform target, Projection projection);

   abstract void attachTexture(int slot, int index, Texture handle);

   abstract void setScale2D(ShaderUniform target, float x, float y);

   abstract void setTranslate2D(ShaderUniform target, float x, float y);

   abstract void setRotate2D(ShaderUniform target, float x, float y);

   abstract void setCrop(ShaderUniform target, float x, float y, float z, float w);

   public static RenderContext sharedContext;

   ModelRenderer() {

   }

   abstract void setDepth(int slot, float x, float y, float z);

   /**
    * Like fillFloats, these name the destination by slot number instead of a ShaderUniform, with
    * the same array and count parameters.
    */
   abstract void uploadFloats(int slot, float[] values, int count);

   abstract void writeFloatBuffer(int slot, float[] values, int count);

   abstract void writeIndexBuffer(int slot, float[] values, int count);

   static final void pushSessionSetting(ScriptState state, int unused) {
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.setting.getValue(-758622438);
   }

   /**
    * With reset false, only LoginState.initialised is set. With reset true, it resets the old root
    * slot and releases every node of client.openNodes. It then swaps in a new ParamMap(8),
    * rebuilds the slot arrays and loads the root from configDef.varpIndex, laying it out when one
    * is set.
    */
   static void resetWorldState(boolean reset, int unused) {
      if(reset) {
         // A root value of -1 means no interface is open, so there is no slot to reset.
         if(-1 != client.rootInterface * -1899467487) {
            ObjectDefinition.resetSlot(client.rootInterface * -1899467487);
         }

         // The walk ends when next returns null, or when the head is null after a restart.
         for(ParamNode entity = client.openNodes.first((byte)-71); entity != null; entity = client.openNodes.next(292963226)) {
            // An unlinked entry restarts the walk from the head of the map
            if(!entity.isLinkedWithNext((byte)4)) {
               entity = client.openNodes.first((byte)-1);
               if(entity == null) {
                  break;
               }
            }

            ParamMap.release(entity, true, false, -1949566390);
         }

         // The root is overwritten before the slot arrays are rebuilt, then replaced by the value
         // derived from configDef.varpIndex, so the previous root does not carry over.
         client.rootInterface = 2142284063;
         client.openNodes = new ParamMap(8);
         CursorDefinitionFactory.initSlotArrays(-109796912);
         client.rootInterface = ConfigStore.configDef.varpIndex * -1629753545;

         // Layout, sprite flushing and tile-model refresh run only when the new root is not -1.
         if(-1899467487 * client.rootInterface != -1) {
            Font.relayoutRoot(false, -1785220545);
            SpriteFlusher.flushSprites(-758145146);
            ObjectPoolNode.refreshTileModels(-1899467487 * client.rootInterface, null, 192998938);
         }
      }

      // This is set on both paths, whether or not reset was requested.
      LoginState.initialised = true;
   }
}
