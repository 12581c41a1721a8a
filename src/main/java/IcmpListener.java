/**
 * Told by the ICMP service about the replies it receives; registered through
 * BoundsArea.registerListener.
 */
public interface IcmpListener {
}
