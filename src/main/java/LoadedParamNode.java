/**
 * Holds only a static int, lastLoadedId, which starts at zero.
 */
public class LoadedParamNode
{
    static int lastLoadedId;
}
