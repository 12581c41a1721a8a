/**
 * A definition decoded from its opcode stream. Each type implements one of the decode methods and
 * at most one finishing step; every default hands on to the next name, so decode(buffer, dummy)
 * and postDecode() reach whichever method the type implements.
 */
public interface ConfigType extends CacheEntry, IdentifiedConfig {
	/**
	 * Entering the chain at any name runs every later link down to readEntries, so overriding one
	 * link cuts off all those after it.
	 */
	default void decode(PacketBuffer buffer, int dummy) {
		decode(buffer);
	}

	default void decode(PacketBuffer buffer) {
		decodeAll(buffer);
	}

	default void decodeAll(PacketBuffer buffer) {
		decodeAll(buffer, 0);
	}

	default void decodeAll(PacketBuffer buffer, int dummy) {
		decodeStream(buffer);
	}

	default void decodeStream(PacketBuffer buffer) {
		// Passes 0 for the dummy; none of the defaults reads it.
		readParams(buffer, 0);
	}

	default void readParams(PacketBuffer buffer, int dummy) {
		readParamsAlt(buffer);
	}

	default void readParamsAlt(PacketBuffer buffer) {
		decodeOpcodes(buffer, 0);
	}

	default void decodeOpcodes(PacketBuffer buffer, int dummy) {
		readOpcodes(buffer, 0);
	}

	default void readOpcodes(PacketBuffer buffer, int dummy) {
		read(buffer, 0);
	}

	default void read(PacketBuffer buffer, int dummy) {
		decodeWithCheck(buffer, 0);
	}

	default void decodeWithCheck(PacketBuffer buffer, int dummy) {
		readAllWithFlag(buffer, 0);
	}

	default void readAllWithFlag(PacketBuffer buffer, int dummy) {
		readAll(buffer);
	}

	default void readAll(PacketBuffer buffer) {
		readState(buffer);
	}

	default void readState(PacketBuffer buffer) {
		readEntriesWithFlag(buffer, 0);
	}

	default void readEntriesWithFlag(PacketBuffer buffer, int dummy) {
		readEntries(buffer);
	}

	default void readEntries(PacketBuffer buffer) {
		// Reached only when a type overrides none of the decode links. The message names the
		// class.
		throw new UnsupportedOperationException(getClass().getName());
	}

	/**
	 * postDecode runs down the chain to finish. Overriding one link replaces it and every link
	 * after it.
	 */
	default void postDecode() {
		postDecode((short) 0);
	}

	default void postDecode(short dummy) {
		postDecode2();
	}

	default void postDecode2() {
		resolveDefaults();
	}

	default void resolveDefaults() {
		resolveDefaults((short) 0);
	}

	default void resolveDefaults(short dummy) {
		finishDecode();
	}

	default void finishDecode() {
		finishDecodeWithCheck((short) 0);
	}

	default void finishDecodeWithCheck(short dummy) {
		applyTransforms((short) 0);
	}

	default void applyTransforms(short dummy) {
		applyTransformsDefault();
	}

	default void applyTransformsDefault() {
		applyTransformsAlt();
	}

	default void applyTransformsAlt() {
		updateBounds((short) 0);
	}

	default void updateBounds(short dummy) {
		updateBoundsPre();
	}

	default void updateBoundsPre() {
		updateBoundsPost();
	}

	default void updateBoundsPost() {
		prepare();
	}

	default void prepare() {
		prepare((short) 0);
	}

	default void prepare(short dummy) {
		// Every finishing name ends here, so a type needs only one override.
		finish();
	}

	// A type without a finishing step has nothing left to do.
	default void finish() {
	}
}
