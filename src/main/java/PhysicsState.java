/**
 * Static slot for a shared physics world and its ready flag.
 */
public class PhysicsState
{
    public static PhysicsWorld world;
    public static boolean ready;
}
