import java.util.ArrayList;
import java.util.List;

/**
 * The loc stores made while loading besides the one the scene loader holds.
 */
public class LocStoreList {
	List stores = new ArrayList();

	public void addStore(TextureCache store, int dummy) {
		synchronized (this.stores) {
			this.stores.add(store);
		}
	}

	public void setFlagState(boolean flag, int dummy) {
		synchronized (this.stores) {
			// The loop runs under the list's lock, so addStore waits until every store has been
			// updated.
			for (Object store : this.stores) {
				((TextureCache) store).setFlagState(flag, dummy);
			}
		}
	}
}
