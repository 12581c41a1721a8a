/**
 * The steps a config record may take around its decoding; a record with nothing to do there
 * implements them empty.
 */
public interface ConfigSkipper
{
    /**
     * No step has a default, so every implementer must list all six.
     */
    void nop(final int p0);
    
    void skip(final short p0);
    
    void skipValue(final int p0, final byte p1);
    
    void reset();
    
    void clearState(final int p0);

    void finish();
}
