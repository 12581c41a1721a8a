/**
 * Holds the static display manager and a fullscreen flag that starts true.
 */
public class DisplayHolder
{
    public static CacheHolderK displayManager;
    public static boolean fullscreenSupported = true;
}
