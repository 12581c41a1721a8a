public class NameIndex {
	/**
	 * The slot of the name in the friend list, ignoring case; -1 when it is not there.
	 */
	static int findIndexByName(String name, byte dummy) {
		if (name != null) {
			// Only the first friendCount slots are searched, and the first match wins.
			for (int index = 0; index < client.friendCount * 344383363; ++index) {
				if (name.equalsIgnoreCase(client.friends[index].name)) {
					return index;
				}
			}
		}
		return -1;
	}
}
