public class BrightnessSetting {
   /**
    * Builds the layered background group from its definition in the two archives. The tree does
    * not show the definition's format: no group is built, and the scene's frame has none.
    */
   static ModelGroup createModelGroup(int id, int high, int middle, int low, ArchiveCache primary, ArchiveCache secondary, int dummy) {
      // Always null, so every caller must cope with a missing group.
      return null;
   }
}
