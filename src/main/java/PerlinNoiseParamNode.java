// Integer fields are stored encoded; multiplying by the paired constant yields the real value.
public class PerlinNoiseParamNode extends FixedPointParamNode {

    /**
     * Encoded like the other int fields. synthesize multiplies it by 1092018793, both in the row
     * step and as the wrap length for the row cell.
     */
    int rate;

    static final int filterOrderMax = 8;
    static final int filterOrderMin = 4;

    /**
     * Used as feedback * 347324365. When that is positive, buildTables treats it as a 12-bit
     * fixed-point ratio, so octave i gets amplitude (ratio/4096)^i * 4096; a ratio of 2048 gives
     * 4096, 2048, 1024 and so on.
     */
    int feedback;

    static final boolean normalizeDefault = true;
    static final int stepCount = 4;

    /**
     * Per-octave frequency multipliers, each 2^i; synthesize shifts each one left by 12 before
     * using it.
     */
    short[] octaveScales;
    /**
     * With these initial 512 entries there is room for a cell index up to 255 plus a table offset
     * up to 255, which is the most interpolateSample reads.
     */
    byte[] permutation = new byte[512];
    /**
     * The product waveSize * -684000199 is the seed that each refresh method passes to
     * getShuffleTableWithSeed.
     */
    int waveSize = 0;
    /**
     * Used as detune * 743066693. synthesize scales it by each octave's multiplier to get the
     * column wrap length, and multiplies it by ratioTableA entries to get each column position.
     */
    int detune = -790914508;

    static final int modeNone = 0;

    /**
     * Used as order * 1486629615 for the octave count and table length. The refresh methods trim
     * it once for each quiet trailing octave.
     */
    int order;

    static final int scaleLimit = 1638;

    /**
     * When true, the final sum is halved and 2048 is added, so a result between -4096 and 4096
     * lands between 0 and 4096.
     */
    boolean normalizeOutput;
    /**
     * Gain for each octave in 12-bit fixed point. Values from -8 to 8 count as silent: synthesize
     * skips them and the refresh methods trim them from the end.
     */
    short[] octaveAmplitudes;

    /**
     * Reseeds the permutation and rebuilds both octave tables. It then walks the octaves down from
     * the highest to index 1 and drops each quiet one until it meets an audible one, so octave 0
     * is never dropped. For example, amplitudes 4096, 2048, 5, 3 leave two octaves.
     */
    void refreshWaveform() {
        permutation = PermutationTables.getShuffleTableWithSeed(waveSize * -684000199, -1910630494);
        buildTables(-1952654069);
        for (int i = order * 1486629615 - 1; i >= 1; i--) {
            short value = octaveAmplitudes[i];
            if (value > 8 || value < -8) {
                break;
            }
            order -= 732840975;
        }
    }

    // 2D gradient noise lookup on 12-bit fixed-point coordinates.
    int interpolateSample(int position, int base, int tableOffset, int tableOffset2, int mix, int wrapLength, int unused) {
        // The integer part of the 12-bit position selects the cell. The next cell wraps to 0 once
        // it reaches wrapLength, so with wrapLength 4, cell 3 pairs with cell 0.
        int index = position >> 12;
        int nextIndex = 1 + index;
        if (nextIndex >= wrapLength) {
            nextIndex = 0;
        }
        // Only the fraction (0..4095) is kept for the gradient products and the sineTable lookup.
        // Cell indices are masked to 0..255 to stay inside the permutation table.
        position &= 0xfff;
        index &= 0xff;
        nextIndex &= 0xff;
        // These are distances from the far corner: a fraction of 1024 gives -3072, which is one
        // 4096 unit back.
        int frac = position - 4096;
        int fracB = base - 4096;
        // The fade weight for this fraction is read from the shared sineTable instead of being
        // computed.
        int weight = PerlinNoiseGenerator.sineTable[position];
        // The low two bits of the hashed corner choose one of four diagonal gradients, so each
        // corner value is a plus-or-minus x plus-or-minus y sum.
        int sel = permutation[tableOffset + index] & 3;
        int a;
        if (sel <= 1) {
            a = sel == 0 ? position + base : base - position;
        } else {
            a = sel == 2 ? position - base : -position - base;
        }
        sel = permutation[nextIndex + tableOffset] & 3;
        int b;
        if (sel <= 1) {
            b = sel == 0 ? base + frac : base - frac;
        } else {
            b = sel == 2 ? frac - base : -frac - base;
        }
        // Blends the two corners along x with the fade weight in fixed point; for example a=0,
        // b=4096 and weight 2048 give 2048.
        int left = ((b - a) * weight >> 12) + a;
        // The same two cells on the second row, hashed with tableOffset2 and measured with the y
        // distance fracB.
        sel = permutation[index + tableOffset2] & 3;
        if (sel <= 1) {
            a = sel == 0 ? fracB + position : fracB - position;
        } else {
            a = sel == 2 ? position - fracB : -position - fracB;
        }
        sel = permutation[nextIndex + tableOffset2] & 3;
        if (sel <= 1) {
            b = sel == 0 ? frac + fracB : fracB - frac;
        } else {
            b = 2 == sel ? frac - fracB : -frac - fracB;
        }
        int right = a + ((b - a) * weight >> 12);
        // Blends the two rows by mix, so mix 0 returns left and mix 4096 returns right.
        return ((right - left) * mix >> 12) + left;
    }

