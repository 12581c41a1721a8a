import java.util.LinkedList;

/**
 * Popups waiting to be shown, oldest first.
 */
public class PopupQueue {
    static LinkedList<InteractionRenderer> popups = new LinkedList<InteractionRenderer>();

    static void enqueue(InteractionRenderer popup, byte dummy) {
        // Appends at the tail, so the head stays the oldest; duplicates are kept.
        popups.addLast(popup);
    }
}
