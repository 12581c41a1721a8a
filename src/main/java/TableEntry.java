/**
 * An entry of the typed definition table; it is made by reflection and keeps its id through the
 * ConfigType names.
 */
public class TableEntry implements ConfigType {
	/**
	 * Public and without arguments because reflection creates entries through this constructor.
	 */
	public TableEntry() {
	}
}
