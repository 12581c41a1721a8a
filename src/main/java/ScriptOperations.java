/**
 * Holds script operations that read their arguments from the script's int stack and push results
 * back onto it, using widget, preference, player and root-interface state. It also provides a
 * ValueFormatter that chooses a lookup based on RenderStyle, and a radix-aware integer parser.
 */
public class ScriptOperations implements ValueFormatter {

	static final void pushWidgetIndex(ScriptState scriptState, byte dummy) {
		// The popped id selects a widget, and that widget's archiveId is pushed back onto the int
		// stack.
		int id = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		ObjectDefinition widget = DefinitionLoader.getWidget(id, (short) -394);
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = 1209506367 * widget.archiveId;
	}

	@Override
	public String format(RenderStyle style, int[] paramValue, long value) {
		// For the param style, paramValue[0] selects the param map and the value selects the
		// string within it.
		if (style == RenderStyle.paramStyle) {
			ParamMap2 paramMap = (ParamMap2) DefinitionCaches.paramMaps.get(paramValue[0], -1459561606);
			return paramMap.getStringParam((int) value, -454155815);
		}
		// The item and item-count styles return the item's name, the three mapped styles use the
		// param map, and any other style returns null.
		if (style != RenderStyle.itemStyle && style != RenderStyle.itemCountStyle) {
			if (style == RenderStyle.mappedStyle || style == RenderStyle.mappedKeyStyle || style == RenderStyle.mappedValueStyle)
				return ((ParamMap2)DefinitionCaches.paramMaps.get(paramValue[0], 2087306011)).getStringParam((int) value, -70232415);
			return null;
		}
		ItemDefinition itemDefinition = (ItemDefinition) CacheHolder.itemDefinitions.get((int)value, 122969472);
		return itemDefinition.name;
	}

	static final void pushSelectedId(ScriptState scriptState, byte dummy) {
		// Pushes the current root interface value onto the int stack without removing anything.
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = client.rootInterface * -1899467487;
	}

	static final void pushLookupValue(ScriptState scriptState, int i) {
		int key = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		// Pops a key and pushes handler4's status for that key.
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.handler4.getStatus(key, (byte) 94);
	}

	static final void pushCounterValue(ScriptState scriptState, int i) {
		// Pushes the local player's orientation angle onto the int stack.
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = LocalPlayerHolder.localPlayer.orientation.getAngle(-860342304);
	}

	static int parseIntRadix(CharSequence text, int radix, boolean allowPlus, int i) {
		// A radix outside 2 to 36 is rejected before any character is read, with the radix as the
		// exception message.
		if (radix < 2 || radix > 36)
			throw new IllegalArgumentException("" + radix);
		boolean negative = false;
		boolean hasDigits = false;
		int result = 0;
		int length = text.length();
		for (int index = 0; index < length; index++) {
			int digit = text.charAt(index);
			// A sign is accepted only at index 0, and a plus sign only when allowPlus is set; a
			// sign anywhere else fails the digit test.
			if (index == 0) {
				if (digit == 45) {
					negative = true;
					continue;
				}
				if (digit == 43 && allowPlus)
					continue;
			}
			// Letters of either case map to 10 to 35, e.g. 'F' and 'f' both give 15.
			if (digit >= 48 && digit <= 57)
				digit -= 48;
			else if (digit >= 65 && digit <= 90)
				digit -= 55;
			else if (digit >= 97 && digit <= 122)
				digit -= 87;
			else
				throw new NumberFormatException();
			if (digit >= radix)
				throw new NumberFormatException();
			// Digits are negated for negative input, so the result builds toward negative values
			// and the most negative int can be parsed. For example, "-7f" in radix 16 gives -7 and
			// then -7*16-15 = -127.
			if (negative)
				digit = -digit;
			int next = result * radix + digit;
			// overflow check
			if (result != next / radix)
				throw new NumberFormatException();
			result = next;
			hasDigits = true;
		}

		// An empty string, or a sign with no digits after it, throws NumberFormatException.
		if (!hasDigits)
			throw new NumberFormatException();
		return result;
	}

	static final void executeScriptOp(ScriptState scriptState, int i) {
		int id = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		ObjectDefinition widget = DefinitionLoader.getWidget(id, (short) -21651);

		// The upper 16 bits of the id select the component array, e.g. 0x00050003 uses index 5.
		ComponentArray components = TextEffect.componentArrays[id >> 16];
		ClientSync.applyComponent(widget, components, scriptState, -799170429);
	}

}
