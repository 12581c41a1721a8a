/**
 * Plain data holder for a model's vertex coordinates and colours, face arrays and texture fields,
 * with no behaviour.
 */
public class ModelData3 {

    short textureId;
    byte priority;
    short[] faceSkin;
    short[] faceAlpha;
    int[] faceTextures;
    int[] vertexColours;
    short[] vertexX;
    short[] vertexY;
    short[] vertexZ;
    short[] faceColours;
    short textureCount;

    ModelData3() {
    }
}
