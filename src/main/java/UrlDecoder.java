/**
 * Decodes URL-style text: '+' becomes a space, and '%' followed by two hex digits becomes one
 * byte. That byte is kept only if it is non-zero and accepted by AudioHolder.isDecodableByte, and
 * GroupDefinition.toCp1252Char turns it into a char. The three decode methods differ only in the
 * extra arguments they pass to those two calls. The remaining helpers work on a ScriptState int
 * stack or build a label string.
 */
public class UrlDecoder {
	static ScriptStatePool scriptStatePool;
	static ConditionGroupPlaceholder activeGroup;

	public static String decodeUrl(String input) {
		StringBuilder result = new StringBuilder();
		int length = input.length();
		for (int i = 0; i < length; i++) {
			int value = 0;
			char current = input.charAt(i);
			// A '%' needs at least two characters after it, so "%4" at the end of the input is
			// copied as it stands.
			if (37 == current && length > 2 + i) {
				current = input.charAt(1 + i);
				if (current >= 48 && current <= 57) {
					value = current - 48;
				} else if (current >= 97 && current <= 102) {
					value = 10 + current - 97;
				} else if (current >= 65 && current <= 70) {
					value = 10 + current - 65;
				} else {

					// On a bad digit only '%' is written and i is not advanced past the digits, so
					// later iterations copy what follows; "%zz" stays "%zz" and "%4z" stays "%4z".
					result.append('%');
					continue;
				}
				// Worked case: "%41" gives 4 * 16 + 1 = 65.
				value *= 16;
				current = input.charAt(i + 2);
				if (current >= 48 && current <= 57) {
					value += current - 48;
				} else if (current >= 97 && current <= 102) {
					value += 10 + current - 97;
				} else if (current >= 65 && current <= 70) {
					value += 10 + current - 65;
				} else {

					result.append('%');
					continue;
				}
				// A zero or rejected byte is dropped, but its three characters are still consumed.
				if (value != 0 && AudioHolder.isDecodableByte((byte) value, 2092635628)) {
					result.append(GroupDefinition.toCp1252Char((byte) value, (byte) -65));
				}
				i += 2;
			} else if ('+' == current) {
				result.append(' ');
			} else {
				result.append(current);
			}
		}
		return result.toString();
	}

	public static String decodeUrlAlt(String input) {
		StringBuilder sb = new StringBuilder();
		int len = input.length();
		for (int i = 0; i < len; i++) {
			char c = input.charAt(i);
			if ('%' == c && len > i + 2) {
				c = input.charAt(i + 1);
				int val;
				if (c >= '0' && c <= '9') val = c - 48;
				else if (c >= 'a' && c <= 'f') val = 10 + c - 97;
				else if (c >= 'A' && c <= 'F') val = 10 + c - 65;
				else { sb.append('%'); continue; }

				val *= 16;
				c = input.charAt(i + 2);
				if (c >= '0' && c <= '9') val += c - 48;
				else if (c >= 'a' && c <= 'f') val += 10 + c - 97;
				else if (c >= 'A' && c <= 'F') val += 10 + c - 65;
				else { sb.append('%'); continue; }

				// Values above 127 become negative in the byte cast before the check.
				if (val != 0 && AudioHolder.isDecodableByte((byte) val, 1861190969)) {
					sb.append(GroupDefinition.toCp1252Char((byte) val, (byte) -117));
				}
				i += 2;
			} else if ('+' == c) {
				sb.append(' ');
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	public static String decodeUrlAlt2(String input) {
		StringBuilder sb = new StringBuilder();
		int len = input.length();
		for (int i = 0; i < len; i++) {
			char c = input.charAt(i);
			if ('%' == c && len > i + 2) {
				c = input.charAt(i + 1);
				int val;
				if (c >= '0' && c <= '9') val = c - 48;
				else if (c >= 'a' && c <= 'f') val = 10 + c - 97;
				else if (c >= 'A' && c <= 'F') val = 10 + c - 65;
				else { sb.append('%'); continue; }

				val *= 16;
				c = input.charAt(i + 2);
				if (c >= '0' && c <= '9') val += c - 48;
				else if (c >= 'a' && c <= 'f') val += 10 + c - 97;
				else if (c >= 'A' && c <= 'F') val += 10 + c - 65;
				else { sb.append('%'); continue; }

				if (val != 0 && AudioHolder.isDecodableByte((byte) val, -714360379)) {
					sb.append(GroupDefinition.toCp1252Char((byte) val, (byte) -107));
				}
				i += 2;
			} else if ('+' == c) {
				sb.append(' ');
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	UrlDecoder() throws Throwable {
		throw new Error();
	}

	static final void handleCameraState(ScriptState state, byte dummy) {
		// Moves intStackSize down by one step to read the argument, then back up by the same step
		// before storing CameraState.mapValue of it, so the size ends where it began.
		state.intStackSize -= 201091009;
		int arg = state.intStack[state.intStackSize * -40654783];
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = CameraState.mapValue(arg, (byte) 5);
	}


	static final void applyPendingYaw(ScriptState scriptState, int dummy) {
		// Throws unless the camera is in CONTROLLED mode; otherwise it casts the camera to
		// TargetCamera and passes it an int read after intStackSize is lowered.
		if (CacheFile.camera.getMode(-1900253920) != OverlayMode.CONTROLLED) {
			throw new RuntimeException();
		} else {
			((TargetCamera) CacheFile.camera.getCamera(-1206699053)).setPendingYaw(scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783], 682669748);
		}
	}

	static String formatLabel(TextEntry textData, int dummy) {
		return (textData.first + ColourMarker.colourTag(16777215, 857358817) + " >");
	}
}
