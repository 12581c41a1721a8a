/**
 * Holds one shared static int counter, pathCount, which starts at zero.
 */
public class MenuTextColor
{
    static int pathCount;
}
