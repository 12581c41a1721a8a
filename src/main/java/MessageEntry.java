/**
 * The text of one message panel: a title, the body and a footer.
 */
public class MessageEntry {
    /**
     * All three start as null, so readers must handle a part that is not set.
     */
    String title;
    String body;
    String footer;
}
