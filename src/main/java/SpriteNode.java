/**
 * A single static sprite slot, read and written by outside code.
 */
public class SpriteNode {
   static Sprite sprite;
}
