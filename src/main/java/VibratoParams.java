/**
 * The shared modulation of a map light of shape 31 (LandscapeDecoder): waveform, rate, depth and
 * offset, in the form Vibrato.setParameters takes them. Its file format is not in this program,
 * so decoding one is left to ConfigType's default.
 */
public class VibratoParams implements ConfigType {
	/**
	 * All four stay 0 unless set elsewhere, since nothing here decodes them.
	 */
	int shape;
	int speed;
	int amplitude;
	int phase;
}
