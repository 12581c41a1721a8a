/**
 * Holds fixed lighting, colour and shadow-bias values as static constants, and the throwing
 * constructor prevents instances. applySceneState hands the chosen cursor's definition and
 * components, together with the state, to ActorSlotHolder.popIntIntoField.
 */
public class LightingConstants {
   public static final int minLightLevel = -50;
   public static final int baseLightLevel = 0;
   public static final float ambientScale = 1.1523438F;
   public static final float diffuseScale = 0.69921875F;
   public static final int whiteColor = 16777215;
   public static final int minTemperature = -50;
   public static final int maxTemperature = -60;
   public static final int skyColor = 13156520;
   public static final float exposure = 1.2F;
   static final int maxLightDistance = 5000;
   public static final int shadowBiasA = 2816;
   public static final int shadowBiasB = 2816;
   public static final int shadowBiasC = 2816;

   LightingConstants() throws Throwable {
      throw new Error();
   }

   static final void applySceneState(ScriptState state, int dummy) {
      // The secondary cursor is used only when useSecondaryCursor is set; otherwise the primary
      // cursor is used.
      LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
      ObjectDefinition objectDefinition = cursor.definition;
      ComponentArray componentArray = cursor.components;
      ActorSlotHolder.popIntIntoField(objectDefinition, componentArray, state, 1377042667);
   }
}
