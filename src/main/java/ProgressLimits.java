public class ProgressLimits
{
    /**
     * The number of font files that CommandHelpers.countEnabledSettings checks, which is the most
     * it can count.
     */
    static int getLimit(final byte b) {
        // Always ten, whatever the byte passed.
        return 10;
    }
}
