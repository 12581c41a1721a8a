/**
 * A placed effect kept in the client's effect list, keyed there by its packed world position.
 */
public class EffectNode extends ParamNode
{
    /**
     * Key under which this node is found in the effect list.
     */
    public long packedPosition;
    public AnimatedLocEntity effect;
}
