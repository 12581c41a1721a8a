/**
 * Holds a program's named uniforms, its named attributes and its pass array. The constructor
 * builds all three once from a ConfigArchive through the abstract createUniform and buildPass
 * hooks a subclass supplies. Subclasses choose the active pass; activePassIndex, read through
 * -1284468107, records it, and every value setter forwards to the pass at that index. Uniforms and
 * attributes are found by index or by name in two NamedNodeCache instances. Static helpers at the
 * end read and rewrite a ScriptState's int stack.
 */
public abstract class ShaderProgram {
   String                      name;
   /**
    * Stored scaled; read through 1876152117 wherever it is used as a count.
    */
   int                                 uniformCount;
   NamedNodeCache uniforms;
   NamedNodeCache attributes;
   /**
    * Read only through -1284468107; getActivePass treats a negative read value as no active pass.
    */
   protected int                                 activePassIndex        =  1117311523;
   /**
    * One renderer per config group, in group order; indexOfPass and getPass depend on that order.
    */
   ModelRenderer[]                       passes;
   /**
    * Stored scaled; read through 1990721701.
    */
   int                                 attributeCount;
   /**
    * Static, so every instance shares it as the key mapper for both caches.
    */
   static KeyMapper                        mapFactory             = new RangeMapper();
   
   public String getNameFor(int val) {
      return name;
   }

   abstract ShaderUniform createAttributeObj(TypeEntry entry);

   abstract ShaderUniform createAttributeAlt(TypeEntry entry);

   public abstract void flushPasses();

   public abstract void resetPasses();

   /**
    * Read value of activePassIndex; currentPassSlot and getActivePassIndex return the same number.
    */
   public final int currentPassOrdinal() {
      return -1284468107 * this.activePassIndex;
   }

   public abstract void destroyPasses();

   abstract ModelRenderer createPass(GraphicsToolkit toolkit, GroupDefinition group);

   public final int currentPassSlot() {
      return -1284468107 * this.activePassIndex;
   }

   public String getName() {
      return this.name;
   }

   public final int passCount() {
      return this.passes.length;
   }

   abstract ModelRenderer newPass(GraphicsToolkit toolkit, GroupDefinition group);

   public abstract boolean activatePass(ModelRenderer pass);

   public abstract boolean switchToPass(ModelRenderer pass);

   abstract ModelRenderer newPassAlt(GraphicsToolkit toolkit, GroupDefinition group);
   
   abstract ModelRenderer buildPass(GraphicsToolkit toolkit, GroupDefinition group);

   /**
    * Stops at the first pass whose name equals passName. If that match is disabled it throws even
    * when a later pass with the same name is enabled. A null passName never matches, because
    * equals is called on the candidate name.
    */
   public ModelRenderer findPass(String passName, int dummy) throws PassNotFoundException {
      ModelRenderer[] candidates = this.passes;

      for(int index = 0; index < candidates.length; ++index) {
         ModelRenderer pass = candidates[index];
         String candidateName = pass.getTextAt(-432747341);
         if(candidateName != null && candidateName.equals(passName)) {
            if(!pass.isEnabled()) {
               throw new PassNotFoundException(passName);
            }

            return pass;
         }
      }

      throw new PassNotFoundException(passName);
   }

   public final void applyPassData(int slot, Projection projection, short dummy) {
      this.passes[-1284468107 * this.activePassIndex].setState(slot, projection);
   }

   abstract ModelRenderer makePass(GraphicsToolkit toolkit, GroupDefinition group);

   public final int numPasses() {
      return this.passes.length;
   }

   void releasePassData() {
   }

   void releasePassBuffers() {
   }

   public final int getActivePassIndex(int dummy_1) {
      return -1284468107 * this.activePassIndex;
   }

   public final int totalPasses() {
      return this.passes.length;
   }

   ShaderProgram(GraphicsToolkit toolkit, ConfigArchive config) {
      this.name = config.name;
      // Index i pairs with entries[i], so getUniformAt(i) returns the uniform built from that
      // entry.
      this.uniformCount = config.entries.length * -1564914915;
      this.uniforms = new NamedNodeCache(1876152117 * this.uniformCount, mapFactory);

      int attrib$;
      for(attrib$ = 0; attrib$ < this.uniformCount * 1876152117; ++attrib$) {
         // createUniform runs before any subclass constructor body, so subclass fields still hold
         // their defaults during these calls.
         this.uniforms.putNode(attrib$, config.entries[attrib$].name, this.createUniform(config.entries[attrib$]), -2030047992);
      }

      this.attributeCount = config.altEntries.length * 1810360109;
      this.attributes = new NamedNodeCache(1990721701 * this.attributeCount, mapFactory);

      for(attrib$ = 0; attrib$ < 1990721701 * this.attributeCount; ++attrib$) {
         // Attributes are built with createUniform as well, not with the createAttribute hooks.
         this.attributes.putNode(attrib$, config.altEntries[attrib$].name, this.createUniform(config.altEntries[attrib$]), -868692292);
      }

      // Built last. activePassIndex is left at its field initializer, so selecting a pass is left
      // to the subclass switch methods.
      this.passes = new ModelRenderer[config.groups.length];

      for(attrib$ = 0; attrib$ < config.groups.length; ++attrib$) {
         this.passes[attrib$] = this.buildPass(toolkit, config.groups[attrib$]);
      }

   }

