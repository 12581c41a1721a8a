/**
 * The definition of a particle emitter group, as a scene node loads it through a
 * ParticleDefinitionProvider.
 */
public class ParticleDefinition {

	// A script op whose behaviour this program does not show; reaching it aborts the script, as an
	// unknown op does.
	static int resolveIndex(int first, int second, boolean flag, byte dummy) {
		throw new RuntimeException();
	}
}
