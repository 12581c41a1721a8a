import java.util.Iterator;

/**
 * The types of one config list, by id. Every getter of one kind gives the same answer; the
 * implementer overrides them all.
 */
public interface ConfigTypeList extends Iterable {
    /**
     * None of the three getters or five counters has a default, so each must be written.
     */
    ConfigType getType(int id, int unused);

    ConfigType lookup(int id);

    ConfigType getById(int id);

    int getSize(byte unused);

    int size();

    int length();

    int getCount();

    int count();

    @Override
    Iterator iterator();
}
