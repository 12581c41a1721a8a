/*
 * Turns AWT key and focus callbacks on one attached Component into a two-stage queue of
 * KeyEventNode records, plus a table of which translated keys are held down. Listener methods on
 * the AWT thread translate the raw key code through the static keyCodeMap and append raw nodes to
 * rawEvents. Later, processPendingEvents, flushEvents or updateEvents drain rawEvents, update
 * keyStates and rebuild pendingEvents, which getEvent and nextEvent read from. Queueing and
 * draining are synchronized on the instance, and detaching removes the listeners, clears keyStates
 * and empties both queues. A static script helper pushes a value from the active cursor's
 * definition.
 */
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public final class AwtKeyboard extends KeyboardDevice implements KeyListener, FocusListener {

    /**
     * Builds a bit mask from three keyStates slots: slot 81 sets 1, slot 82 sets 4 and slot 86
     * sets 2, so with 81 and 86 held the result is 3. The argument is ignored, and the drain loops
     * store the result, scaled, in each node's depth.
     */
    int getModifiers(int i) {
        int r = 0;
        if (keyStates[81]) {
            r |= 1;
        }
        if (keyStates[82]) {
            r |= 4;
        }
        if (keyStates[86]) {
            r |= 2;
        }
        return r;
    }

    /**
     * Writes the same twelve entries into keyCodeMap as initExtraKeyCodes. Each entry gets a fixed
     * value, so running it again changes nothing.
     */
    static void initExtraKeyCodes3() {
        keyCodeMap[44] = 71;
        keyCodeMap[45] = 26;
        keyCodeMap[46] = 72;
        keyCodeMap[47] = 73;
        keyCodeMap[59] = 57;
        keyCodeMap[61] = 27;
        keyCodeMap[91] = 42;
        keyCodeMap[92] = 74;
        keyCodeMap[93] = 43;
        keyCodeMap[192] = 28;
        keyCodeMap[222] = 58;
        keyCodeMap[520] = 59;
    }

    static final int KEY_QUEUE_SIZE = 128;
    /**
     * Translated events ready for consumers; every drain clears it before refilling it.
     */
    EventQueue pendingEvents = new EventQueue();
    /**
     * Events appended by the listener methods and not yet drained.
     */
    EventQueue rawEvents = new EventQueue();
    static final int KEY_COUNT = 112;
    /**
     * Down flag per key slot. The isKeyDown methods read it with bounds checks, the drain loops
     * set and clear it, and detaching clears it.
     */
    boolean[] keyStates = new boolean[KEY_COUNT];
    /**
     * The component these listeners are registered on; null while detached, which is what
     * releaseInput tests.
     */
    Component component;

    /**
     * Queues a focus-kind event (kind -1, no character, key 0), which the next drain turns into
     * releases of every held key.
     */
    public synchronized void queueFocusLoss(FocusEvent focusevent) {
        queueKeyEvent(-1, '\0', 0, (byte) -111);
    }

    /**
     * Packs one raw event: kind i and keyCode are stored in size and height, each multiplied by a
     * fixed constant, and the ClockUtils timestamp is scaled too. The byte is not read. keyPressed
     * passes kind 0, keyReleased 1, keyTyped 3 and the focus methods -1.
     */
    void queueKeyEvent(int i, char c, int keyCode, byte unused) {
        KeyEventNode keyevent = new KeyEventNode();
        keyevent.size = i * 1971581013;
        keyevent.keyChar = c;
        keyevent.height = keyCode * -683022163;
        keyevent.timestamp = ClockUtils.nowMillisWithSeed(1822252395) * -5665568688790786823L;
        // Only appended here; keyStates is not consulted until a drain runs.
        rawEvents.append(keyevent, (byte) 3);
    }

    /**
     * Unhooks the current component, marks every key up and empties both queues. It does nothing
     * when already detached, so repeated calls change nothing further, and the argument is
     * ignored.
     */
    void releaseInput(int i) {
        if (component != null) {
            component.removeKeyListener(this);
            component.removeFocusListener(this);
            component = null;
            for (int key = 0; key < KEY_COUNT; key++) {
                keyStates[key] = false;
            }
            // Because keyStates is cleared and both queues are emptied together, no release nodes
            // are produced for keys that were held at detach time.
            pendingEvents.clear((byte) -64);
            rawEvents.clear((byte) -64);
        }
    }

    @Override
    public void focusGained(FocusEvent focusevent) {
        /* empty */
    }

    /**
     * Same as queueFocusLoss apart from the unused byte.
     */
    public synchronized void queueFocusClear(FocusEvent focusevent) {
        queueKeyEvent(-1, '\0', 0, (byte) -94);
    }

    @Override
    public synchronized void keyPressed(KeyEvent keyevent) {
        // Passes kind 0 to handleKeyEvent; the third argument is not read.
        handleKeyEvent(keyevent, 0, -1785991487);
    }

    /**
     * Maps the AWT key code through keyCodeMap and queues a raw event of kind i when the result is
     * nonzero. A raw code of 0, a negative code, a code past 520 or a slot the table leaves unset
     * all give 0, and such events are neither queued nor consumed.
     */
    void handleKeyEvent(KeyEvent keyevent, int i, int unused) {
        int rawCode = keyevent.getKeyCode();
        int keyCode;
        if (rawCode != 0) {
            if (rawCode >= 0 && rawCode < keyCodeMap.length) {
                keyCode = keyCodeMap[rawCode];
                // codes with bit 0x80 set are only reported on release
                if (i == 0 && (keyCode & 0x80) != 0) {
                    keyCode = 0;
                } else {
                    // Clearing bit 0x80 gives the plain code for a release. keyCodeMap[110] is
                    // 229, so a press yields 0 and is dropped, while a release yields 229 & -129 =
                    // 101.
                    keyCode &= -129;
                }
            } else {
                keyCode = 0;
            }
        } else {
            keyCode = 0;
        }
        if (keyCode != 0) {
            queueKeyEvent(i, '\uffff', keyCode, (byte) -70);
            keyevent.consume();
        }
    }

    @Override
    public void unlink(byte i) {
        // Delegates to releaseInput, as detach and disconnect also do.
        releaseInput(90980979);
    }

    @Override
    public synchronized void focusLost(FocusEvent focusevent) {
        // The AWT focus-loss callback queues the same kind -1 event as the queueFocus methods.
        queueKeyEvent(-1, '\0', 0, (byte) -89);
    }

    @Override
    public synchronized void keyTyped(KeyEvent keyevent) {
        char c = keyevent.getKeyChar();
        if (c != '\uffff' && CharValidator.isPrintableChar(c, (short) 30179)) {
            queueKeyEvent(3, c, -1, (byte) -68);
            keyevent.consume();
        }
    }

    @Override
    public boolean isKeyDownAlt(int i) {
        // Out-of-range slots such as -1 or 112 report "not down" rather than throwing.
        if (i < 0 || i >= KEY_COUNT) {
            return false;
        }
        return keyStates[i];
    }

    @Override
    public boolean isKeyDown(int i) {
        // Same check and read as isKeyDownAlt and isKeyDownWithFlag.
        if (i < 0 || i >= KEY_COUNT) {
            return false;
        }
        return keyStates[i];
    }

    /**
     * Refills the extra table entries, then attaches. The component must be non-null, because
     * attach registers listeners on it directly.
     */
    AwtKeyboard(Component component) {
        initExtraKeyCodes();
        attach(component, -183314427);
    }

    @Override
    public void detach() {
        releaseInput(445716814);
    }

    static {
        // Maps AWT key codes to internal codes and is sized 521 so that index 520 is valid. Unset
        // entries stay 0, which handleKeyEvent treats as unmapped. Several raw codes share a
        // target; for example, 48 and 96 both map to 25.
        int[] is = new int[521];
        is[8] = 85;
        is[9] = 80;
        is[10] = 84;
        is[12] = 91;
        is[16] = 81;
        is[17] = 82;
        is[18] = 86;
        is[27] = 13;
        is[32] = 83;
        is[33] = 104;
        is[34] = 105;
        is[35] = 103;
        is[36] = 102;
        is[37] = 96;
        is[38] = 98;
        is[39] = 97;
        is[40] = 99;
        is[48] = 25;
        is[49] = 16;
        is[50] = 17;
        is[51] = 18;
        is[52] = 19;
        is[53] = 20;
        is[54] = 21;
        is[55] = 22;
        is[56] = 23;
        is[57] = 24;
        is[65] = 48;
        is[66] = 68;
        is[67] = 66;
        is[68] = 50;
        is[69] = 34;
        is[70] = 51;
        is[71] = 52;
        is[72] = 53;
        is[73] = 39;
        is[74] = 54;
        is[75] = 55;
        is[76] = 56;
        is[77] = 70;
        is[78] = 69;
        is[79] = 40;
        is[80] = 41;
        is[81] = 32;
        is[82] = 35;
        is[83] = 49;
        is[84] = 36;
        is[85] = 38;
        is[86] = 67;
        is[87] = 33;
        is[88] = 65;
        is[89] = 37;
        is[90] = 64;
        is[96] = 25;
        is[97] = 16;
        is[98] = 17;
        is[99] = 18;
        is[100] = 19;
        is[101] = 20;
        is[102] = 21;
        is[103] = 22;
        is[104] = 23;
        is[105] = 24;
        is[106] = 89;
        is[107] = 87;
        is[109] = 88;
        // 229 has bit 0x80 set, so this key is only queued on release, as 101.
        is[110] = 229;
        is[111] = 90;
        is[112] = 1;
        is[113] = 2;
        is[114] = 3;
        is[115] = 4;
        is[116] = 5;
        is[117] = 6;
        is[118] = 7;
        is[119] = 8;
        is[120] = 9;
        is[121] = 10;
        is[122] = 11;
        is[123] = 12;
        is[127] = 101;
        // Entries 128 to 162 map to themselves and all carry bit 0x80, so presses are dropped. On
        // release, 128 masks to 0 and is then not queued, while 150 masks to 22.
        is[128] = 128;
        is[129] = 129;
        is[130] = 130;
        is[131] = 131;
        is[132] = 132;
        is[133] = 133;
        is[134] = 134;
        is[135] = 135;
        is[136] = 136;
        is[137] = 137;
        is[138] = 138;
        is[139] = 139;
        is[140] = 140;
        is[141] = 141;
        is[142] = 142;
        is[143] = 143;
        is[150] = 150;
        is[151] = 151;
        is[152] = 152;
        is[153] = 153;
        is[155] = 100;
        is[160] = 160;
        is[161] = 161;
        is[162] = 162;
        keyCodeMap = is;
    }

    /**
     * Has no initializer, so the static block's earlier assignment stands; the table is shared by
     * all instances.
     */
    static int[] keyCodeMap;

    /**
     * Identical to initExtraKeyCodes3 and initExtraKeyCodes.
     */
    static void initExtraKeyCodes2() {
        keyCodeMap[44] = 71;
        keyCodeMap[45] = 26;
        keyCodeMap[46] = 72;
        keyCodeMap[47] = 73;
        keyCodeMap[59] = 57;
        keyCodeMap[61] = 27;
        keyCodeMap[91] = 42;
        keyCodeMap[92] = 74;
        keyCodeMap[93] = 43;
        keyCodeMap[192] = 28;
        keyCodeMap[222] = 58;
        keyCodeMap[520] = 59;
    }

    @Override
    public synchronized void processPendingEvents(byte i) {
        pendingEvents.clear((byte) -64);
        KeyEventNode keyeventnode
            = (KeyEventNode) rawEvents.next(1172047673);
        while (keyeventnode != null) {
            // Each node records the modifier mask current at drain time, not at the time of the
            // key event.
            keyeventnode.depth = getModifiers(2009236388) * -2036333505;
            // When size times -1451651843 is 0 and the key is not yet down, a copy goes first and
            // the key is marked down. The copy has size 0, which is what queueKeyEvent stores for
            // kind 0, and no character.
            if (keyeventnode.size * -1451651843 == 0) {
                if (!keyStates[-1624786139 * keyeventnode.height]) {
                    KeyEventNode pressed = new KeyEventNode();
                    pressed.size = 0;
                    pressed.keyChar = '\uffff';
                    pressed.height = keyeventnode.height * 1;
                    pressed.timestamp = keyeventnode.timestamp * 1L;
                    pressed.depth = keyeventnode.depth * 1;
                    pendingEvents.append(pressed, (byte) 3);
                    keyStates[keyeventnode.height * -1624786139] = true;
                }
                // The original is retagged with the size queueKeyEvent would give kind 2, since 2
                // × 1971581013 wraps to -351805270, and is appended after the copy. For a press
                // while the key is already down, only this retagged node is added.
                keyeventnode.size = -351805270;
                pendingEvents.append(keyeventnode, (byte) 3);
            } else if (keyeventnode.size * -1451651843 == 1) {
                if (keyStates[-1624786139 * keyeventnode.height]) {
                    pendingEvents.append(keyeventnode, (byte) 3);
                    keyStates[keyeventnode.height * -1624786139] = false;
                }
            } else if (-1 == -1451651843 * keyeventnode.size) {
                for (int key = 0; key < KEY_COUNT; key++) {
                    if (keyStates[key]) {
                        KeyEventNode released
                            = new KeyEventNode();
                        released.size = 1971581013;
                        released.keyChar = '\uffff';
                        released.height = key * -683022163;
                        released.timestamp
                            = keyeventnode.timestamp * 1L;
                        released.depth = keyeventnode.depth * 1;
                        pendingEvents.append(released,
                                             (byte) 3);
                        keyStates[key] = false;
                    }
                }
            } else if (keyeventnode.size * -1451651843 == 3) {
                pendingEvents.append(keyeventnode, (byte) 3);
            }
            // The loop ends when rawEvents.next returns null.
            keyeventnode = (KeyEventNode)
                               rawEvents.next(-19702429);
        }
    }

    static void initExtraKeyCodes() {
        keyCodeMap[44] = 71;
        keyCodeMap[45] = 26;
        keyCodeMap[46] = 72;
        keyCodeMap[47] = 73;
        keyCodeMap[59] = 57;
        keyCodeMap[61] = 27;
        keyCodeMap[91] = 42;
        keyCodeMap[92] = 74;
        keyCodeMap[93] = 43;
        keyCodeMap[192] = 28;
        keyCodeMap[222] = 58;
        keyCodeMap[520] = 59;
    }

    public void ignoreFocusEvent(FocusEvent focusevent) {
        /* empty */
    }

    @Override
    public synchronized void flushEvents() {
        pendingEvents.clear((byte) -64);
        KeyEventNode keyeventnode
            = (KeyEventNode) rawEvents.next(1498621024);
        while (keyeventnode != null) {
            keyeventnode.depth = getModifiers(1831649994) * -2036333505;
            if (keyeventnode.size * -1451651843 == 0) {
                if (!keyStates[-1624786139 * keyeventnode.height]) {
                    KeyEventNode pressed = new KeyEventNode();
                    pressed.size = 0;
                    pressed.keyChar = '\uffff';
                    pressed.height = keyeventnode.height * 1;
                    pressed.timestamp = keyeventnode.timestamp * 1L;
                    pressed.depth = keyeventnode.depth * 1;
                    pendingEvents.append(pressed, (byte) 3);
                    keyStates[keyeventnode.height * -1624786139] = true;
                }
                keyeventnode.size = -351805270;
                pendingEvents.append(keyeventnode, (byte) 3);
            } else if (keyeventnode.size * -1451651843 == 1) {
                if (keyStates[-1624786139 * keyeventnode.height]) {
                    pendingEvents.append(keyeventnode, (byte) 3);
                    keyStates[keyeventnode.height * -1624786139] = false;
                }
            } else if (-1 == -1451651843 * keyeventnode.size) {
                for (int i = 0; i < KEY_COUNT; i++) {
                    if (keyStates[i]) {
                        KeyEventNode released = new KeyEventNode();
                        released.size = 1971581013;
                        released.keyChar = '\uffff';
                        released.height = i * -683022163;
                        released.timestamp
                            = keyeventnode.timestamp * 1L;
                        released.depth = keyeventnode.depth * 1;
                        pendingEvents.append(released, (byte) 3);
                        keyStates[i] = false;
                    }
                }
            } else if (keyeventnode.size * -1451651843 == 3) {
                pendingEvents.append(keyeventnode, (byte) 3);
            }
            keyeventnode = (KeyEventNode)
                               rawEvents.next(1072424376);
        }
    }

    @Override
    public synchronized void updateEvents() {
        pendingEvents.clear((byte) -64);
        KeyEventNode keyeventnode
            = (KeyEventNode) rawEvents.next(-814191842);
        while (keyeventnode != null) {
            keyeventnode.depth = getModifiers(1951631748) * -2036333505;
            if (keyeventnode.size * -1451651843 == 0) {
                if (!keyStates[-1624786139 * keyeventnode.height]) {
                    KeyEventNode pressed = new KeyEventNode();
                    pressed.size = 0;
                    pressed.keyChar = '\uffff';
                    pressed.height = keyeventnode.height * 1;
                    pressed.timestamp = keyeventnode.timestamp * 1L;
                    pressed.depth = keyeventnode.depth * 1;
                    pendingEvents.append(pressed, (byte) 3);
                    keyStates[keyeventnode.height * -1624786139] = true;
                }
                keyeventnode.size = -351805270;
                pendingEvents.append(keyeventnode, (byte) 3);
            } else if (keyeventnode.size * -1451651843 == 1) {
                if (keyStates[-1624786139 * keyeventnode.height]) {
                    pendingEvents.append(keyeventnode, (byte) 3);
                    keyStates[keyeventnode.height * -1624786139] = false;
                }
            } else if (-1 == -1451651843 * keyeventnode.size) {
                for (int i = 0; i < KEY_COUNT; i++) {
                    if (keyStates[i]) {
                        KeyEventNode released = new KeyEventNode();
                        released.size = 1971581013;
                        released.keyChar = '\uffff';
                        released.height = i * -683022163;
                        released.timestamp
                            = keyeventnode.timestamp * 1L;
                        released.depth = keyeventnode.depth * 1;
                        pendingEvents.append(released, (byte) 3);
                        keyStates[i] = false;
                    }
                }
            } else if (keyeventnode.size * -1451651843 == 3) {
                pendingEvents.append(keyeventnode, (byte) 3);
            }
            keyeventnode = (KeyEventNode)
                               rawEvents.next(440494016);
        }
    }

    @Override
    public boolean isKeyDownWithFlag(int i, short flag) {
        if (i < 0 || i >= KEY_COUNT) {
            return false;
        }
        return keyStates[i];
    }

    /**
     * Performs the same steps as releaseInput.
     */
    void detachListeners() {
        if (component != null) {
            component.removeKeyListener(this);
            component.removeFocusListener(this);
            component = null;
            for (int i = 0; i < KEY_COUNT; i++) {
                keyStates[i] = false;
            }
            pendingEvents.clear((byte) -64);
            rawEvents.clear((byte) -64);
        }
    }

    /**
     * Calling releaseInput first unhooks any previous component and clears state, so one instance
     * never listens to two components. The int is ignored.
     */
    void attach(Component component, int i) {
        releaseInput(877652642);
        this.component = component;
        this.component.addKeyListener(this);
        this.component.addFocusListener(this);
    }

    @Override
    public KeyEventSource getEvent() {
        // Reads only from pendingEvents, so nodes appear here only after a drain has run.
        return (KeyEventSource) pendingEvents.next(-373671197);
    }

    @Override
    public KeyEventSource nextEvent(int i) {
        // Same read as getEvent; the argument is ignored.
        return (KeyEventSource) pendingEvents.next(850726168);
    }

    public synchronized void queueFocusReset(FocusEvent focusevent) {
        queueKeyEvent(-1, '\0', 0, (byte) -18);
    }

    @Override
    public void disconnect() {
        releaseInput(318550481);
    }

    @Override
    public synchronized void keyReleased(KeyEvent keyevent) {
        // Passes kind 1; the drain later filters it against keyStates.
        handleKeyEvent(keyevent, 1, -2125380010);
    }

    static final void pushComponentValue(ScriptState scriptstate, byte i) {
        // Uses the secondary cursor when useSecondaryCursor is set, otherwise the primary one.
        LocationCursor cursor = scriptstate.useSecondaryCursor ? scriptstate.secondaryCursor : scriptstate.primaryCursor;
        ObjectDefinition objdef = cursor.definition;
        // Adds the fixed step to intStackSize, then writes the definition's valueAD, scaled, at
        // index (new intStackSize × -40654783) − 1.
        scriptstate.intStack[(scriptstate.intStackSize += 201091009) * -40654783 - 1] = objdef.valueAD * -2117699843;
    }
}
