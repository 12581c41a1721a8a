/**
 * The value codec of the string data type; also holds the width of the open sub-menu box.
 */
public class ButtonState implements ValueCodec {
   static int boxWidth;
}
