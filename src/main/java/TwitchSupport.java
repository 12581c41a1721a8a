/**
 * Holds one static flag, available, which is false until assigned.
 */
public class TwitchSupport
{
    static boolean available;
}
