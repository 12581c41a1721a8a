/**
 * The factory of the item definitions: it makes each ItemDefinition, holds what they share (text
 * language, the restricted flag, default options, model archive, model cache and model scale) and
 * renders item icons. An icon is the item model drawn into a 36 by 32 sprite; finished icons are
 * kept per toolkit until the caches are cleared or let go by age.
 */
public class LoaderContextImpl extends LoaderContext {
	// Finished icons, by item, amount, border, shadow, count mode, zoom and toolkit.
	ObjectCache iconCache = new ObjectCache(100);

	LoaderContextImpl(ClientConfig config, Language language, boolean restricted, ArchiveCache modelArchive, CacheSource entryLoader) {
		this.textContext = language;
		this.restricted = restricted;
		this.archive = modelArchive;
		this.entryLoader = entryLoader;
		this.modelCache = new ObjectCache(50);
		// The model scale starts at 64, kept multiplied as renderScale always is.
		this.renderScale = 64 * -174465117;
		// The words of the default options are not known here, so every slot starts unset.
		this.defaultInventoryOptions = new String[5];
		this.defaultGroundOptions = new String[5];
	}

	/**
	 * Folds the fields into one long as a polynomial in 1000003, wrapping on overflow. Id 5 with
	 * amount 1 starts as 5 * 1000003 + 1 = 5000016. The toolkit's id is the last term, so each
	 * toolkit keeps its own sprites.
	 */
	static long iconKey(int id, int amount, int borderMode, int shadowColor, int countMode, boolean zoomed, RenderContext context) {
		long key = id;
		key = key * 1000003L + amount;
		key = key * 1000003L + borderMode;
		key = key * 1000003L + shadowColor;
		key = key * 1000003L + countMode;
		key = key * 1000003L + (zoomed ? 1 : 0);
		return key * 1000003L + context.contextId * -2086935455;
	}

	// The icon's pixels, or null while its models or template are not loaded.
	int[] renderIcon(RenderContext renderer, RenderContext overlayRenderer, int id, int amount, int borderMode, int shadowColor, boolean zoomed, int countMode, GlyphRenderer font, SeqAppearance appearance, GameSettingsDefinition textResolver, CacheSource loader) {
		// The loader must hand out an ItemDefinition for this id, or the cast fails.
		ItemDefinition definition = (ItemDefinition) loader.load(id, 1564493625);
		return definition.buildIcon(renderer, overlayRenderer, amount, borderMode, shadowColor, zoomed, countMode, font, appearance, textResolver, 1664325964);
	}

	/**
	 * A template icon (noted, placeholder, default or trade) drawn under or over another icon, so
	 * it is made on the renderer that draws that icon.
	 */
	@Override
	Sprite loadOverlay(RenderContext renderer, RenderContext overlayRenderer, int id, int amount, int borderMode, int shadowColor, boolean zoomed, boolean showCount, int countMode, GlyphRenderer font, SeqAppearance appearance, GameSettingsDefinition textResolver, CacheSource loader, int dummy) {
		int[] pixels = this.renderIcon(renderer, overlayRenderer, id, amount, borderMode, shadowColor, zoomed, countMode, font, appearance, textResolver, loader);
		// Wraps the pixels in a 36 by 32 sprite, the same layout buildModelFull uses.
		return pixels == null ? null : renderer.createSprite(pixels, 0, 36, 36, 32, true);
	}

	/**
	 * The icon already made for context, or null; nothing is rendered.
	 */
	@Override
	ParamNode buildModel(RenderContext context, int id, int amount, int borderMode, int shadowColor, int countMode, SeqAppearance appearance, byte dummy) {
		// Icons recoloured for an appearance are never put in the cache, so none can be found.
		if (appearance != null) {
			return null;
		}
		// Every access to iconCache holds its lock; any new access should do the same.
		synchronized (this.iconCache) {
			// The key is built with zoomed false, so only unzoomed icons are found here.
			return (Sprite) this.iconCache.get(iconKey(id, amount, borderMode, shadowColor, countMode, false, context));
		}
	}

