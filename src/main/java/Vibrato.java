/*
 * Sets up one modulated voice from a binary record and animates it over time. The constructor
 * reads flags, three coordinates, a clamped step table, a colour and a shape byte from a
 * PacketBuffer. The shape byte picks one of the preset blocks, which fills waveform, rate, depth
 * and offset. The constructor then creates the voice through the RenderContext. On each
 * applyVibrato call, those four fields and the tick give a value from 0 to 2048 that sets the
 * voice's alpha. Static helpers placed here also fill the shared noise table, open the random data
 * file, run two script stack operations, reset camera counters and request live streams.
 */
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Vibrato {
	static final int shapeSawtooth = 10;
	static final int shapeSquare = 1;
	static final int shapeTriangle = 2;
	public int vibratoShape;
	static final int shapeNine = 9;
	static final int shapeFour = 4;
	static final int shapeTwo = 2;
	static final int shapeThree = 3;
	static final int shapeTwelve = 12;
	static final int shapeFive = 5;
	static final int shapeSix = 6;
	static final int shapeSeven = 7;
	static final int shapeEight = 8;
	public static final int shapeNone = 0;
	static final int shapeThreeAlt = 3;
	static final int shapeEleven = 11;
	static final int shapeFourteen = 14;
	static final int shapeThirteen = 13;
	/**
	 * Equals the 0x1f mask the constructor applies to the shape byte; a masked shape of 31 is the
	 * one value that skips preset loading.
	 */
	public static final int shapeMask = 31;
	static final int shapeFifteen = 15;
	static final int shapeFiveAlt = 5;
	static final int shapeSixteen = 16;
	public ColorTransitionNode voice;
	/**
	 * Holds bit 3 of the flags byte; bit 4 goes to flagSixteen and the low three bits stay in
	 * flags.
	 */
	boolean flagEight;
	boolean flagSixteen;
	public int flags;
	/**
	 * Each entry packs a step index in the high byte and a span in the low byte, clamped so that
	 * step + span never exceeds the array length.
	 */
	short[] steps;
	/**
	 * Starting angle taken from the top three bits of the shape byte and added to the tick-driven
	 * angle in applyVibrato.
	 */
	int phase;
	int waveform;
	int rate;
	static final int depthShift = 4;
	int depth;
	int offset;
	/**
	 * The constructor overwrites this initial value with the record's last int, scaled like the
	 * other fields.
	 */
	int keyOffset = -1013629;

	/**
	 * Fills the shared noise table that waveform 3 of applyVibrato reads at indices 0..2047. The
	 * constructor calls this only while the table is still null.
	 */
	static void buildSineTable() {
		ValueKind.noiseTable = NoiseGenerator.generate(2048, 35, 8, 8, 4, 0.4F, true, -2120902378);
	}

	static void rebuildSineTable() {
		ValueKind.noiseTable = NoiseGenerator.generate(2048, 35, 8, 8, 4, 0.4F, true, -2120902378);
	}

	/**
	 * Stores the four parameters the same way as the setModulation methods; the fifth argument is
	 * not read.
	 */
	public void setParameters(int waveform, int rate, int depth, int offset, int unused) {
		this.waveform = 1508344095 * waveform;
		this.offset = offset * -495943225;
		this.depth = -829649863 * depth;
		this.rate = 1898636623 * rate;
	}

	/**
	 * Reads fields in a fixed order, so the record layout must match: flags byte, three shorts,
	 * count byte, 2*count+1 step shorts, colour short, shape byte, then an int.
	 */
	public Vibrato(RenderContext renderContext, int shift, PacketBuffer reader, int bitShift) {
		if (ValueKind.noiseTable == null) {
			buildSineTable();
		}
		// The flags byte is split into bits 3 and 4 first, because the line after keeps only the
		// low three bits.
		this.flags = reader.readUnsignedByte(-942672388) * 1604455747;
		this.flagEight = (1244653419 * this.flags & 8) != 0;
		this.flagSixteen = (1244653419 * this.flags & 16) != 0;
		this.flags = 1604455747 * (1244653419 * this.flags & 7);
		// Each coordinate is an unsigned short scaled up by bitShift; for example 100 with
		// bitShift 2 becomes 400.
		int x = reader.readUnsignedShort((byte) -8) << bitShift;
		int y = reader.readUnsignedShort((byte) -16) << bitShift;
		int z = reader.readUnsignedShort((byte) -9) << bitShift;
		int count = reader.readUnsignedByte(-1719191112);
		// The step table always has an odd length; a count of 2 gives 5 entries, and a count of 0
		// still gives one entry.
		int stepCount = 1 + 2 * count;
		this.steps = new short[stepCount];
		for (int index = 0; index < this.steps.length; index++) {
			// The cast to short makes values of 0x8000 and up negative. The unsigned shift then
			// yields a very large step, which the clamp below turns into the last index.
			int packed = (short) reader.readUnsignedShort((byte) -88);
			int step = packed >>> 8;
			int span = packed & 0xff;
			// Keeps the step inside the table; with 5 entries, a step of 9 becomes 4.
			if (step >= stepCount) {
				step = stepCount - 1;
			}
			// Limits the span to the entries left from the step on. With 5 entries, packed 0x0305
			// gives step 3 and span 5, which is clamped to 2 and stored as 0x0302.
			if (span > stepCount - step) {
				span = stepCount - step;
			}
			this.steps[index] = (short) (step << 8 | span);
		}
		// Scales count by shift and adds half of one unit. Count 2 with shift 3 gives 16 + 4 = 20;
		// with shift 0 the half unit is 0, so count stays 2.
		count = (count << shift) + (1 << shift >> 1);
		// When the HSV palette exists, the raw short indexes it directly; otherwise the short goes
		// through mapColor, is masked to 16 bits and indexes the RGB palette.
		int table = ColorPaletteUtil.hsvPalette != null
				? ColorPaletteUtil.hsvPalette[reader.readUnsignedShort((byte) -117)]
				: ColorPaletteUtil.rgbPalette[WebcamRegistry.mapColor(reader.readUnsignedShort((byte) -73), (byte) 110)
				& 0xffff];
		int shapeBits = reader.readUnsignedByte(-2035912625);
		// Only the low five bits select the shape, so the decoded shape is always in 0..31.
		this.vibratoShape = (shapeBits & 0x1f) * 1888398199;
		// The top three bits, shifted left by 3, give a phase that is a multiple of 256 from 0 to
		// 1792; for example, shape byte 0x40 gives 512.
		this.phase = -651048755 * ((shapeBits & 0xe0) << 3);
		// For shape 31, no preset is loaded, so the four modulation fields keep their initial
		// zero; waveform 0 then takes the constant 2048 branch in applyVibrato.
		if (1795006023 * this.vibratoShape != 31) {
			this.resetPreset(-1622338123);
		}
		this.keyOffset = reader.readInt(-204766030) * 1013629;
		// Called last, after every read, so the voice is built only from a fully parsed record.
		// The z read is passed as the second coordinate and y as the third.
		this.createVoice(renderContext, x, z, y, count, table, (byte) 0);
	}

	/**
	 * Computes a shape value from 0 to 2048 from the waveform and the tick, then sets the voice's
	 * alpha to (offset + depth * shapeValue / 2048) / 2048 and advances its transition.
	 */
	void applyVibrato(int tick, boolean muted, int unused) {
		int shapeValue;
		if (!muted) {
			// The phase plus rate * tick / 50 is masked to 0..2047, so the angle wraps every 2048
			// units.
			int angle = this.phase * -1980537851 + tick * (127734191 * this.rate) / 50 & 2047;
			switch (this.waveform * -172311841) {
				case 1:
					// Reads the sine table at eight times the angle and centres the result on
					// 1024.
					shapeValue = 1024 + (TrigTables.SIN[angle << 3] >> 4);
					break;
				case 2:
					shapeValue = angle;
					break;
				case 3:
					// Halves the shared noise entry, so the noise table must be built before this
					// runs.
					shapeValue = ValueKind.noiseTable[angle] >> 1;
					break;
				case 4:
					// A square wave: angles 0..1023 give 0 and angles 1024..2047 give 2048.
					shapeValue = angle >> 10 << 11;
					break;
				case 5:
					// A triangle wave: angle 512 gives 1024, angle 1024 gives 2048, and angle 1536
					// falls back to 1024.
					shapeValue = (angle < 1024 ? angle : 2048 - angle) << 1;
					break;
				default:
					shapeValue = 2048;
					break;
			}
		} else {
			// When muted, the shape value is the full 2048, so the depth term equals depth and the
			// alpha is (offset + depth) / 2048, independent of tick.
			shapeValue = 2048;
		}

		// The shift by 11 divides depth * shapeValue by 2048. With shapeValue 1024, half the depth
		// is added to the offset before the final division by 2048.
		this.voice
				.setAlpha(
						(this.offset * 23523319
								+ (-1259625975 * this.depth * shapeValue >> 11))
								/ 2048.0F,
						-1093756809);
		this.voice.tickTransitionAt(-2097852902);
	}

	/**
	 * Sets waveform, rate, depth and offset for applyVibrato; the new values take effect on the
	 * next tick.
	 */
	public void setModulation(int waveform, int rate, int depth, int offset) {
		this.waveform = 1508344095 * waveform;
		this.offset = offset * -495943225;
		this.depth = -829649863 * depth;
		this.rate = 1898636623 * rate;
	}

	public void setModulationAlt(int waveform, int rate, int depth, int offset) {
		this.waveform = 1508344095 * waveform;
		this.offset = offset * -495943225;
		this.depth = -829649863 * depth;
		this.rate = 1898636623 * rate;
	}

	public void setModulationAlt2(int waveform, int rate, int depth, int offset) {
		this.waveform = 1508344095 * waveform;
		this.offset = offset * -495943225;
		this.depth = -829649863 * depth;
		this.rate = 1898636623 * rate;
	}

	/**
	 * Chooses fixed waveform, offset, depth and rate values by the decoded shape. Shapes 2 to 16
	 * each have a case, and any other shape uses the default.
	 */
	void applyPreset() {
		switch (this.vibratoShape * 1795006023) {
			case 2:
				this.waveform = 1508344095;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1462401024;
				break;
			case 3:
				this.waveform = 1508344095;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = -1370165248;
				break;
			case 4:
				this.waveform = 1738409084;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1462401024;
				break;
			case 5:
				this.waveform = 1738409084;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1554636800;
				break;
			case 6:
				this.waveform = 230064989;
				this.offset = 847831808;
				this.depth = -1515934976;
				this.rate = 1462401024;
				break;
			case 7:
				this.waveform = 230064989;
				this.offset = 847831808;
				this.depth = -1515934976;
				this.rate = -1370165248;
				break;
			case 8:
				this.waveform = 230064989;
				this.offset = -1039721472;
				this.depth = 842064896;
				this.rate = 1462401024;
				break;
			case 9:
				this.waveform = 230064989;
				this.offset = -1039721472;
				this.depth = 842064896;
				this.rate = -1370165248;
				break;
			case 10:
				this.waveform = 230064989;
				this.offset = -1559582208;
				this.depth = 421032448;
				this.rate = 1462401024;
				break;
			case 11:
				this.waveform = 230064989;
				this.offset = -1559582208;
				this.depth = 421032448;
				this.rate = -1370165248;
				break;
			case 12:
				this.waveform = -1278279106;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1462401024;
				break;
			case 13:
				this.waveform = -1278279106;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1554636800;
				break;
			case 14:
				this.waveform = 1508344095;
				this.offset = 847831808;
				this.depth = -1515934976;
				this.rate = 1462401024;
				break;
			case 15:
				this.waveform = 1508344095;
				this.offset = -1559582208;
				this.depth = 421032448;
				this.rate = -1370165248;
				break;
			case 16:
				this.waveform = 1508344095;
				this.offset = 327971072;
				this.depth = -1936967424;
				this.rate = 1554636800;
				break;
			// Shapes 0, 1 and 17 to 30 land here; waveform 0 makes applyVibrato produce a constant
			// 2048.
			default:
				this.offset = 0;
				this.waveform = 0;
				this.depth = 1684129792;
				this.rate = 1462401024;
				break;
		}
	}

	/**
	 * Uses the same case table and values as applyPreset.
	 */
	void applyPresetAlt() {
		switch (this.vibratoShape * 1795006023) {
			case 2:
				this.waveform = 1508344095;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1462401024;
				break;
			case 3:
				this.waveform = 1508344095;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = -1370165248;
				break;
			case 4:
				this.waveform = 1738409084;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1462401024;
				break;
			case 5:
				this.waveform = 1738409084;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1554636800;
				break;
			case 6:
				this.waveform = 230064989;
				this.offset = 847831808;
				this.depth = -1515934976;
				this.rate = 1462401024;
				break;
			case 7:
				this.waveform = 230064989;
				this.offset = 847831808;
				this.depth = -1515934976;
				this.rate = -1370165248;
				break;
			case 8:
				this.waveform = 230064989;
				this.offset = -1039721472;
				this.depth = 842064896;
				this.rate = 1462401024;
				break;
			case 9:
				this.waveform = 230064989;
				this.offset = -1039721472;
				this.depth = 842064896;
				this.rate = -1370165248;
				break;
			case 10:
				this.waveform = 230064989;
				this.offset = -1559582208;
				this.depth = 421032448;
				this.rate = 1462401024;
				break;
			case 11:
				this.waveform = 230064989;
				this.offset = -1559582208;
				this.depth = 421032448;
				this.rate = -1370165248;
				break;
			case 12:
				this.waveform = -1278279106;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1462401024;
				break;
			case 13:
				this.waveform = -1278279106;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1554636800;
				break;
			case 14:
				this.waveform = 1508344095;
				this.offset = 847831808;
				this.depth = -1515934976;
				this.rate = 1462401024;
				break;
			case 15:
				this.waveform = 1508344095;
				this.offset = -1559582208;
				this.depth = 421032448;
				this.rate = -1370165248;
				break;
			case 16:
				this.waveform = 1508344095;
				this.offset = 327971072;
				this.depth = -1936967424;
				this.rate = 1554636800;
				break;
			default:
				this.offset = 0;
				this.waveform = 0;
				this.depth = 1684129792;
				this.rate = 1462401024;
				break;
		}
	}

	/**
	 * Uses the same case table and values as applyPreset.
	 */
	void applyPresetAlt2() {
		switch (this.vibratoShape * 1795006023) {
			case 2:
				this.waveform = 1508344095;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1462401024;
				break;
			case 3:
				this.waveform = 1508344095;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = -1370165248;
				break;
			case 4:
				this.waveform = 1738409084;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1462401024;
				break;
			case 5:
				this.waveform = 1738409084;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1554636800;
				break;
			case 6:
				this.waveform = 230064989;
				this.offset = 847831808;
				this.depth = -1515934976;
				this.rate = 1462401024;
				break;
			case 7:
				this.waveform = 230064989;
				this.offset = 847831808;
				this.depth = -1515934976;
				this.rate = -1370165248;
				break;
			case 8:
				this.waveform = 230064989;
				this.offset = -1039721472;
				this.depth = 842064896;
				this.rate = 1462401024;
				break;
			case 9:
				this.waveform = 230064989;
				this.offset = -1039721472;
				this.depth = 842064896;
				this.rate = -1370165248;
				break;
			case 10:
				this.waveform = 230064989;
				this.offset = -1559582208;
				this.depth = 421032448;
				this.rate = 1462401024;
				break;
			case 11:
				this.waveform = 230064989;
				this.offset = -1559582208;
				this.depth = 421032448;
				this.rate = -1370165248;
				break;
			case 12:
				this.waveform = -1278279106;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1462401024;
				break;
			case 13:
				this.waveform = -1278279106;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1554636800;
				break;
			case 14:
				this.waveform = 1508344095;
				this.offset = 847831808;
				this.depth = -1515934976;
				this.rate = 1462401024;
				break;
			case 15:
				this.waveform = 1508344095;
				this.offset = -1559582208;
				this.depth = 421032448;
				this.rate = -1370165248;
				break;
			case 16:
				this.waveform = 1508344095;
				this.offset = 327971072;
				this.depth = -1936967424;
				this.rate = 1554636800;
				break;
			default:
				this.offset = 0;
				this.waveform = 0;
				this.depth = 1684129792;
				this.rate = 1462401024;
				break;
		}
	}

	/**
	 * Fills the shared noise table with the same arguments as buildSineTable.
	 */
	static void initSineTable() {
		ValueKind.noiseTable = NoiseGenerator.generate(2048, 35, 8, 8, 4, 0.4F, true, -2120902378);
	}

	/**
	 * Stores the light returned by the render context as the voice that applyVibrato updates,
	 * created at full intensity 1.0.
	 */
	void createVoice(RenderContext renderContext, int first, int second, int third, int fourth, int fifth,
					  byte unused) {
		this.voice = renderContext.createLight(first, second, third, fourth, fifth, 1.0F);
	}

	/**
	 * The constructor runs this preset table for every shape except 31; its cases match
	 * applyPreset.
	 */
	void resetPreset(int unused) {
		switch (this.vibratoShape * 1795006023) {
			case 2:
				this.waveform = 1508344095;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1462401024;
				break;
			case 3:
				this.waveform = 1508344095;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = -1370165248;
				break;
			case 4:
				this.waveform = 1738409084;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1462401024;
				break;
			case 5:
				this.waveform = 1738409084;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1554636800;
				break;
			case 6:
				this.waveform = 230064989;
				this.offset = 847831808;
				this.depth = -1515934976;
				this.rate = 1462401024;
				break;
			case 7:
				this.waveform = 230064989;
				this.offset = 847831808;
				this.depth = -1515934976;
				this.rate = -1370165248;
				break;
			case 8:
				this.waveform = 230064989;
				this.offset = -1039721472;
				this.depth = 842064896;
				this.rate = 1462401024;
				break;
			case 9:
				this.waveform = 230064989;
				this.offset = -1039721472;
				this.depth = 842064896;
				this.rate = -1370165248;
				break;
			case 10:
				this.waveform = 230064989;
				this.offset = -1559582208;
				this.depth = 421032448;
				this.rate = 1462401024;
				break;
			case 11:
				this.waveform = 230064989;
				this.offset = -1559582208;
				this.depth = 421032448;
				this.rate = -1370165248;
				break;
			case 12:
				this.waveform = -1278279106;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1462401024;
				break;
			case 13:
				this.waveform = -1278279106;
				this.offset = 0;
				this.depth = 1684129792;
				this.rate = 1554636800;
				break;
			case 14:
				this.waveform = 1508344095;
				this.offset = 847831808;
				this.depth = -1515934976;
				this.rate = 1462401024;
				break;
			case 15:
				this.waveform = 1508344095;
				this.offset = -1559582208;
				this.depth = 421032448;
				this.rate = -1370165248;
				break;
			case 16:
				this.waveform = 1508344095;
				this.offset = 327971072;
				this.depth = -1936967424;
				this.rate = 1554636800;
				break;
			default:
				this.offset = 0;
				this.waveform = 0;
				this.depth = 1684129792;
				this.rate = 1462401024;
				break;
		}
	}

	/**
	 * Opens random.dat and stores it in AppletClient.randomData. The file in the user home is
	 * tried first, then each cache root and subdirectory pair; as a last step the file is created
	 * in the user home.
	 */
	static void openRandomDataFile(byte unused) {
		try {
			File file = new File(QueueIterator.userHome, "random.dat");
			if (!file.exists()) {
				// Look for an existing random.dat in the other candidate locations
				l1: for (int i = 0; i < QueuedInputListener.cacheSubDirs.length; i++) {
					// Every root is tried for each subdirectory; the labelled break stops both
					// loops at the first file found.
					for (int j = 0; j < ContentType.cacheRootDirs.length; j++) {
						File candidate = new File(ContentType.cacheRootDirs[j] + QueuedInputListener.cacheSubDirs[i] + File.separatorChar + "random.dat");
						if (candidate.exists()) {
							AppletClient.randomData = new CacheFileBuffer(new FileBuffer(candidate, "rw", 25L), 24, 0);
							break l1;
						}
					}
				}
			} else {
				AppletClient.randomData = new CacheFileBuffer(new FileBuffer(file, "rw", 25L), 24, 0);
			}
			// Reached only when no existing file was opened; opening in "rw" mode creates the file
			// in the user home.
			if (AppletClient.randomData == null) {
				RandomAccessFile randomaccessfile = new RandomAccessFile(file, "rw");
				// On a newly created empty file, read returns -1, and write keeps its low byte, so
				// the file ends up one byte long before it is wrapped.
				int value = randomaccessfile.read();
				randomaccessfile.seek(0L);
				randomaccessfile.write(value);
				randomaccessfile.seek(0L);
				randomaccessfile.close();
				AppletClient.randomData = new CacheFileBuffer(new FileBuffer(file, "rw", 25L), 24, 0);
			}
		} catch (IOException e) {}
	}

	/**
	 * Takes two ints from the script stack: an item id and a second value. It then either clears
	 * the object's model fields or loads them from that item's definition.
	 */
	static final void handleScriptOp(ObjectDefinition objectDefinition, ComponentArray components, boolean enabled,
									  int value, ScriptState scriptState, int extra) {
		// Lowers the stack size first, so the two reads below take the entries that were on top.
		scriptState.intStackSize -= 402182018;
		int x = scriptState.intStack[-40654783 * scriptState.intStackSize];
		int y = scriptState.intStack[1 + -40654783 * scriptState.intStackSize];
		// With a decoded cache key of -1 and non-interactive components, the current animStartB
		// value is passed to three handlers before it may change below.
		if (741091239 * objectDefinition.cacheKey == -1 && !components.interactive) {
			ActionHelper.spawnEffect(-612115075 * objectDefinition.animStartB, 1859034945);
			DisplayConfig.sendPacketById(-612115075 * objectDefinition.animStartB, 1602662659);
			ScheduledEvent.queueType10A(objectDefinition.animStartB * -612115075);
		}
		// An id of -1 means no item, so fixed values are written and the item lookup is skipped.
		if (-1 == x) {
			objectDefinition.modelType = 2031844877;
			objectDefinition.modelArchiveId = -777837475;
			objectDefinition.valueX = 1366579513;
		} else {
			objectDefinition.valueX = -1366579513 * x;
			objectDefinition.valueY = -1244973233 * y;
			objectDefinition.enabled = enabled;
			// The item id x is used as the lookup key; rotation, offset and zoom values are copied
			// from the returned definition.
			ItemDefinition itemDefinition = (ItemDefinition) CacheHolder.itemDefinitions.get(x, 29782165);
			objectDefinition.boundsA = 1364130763 * itemDefinition.rotationX;
			objectDefinition.boundsB = -44814649 * itemDefinition.rotationY;
			objectDefinition.animStartA = itemDefinition.rotationZ * 1537078167;
			objectDefinition.valueE = itemDefinition.offsetX * -99185439;
			objectDefinition.valueF = itemDefinition.offsetY * 290256421;
			objectDefinition.animStartB = itemDefinition.zoom2d * -1789562271;
			objectDefinition.valueW = -1838251293 * value;
			// The zoom-derived value is divided by offsetD when that is positive, else by sizeXA
			// when positive; both checks guard against dividing by zero or a negative.
			if (1408979691 * objectDefinition.offsetD > 0) {
				objectDefinition.animStartB = -521910981 * (objectDefinition.animStartB * -1882620320
						/ (objectDefinition.offsetD * 1408979691));
			} else if (objectDefinition.sizeXA * -1251860427 > 0) {
				objectDefinition.animStartB = objectDefinition.animStartB * -1882620320
						/ (-1251860427 * objectDefinition.sizeXA) * -521910981;
			}
		}
	}

	/**
	 * Replaces the top stack entry with 1 if it equals the local state's id, else with 0.
	 */
	static final void compareScriptValues(ScriptState scriptState, int expected) {
		int left = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		// The stack size is raised by the same amount it was lowered, so the depth is unchanged
		// and the result overwrites the popped slot.
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = PlayerEntity.localState.getId((short) 13510) == left ? 1 : 0;
	}

	/**
	 * Sets the camera tick back to zero and writes fixed values into the target and origin fields.
	 */
	static void resetCounters(int unused) {
		CameraState3.tick = 0;
		CameraState3.targetX = 1923091919;
		CameraState3.originX = -250470807;
		CameraState3.targetY = 56860345;
	}

	/**
	 * Clears the held stream list first, then returns the result of the request made with the
	 * configured stream filter.
	 */
	public static int requestTwitchLiveStreams(int unused) {
		ComponentUpdater.liveStreams = null;
		return SceneCleanup.twitchTV.RequestLiveStreams(client.twitchConfig.streamFilter);
	}
}
