import java.io.FileOutputStream;

/**
 * The file the chat log is copied to while output is on, and the helpers that order search
 * results and move a component to the back of its siblings.
 */
public class LogFile {
	static FileOutputStream outputStream;

	/**
	 * Orders the found items by name; the ids move with their names.
	 */
	static void storeResults(String[] names, short[] ids, int dummy) {
		// Sorts the whole of names, moving ids in step; ids must be at least as long as names.
		NamedRecord.sortByName(names, ids, 0, names.length - 1, dummy);
	}

	/**
	 * The reverse of PacketWriter.updateChildList: the definition moves to the first place among
	 * its siblings, so it is drawn below them. A definition not found leaves the order unchanged.
	 */
	static void removeFromChildList(ComponentArray components, ObjectDefinition definition, int dummy) {
		if (definition == null)
			return;
		// A cacheKey of -1 marks a top-level definition, which is reordered in the array
		// copyElements gives.
		if (741091239 * definition.cacheKey != -1) {
			ObjectDefinition parent = components.getElement(1663661803 * definition.ambientValue, (byte) 33);
			if (parent == null)
				return;
			int slot = 741091239 * definition.cacheKey;
			if (parent.subObjects == parent.subObjectsB) {
				// The shared array is copied first, so the children array itself keeps its order.
				parent.subObjectsB = new ObjectDefinition[parent.subObjects.length];
				parent.subObjectsB[0] = definition;
				// Slot 2 of a, b, c, d gives c, a, b, d: the part before the slot moves up one
				// place and the rest stays.
				System.arraycopy(parent.subObjects, 0, parent.subObjectsB, 1, slot);
				System.arraycopy(parent.subObjects, slot + 1, parent.subObjectsB, slot + 1, parent.subObjects.length - slot - 1);
			} else {
				moveToFront(parent.subObjectsB, definition);
			}
		} else {
			moveToFront(components.copyElements(1461135986), definition);
		}
	}

	static void moveToFront(ObjectDefinition[] elements, ObjectDefinition definition) {
		int position = 0;
		while (position < elements.length && elements[position] != definition)
			position++;
		if (position < elements.length) {
			// Shifts everything before the definition up one place, then puts it first; later
			// elements keep their places.
			System.arraycopy(elements, 0, elements, 1, position);
			elements[0] = definition;
		}
	}
}
