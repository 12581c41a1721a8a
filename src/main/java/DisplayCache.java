/**
 * Keeps one PacketBuffer in a static field, reachable from anywhere.
 */
public class DisplayCache
{
    static PacketBuffer cachedBuffer;
}
