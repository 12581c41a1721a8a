/**
 * Holds the static int instanceCount, which starts at zero by default.
 */
public class FadeFromRed
{
    static int instanceCount;
}
