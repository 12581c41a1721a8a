/**
 * Holds a size, depth, height, long and char and exposes them through ValueSource getters. Each
 * getter comes in a no-argument form and a form whose int argument is not read, and both return
 * the same result. The int and long fields are multiplied by fixed constants before they are
 * returned, while the char is returned as stored. executeOpenInterface pops an id from the
 * script's int stack and looks up its widget definition and the component array chosen by the id's
 * upper 16 bits. It then passes both, with the state, to AnimationSequence.handleComponent.
 */
public final class ValueRecord extends ParamNode implements ValueSource {
	int size;
	final static int NO_INDEX = -1;
	int depth;
	int height;
	long longValue;
	char charValue;
	int value;

	@Override
	public int getSize() {
		return size * -1451651843;
	}

	@Override
	public int fetchSize(final int i) {
		return size * -1451651843;
	}

	@Override
	public char fetchChar(final int i) {
		return charValue;
	}

	@Override
	public char getChar() {
		return charValue;
	}

	@Override
	public long fetchLong(final int i) {
		return 7428500592564393289L * longValue;
	}

	@Override
	public int fetchDepth(final int i) {
		return 1535765439 * depth;
	}

	@Override
	public int getHeight() {
		return height * -1624786139;
	}

	@Override
	public char getCharValue() {
		return charValue;
	}

	@Override
	public long getLong() {
		return 7428500592564393289L * longValue;
	}

	ValueRecord() {
	}

	@Override
	public int fetchHeight(final int i) {
		return height * -1624786139;
	}

	@Override
	public long getLongValue() {
		return 7428500592564393289L * longValue;
	}

	@Override
	public int getDepth() {
		return 1535765439 * depth;
	}

	static final void executeOpenInterface(final ScriptState state, final int i) {
		int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		ObjectDefinition definition = DefinitionLoader.getWidget(id, (short) -2927);
		ComponentArray components = TextEffect.componentArrays[id >> 16];
		AnimationSequence.handleComponent(definition, components, state, -948042643);
	}
}
