import java.io.ByteArrayInputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Writes the reply to the oldest reflection check the server asked for and takes it off the
 * queue: the check's id, then for each member a status byte (0, or a negative error) and what
 * was read.
 */
public class InputEventWriter {
	// A check's arguments are read only as boxed primitives or strings, the values its parameters take.
	static final ObjectInputFilter ARGUMENT_FILTER = ObjectInputFilter.Config.createFilter(
			"java.lang.Number;java.lang.Byte;java.lang.Short;java.lang.Integer;java.lang.Long;java.lang.Float;java.lang.Double;java.lang.Boolean;java.lang.Character;java.lang.String;!*");

	static void writeEvents(PacketBuffer buffer, byte dummy) {
		ReflectionCheck check = (ReflectionCheck) ReflectionTables.reflectionRegistry.poll(0);
		buffer.writeInt(check.fieldCount * 1700339963, 1);
		for (int index = 0; index < check.methodCount * 1609401089; index++) {
			// A member that could not be looked up when the check arrived answers with that error.
			if (check.methodOffsets[index] != 0) {
				buffer.writeByte(check.methodOffsets[index], (byte) 1);
				continue;
			}
			try {
				int kind = check.fieldOffsets[index];
				if (kind == 0) {
					int value = check.fields[index].getInt(null);
					buffer.writeByte(0, (byte) 1);
					buffer.writeInt(value, 1);
				} else if (kind == 1) {
					check.fields[index].setInt(null, check.fieldFlags[index]);
					buffer.writeByte(0, (byte) 1);
				} else if (kind == 2) {
					buffer.writeByte(0, (byte) 1);
					buffer.writeInt(check.fields[index].getModifiers(), 1);
				} else if (kind == 3) {
					byte[][] data = check.byteData[index];
					Object[] args = new Object[data.length];
					for (int arg = 0; arg < data.length; arg++) {
						ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(data[arg]));
						stream.setObjectInputFilter(ARGUMENT_FILTER);
						args[arg] = stream.readObject();
					}
					Object result = check.methods[index].invoke(null, args);
					// The result is sent as its kind: none, a number, a string, or anything else.
					if (result == null) {
						buffer.writeByte(0, (byte) 1);
					} else if (result instanceof Number) {
						buffer.writeByte(1, (byte) 1);
						buffer.writeLong(((Number) result).longValue());
					} else if (result instanceof String) {
						buffer.writeByte(2, (byte) 1);
						buffer.writeCString((String) result, 1);
					} else {
						buffer.writeByte(4, (byte) 1);
					}
				} else if (kind == 4) {
					Method method = check.methods[index];
					buffer.writeByte(0, (byte) 1);
					buffer.writeInt(method.getModifiers(), 1);
				}
			} catch (ClassNotFoundException exception) {
				buffer.writeByte(-10, (byte) 1);
			} catch (IllegalAccessException exception) {
				buffer.writeByte(-11, (byte) 1);
			} catch (InvocationTargetException exception) {
				buffer.writeByte(-12, (byte) 1);
			} catch (SecurityException exception) {
				buffer.writeByte(-13, (byte) 1);
			} catch (NullPointerException exception) {
				buffer.writeByte(-14, (byte) 1);
			} catch (Exception exception) {
				buffer.writeByte(-15, (byte) 1);
			} catch (Throwable throwable) {
				buffer.writeByte(-16, (byte) 1);
			}
		}
	}
}
