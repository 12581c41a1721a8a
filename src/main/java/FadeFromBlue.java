/**
 * Holds a single static int counter, which starts at zero.
 */
public class FadeFromBlue
{
    static int counter;
}
