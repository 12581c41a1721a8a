import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Holds reflected fields and methods with their offsets, flags, counts and byte data;
 * queueIndexedPacket schedules an event of kind 6 for an id and then sets its value.
 */
public class ReflectionCheck extends ParamNode
{
    Field[] fields;
    int[] fieldOffsets;
    int[] fieldFlags;
    int fieldCount;
    byte[][][] byteData;
    int[] methodOffsets;
    Method[] methods;
    int methodCount;
    public static ArchiveCache archiveCache;

    static void queueIndexedPacket(int id, int value, int unused) {
        ScheduledEvent packet = ConfigException.obtainEvent(6, id);
        packet.scheduleSelf(-2012142417);
        packet.value = value * -1631067631;
    }

    ReflectionCheck() {
    }

}
