/**
 * The definition loader of the OUTLINED group.
 */
public class CodecF {
	/**
	 * Static, so one loader serves every use of the group.
	 */
	public static StandardVarTypeLoader outlinedRenderer;
}
