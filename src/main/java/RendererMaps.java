import java.util.HashMap;
import java.util.Map;

public class RendererMaps {
	/**
	 * Keys each var type list by its domain, the form in which a varbit finds the list of its
	 * base var.
	 */
	static Map wrap(VarTypeLoader[] loaders, int dummy) {
		// An empty array gives an empty map. With duplicate domains, the last loader in the array
		// wins.
		HashMap map = new HashMap();
		for (int i = 0; i < loaders.length; i++) {
			map.put(loaders[i].varDomain, loaders[i]);
		}
		return map;
	}
}
