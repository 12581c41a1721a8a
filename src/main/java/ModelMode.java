/**
 * The loc type ModelLocation builds its models as: ground decoration.
 */
public class ModelMode {
	/**
	 * Not final, so it can be reassigned.
	 */
	static ModeType defaultMode = ModeType.MODE_22;
}
