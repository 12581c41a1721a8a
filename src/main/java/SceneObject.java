public class SceneObject {}
