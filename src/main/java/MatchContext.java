/**
 * What a requirement is tested against: it finds the var types by id and reads their current
 * values.
 */
public interface MatchContext extends VarTypeProvider, VarSource {
}
