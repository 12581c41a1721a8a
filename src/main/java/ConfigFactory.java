/**
 * A cache factory whose entries are ConfigTypes; the CacheFactory methods reach the build and
 * type methods of the implementation.
 */
public interface ConfigFactory extends CacheFactory {
	ConfigType build(int id, CacheSource source, int dummy);

	ConfigType make(int id, CacheSource source);

	Class getType(int dummy);

	Class getTypeClass();

	@Override
	default CacheEntry createEntry(int id, CacheSource source, int dummy) {
		// Each CacheFactory default hands on to one method here, so an implementer writes only
		// build, make, getType(int) and getTypeClass.
		return build(id, source, dummy);
	}

	@Override
	default CacheEntry newEntry(int id, CacheSource source) {
		return make(id, source);
	}

	@Override
	default Class getType() {
		return getTypeClass();
	}

	@Override
	default Class getEntryType(int dummy) {
		return getType(dummy);
	}
}
