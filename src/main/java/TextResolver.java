/**
 * Supplies the text an item icon draws, such as its stack count.
 */
public interface TextResolver {
}
