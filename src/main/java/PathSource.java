/**
 * What a PathLayer walks towards: the current point of an actor's path.
 */
public interface PathSource {
    Coordinate getPathPoint(byte dummy);

    ActorKind getKind(int dummy);

    int getIndex(int dummy);
}
