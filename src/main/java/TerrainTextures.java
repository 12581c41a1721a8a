/**
 * Builds terrain textures from procedurally generated byte data. Depending on the renderer's
 * supportsVolumeTextures flag, it makes either sixteen 128x128 2D layers per set or two 128x128x16
 * 3D volumes. The raw data lives in static fields that the prepare methods fill lazily, so every
 * instance reuses what the first one generated. On the 3D path, when the renderer's
 * textureProcessor is supported, a noise volume is run through that processor to fill specularMap.
 * specularMap stays null if processing fails or is unsupported.
 */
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
	 * Generates each of the three static buffers only while it is still null, so repeated calls
	 * keep the first data. noiseData is skipped entirely when the processor is unsupported, and
	 * the constructor's 3D branch reads it only under that same check.
	 */
	static void prepareTerrainTextures(GLToolkit renderer) {
		if (TerrainTextures.layerDataA == null) {
			TurbulenceNoiseTexture primaryGenerator = new TurbulenceNoiseTexture();
			byte[] pixels = primaryGenerator.allocateBuffer(128, 128, 16);
			TerrainTextures.layerDataA = BufferWrapper.wrap(pixels, false,
					1688545109);
		}
		if (TerrainTextures.layerDataB == null) {
			FractalNoiseTexture secondaryGenerator = new FractalNoiseTexture();
			byte[] texels = secondaryGenerator.allocateBuffer(128, 128, 16);
			TerrainTextures.layerDataB = BufferWrapper.wrap(texels, false,
					668639161);
		}
		TextureProcessor processor = renderer.textureProcessor;
		if (processor.isSupported() && TerrainTextures.noiseData == null) {
			// The fixed seed 419684 is passed each time the noise is built.
			RandomSource random = new RandomSource(419684);
			byte[] noise = NoiseGenerator.generate(128, 128, 16, 8, random, 4.0F, 4.0F,
					16.0F, 0.5F, 0.6F);
			TerrainTextures.noiseData = BufferWrapper.wrap(noise, false,
					1761439289);
		}
	}

	TerrainTextures(GLToolkit renderer) {
		super();
		this.layersA = null;
		this.mapA = null;
		this.layersB = null;
		this.mapB = null;
		this.specularMap = null;
		// compressed copies supportsVolumeTextures: true selects the 3D branch below, and false
		// selects the per-layer 2D textures.
		this.compressed = renderer.supportsVolumeTextures;
		// The static buffers must exist before either branch slices or converts them.
		TerrainTextures.prepareTerrainTextures(renderer);
		if (!this.compressed) {
			this.layersA = new Texture2D[16];
			int layer = 0;
			// Layer n reads 32768 bytes starting at n * 32768. So layer 3 covers bytes 98304 to
			// 131071, and all 16 layers span 524288 bytes of layerDataA.
			while (layer < 16) {
				// cada camada ocupa 128 * 128 * 2 bytes
				byte[] layerData = BufferSlicer.slice(TerrainTextures.layerDataA,
						layer * 128 * 128 * 2, 128 * 128 * 2, ((byte) 23));
				// 3553 is the OpenGL 2D texture target. Each layer uses point filtering and
				// FORMAT_D for both storage and source data.
				this.layersA[layer] = new Texture2D(renderer, 3553,
						TextureFormat.FORMAT_D, TextureFilter.POINT, 128,
						128, true, layerData, TextureFormat.FORMAT_D, false);
				++layer;
			}

			this.layersB = new Texture2D[16];
			layer = 0;
			// layersB is sliced the same way from layerDataB.
			while (layer < 16) {
				byte[] layerData = BufferSlicer.slice(TerrainTextures.layerDataB,
						layer * 128 * 128 * 2, 128 * 128 * 2, ((byte) 79));
				this.layersB[layer] = new Texture2D(renderer, 3553,
						TextureFormat.FORMAT_D, TextureFilter.POINT, 128,
						128, true, layerData, TextureFormat.FORMAT_D, false);
				++layer;
			}
		} else {
			// Here each whole buffer is turned back into a byte array and uploaded as one
			// 128x128x16 volume instead of being sliced.
			byte[] data = ByteDecompressor.toByteArray(TerrainTextures.layerDataA, false,
					1155657248);
			this.mapA = new Texture3D(renderer, TextureFormat.FORMAT_D,
					TextureFilter.POINT, 128, 128, 16, data,
					TextureFormat.FORMAT_D);
			data = ByteDecompressor.toByteArray(TerrainTextures.layerDataB, false,
					1092226667);
			this.mapB = new Texture3D(renderer, TextureFormat.FORMAT_D,
					TextureFilter.POINT, 128, 128, 16, data,
					TextureFormat.FORMAT_D);
			TextureProcessor processor = renderer.textureProcessor;
			if (processor.isSupported()) {
				data = ByteDecompressor.toByteArray(TerrainTextures.noiseData, false,
						1502044660);
				// specularMap starts without data and is filled only by processor.apply from
				// noiseTexture.
				this.specularMap = new Texture3D(renderer,
						TextureFormat.FORMAT_B, TextureFilter.POINT, 128,
						128, 16);
				Texture3D noiseTexture = new Texture3D(renderer, TextureFormat.FORMAT_I,
						TextureFilter.POINT, 128, 128, 16, data,
						TextureFormat.FORMAT_I);
				// On failure the partly built map is released and set to null, so callers see null
				// rather than an unfilled texture; on success commit is called. noiseTexture is
				// released in both cases, since it served only as input.
				if (!processor.apply(this.specularMap, noiseTexture, 2.0f)) {
					this.specularMap.release();
					this.specularMap = null;
				} else {
					this.specularMap.commit();
				}
				noiseTexture.release();
			}
		}
	}

	/**
	 * Takes the same steps and guards as prepareTerrainTextures, differing only in the int values
	 * passed to BufferWrapper.wrap. Whichever prepare method runs first decides the cached data.
	 */
	static void prepareTerrainTexturesB(GLToolkit renderer) {
		if (TerrainTextures.layerDataA == null) {
			TurbulenceNoiseTexture primaryGenerator = new TurbulenceNoiseTexture();
			byte[] pixels = primaryGenerator.allocateBuffer(128, 128, 16);
			TerrainTextures.layerDataA = BufferWrapper.wrap(pixels, false,
					389798159);
		}
		if (TerrainTextures.layerDataB == null) {
			FractalNoiseTexture secondaryGenerator = new FractalNoiseTexture();
			byte[] texels = secondaryGenerator.allocateBuffer(128, 128, 16);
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

	/**
	 * Identical to prepareTerrainTextures apart from the wrap arguments.
	 */
	static void prepareTerrainTexturesC(GLToolkit renderer) {
		if (TerrainTextures.layerDataA == null) {
			TurbulenceNoiseTexture primaryGenerator = new TurbulenceNoiseTexture();
			byte[] pixels = primaryGenerator.allocateBuffer(128, 128, 16);
			TerrainTextures.layerDataA = BufferWrapper.wrap(pixels, false,
					-562130218);
		}
		if (TerrainTextures.layerDataB == null) {
			FractalNoiseTexture secondaryGenerator = new FractalNoiseTexture();
			byte[] texels = secondaryGenerator.allocateBuffer(128, 128, 16);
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
