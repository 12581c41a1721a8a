/**
 * Type of a constant operand in a compiled script: a string, a long or an int.
 */
public class ConstantType implements Identifiable {
   public static ConstantType STRING = new ConstantType(0);
   public static ConstantType LONG = new ConstantType(1);
   public static ConstantType INT = new ConstantType(4);
   public int id;

   ConstantType(int id) {
      this.id = id * -16020319;
   }

   @Override
   public int getId() {
      return -1028303007 * this.id;
   }

   static ConstantType[] getAllTypes(short dummy) {
      return new ConstantType[]{STRING, LONG, INT};
   }
}
