/**
 * What kind of entity a scene actor is.
 */
public class EntityType {
	public static EntityType player = new EntityType(0);
	public static EntityType npc = new EntityType(1);
	public final int id;

	EntityType(int id) {
		this.id = id;
	}
}