   public abstract boolean changeToPass(ModelRenderer pass);

   public final int passTotal() {
      return this.passes.length;
   }

   public int getUniformCount(int dummy) {
      return 1876152117 * this.uniformCount;
   }

   public abstract void bindProgram();

   public abstract void unbindProgram();

   public final void setVec2Uniform(ShaderUniform variable, float x, float y, byte dummy_4) {
      this.passes[this.activePassIndex * -1284468107].setScale2D(variable, x, y);
   }

   public abstract boolean selectPass(ModelRenderer pass);

   public final void setVec4Uniform(ShaderUniform variable, float x, float y, float z, float w, int dummy) {
      this.passes[-1284468107 * this.activePassIndex].scale(variable, x, y, z, w);
   }

   public final void setVec4Param(int slot, float x, float y, float z, float w, int dummy) {
      this.passes[-1284468107 * this.activePassIndex].setLight(slot, x, y, z, w);
   }

   public final void setColorUniform(ShaderUniform variable, Colour4 colour, int dummy) {
      this.passes[-1284468107 * this.activePassIndex].scale(variable, colour.red, colour.green, colour.blue, colour.alpha);
   }

   public final void setFloatArrayUniform(ShaderUniform variable, float[] values, byte dummy) {
      // Passes the whole array length as the count.
      this.passes[-1284468107 * this.activePassIndex].fillVertices(variable, values, values.length);
   }

   public final void setColorUniformArgb(ShaderUniform variable, int argb, int dummy_3) {
      // Unpacks ARGB bytes to floats from 0 to 1 and forwards them as x, y, z, w. Example:
      // 0x80FF0000 gives red 1.0, green 0, blue 0, alpha 128/255 ≈ 0.502.
      float red = (float)(argb >> 16 & 255) / 255.0F;
      float green = (float)(argb >> 8 & 255) / 255.0F;
      float blue = (float)(argb & 255) / 255.0F;
      float alpha = (float)(argb >> 24 & 255) / 255.0F;
      this.setVec4Uniform(variable, red, green, blue, alpha, 2073121782);
   }

   public final void setVec3Color(int slot, Position position, byte dummy) {
      this.passes[-1284468107 * this.activePassIndex].setAmbient(slot, position.x, position.y, position.z);
   }

   public final void setMatrixUniform(ShaderUniform variable, Projection projection, int dummy) {
      this.passes[this.activePassIndex * -1284468107].applyTransform(variable, projection);
   }

   public final void setMatrixUniformAt(ShaderUniform variable, Projection projection, int dummy_3) {
      this.passes[-1284468107 * this.activePassIndex].setVertexFormat(variable, projection);
   }

   public final void setParamBlock(int slot, Projection projection, int dummy) {
      this.passes[-1284468107 * this.activePassIndex].configure(slot, projection);
   }

   public final void setTextureParam(int slot, int unit, Texture texture, int dummy) {
      this.passes[this.activePassIndex * -1284468107].bindTexture(slot, unit, texture);
   }

   public final void setVec3Uniform(ShaderUniform variable, Position position, int dummy) {
      this.passes[-1284468107 * this.activePassIndex].rotate(variable, position.x, position.y, position.z);
   }

   public final void setTextureUniform(ShaderUniform variable, int unit, Texture texture, byte dummy) {
      this.passes[this.activePassIndex * -1284468107].drawModel(variable, unit, texture);
   }

   public final void setVec3ParamAt(ShaderUniform variable, float x, float y, float z, int dummy) {
      this.passes[-1284468107 * this.activePassIndex].rotate(variable, x, y, z);
   }

   /**
    * Unlike setFloatArrayUniform, the caller sets count, which may be shorter than values.
    */
   public final void setFloatArrayParam(int slot, float[] values, int count, int dummy) {
      this.passes[-1284468107 * this.activePassIndex].fillFloats(slot, values, count);
   }

