/**
 * Left edge of the open sub-menu box.
 */
public class SubMenuBounds {
   /**
    * Stored multiplied by its key, like the other box fields SubMenuLayout sets.
    */
   static int subMenuX;
}
