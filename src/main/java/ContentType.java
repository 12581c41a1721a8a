/**
 * Five ContentType constants are created in the static block with indices 0 to 4 and fixed values.
 * The constructor stores both arguments multiplied by constants rather than as given.
 */
public class ContentType {

   public static ContentType TYPE_0;
   public int index;
   static ContentType TYPE_1;
   static ContentType TYPE_2;
   static ContentType TYPE_3;
   static ContentType TYPE_4;
   public int value;
   static String[] names;
   static String[] cacheRootDirs;
   static int counter;

   ContentType(int index, int value) {
      this.index = index * -271696845;
      this.value = value * 459243031;
   }

   static {
      TYPE_0 = new ContentType(0, 104);
      TYPE_1 = new ContentType(1, 120);
      TYPE_2 = new ContentType(2, 136);
      TYPE_3 = new ContentType(3, 168);
      TYPE_4 = new ContentType(4, 72);
   }
}