   public final void setFloatUniform(ShaderUniform variable, float value, int dummy_3) {
      this.passes[this.activePassIndex * -1284468107].setScale(variable, value);
   }

   public final void setVec3Param(int slot, float x, float y, float z, short dummy) {
      this.passes[-1284468107 * this.activePassIndex].setAmbient(slot, x, y, z);
   }

   public final int countPasses(int dummy) {
      return this.passes.length;
   }

   abstract ShaderUniform createUniform(TypeEntry entry);

   public final void setMatrixParam(int slot, Projection projection, byte dummy) {
      this.passes[-1284468107 * this.activePassIndex].setMaterial(slot, projection);
   }

   public ShaderUniform getAttribute(int index, byte dummy) {
      return (ShaderUniform)this.attributes.getNode(index, (short)3352);
   }

   public final ModelRenderer getPass(int index, int dummy) {
      return this.passes[index];
   }

   public final ModelRenderer getActivePass(byte dummy) {
      // Returns null for a negative read index instead of indexing passes.
      return this.activePassIndex * -1284468107 >= 0?this.passes[this.activePassIndex * -1284468107]:null;
   }

   public ShaderUniform getUniform(String variableName, int dummy) throws   UniformNotFoundException {
      // A miss throws UniformNotFoundException, whereas getAttributeByName returns null on a miss.
      ShaderUniform variable = (ShaderUniform)this.uniforms.findNode(variableName, 1531085053);
      if(variable == null) {
         throw new UniformNotFoundException(variableName);
      } else {
         return variable;
      }
   }

   public int attributeSlots() {
      return 1990721701 * this.attributeCount;
   }

   public ShaderUniform getUniformAt(int index, int dummy) {
      return (ShaderUniform)this.uniforms.getNode(index, (short)3352);
   }

   public int indexOfPass(ModelRenderer pass, byte dummy) {
      // Compares by identity, so only the exact instance held in passes is found; -1 means absent.
      for(int index = 0; index < this.passes.length; ++index) {
         if(pass == this.passes[index]) {
            return index;
         }
      }

      return -1;
   }

   public int getAttributeCount(byte dummy) {
      return 1990721701 * this.attributeCount;
   }

   void releaseResources() {
   }

   public ShaderUniform getAttributeByName(String variableName, byte dummy) {
      return (ShaderUniform)this.attributes.findNode(variableName, 1224641701);
   }

   public final int getPassCount() {
      return this.passes.length;
   }

   public abstract void enableProgram();

   public abstract boolean isProgramActive();

   public abstract boolean isProgramBound();

   public abstract boolean isCurrentProgram();

   /**
    * First enabled pass in array order, or null when none is enabled or passes is empty.
    */
   public ModelRenderer findEnabledPass(int dummy) {
      ModelRenderer[] candidates = this.passes;

      for(int index = 0; index < candidates.length; ++index) {
         ModelRenderer pass = candidates[index];
         if(pass.isEnabled()) {
            return pass;
         }
      }

      return null;
   }
   
   public static QueuedEntry getSharedInstance(byte dummy) {
	   return TextEncoder.primaryEntry;
   }

   static void pushPropertyValue(ScriptState script, short dummy) {
      // The second-from-top int is the CameraState id and the top int is the row. Column 0 of that
      // row overwrites the second slot, then the stack shrinks by the single-push step. Example:
      // [..., 12, 3] becomes [..., entries[3][0] of definition 12].
      script.intStack[script.intStackSize * -40654783 - 2] = ((CameraState)PixelFilter.definitionCache.lookup(script.intStack[script.intStackSize * -40654783 - 2], -1196222601)).entries[script.intStack[script.intStackSize * -40654783 - 1]][0];
      script.intStackSize -= 201091009;
   }

   static final void pushSystemValue(ScriptState script, int dummy_2) {
      // Pushes the value of the blend mode from getOrDefaultBlendMode.
      script.intStack[(script.intStackSize += 201091009) * -40654783 - 1] = ViewOffset.getOrDefaultBlendMode(-1025348986).getValue();
   }

   static final void pushArrayElement(ScriptState script, int dummy_2) {
      // Subtracts twice the single-push step, popping two ints at once; the lower one is the list
      // id and the upper one the element index.
      script.intStackSize -= 402182018;
      int arrayId = script.intStack[script.intStackSize * -40654783];
      int elementIndex = script.intStack[-40654783 * script.intStackSize + 1];
      // Pushes the looked-up element, so [..., 7, 2] becomes [..., values[2] of list 7].
      script.intStack[(script.intStackSize += 201091009) * -40654783 - 1] = ((ValueListDefinition) DefCache.listDefinitions.getEntry(arrayId, -1731801633)).values[elementIndex];
   }
}
