/**
 * One static flag shared across threads; volatile, so each thread reads the latest write.
 */
public class ReadyFlag
{
    public static volatile boolean ready;
}
