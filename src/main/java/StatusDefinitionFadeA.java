/**
 * Holds one static int, fadeFromA, which is 0 until some code assigns it.
 */
public class StatusDefinitionFadeA
{
    static int fadeFromA;
}