    /**
     * Follows the same steps as refreshWaveform. Only the second seed argument to
     * getShuffleTableWithSeed and the argument to buildTables differ.
     */
    void refreshWaveformAlt(int unused) {
        permutation = PermutationTables.getShuffleTableWithSeed(waveSize * -684000199, 1751873328);
        buildTables(-1912957520);
        for (int i = order * 1486629615 - 1; i >= 1; i--) {
            short value = octaveAmplitudes[i];
            if (value > 8 || value < -8) {
                break;
            }
            order -= 732840975;
        }
    }

    /**
     * With a positive feedback, it allocates both tables for the current octave count. Otherwise
     * it only rebuilds octaveScales, and only when the existing amplitudes already match that
     * count; in all other cases both tables stay as they were.
     */
    void buildTables(int unused) {
        if (347324365 * feedback > 0) {
            octaveAmplitudes = new short[1486629615 * order];
            octaveScales = new short[1486629615 * order];
            for (int i = 0; i < order * 1486629615; i++) {
                // The cast to short wraps any value above 32767, which a ratio above 4096 reaches
                // after a few octaves.
                octaveAmplitudes[i] = (short) (int) (Math.pow(feedback * 347324365 / 4096.0F, i) * 4096.0);
                // 2^i fits in a short up to i = 14; 2^15 wraps on the cast.
                octaveScales[i] = (short) (int) Math.pow(2.0, i);
            }
        } else if (octaveAmplitudes != null && order * 1486629615 == octaveAmplitudes.length) {
            octaveScales = new short[1486629615 * order];
            for (int i = 0; i < 1486629615 * order; i++) {
                octaveScales[i] = (short) (int) Math.pow(2.0, i);
            }
        }
    }

    /**
     * Follows the same steps as refreshWaveform, with its own seed argument and buildTables
     * argument.
     */
    void reloadWaveform() {
        permutation = PermutationTables.getShuffleTableWithSeed(waveSize * -684000199, 297440770);
        buildTables(-1838385496);
        for (int i = order * 1486629615 - 1; i >= 1; i--) {
            short value = octaveAmplitudes[i];
            if (value > 8 || value < -8) {
                break;
            }
            order -= 732840975;
        }
    }

    /**
     * Sets only the scalar defaults. The permutation shuffle and the octave tables are built by a
     * refresh method, and synthesize reads octaveAmplitudes, so a refresh has to run first.
     */
    PerlinNoiseParamNode() {
        super(0, true);
        rate = 1907570532;
        order = -1363603396;
        feedback = 2334206;
        normalizeOutput = true;
    }

