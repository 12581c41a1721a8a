import java.util.LinkedList;
import java.util.List;

/**
 * The particle systems in the scene, brought up to date before each scene draw and stopped when
 * the caches are cleared, and the table their effectors are looked up in.
 */
public class ListenerRegistry {
	static ParamMap cache = new ParamMap(8);
	static int count;
	/**
	 * A raw-typed LinkedList, so element types are not checked at compile time.
	 */
	static List emitters = new LinkedList();
	static EntryProvider activeListener;
}
