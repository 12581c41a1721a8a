public class BrightnessSetting {
   /**
    * Builds the layered background group from its definition in the two archives. The definition
    * format is not in this program, so this cannot be built here.
    */
   static ModelGroup createModelGroup(int id, int high, int middle, int low, ArchiveCache primary, ArchiveCache secondary, int dummy) {
      throw new RuntimeException();
   }
}
