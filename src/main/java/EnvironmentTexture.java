/**
 * The environment map of a sky setting, made by a toolkit from the setting's id and bound with
 * RenderContext.setEnvironmentTexture while the scene under that sky is drawn.
 */
public abstract class EnvironmentTexture {
}
