/**
 * State the scene loader shares with the frame loop: the ids of the vars changed since the loop
 * last took them.
 */
public class SharedState
{
	/**
	 * Public and not final, so a caller can replace the queue.
	 */
	public ChangeQueue queue = new ChangeQueue();
}
