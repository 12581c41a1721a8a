/**
 * Holds one static String, message, null until some code assigns it.
 */
public class StatusText
{
    static String message;
}
