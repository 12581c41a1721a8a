/**
 * An empty class with no fields, methods or constructors of its own.
 */
public class Registry {
}
