public class PointerState {
   static MouseState pointer;
}
