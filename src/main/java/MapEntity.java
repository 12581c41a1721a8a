/*
 * Holds per-entry slot and counter fields, and condenses a throwable's printed stack trace into
 * one line of method names with line numbers, followed by the trace's first line.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

public class MapEntity extends ParamNode {
	
	public int slotIndex = -1277984335;
	public int lastKey;
	public int lastValue;
	public int hitCount;
	public int missCount;
	public int capacity;
	public boolean flagged = false;
	
	MapEntity(int slot) {
		this.slotIndex = 1277984335 * slot;
	}
	
	/**
	 * A WrappedRuntimeException adds its message and is replaced by the exception it wraps. Each
	 * later trace line keeps its last word before the parenthesis, plus the text from the colon of
	 * ".java:" up to the closing parenthesis. For example, "at Foo.bar(Foo.java:42)" adds
	 * "Foo.bar:42 ", while frames without a source line add only the name.
	 */
	static String describeThrowable(Throwable throwable, byte mode) throws IOException {
		String result;
        if (throwable instanceof WrappedRuntimeException) {
            WrappedRuntimeException wrapper = (WrappedRuntimeException) throwable;
            result = wrapper.message + " | ";
            throwable = wrapper.wrapped;
        } else
            result = "";
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        throwable.printStackTrace(printer);
        printer.close();
        String trace = writer.toString();
        BufferedReader reader = new BufferedReader(new StringReader(trace));
        String header = reader.readLine();
        for (;;) {
            String line = reader.readLine();
            if (line == null)
                break;
            int parenIndex = line.indexOf('(');
            int closeParenIndex = line.indexOf(')', 1 + parenIndex);
            String name;
            if (-1 != parenIndex)
                name = line.substring(0, parenIndex);
            else
                name = line;
            name = name.trim();
            name = name.substring(name.lastIndexOf(' ') + 1);
            name = name.substring(name.lastIndexOf('\t') + 1);
            result += name;
            if (-1 != parenIndex && -1 != closeParenIndex) {
                int javaIndex = line.indexOf(".java:", parenIndex);
                if (javaIndex >= 0)
                    result += line.substring(javaIndex + 5, closeParenIndex);
            }
            result += ' ';
        }
        result = result + "| " + header;
        return result;
    }
	
}