    /**
     * Performs the same steps as buildTables.
     */
    void buildPowerTables() {
        if (347324365 * feedback > 0) {
            octaveAmplitudes = new short[1486629615 * order];
            octaveScales = new short[1486629615 * order];
            for (int i = 0; i < order * 1486629615; i++) {
                octaveAmplitudes[i] = (short) (int) (Math.pow(feedback * 347324365 / 4096.0F, i) * 4096.0);
                octaveScales[i] = (short) (int) Math.pow(2.0, i);
            }
        } else if (octaveAmplitudes != null && order * 1486629615 == octaveAmplitudes.length) {
            octaveScales = new short[1486629615 * order];
            for (int i = 0; i < 1486629615 * order; i++) {
                octaveScales[i] = (short) (int) Math.pow(2.0, i);
            }
        }
    }

    /**
     * Fills output with one row of fractal noise. Each audible octave samples interpolateSample at
     * a position scaled by its octaveScales entry and weights the result by its amplitude; octave
     * 0 assigns and later octaves add. It writes 386542115 * ratioSizeA entries, so output must be
     * at least that long.
     */
    void synthesize(int tableIndex, int[] output, int unused) {
        // The row coordinate for this call: the rate times the tableIndex entry of ratioTableB.
        int phaseStep = 1092018793 * rate * PermutationTables.ratioTableB[tableIndex];
        // With one octave, its scaled sample is the whole result, so normalization is applied here
        // when enabled.
        if (order * 1486629615 == 1) {
            int amp = octaveAmplitudes[0];
            // Shifting left by 12 turns the short multiplier into fixed point: a scale of 4
            // becomes 16384, which is 4.0.
            int scaled = octaveScales[0] << 12;
            // The row wrap length grows with the multiplier, so higher octaves repeat after
            // proportionally more cells.
            int limit = 1092018793 * rate * scaled >> 12;
            int detuneScaled = detune * 743066693 * scaled >> 12;
            int phase = phaseStep * scaled >> 12;
            int index = phase >> 12;
            int nextIndex = index + 1;
            if (nextIndex >= limit) {
                nextIndex = 0;
            }
            phase &= 0xfff;
            int weight = PerlinNoiseGenerator.sineTable[phase];
            // Hashes the two row cells. The results become the table offsets that
            // interpolateSample adds to each column cell.
            int sampleA = permutation[index & 0xff] & 0xff;
            int sampleB = permutation[nextIndex & 0xff] & 0xff;
            if (normalizeOutput) {
                // Each ratioTableA entry times detune gives a column position, which is then
                // scaled by this octave's multiplier.
                for (int i = 0; i < 386542115 * PermutationTables.ratioSizeA; i++) {
                    int delta = PermutationTables.ratioTableA[i] * (743066693 * detune);
                    int sample = interpolateSample(scaled * delta >> 12, phase, sampleA, sampleB, weight, detuneScaled, -1455165291);
                    sample = amp * sample >> 12;
                    // Halves and recentres the sample: -4096 becomes 0 and 4096 becomes 4096.
                    output[i] = (sample >> 1) + 2048;
                }
            } else {
                for (int i = 0; i < 386542115 * PermutationTables.ratioSizeA; i++) {
                    int delta = PermutationTables.ratioTableA[i] * (743066693 * detune);
                    int sample = interpolateSample(scaled * delta >> 12, phase, sampleA, sampleB, weight, detuneScaled, 780718009);
                    output[i] = amp * sample >> 12;
                }
            }
        } else {
            int amp = octaveAmplitudes[0];
            // Octave 0 is skipped when its gain is within 8 of zero, which saves a full pass over
            // output.
            if (amp > 8 || amp < -8) {
                int scaled = octaveScales[0] << 12;
                int limit = scaled * (rate * 1092018793) >> 12;
                int detuneScaled = 743066693 * detune * scaled >> 12;
                int phase = phaseStep * scaled >> 12;
                int index = phase >> 12;
                int nextIndex = index + 1;
                if (nextIndex >= limit) {
                    nextIndex = 0;
                }
                phase &= 0xfff;
                int weight = PerlinNoiseGenerator.sineTable[phase];
                int sampleA = permutation[index & 0xff] & 0xff;
                int sampleB = permutation[nextIndex & 0xff] & 0xff;
                for (int i = 0; i < 386542115 * PermutationTables.ratioSizeA; i++) {
                    int step = 743066693 * detune * PermutationTables.ratioTableA[i];
                    int sample = interpolateSample(step * scaled >> 12, phase, sampleA, sampleB, weight, detuneScaled, -582347045);
                    output[i] = sample * amp >> 12;
                }
            }
            // The remaining octaves add into output. Only the last index applies normalization,
            // after its own contribution has been summed in.
            for (int n = 1; n < order * 1486629615; n++) {
                amp = octaveAmplitudes[n];
                if (amp > 8 || amp < -8) {
                    int scaled = octaveScales[n] << 12;
                    int limit = 1092018793 * rate * scaled >> 12;
                    int detuneScaled = scaled * (743066693 * detune) >> 12;
                    int phase = phaseStep * scaled >> 12;
                    int index = phase >> 12;
                    int nextIndex = 1 + index;
                    if (nextIndex >= limit) {
                        nextIndex = 0;
                    }
                    phase &= 0xfff;
                    int weight = PerlinNoiseGenerator.sineTable[phase];
                    int sampleA = permutation[index & 0xff] & 0xff;
                    int sampleB = permutation[nextIndex & 0xff] & 0xff;
                    if (normalizeOutput && n == 1486629615 * order - 1) {
                        for (int i = 0; i < 386542115 * PermutationTables.ratioSizeA; i++) {
                            int delta = 743066693 * detune * PermutationTables.ratioTableA[i];
                            int sample = interpolateSample(scaled * delta >> 12, phase, sampleA, sampleB, weight, detuneScaled, -443441728);
                            sample = (sample * amp >> 12) + output[i];
                            output[i] = 2048 + (sample >> 1);
                        }
                    } else {
                        for (int i = 0; i < 386542115 * PermutationTables.ratioSizeA; i++) {
                            int delta = detune * 743066693 * PermutationTables.ratioTableA[i];
                            int sample = interpolateSample(delta * scaled >> 12, phase, sampleA, sampleB, weight, detuneScaled, 275342657);
                            output[i] += sample * amp >> 12;
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same steps as refreshWaveform, with its own seed argument and buildTables
     * argument.
     */
    void reloadWaveformB() {
        permutation = PermutationTables.getShuffleTableWithSeed(waveSize * -684000199, -1919967774);
        buildTables(-1976036885);
        for (int i = order * 1486629615 - 1; i >= 1; i--) {
            short value = octaveAmplitudes[i];
            if (value > 8 || value < -8) {
                break;
            }
            order -= 732840975;
        }
    }

    /**
     * Follows the same steps as refreshWaveform, with its own seed argument and buildTables
     * argument.
     */
    void reloadWaveformC() {
        permutation = PermutationTables.getShuffleTableWithSeed(waveSize * -684000199, -1803727350);
        buildTables(-2061008754);
        for (int i = order * 1486629615 - 1; i >= 1; i--) {
            short value = octaveAmplitudes[i];
            if (value > 8 || value < -8) {
                break;
            }
            order -= 732840975;
        }
    }

    /**
     * Follows the same steps as refreshWaveform, with its own seed argument and buildTables
     * argument.
     */
    void reloadWaveformD() {
        permutation = PermutationTables.getShuffleTableWithSeed(waveSize * -684000199, -1714317616);
        buildTables(-2013094251);
        for (int i = order * 1486629615 - 1; i >= 1; i--) {
            short value = octaveAmplitudes[i];
            if (value > 8 || value < -8) {
                break;
            }
            order -= 732840975;
        }
    }

    /**
     * Performs the same steps as buildTables and buildPowerTables.
     */
    void rebuildPowerTables() {
        if (347324365 * feedback > 0) {
            octaveAmplitudes = new short[1486629615 * order];
            octaveScales = new short[1486629615 * order];
            for (int i = 0; i < order * 1486629615; i++) {
                octaveAmplitudes[i] = (short) (int) (Math.pow(feedback * 347324365 / 4096.0F, i) * 4096.0);
                octaveScales[i] = (short) (int) Math.pow(2.0, i);
            }
        } else if (octaveAmplitudes != null && order * 1486629615 == octaveAmplitudes.length) {
            octaveScales = new short[1486629615 * order];
            for (int i = 0; i < 1486629615 * order; i++) {
                octaveScales[i] = (short) (int) Math.pow(2.0, i);
            }
        }
    }
}
