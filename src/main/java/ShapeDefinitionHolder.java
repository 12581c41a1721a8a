/**
 * The shape definitions read from the resource archive.
 */
public class ShapeDefinitionHolder {
	public static ShapeDefinition shapeDef;
}
