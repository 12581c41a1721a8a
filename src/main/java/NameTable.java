import java.util.HashMap;

/**
 * Ints kept by id for scripts to look up; an id with none reads as -1.
 */
public class NameTable {
	HashMap names = new HashMap();

	int getName(int id, int dummy) {
		// The map must hold Integer values, or this cast throws.
		Integer value = (Integer) this.names.get(Integer.valueOf(id));
		return value == null ? -1 : value.intValue();
	}
}
