package belrebex.memory;

/**
 * A source of native memory: a block with an address that can be read from.
 */
public interface Source {
}
