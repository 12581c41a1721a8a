/**
 * Made once the assets are in, over the standard var types; nothing in the client reads it back.
 */
public class CacheStoreHolder {
	StandardVarTypeLoader varTypes;

	CacheStoreHolder(StandardVarTypeLoader varTypes) {
		// Keeps the loader it is given and adds nothing of its own.
		this.varTypes = varTypes;
	}
}
