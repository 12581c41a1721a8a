/**
 * Holds a single shared static group id and nothing more.
 */
public class IndexTable
{
    static int groupId;
}
