/**
 * An enum with the single constant STANDARD, the only value values() returns.
 */
public enum SolverType
{
    STANDARD;
}
