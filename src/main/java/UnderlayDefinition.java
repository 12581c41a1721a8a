public class UnderlayDefinition {}
