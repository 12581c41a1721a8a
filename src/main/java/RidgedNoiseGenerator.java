/**
 * Folds the per-octave noise from the base renderer into one byte per grid point. storeSample
 * shapes each octave value into a ridge, (peak - |noise|)^2, and weights it by the previous
 * octave's envelope and by a decay factor that grows geometrically. finishRow, which the base
 * renderer calls after the last octave of each point, divides the sum by 16, clamps it to 0 to 255
 * and writes it at the next outputIndex. outputBuffer is not allocated here; it needs room for one
 * byte per grid point before rendering starts.
 */
public class RidgedNoiseGenerator extends PerlinNoiseGenerator {
	/**
	 * Weight from 0 to 4096 taken from the previous octave's envelope; it scales the current
	 * octave's ridge.
	 */
	int attackLevel;
	/**
	 * Current octave weight; it is multiplied by baseDecay after each octave past the first and
	 * reset to baseDecay for every point.
	 */
	int decayFactor;
	int peakValue;
	byte[] outputBuffer;
	int attackRate;
	int accumulator;
	int outputIndex;
	int envelopeValue;
	int baseDecay;

	@Override
	void finishSample() {

		// Does the same scaling, clamping and write as finishRow.
		this.decayFactor = this.baseDecay;
		// Shifting right by 4 divides the sum by 16 before clamping, so 5000 becomes 312 and is
		// clamped to 255; negative sums become 0.
		this.accumulator >>= 4;
		if (this.accumulator < 0) {
			this.accumulator = 0;
		} else if (this.accumulator > 255) {
			this.accumulator = 255;
		}

		this.writeOutput(this.outputIndex++, (byte) this.accumulator);

		this.accumulator = 0;
	}

	@Override
	void writeSample() {
		this.decayFactor = this.baseDecay;
		this.accumulator >>= 4;
		if (this.accumulator < 0) {
			this.accumulator = 0;
		} else if (this.accumulator > 255) {
			this.accumulator = 255;
		}

		this.writeOutput(this.outputIndex++, (byte) this.accumulator);
		this.accumulator = 0;
	}

	@Override
	void beginRender() {
		this.outputIndex = 0;
		this.accumulator = 0;
	}

	@Override
	void finishRow() {
		this.decayFactor = this.baseDecay;
		this.accumulator >>= 4;
		if (this.accumulator < 0) {
			this.accumulator = 0;
		} else if (this.accumulator > 255) {
			this.accumulator = 255;
		}

		this.writeOutput(this.outputIndex++, (byte) this.accumulator);
		this.accumulator = 0;
	}
	
	void writeOutput(int index, byte value) {
		this.outputBuffer[index] = value;
	}

	void storeOutputByte(int index, byte value) {
		this.outputBuffer[index] = value;
	}

	@Override
	void flushSample() {
		this.decayFactor = this.baseDecay;
		this.accumulator >>= 4;
		if (this.accumulator < 0) {
			this.accumulator = 0;
		} else if (this.accumulator > 255) {
			this.accumulator = 255;
		}

		this.writeOutput(this.outputIndex++, (byte) this.accumulator);
		this.accumulator = 0;
	}

	RidgedNoiseGenerator(int seed, int octaves, int scaleX, int scaleY, int scaleZ, float exponent, float peak,
			float rate) {
		super(seed, octaves, scaleX, scaleY, scaleZ);

		// Converts the float arguments to 12-bit fixed point. baseDecay is 2 to the power
		// exponent: exponent 1 gives 8192, which doubles each later octave's weight, and exponent
		// -1 gives 2048, which halves it.
		this.attackRate = (int) (rate * 4096.0F);
		this.peakValue = (int) (peak * 4096.0F);
		this.decayFactor = this.baseDecay = (int) (Math.pow(0.5D, -exponent) * 4096.0D);
	}

	@Override
	void storeSample(int index, int noise) {
		if (index != 0) {
			// Octaves after the first take their weight from the previous envelope times
			// attackRate, clamped to 0 to 4096.
			this.attackLevel = this.envelopeValue * this.attackRate >> 12;
			if (this.attackLevel < 0) {
				this.attackLevel = 0;
			} else if (this.attackLevel > 4096) {
				this.attackLevel = 4096;
			}

			// Ridge shaping: peak 4096 and noise 1024 give 3072, which squares to 3072 * 3072 >>
			// 12 = 2304.
			this.envelopeValue = this.peakValue - (noise < 0 ? -noise : noise);
			this.envelopeValue = this.envelopeValue * this.envelopeValue >> 12;
			this.envelopeValue = this.envelopeValue * this.attackLevel >> 12;

			// Adds the weighted ridge, then raises the weight for the next octave.
			this.accumulator += this.envelopeValue * this.decayFactor >> 12;
			this.decayFactor = this.decayFactor * this.baseDecay >> 12;
		} else {
			// The first octave starts a fresh sum at full weight with no decay applied; this is
			// what discards the previous point's total.
			this.envelopeValue = this.peakValue - (noise < 0 ? -noise : noise);
			this.envelopeValue = this.envelopeValue * this.envelopeValue >> 12;
			this.attackLevel = 4096;
			this.accumulator = this.envelopeValue;
		}

	}

	@Override
	void accumulateSample(int index, int noise) {
		if (index != 0) {
			this.attackLevel = this.envelopeValue * this.attackRate >> 12;
			if (this.attackLevel < 0) {
				this.attackLevel = 0;
			} else if (this.attackLevel > 4096) {
				this.attackLevel = 4096;
			}

			this.envelopeValue = this.peakValue - (noise < 0 ? -noise : noise);
			this.envelopeValue = this.envelopeValue * this.envelopeValue >> 12;
			this.envelopeValue = this.envelopeValue * this.attackLevel >> 12;

			this.accumulator += this.envelopeValue * this.decayFactor >> 12;
			this.decayFactor = this.decayFactor * this.baseDecay >> 12;
		} else {
			this.envelopeValue = this.peakValue - (noise < 0 ? -noise : noise);
			this.envelopeValue = this.envelopeValue * this.envelopeValue >> 12;
			this.attackLevel = 4096;
			this.accumulator = this.envelopeValue;
		}

	}

	@Override
	void resetSamples() {
		// Restarts writing at outputIndex 0 with an empty sum.
		this.outputIndex = 0;
		this.accumulator = 0;
	}

	@Override
	void resetState() {
		this.outputIndex = 0;
		this.accumulator = 0;
	}

	@Override
	void flush() {
		this.outputIndex = 0;
		this.accumulator = 0;
	}
}
