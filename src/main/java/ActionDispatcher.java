public class ActionDispatcher {}
