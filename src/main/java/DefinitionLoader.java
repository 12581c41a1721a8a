/**
 * Answers varp and varbit reads by first looking for an override node in
 * ArchiveLoader.pendingArchives and falling back to WorldScene.varProvider when none is found. A
 * found node's value is multiplied by a constant before it is returned. The class also holds
 * static helpers for widget scripts, world URL building, widget lookup by packed id, and a
 * growable cache of int pairs keyed by id and a string flag.
 */
final class DefinitionLoader implements VarSource {

	@Override
	public int getVarpValue(UpdateHandler newInv, int unused) {
		// Varp overrides are keyed by the varp's timeout field times a constant, widened to long.
		ParamValueNode node = (ParamValueNode)ArchiveLoader.pendingArchives.get(498910371 * newInv.timeout);
		return node == null ? WorldScene.varProvider.getVarpValue(newInv, 863462163) : node.value * -1323364665;
	}

	@Override
	public int getVarbitValue(BitConfig bit, byte unused) {
		// Varbit keys OR in bit 32, so for a non-negative id they sit apart from varp keys with
		// the same number.
		ParamValueNode node = (ParamValueNode)ArchiveLoader.pendingArchives.get(4294967296L | (long)(-5522241 * bit.id));
		return node == null ? WorldScene.varProvider.getVarbitValue(bit, (byte) -124) : node.value * -1323364665;
	}

	@Override
	public int getVarbitValueDefault(BitConfig bit) {
		// Same lookup and fallback as getVarbitValue; only the extra argument passed on differs.
		ParamValueNode node = (ParamValueNode)ArchiveLoader.pendingArchives.get(4294967296L | (long)(-5522241 * bit.id));
		return node == null ? WorldScene.varProvider.getVarbitValue(bit, (byte) -16) : node.value * -1323364665;
	}

	@Override
	public int getVarpValueDefault(UpdateHandler varp) {
		ParamValueNode node = (ParamValueNode)ArchiveLoader.pendingArchives.get(498910371 * varp.timeout);
		return node == null ? WorldScene.varProvider.getVarpValue(varp, -126236152) : node.value * -1323364665;
	}

	static final void handleWidgetSize(ObjectDefinition widget, ComponentArray componentArray, ScriptState scriptState, int ignored) {
		// Pops two ints and stores them in valueAF and valueD, each multiplied by its own
		// constant.
		scriptState.intStackSize -= 402182018;
		widget.valueAF = -1733277879 * scriptState.intStack[-40654783 * scriptState.intStackSize];
		widget.valueD = scriptState.intStack[-40654783 * scriptState.intStackSize + 1] * -471045765;
		PlayerVarTypeLoader.markSeenLoc(widget, (short) 492);
		// The child is added to the component array only when formatType works out to 0.
		if(-130185867 * widget.formatType == 0) {
			ParamReader.addChildWidget(componentArray, widget, false, 1691503724);
		}

	}

	static String buildWorldUrl(String host, boolean secure, int unused) {
		String protocol;
		if (secure) {
			protocol = "https://";
		} else {
			protocol = "http://";
		}

		// Only one suffix applies; a local world replaces the whole host with "local", and any
		// other world type leaves the host as given.
		if (CalendarCache.worldType == MenuTargetType.WORLD_TRC) {
			host = host + "-wtrc";
		} else if (CalendarCache.worldType == MenuTargetType.WORLD_QA) {
			host = host + "-wtqa";
		} else if (MenuTargetType.WORLD_WIP == CalendarCache.worldType) {
			host = host + "-wtwip";
		} else if (CalendarCache.worldType == MenuTargetType.WORLD_WTI) {
			host = host + "-wti";
		} else if (CalendarCache.worldType == MenuTargetType.WORLD_DEMO) {
			host = host + "-demo";
		} else if (MenuTargetType.WORLD_LOCAL == CalendarCache.worldType) {
			host = "local";
		}

		String partnerPart = "";
		if (client.partnerId != null) {
			partnerPart = "/p=" + client.partnerId;
		}

		String domain = client.serverConfig.domain + ".com";
      // The result runs protocol, host, a dot, the domain with ".com", then "/l=" with the
      // language index, "/a=" with the affiliate id, the optional partner part and a closing
      // slash.
      return protocol + host + "." + domain + "/l=" + 2055010065 * Language.currentLanguage.index + "/a=" + client.affiliateId * 364453011 + partnerPart + "/";
	}

	public static ObjectDefinition getWidget(int widgetId, short ignored) {
		// The high 16 bits of the id pick the interface group: id 327683 gives group 5.
		int group = widgetId >> 16;
		if(TextEffect.componentArrays[group] == null || TextEffect.componentArrays[group].getElement(widgetId, (byte) 6) == null) {
			// Loading is tried only when the group or the element is absent; a failed load returns
			// null, otherwise the element is read again after loading.
			boolean state = RotatingElementFollower.ensureInterfaceLoaded(group, null, -2104313182);
			if(!state) {
				return null;
			}
		}

		return TextEffect.componentArrays[group].getElement(widgetId, (byte) 100);
	}

	static void setCachedIntPair(int key, int index, int value1, int value2, boolean isString, int unused) {
		// The flag is merged into the int key before widening to long.
		long cacheKey = key | (isString ? Integer.MIN_VALUE : 0);
		ArrayParamNode node = (ArrayParamNode) ArrayParamNode.cache.get(cacheKey);
		if(node == null) {
			node = new ArrayParamNode();
			ArrayParamNode.cache.put(node, cacheKey);
		}

		// Arrays grow to exactly index + 1: with length 2 and index 4, slots 2 and 3 get key -1
		// and value 0, and slot 4 takes the new pair.
		if(node.keys.length <= index) {
			int[] keysNew = new int[index + 1];
			int[] valuesNew = new int[1 + index];

			for(int i = 0; i < node.keys.length; ++i) {
				keysNew[i] = node.keys[i];
				valuesNew[i] = node.values[i];
			}

			for(int i = node.keys.length; i < index; ++i) {
				keysNew[i] = -1;
				valuesNew[i] = 0;
			}

			node.keys = keysNew;
			node.values = valuesNew;
		}

		node.keys[index] = value1;
		node.values[index] = value2;
	}
}
