   /**
    * Holds an id, width, height, depth and label set by the constructor and returned by several
    * getters; the constructor multiplies each number by a constant and each getter multiplies it
    * by another. Static helpers share the class: a frame reset, a quicksort of names with parallel
    * ids, and script ops that pop stack values.
    */
   public class NamedRecord {
       int baseId;
       int height;
       int width;
       int depth;
       String label;

       int getBaseId() {
           return (596103475 * baseId);
       }
       int getBaseIdFor(int ignored) {
           return (596103475 * baseId);
       }
       int getWidth(byte ignored) {
           return (1237830197 * width);
       }
       int getHeight(int ignored) {
           return (1614662127 * height);
       }
       int getDepth(int ignored) {
           return (1165279319 * depth);
       }
       String getLabelFor(int ignored) {
           return label;
       }

       String getLabel() {
           return label;
       }
       int getWidthValue() {
           return (1237830197 * width);
       }
       int getBaseIdValue() {
           return (596103475 * baseId);
       }
       int getBaseIdCopy() {
           return (596103475 * baseId);
       }
       int getWidthCopy() {
           return (1237830197 * width);
       }

       public NamedRecord(int baseId, int width, int height, int depth, String label) {
           this.baseId = baseId * 38310395;
           this.width = width * -1525731;
           this.height = height * 1023968527;
           this.depth = depth * -1459082393;
           this.label = label;
       }
       int getWidthAgain() {
           return (1237830197 * width);
       }
       int getHeightAgain() {
           return (1614662127 * height);
       }
       int getDepthAgain() {
           return (1165279319 * depth);
       }
       int getBaseIdAgain() {
           return (596103475 * baseId);
       }
       String getLabelAgain() {
           return label;
       }
       int getDepthCopy() {
           return (1165279319 * depth);
       }

       String getLabelCopy() {
           return label;
       }

    /**
     * Resets the frame, empties both pending queues and sets the start time from the given time
     * plus the stored offset.
     */
    public static void resetState(RenderContext renderContext, long time) {
        renderContext.resetFrame();
        WebcamState.pendingFrames.clear();
        WebcamState.pendingRaw.clear();
        WebcamState.startTime = ((time + WebcamState.timeOffset * -1146104895) * 5370681388593853787L);
    }

    // Quicksort of the names, moving each id along with its name
    static void sortByName(String[] names, short[] ids, int low, int high, int ignored) {
        if (low < high) {
            // The middle element is the pivot; it is swapped to the high end while the range is
            // partitioned.
            int i = (high + low) / 2;
            int j = low;
            String s = names[i];
            names[i] = names[high];
            names[high] = s;
            short pivotId = ids[i];
            ids[i] = ids[high];
            ids[high] = pivotId;
            for (int k = low; k < high; ++k) {
                // A null pivot moves every element left, and a null name never moves left of a
                // non-null pivot. An equal name moves left only at odd k, since 0 < 1 but not 0 <
                // 0.
                if (s == null || names[k] != null && names[k].compareTo(s) < (k & 1)) {
                    String s2 = names[k];
                    names[k] = names[j];
                    names[j] = s2;
                    short id = ids[k];
                    ids[k] = ids[j];
                    ids[j++] = id;
                }
            }
            // The pivot lands at j and the recursion covers both sides without it.
            names[high] = names[j];
            names[j] = s;
            ids[high] = ids[j];
            ids[j] = pivotId;
            sortByName(names, ids, low, j - 1, 1825342049);
            sortByName(names, ids, 1 + j, high, 1278879109);
        }
    }

    static final void setScriptArgs(ObjectDefinition definition, ComponentArray componentArray, ScriptState scriptState, int i) {
        // Pops a string; if popIntArray returns non-null, the last character is dropped before
        // parsing.
        String s = (String) scriptState.objectStack[(scriptState.objectStackSize -= 1516150619) * -1930397485];
        if (ScriptStackOps.popIntArray(s, scriptState, 889576067) != null) {
            s = s.substring(0, s.length() - 1);
        }
        definition.objectValues = ArgParamNode.parseStringArgs(s, scriptState, 65280);
        definition.boolP = true;
    }

    static final void runActiveComponentOp(ScriptState scriptState, int i) {
        // Uses the secondary cursor when the script state asks for it, otherwise the primary one.
        LocationCursor componentRef = scriptState.useSecondaryCursor ? scriptState.secondaryCursor : scriptState.primaryCursor;
        ObjectDefinition definition = componentRef.definition;
        ComponentArray componentArray = componentRef.components;
        ActiveComponentOps.apply(definition, componentArray, scriptState, 226528561);
    }

    static final void pushLookup(ScriptState scriptState, int i) {
        // Pops a string and pushes its case-insensitive index in the active list.
        scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = scriptState.activeList.indexOfIgnoreCase((String) scriptState.objectStack[(scriptState.objectStackSize -= 1516150619) * -1930397485], (byte) 24);
    }

}
