/**
 * One of the client's effect slots; the game state reset puts a fresh one in each of the first
 * six. Nothing in the client reads a slot's contents.
 */
public class EffectSlot {
}
