import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Makes text safe to put in a URL query.
 */
public class StringEncoder {
	static String encodeString(String text, byte dummy) {
		try {
			// Spaces become '+'; UTF-8 is a required charset, so returning text is unreachable.
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
