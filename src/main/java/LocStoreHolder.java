/**
 * Holds one shared TextureCache in a static field, null until assigned.
 */
public class LocStoreHolder {
	static TextureCache locStore;
}
