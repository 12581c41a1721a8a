/**
 * Holds one static group id, shared program-wide and zero until something assigns it.
 */
public class ResourceGroups
{
    static int groupId;
}
