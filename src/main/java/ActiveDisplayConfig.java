/**
 * Whether the optional archives are left out.
 */
public class ActiveDisplayConfig {
	/**
	 * False by default, so the optional archives are included until this is set.
	 */
	static boolean flagDisabled;
}
