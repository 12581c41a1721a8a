/**
 * A map scene: the sprite a loc draws on the world map. The sprite comes from the holder's
 * archive, turned a quarter clockwise per step of the loc's rotation and mirrored left to right
 * when asked; each form is kept in the holder's cache, as a sprite and as the ARGB pixels of its
 * whole cell. A scaled scene is stretched over the loc's size in tiles instead of its own.
 * Opcode 1 reads the sprite id, opcode 2 marks the scene scaled, 0 ends the record.
 */
public class LocModel implements ConfigType {

	SyncStateHolder clientContext;
	int spriteId;
	boolean scaled;

	LocModel(int id, SyncStateHolder clientContext, CacheSource definitionSource) {
		this.clientContext = clientContext;
		// spriteId is always kept in stored form; every read multiplies it by 734131533.
		this.spriteId = -1876315013;
		this.scaled = false;
	}

	@Override
	public void decode(PacketBuffer buffer, int dummy) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-1714065915);
			// Only opcode 1 reads a payload; any other nonzero opcode uses up just its own byte.
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				this.spriteId = buffer.readUnsignedShort((byte) -108) * 1876315013;
			} else if (opcode == 2) {
				this.scaled = true;
			}
		}
	}

	public Sprite getSprite(RenderContext context, int rotation, boolean mirrored, byte dummy) {
		long key = this.cacheKey(rotation, mirrored);
		Sprite sprite = (Sprite) this.clientContext.cache.get(key);
		if (sprite == null) {
			Glyph glyph = this.loadGlyph(rotation, mirrored);
			if (glyph == null) {
				return null;
			}
			sprite = context.createSprite(glyph, true);
			this.clientContext.cache.put(sprite, key);
		}
		return sprite;
	}

	public int[] getPixels(RenderContext context, int rotation, boolean mirrored, byte dummy) {
		// Bit 40 keeps pixel entries apart from sprite entries of the same form in the shared
		// cache.
		long key = this.cacheKey(rotation, mirrored) | 1L << 40;
		int[] pixels = (int[]) this.clientContext.cache.get(key);
		if (pixels == null) {
			Glyph glyph = this.loadGlyph(rotation, mirrored);
			if (glyph == null) {
				return null;
			}
			pixels = glyph.getPixels(true);
			this.clientContext.cache.put(pixels, key);
		}
		return pixels;
	}

	long cacheKey(int rotation, boolean mirrored) {
		// The low bit is the mirror flag, the next two bits the rotation, and the sprite id sits
		// above them. Id 5, rotation 3, mirrored gives 5 << 3 | 6 | 1 = 47.
		return (long) (this.spriteId * 734131533) << 3 | (long) ((rotation & 3) << 1) | (mirrored ? 1L : 0L);
	}

	Glyph loadGlyph(int rotation, boolean mirrored) {
		int id = this.spriteId * 734131533;
		// A negative id or a file not loaded yet gives null; the callers then cache nothing.
		if (id < 0 || !this.clientContext.archiveCache.isSingleFileLoaded(id, -1879239529)) {
			return null;
		}
		Glyph glyph = SpriteDecoder.loadSingleSprite(this.clientContext.archiveCache, id);
		if (glyph == null) {
			return null;
		}
		// Mirroring happens before rotating. The two do not commute, and each key stands for this
		// order.
		if (mirrored) {
			glyph.flipHorizontal();
		}
		// Only the low two bits count, since four quarter turns bring the glyph back.
		for (int turn = 0; turn < (rotation & 3); turn++) {
			glyph.rotate();
		}
		return glyph;
	}
}
