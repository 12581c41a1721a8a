/**
 * Hands out the scheduled event of one kind and id, creating and caching it on first use.
 */
public class ConfigException {
	/**
	 * The cache key holds the kind in the top 8 bits above the id, as ScheduledEvent's key does.
	 */
	static ScheduledEvent obtainEvent(int kind, long id) {
		// Example: kind 2 and id 5 give the key 0x0200000000000005. An id using the top 8 bits
		// would mix into the kind.
		long key = (long) kind << 56 | id;
		ScheduledEvent event = (ScheduledEvent) ScheduledEvent.cache.get(key);
		if (event == null) {
			event = new ScheduledEvent(kind, id);
			ScheduledEvent.cache.put(event, key);
		}
		return event;
	}
}
