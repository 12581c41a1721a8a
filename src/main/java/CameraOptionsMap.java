import java.util.Map;

/**
 * A raw Map, so its values come back as Object and need casts.
 */
public class CameraOptionsMap {
	// The var type lists by domain, as RendererMaps.wrap builds it.
	static Map map;
}
