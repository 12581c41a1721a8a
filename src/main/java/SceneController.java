/**
 * The scene's controller; the login flow resets the layout it holds.
 */
public class SceneController {
	/**
	 * Its resetLayout always throws, so a reset through it aborts the caller.
	 */
	SceneLayout layoutHolder;
}
