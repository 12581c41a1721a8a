/**
 * One public static slot, null until something assigns it.
 */
public class ItemSlotCache {
	public static ItemSlot cachedSlot;
}
