public class TerrainTextures {

	Texture2D[] layersA;

	boolean compressed;

	Texture2D[] layersB;

	Texture3D mapB;

	Texture3D specularMap;

	Texture3D mapA;

	static Object layerDataA;

	static final int TEXTURE_SIZE = 128;

	static Object noiseData;

	static final int MAX_ENTRIES = 4000;

	static final int DETAIL_SIZE = 128;

	static Object layerDataB;

	static final int LAYER_COUNT = 16;

	/**
	 * Builds the shared static source data lazily, once per process. Noise is built only when the
	 * processor is supported. prepareTerrainTexturesB and C do the same work with different wrap
	 * keys.
	 */
	static void prepareTerrainTextures(GLRenderer renderer) {
		if (TerrainTextures.layerDataA == null) {
			PrimaryLayerGenerator primaryGenerator = new PrimaryLayerGenerator();
			byte[] pixels = primaryGenerator.generatePixels(128, 128, 16);
			TerrainTextures.layerDataA = BufferWrapper.wrap(pixels, false,
					1688545109);
		}
		if (TerrainTextures.layerDataB == null) {
			SecondaryLayerGenerator secondaryGenerator = new SecondaryLayerGenerator();
			byte[] texels = secondaryGenerator.generateTexels(128, 128, 16);
			TerrainTextures.layerDataB = BufferWrapper.wrap(texels, false,
					668639161);
		}
		TextureProcessor processor = renderer.textureProcessor;
		if (processor.isSupported() && TerrainTextures.noiseData == null) {
			// The fixed seed makes the noise identical on every run.
			RandomSource random = new RandomSource(419684);
			byte[] noise = NoiseGenerator.generate(128, 128, 16, 8, random, 4.0F, 4.0F,
					16.0F, 0.5F, 0.6F);
			TerrainTextures.noiseData = BufferWrapper.wrap(noise, false,
					1761439289);
		}
	}

	TerrainTextures(GLRenderer renderer) {
		super();
		this.layersA = null;
		this.mapA = null;
		this.layersB = null;
		this.mapB = null;
		this.specularMap = null;
		// With 3D texture support, it uses one 16-deep volume per layer set instead of 16 separate
		// 2D textures.
		this.compressed = renderer.texture3DSupported;
		TerrainTextures.prepareTerrainTextures(renderer);
		if (!this.compressed) {
			this.layersA = new Texture2D[16];
			int layer = 0;
			while (layer < 16) {
				// cada camada ocupa 128 * 128 * 2 bytes
				byte[] layerData = BufferSlicer.slice(TerrainTextures.layerDataA,
						layer * 128 * 128 * 2, 128 * 128 * 2, ((byte) 23));
				this.layersA[layer] = new Texture2D(renderer, 3553,
						TextureFormat.LAYER, DataType.BYTE, 128,
						128, true, layerData, TextureFormat.LAYER, false);
				++layer;
			}

			this.layersB = new Texture2D[16];
			layer = 0;
			while (layer < 16) {
				byte[] layerData = BufferSlicer.slice(TerrainTextures.layerDataB,
						layer * 128 * 128 * 2, 128 * 128 * 2, ((byte) 79));
				this.layersB[layer] = new Texture2D(renderer, 3553,
						TextureFormat.LAYER, DataType.BYTE, 128,
						128, true, layerData, TextureFormat.LAYER, false);
				++layer;
			}
		} else {
			byte[] data = BufferUnwrapper.unwrap(TerrainTextures.layerDataA, false,
					1155657248);
			this.mapA = new Texture3D(renderer, TextureFormat.LAYER,
					DataType.BYTE, 128, 128, 16, data,
					TextureFormat.LAYER);
			data = BufferUnwrapper.unwrap(TerrainTextures.layerDataB, false,
					1092226667);
			this.mapB = new Texture3D(renderer, TextureFormat.LAYER,
					DataType.BYTE, 128, 128, 16, data,
					TextureFormat.LAYER);
			TextureProcessor processor = renderer.textureProcessor;
			if (processor.isSupported()) {
				data = BufferUnwrapper.unwrap(TerrainTextures.noiseData, false,
						1502044660);
				// Created empty, then filled from the noise volume by processor.apply.
				this.specularMap = new Texture3D(renderer,
						TextureFormat.SPECULAR, DataType.BYTE, 128,
						128, 16);
				Texture3D noiseTexture = new Texture3D(renderer, TextureFormat.NOISE,
						DataType.BYTE, 128, 128, 16, data,
						TextureFormat.NOISE);
				// If apply fails, it releases the target and keeps specularMap null, so callers
				// must handle a missing specular map.
				if (!processor.apply(this.specularMap, noiseTexture, 2.0f)) {
					this.specularMap.release();
					this.specularMap = null;
				} else {
					this.specularMap.commit();
				}
				// The noise volume is only an input, so it is released whether or not apply
				// succeeded.
				noiseTexture.release();
			}
		}
	}

	static void prepareTerrainTexturesB(GLRenderer renderer) {
		if (TerrainTextures.layerDataA == null) {
			PrimaryLayerGenerator primaryGenerator = new PrimaryLayerGenerator();
			byte[] pixels = primaryGenerator.generatePixels(128, 128, 16);
			TerrainTextures.layerDataA = BufferWrapper.wrap(pixels, false,
					389798159);
		}
		if (TerrainTextures.layerDataB == null) {
			SecondaryLayerGenerator secondaryGenerator = new SecondaryLayerGenerator();
			byte[] texels = secondaryGenerator.generateTexels(128, 128, 16);
			TerrainTextures.layerDataB = BufferWrapper.wrap(texels, false,
					-938588490);
		}
		TextureProcessor processor = renderer.textureProcessor;
		if (processor.isSupported() && TerrainTextures.noiseData == null) {
			RandomSource random = new RandomSource(419684);
			byte[] noise = NoiseGenerator.generate(128, 128, 16, 8, random, 4.0F, 4.0F,
					16.0F, 0.5F, 0.6F);
			TerrainTextures.noiseData = BufferWrapper.wrap(noise, false,
					970864271);
		}
	}

	static void prepareTerrainTexturesC(GLRenderer renderer) {
		if (TerrainTextures.layerDataA == null) {
			PrimaryLayerGenerator primaryGenerator = new PrimaryLayerGenerator();
			byte[] pixels = primaryGenerator.generatePixels(128, 128, 16);
			TerrainTextures.layerDataA = BufferWrapper.wrap(pixels, false,
					-562130218);
		}
		if (TerrainTextures.layerDataB == null) {
			SecondaryLayerGenerator secondaryGenerator = new SecondaryLayerGenerator();
			byte[] texels = secondaryGenerator.generateTexels(128, 128, 16);
			TerrainTextures.layerDataB = BufferWrapper.wrap(texels, false,
					-1471916524);
		}
		TextureProcessor processor = renderer.textureProcessor;
		if (processor.isSupported() && TerrainTextures.noiseData == null) {
			RandomSource random = new RandomSource(419684);
			byte[] noise = NoiseGenerator.generate(128, 128, 16, 8, random, 4.0F, 4.0F,
					16.0F, 0.5F, 0.6F);
			TerrainTextures.noiseData = BufferWrapper.wrap(noise, false,
					1630434131);
		}
	}
}
