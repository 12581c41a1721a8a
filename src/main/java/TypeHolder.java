/**
 * An entry of the type-holder cache; nothing in the client looks one up, so no field of it is
 * known.
 */
public class TypeHolder implements ConfigType {
}
