/**
 * A slot of an item container. One slot is kept shared in ItemSlotCache.
 */
public class ItemSlot {
}
