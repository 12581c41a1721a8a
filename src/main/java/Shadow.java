/**
 * The shadow a model casts on the ground, made by a toolkit in its own form and added to or taken
 * from the ground's shadow buffer (SceneTileGrid, TileShadowGrid).
 */
public abstract class Shadow {
}
