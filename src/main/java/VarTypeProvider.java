/**
 * Finds the var type of a domain, or the varbit type, by id; null when there is none. The names
 * of each kind hand on to one another round a ring, so an implementer overrides one of them.
 */
public interface VarTypeProvider {
	/**
	 * The six var type names form one ring and the two varbit names form another. If neither ring
	 * is overridden, a lookup ends in StackOverflowError.
	 */
	default UpdateHandler getUpdateHandler(CacheKey domain, int id, int unused) {
		return resolveVarType(domain, id, unused);
	}

	default UpdateHandler resolveVarType(CacheKey domain, int id, int unused) {
		return findVarType(domain, id);
	}

	default UpdateHandler findVarType(CacheKey domain, int id) {
		return lookupVarType(domain, id);
	}

	default UpdateHandler lookupVarType(CacheKey domain, int id) {
		return getVarType(domain, id);
	}

	default UpdateHandler getVarType(CacheKey domain, int id) {
		return getVar(domain, id, 0);
	}

	default UpdateHandler getVar(CacheKey domain, int id, int unused) {
		return getUpdateHandler(domain, id, unused);
	}

	default BitConfig getBitConfig(int id, int unused) {
		return getVarBitType(id, unused);
	}

	default BitConfig getVarBitType(int id, int unused) {
		return getBitConfig(id, unused);
	}
}
