/**
 * Holds one static ParamMap reference, store, null until something assigns it.
 */
public class StoreHolder {
	static ParamMap store;
}
