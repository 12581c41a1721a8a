/**
 * One mip level of a texture, as a target a framebuffer can draw into.
 */
public interface ITextureView extends ColourTarget {
}
