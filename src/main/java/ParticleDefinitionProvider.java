/**
 * Hands out particle definitions by id.
 */
public interface ParticleDefinitionProvider {
	ParticleDefinition get(int id, byte dummy);
}
