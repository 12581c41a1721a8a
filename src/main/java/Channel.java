import java.util.Iterator;

/**
 * Kind of a loading screen element source; the renderer factory builds a different element for
 * each kind.
 */
public class Channel {
   public static Channel CHANNEL_NULL = new Channel(0);
   public static Channel CHANNEL_PALETTE = new Channel(1);
   public static Channel CHANNEL_FOLLOWER = new Channel(2);
   public static Channel CHANNEL_FOLLOWER_SUB = new Channel(3);
   public static Channel CHANNEL_TYPE_1 = new Channel(4);
   public static Channel CHANNEL_TYPE_1_1 = new Channel(5);
   public static Channel CHANNEL_TYPE_2 = new Channel(6);
   public static Channel CHANNEL_TYPE_3 = new Channel(7);
   public static Channel CHANNEL_TRIGGER = new Channel(8);
   public static Channel CHANNEL_VIEW = new Channel(9);
   public static Channel CHANNEL_TEXT = new Channel(10);
   /**
    * DEFAULT and defaultChannel are different kinds: palette (1) and view (9).
    */
   public static Channel DEFAULT = CHANNEL_PALETTE;
   public static Channel defaultChannel = CHANNEL_VIEW;
   public int id;

   Channel(int id) {
      this.id = id;
   }

   // Bytes of a bitmap with one bit per entry ordinal: one past the highest ordinal, in bytes.
   static int countBitSetBytes(Iterable entries, int dummy) {
      int highest = -1;
      Iterator iterator = entries.iterator();
      while(iterator.hasNext()) {
         int ordinal = ((Identifiable)iterator.next()).getOrdinal();
         if(ordinal > highest) {
            highest = ordinal;
         }
      }
      // Example: a highest ordinal of 8 needs bits 0 to 8, so 8 / 8 + 1 = 2 bytes. No entries, or
      // only negative ordinals, give 0.
      return highest < 0 ? 0 : highest / 8 + 1;
   }
}
