public class ActorConfig {}
