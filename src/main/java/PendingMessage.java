/**
 * One stored value with the index it belongs to, as read from or written to a stream.
 */
public class PendingMessage {
    int index;
    Object value;

    PendingMessage(int index, Object value) {
        // Only index is stored multiplied by its key; value is kept as given.
        this.index = index * -936287953;
        this.value = value;
    }
}
