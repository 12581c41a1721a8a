import java.util.HashMap;
import java.util.Map;

/**
 * Fonts by id: the metrics are the single file of that id in the metrics archive, the glyphs the
 * sprites of that id in the sprite archive. Both are kept until clear; the renderers belong to one
 * render context and are dropped when another one asks.
 */
public class DefinitionListing implements FontLoader {

	ClientConfig config;
	Language language;
	ArchiveCache metricsArchive;
	ArchiveCache spriteArchive;
	Map fonts = new HashMap();
	Map renderers = new HashMap();
	RenderContext context;

	public DefinitionListing(ClientConfig config, Language language, ArchiveCache metricsArchive, ArchiveCache spriteArchive) {
		this.config = config;
		this.language = language;
		this.metricsArchive = metricsArchive;
		this.spriteArchive = spriteArchive;
	}

	/**
	 * Null while the metrics file is not loaded yet.
	 */
	@Override
	public Font loadFont(RenderContext source, int id, byte unused) {
		// Held while reading the metrics so that two threads asking for one id build only one
		// Font.
		synchronized (this.fonts) {
			Font font = (Font) this.fonts.get(Integer.valueOf(id));
			if (font == null) {
				byte[] data = this.metricsArchive.readSingleFile(id, 0);
				if (data == null) {
					// A missing file is not cached, so the next call reads the archive again.
					return null;
				}
				font = new Font(data);
				this.fonts.put(Integer.valueOf(id), font);
			}
			return font;
		}
	}

	/**
	 * A glyph renderer of the font for source, with alpha glyphs when alpha is set; null while
	 * either file is not loaded yet. The first flag makes no other renderer here.
	 */
	@Override
	public Object loadRenderer(RenderContext source, int id, boolean shared, boolean alpha, int unused) {
		synchronized (this.renderers) {
			// Renderers belong to one render context, so a new context drops every renderer made
			// for the old one.
			if (this.context != source) {
				this.renderers.clear();
				this.context = source;
			}
			// The id is shifted left with the alpha flag in the low bit, so id 5 with alpha gives
			// key 11. The long keeps large ids from overflowing.
			Long key = Long.valueOf((long) id << 1 | (alpha ? 1L : 0L));
			GlyphRenderer renderer = (GlyphRenderer) this.renderers.get(key);
			if (renderer == null) {
				// This takes the fonts lock inside the renderers lock. clear never holds both at
				// once.
				Font font = this.loadFont(source, id, (byte) 0);
				if (font == null) {
					return null;
				}
				Glyph[] glyphs = SpriteDecoder.loadSpriteArray(this.spriteArchive, id);
				if (glyphs == null) {
					// The font stays cached even while its glyphs are not in yet.
					return null;
				}
				renderer = source.createGlyphRenderer(font, glyphs, alpha);
				this.renderers.put(key, renderer);
			}
			return renderer;
		}
	}

	public void clear(int dummy) {
		synchronized (this.fonts) {
			this.fonts.clear();
		}
		synchronized (this.renderers) {
			this.renderers.clear();
			this.context = null;
		}
	}
}
