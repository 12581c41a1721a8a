/**
 * The second position sender, kept and flushed beside the main one.
 */
public class AltPositionSender extends QueuedPositionBatchSender {
}
