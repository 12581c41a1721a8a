public class SpriteDecoder
{

	/**
	 * Decodes single-file sprites.
	 *
	 * @param fs The cache to load from.
	 * @param id The id to load from.
	 * @return The decoded sprite.
	 */
	public static Glyph loadSingleSprite(ArchiveCache fs, int id) {
		// Returns only the first sprite in the file, or null when the file is missing.
		byte[] data = fs.readSingleFile(id, 1966753504);

		if (data == null) {
			return null;
		}
		return decodeSprites(data)[0];
	}

	/**
	 * Decodes multi-file sprites.
	 *
	 * @param fs      The cache to load from.
	 * @param archive The id to load from.
	 * @return The decoded sprites.
	 */
	public static Glyph[] loadSpriteArray(ArchiveCache fs, int archive) {
		byte[] data = fs.readSingleFile(archive, 178303379);
		if (data == null) {
			return null;
		}
		return decodeSprites(data);
	}

	/**
	 * Decodes a sprite file.
	 *
	 * @param data the sprite's data.
	 * @return The decoded sprites.
	 */
	public static Glyph[] decodeSprites(byte[] data) {
		// The header sits in the last two bytes: the top bit is the format and the low 15 bits are
		// the count. For example, 0x8003 is format 1 with 3 sprites.
		PacketBuffer stream = new PacketBuffer(data);

		// Get the header info
		stream.position = (data.length - 2) * 850991277;
		int header = stream.readUnsignedShort((byte) -3);
		int format = header >> 15;
		int count = header & 0x7fff;
		if (format == FORMAT_INDEXED) {
			IndexedGlyph[] sprites = new IndexedGlyph[count];
			for (int n = 0; n < count; n++) {
				sprites[n] = new IndexedGlyph();
			}

			// Read & apply sprite info
			stream.position = (data.length - 7 - count * 8) * 850991277;
			int width = stream.readUnsignedShort((byte) -41);
			int height = stream.readUnsignedShort((byte) -109);
			int indexed_palette_length = (stream.readUnsignedByte(-1902797495) & 0xFF) + 1;
			for (int n = 0; n < count; n++) {
				sprites[n].offsetX = stream.readUnsignedShort((byte) -76);
			}
			for (int n = 0; n < count; n++) {
				sprites[n].offsetY = stream.readUnsignedShort((byte) -58);
			}
			for (int n = 0; n < count; n++) {
				sprites[n].width = stream.readUnsignedShort((byte) -33);
			}
			for (int n = 0; n < count; n++) {
				sprites[n].height = stream.readUnsignedShort((byte) -17);
			}
			for (int n = 0; n < count; n++) {
				IndexedGlyph frame = sprites[n];

				// Padding makes each frame's offset, size and padding add up to the shared width
				// and height.
				frame.padRight = width - frame.width - frame.offsetX;
				frame.padBottom = height - frame.height - frame.offsetY;
			}

			// Read & apply palette info
			stream.position = (data.length - 7 - count * 8 - (indexed_palette_length - 1) * 3) * 850991277;
			int[] indexed_palette = new int[indexed_palette_length];
			for (int n = 1; n < indexed_palette_length; n++) {
				indexed_palette[n] = stream.readUnsignedMedium(-690853612);
				// A colour read as 0 is stored as 1, so only palette index 0 yields 0.
				if (indexed_palette[n] == 0) indexed_palette[n] = 1;
			}
			for (int n = 0; n < count; n++) {
				sprites[n].palette = indexed_palette;
			}

			// Read & apply pixel info
			stream.position = 0;
			for (int n = 0; n < count; n++) {
				IndexedGlyph f = sprites[n];
				int flen = f.width * f.height;
				f.pixels = new byte[flen];
				int flags = stream.readUnsignedByte(-928111846);
				if ((flags & 2) == 0) { // is there alpha?
					if ((flags & 1) == 0) { // continuous pixels
						for (int i = 0; i < flen; i++) {
							f.pixels[i] = stream.readSignedByte(-1491705921);
						}
					} else { // tiled pixels
						// Flag bit 0 stores pixels column by column, x outer, but they are still
						// placed row-major in the array.
						for (int x = 0; x < f.width; x++) {
							for (int y = 0; y < f.height; y++) {
								f.pixels[x + y * f.width] = stream.readSignedByte(-1998492129);
							}
						}
					}
				} else { // yes alpha
					boolean has_any_alpha = false;
					f.alphaPixels = new byte[flen];
					if ((flags & 1) == 0) { // continuous pixels
						for (int i = 0; i < flen; i++) {
							f.pixels[i] = stream.readSignedByte(-1406738896);
						}
						for (int i = 0; i < flen; i++) {
							byte a = f.alphaPixels[i] = stream.readSignedByte(-1602261357);
							has_any_alpha = has_any_alpha || a != -1;
						}
					} else { // tiled pixels
						for (int x = 0; x < f.width; x++) {
							for (int y = 0; y < f.height; y++) {
								f.pixels[x + y * f.width] = stream.readSignedByte(-1153711079);
							}
						}
						for (int x = 0; x < f.width; x++) {
							for (int y = 0; y < f.height; y++) {
								byte a = f.alphaPixels[x + y * f.width] = stream.readSignedByte(-892763877);
								has_any_alpha = has_any_alpha || a != -1;
							}
						}
					}
					// An alpha plane of only 0xFF bytes is dropped, leaving alpha null.
					if (!has_any_alpha) f.alphaPixels = null;
				}
			}
			return sprites;
		} else {
			RgbGlyph[] sprites = new RgbGlyph[count];

			stream.position = 0;
			// In this branch the first byte is read again as the sub-format; FORMAT_DEFAULT and
			// FORMAT_INDEXED share the value 0.
			format = stream.readUnsignedByte(-928427004);
			if (format == FORMAT_DEFAULT) { // RGB
				boolean has_alpha = stream.readUnsignedByte(-1017131052) == 1;
				int width = stream.readUnsignedShort((byte) -32);
				int height = stream.readUnsignedShort((byte) -80);
				for (int n = 0; n < count; n++) {
					// Every sprite uses the single width and height read once above.
					int[] pixels = new int[width * height];
					for (int i = 0; i < width * height; i++) {
						pixels[i] = (255 << 24) | stream.readUnsignedMedium(-1159052028);
						// This one opaque colour is turned into 0.
						if (pixels[i] == 0xFFFF00FF) pixels[i] = 0;
					}
					// The alpha plane follows the whole colour plane of the same sprite and
					// replaces its top byte.
					if (has_alpha) for (int i = 0; i < width * height; i++) {
						pixels[i] &= 0x00FFFFFF;
						pixels[i] |= stream.readUnsignedByte(-786388660) << 24;
					}
					sprites[n] = new RgbGlyph(width, height, pixels);
				}
				return sprites;
			} else if (format == FORMAT_PACKED) {
				throw new UnsupportedOperationException();
			} else {
				throw new RuntimeException();
			}
		}
	}

	/**
	 * Decodes a sprite file given an archive inside
	 * the cache.
	 *
	 * @param fs      the cache to load from.
	 * @param archive the archive id within the cache.
	 * @param file    the file id within the archive.
	 * @return The decoded sprite.
	 */
	public static Glyph loadSingleSpriteSub(ArchiveCache fs, int archive, int file) {
		byte[] data = fs.readFile(archive, file, -2083783710);
		if (data == null) {
			return null;
		}
		return decodeSprites(data)[0];
	}

	/**
	 * Decodes multi-file sprites, with an extra archive level
	 * on top.
	 *
	 * @param archive the archive id within the cache.
	 * @param file    the file id within the archive.
	 * @return The decoded sprites.
	 */
	public static Glyph[] loadSpriteArraySub(ArchiveCache fs, int archive, int file) {
		byte[] data = fs.readFile(archive, file, -2029453288);
		if (data == null) {
			return null;
		}
		return decodeSprites(data);
	}	static final int FORMAT_INDEXED = 0;
	static final int FORMAT_PACKED = 1;
	static final int FORMAT_DEFAULT = 0;

	/**
	 * Always throws, so no instance can be built.
	 */
	SpriteDecoder()  throws Throwable {
		throw new Error();
	}
}
