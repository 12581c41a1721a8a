/**
 * A class with no fields or methods; instances carry no state at all.
 */
public class SharedNode {
}
