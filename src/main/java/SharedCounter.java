/**
 * Holds one static int counter, which stays zero until something assigns it.
 */
public class SharedCounter
{
    static int sharedCounter;
}
