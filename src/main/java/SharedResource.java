/**
 * An empty class declaring nothing, so every instance behaves the same way.
 */
public class SharedResource
{
}
