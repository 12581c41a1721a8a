/**
 * Returns the maximum trimmed name length set by the given name context.
 */
public class NameRules {
	static int maxLength(NameContext context, int dummy) {
		return context.maxLength;
	}
}
