/**
 * The box around a part of the scenery, given to the physics world as the bounds of a shape.
 */
public class BoundingBoxNode
{
}
