public class ModelDefinition {}