	/**
	 * The icon for display on overlayRenderer, rendered on renderer when it is not kept yet. Icons
	 * recoloured for an appearance are not kept.
	 */
	@Override
	ParamNode buildModelFull(RenderContext renderer, RenderContext overlayRenderer, int id, int amount, int borderMode, int shadowColor, boolean zoomed, boolean showCount, int countMode, GlyphRenderer font, SeqAppearance appearance, GameSettingsDefinition textResolver, CacheSource loader, int dummy) {
		// Keyed by overlayRenderer, the toolkit that shows the sprite, not by the one that draws
		// the pixels.
		long key = iconKey(id, amount, borderMode, shadowColor, countMode, zoomed, overlayRenderer);
		if (appearance == null) {
			synchronized (this.iconCache) {
				Sprite kept = (Sprite) this.iconCache.get(key);
				if (kept != null) {
					return kept;
				}
			}
		}
		// Drawn outside the lock, so the cache is not held while the icon renders.
		int[] pixels = this.renderIcon(renderer, overlayRenderer, id, amount, borderMode, shadowColor, zoomed, countMode, font, appearance, textResolver, loader);
		if (pixels == null) {
			return null;
		}
		// The sprite belongs to overlayRenderer even though renderer drew its pixels.
		Sprite sprite = overlayRenderer.createSprite(pixels, 0, 36, 36, 32, true);
		if (appearance == null) {
			synchronized (this.iconCache) {
				// ObjectCache.put takes the value first and the key second.
				this.iconCache.put(sprite, key);
			}
		}
		return sprite;
	}

	// The definitions depend on the restricted flag; the cache of definitions is cleared after.
	@Override
	void setFlagMask(boolean restricted, int dummy) {
		this.restricted = restricted;
		this.resetMask(0);
	}

	// A new model scale: models and icons made at the old one are dropped.
	@Override
	void setIndexMask(int scale, byte dummy) {
		// Kept multiplied, the same way the constructor stores it.
		this.renderScale = scale * -174465117;
		this.resetMask(0);
	}

	// Models and icons unused for longer than age are let go.
	@Override
	void setValueMask(int age, byte dummy) {
		synchronized (this.modelCache) {
			this.modelCache.clean(age, 0);
		}
		synchronized (this.iconCache) {
			this.iconCache.clean(age, 0);
		}
	}

	@Override
	void resetMask(int dummy) {
		synchronized (this.modelCache) {
			// Models are dropped here and icons through clearMask, so a reset empties both caches.
			this.modelCache.clear(0);
		}
		this.clearMask(0);
	}

	// Only the icons are dropped; models are kept.
	@Override
	void clearMask(int dummy) {
		synchronized (this.iconCache) {
			this.iconCache.clear(0);
		}
	}

	// Entries already let go are forgotten.
	@Override
	void enableMask(byte dummy) {
		synchronized (this.modelCache) {
			this.modelCache.purge(0);
		}
		synchronized (this.iconCache) {
			this.iconCache.purge(0);
		}
	}

	@Override
	public Class getType() {
		return ItemDefinition.class;
	}

	@Override
	public Class getEntryType(int dummy) {
		return ItemDefinition.class;
	}

	/**
	 * All four create methods make the same ItemDefinition, bound to this context and the given
	 * source.
	 */
	@Override
	public CacheEntry createEntry(int id, CacheSource source, int dummy) {
		return new ItemDefinition(id, source, this);
	}

	@Override
	public CacheEntry create(int id, CacheSource source) {
		return new ItemDefinition(id, source, this);
	}

	@Override
	public CacheEntry newEntry(int id, CacheSource source) {
		return new ItemDefinition(id, source, this);
	}

	@Override
	public CacheEntry instantiate(int id, CacheSource source) {
		return new ItemDefinition(id, source, this);
	}
}
