/**
 * A source of definition data shared by identity kits.
 */
public interface DataSource {
}
