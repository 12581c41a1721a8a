/**
 * Height of the open sub-menu box.
 */
public class NextIndexHolder {
   /**
    * One shared static value, starting at 0 until something assigns it.
    */
   static int nextIndex;
}
