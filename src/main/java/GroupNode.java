/**
 * Holds one shared static counter and nothing else.
 */
public class GroupNode
{
    static int counter;
}
