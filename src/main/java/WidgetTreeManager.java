/**
 * Manages the renderer held in Grid.renderer. It shuts the renderer down and clears the reference,
 * and tests whether two ids, resolved to entries through the renderer's updater, lie on one parent
 * chain; three methods run that same test. It also holds archive cache fields, a script helper
 * that sets a widget's label, and a check of whether an object's models are loaded for a
 * normalized type.
 */
public class WidgetTreeManager {
    static ArchiveCache archiveM;
    
    /**
     * Shuts the mixer down and clears it. With no mixer set, this does nothing.
     */
    public static void releaseTree() {
        if (Grid.renderer != null) {
        	Grid.renderer.shutdownAndWait(-1229736497);
        	Grid.renderer = null;
        }
   }

    /**
     * Same shutdown and clear as releaseTree.
     */
    public static void clearTree() {
        if (Grid.renderer != null) {
        	Grid.renderer.shutdownAndWait(-1229736497);
        	Grid.renderer = null;
        }
    }

    /**
     * Returns false when there is no mixer or no tree, and true for equal ids. Otherwise it
     * first walks parents from a looking for b.
     */
    public static boolean areNodesConnected(int aVal, int bVal) {
        if (Grid.renderer != null && Grid.renderer.getUpdater((byte) -12) != null) {
        	if (bVal == aVal) {
        		return true;
        	}
        	
        	SmoothedFloat aNode = Grid.renderer.getUpdater((byte) -114).getEntry(aVal, -1648587019);
            SmoothedFloat bNode = Grid.renderer.getUpdater((byte) -25).getEntry(bVal, -1648587019);
            SmoothedFloat cNode = aNode;

            // If the walk from a reaches null, a second walk climbs from b looking for a. Each
            // walk also stops with false if it comes back round to its start node. For example,
            // when b's parent is a, the first walk ends at null and the second returns true.
            do {
                if (cNode == null) {
                	cNode = bNode;

                	do {
                		if (cNode == null) {
                			return false;
                		}

                		if ((cNode = cNode.getParent(1010890137)) == aNode) {
                			return true;
                		}
                	} while (bNode != cNode);

                	return false;
                }

                if ((cNode = cNode.getParent(-598113680)) == bNode) {
                	return true;
                }
            } while (aNode != cNode);
            return false;
        } else {
        	return false;
        }
   }

    /**
     * Same ancestry test as areNodesConnected.
     */
    public static boolean isNodeReachable(int aVal, int bVal) {
        if (Grid.renderer != null && Grid.renderer.getUpdater((byte) -6) != null) {
        	if (bVal == aVal) {
        		return true;
        	}
        	
        	SmoothedFloat aNode = Grid.renderer.getUpdater((byte) -99).getEntry(aVal, -1648587019);
            SmoothedFloat bNode = Grid.renderer.getUpdater((byte) -105).getEntry(bVal, -1648587019);
            SmoothedFloat cNode = aNode;

            do {
                if (cNode == null) {
                	cNode = bNode;

                	do {
                		if (cNode == null) {
                			return false;
                		}

                		if ((cNode = cNode.getParent(371052519)) == aNode) {
                			return true;
                		}
                	} while (bNode != cNode);

                	return false;
                }

                if ((cNode = cNode.getParent(-1345488735)) == bNode) {
                	return true;
                }
            } while (aNode != cNode);
            return false;
        } else {
            return false;
        }
   }

    /**
     * Same ancestry test as areNodesConnected.
     */
    public static boolean isNodeLinked(int aVal, int bVal) {
        if (Grid.renderer != null && Grid.renderer.getUpdater((byte) -105) != null) {
        	if (bVal == aVal) {
        		return true;
        	}
        	
        	SmoothedFloat aNode = Grid.renderer.getUpdater((byte) -2).getEntry(aVal, -1648587019);
            SmoothedFloat bNode = Grid.renderer.getUpdater((byte) -53).getEntry(bVal, -1648587019);
            SmoothedFloat cNode = aNode;

            do {
                if (cNode == null) {
                	cNode = bNode;

                	do {
                		if (cNode == null) {
                			return false;
                		}

                		if ((cNode = cNode.getParent(123111777)) == aNode) {
                			return true;
                		}
                	} while (bNode != cNode);

                	return false;
                }

                if ((cNode = cNode.getParent(1527789493)) == bNode) {
                	return true;
                }
            } while (aNode != cNode);
            return false;
        } else {
            return false;
        }
    }

    /**
     * Passes the widget for the id read from the stack, its component array and the script state
     * to WidgetHelper.setLabelFromStack.
     */
    static final void setWidgetLabel(ScriptState state, int i) {
	int widgetId
	    = state.intStack[(state.intStackSize -= 201091009) * -40654783];
	ObjectDefinition widget
	    = DefinitionLoader.getWidget(widgetId, (short) -2837);
	ComponentArray components
	    = TextEffect.componentArrays[widgetId >> 16];
		WidgetHelper.setLabelFromStack(widget, components, state, 1849876374);
    }
    
    public static ArchiveCache archiveCache;

    static final boolean areObjectModelsLoaded(CacheSource loader, int id,
				     int type, int unused) {
		ObjectDefinition2 definition = (ObjectDefinition2) loader.get(id, -2025655494);
		
		// Type 11 is looked up as 10 and types 5 to 8 as 4, so type 7 asks whether the type-4
		// models are loaded; other types pass through unchanged.
		if (11 == type) {
			type = 10;
		}
	
		if (type >= 5 && type <= 8) {
			type = 4;
		}
	
		return definition.areModelsLoaded(type, (byte) 0);
    }
}
