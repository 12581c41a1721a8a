/**
 * A mouse cursor: the sprite drawn for it and the point of the sprite that is the hot spot. The
 * sprite is decoded once and kept in the factory's slots.
 */
public class CursorDefinition implements Definition {
	int id;
	CursorDefinitionFactory factory;
	/**
	 * This stays -1 when the stream has no opcode 1.
	 */
	int spriteId = -1;
	// Stored scaled: readers multiply by -797280735 and -1419580587.
	public int hotspotX;
	public int hotspotY;

	CursorDefinition(int id, CursorDefinitionFactory factory) {
		this.id = id;
		this.factory = factory;
	}

	@Override
	public void readEntries(PacketBuffer buffer) {
		while (true) {
			// Opcode 0 ends the entries, and an opcode other than 1 or 2 reads no payload.
			int opcode = buffer.readUnsignedByte(-1468418897);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				this.spriteId = buffer.readUnsignedShort((byte) -66);
			} else if (opcode == 2) {
				// Opcode 2 carries two bytes, x then y, each 0 to 255 before scaling.
				this.hotspotX = buffer.readUnsignedByte(-1468418897) * 1804504545;
				this.hotspotY = buffer.readUnsignedByte(-1468418897) * 1215937021;
			}
		}
	}

	public Glyph getSprite(int dummy) {
		synchronized (this.factory.slots) {
			// The key is the definition id, not the sprite id.
			Glyph glyph = (Glyph) this.factory.slots.get((long) this.id);
			if (glyph != null) {
				return glyph;
			}
		}
		// No lock is held while decoding, so other lookups are not blocked by it.
		Glyph glyph = SpriteDecoder.loadSingleSprite(this.factory.archiveCache, this.spriteId);
		// A null sprite is not stored, so a later call tries again.
		if (glyph != null) {
			synchronized (this.factory.slots) {
				this.factory.slots.put(glyph, (long) this.id);
			}
		}
		return glyph;
	}

	// The value a script op maps an int to; its code is not part of this program, so reaching it
	// fails.
	static int mapValue(int value, byte dummy) {
		throw new RuntimeException();
	}
}
