/**
 * Per-vertex coordinate arrays and per-face arrays; the constructor leaves every array null.
 */
public class ModelData {
    
    short[] vertexX;
    
    short count;
    
    short[] vertexY;
    
    short[] vertexZ;
    
    short[] faceA;
    
    byte priority;
    
    short[] faceB;
    
    short faceCount;
    
    short[] faceC;
    
    short[] faceD;
    
    int[] colors;
    
    short[] textures;
    
    int[] alphas;
    
    short[] skins;
    
    ModelData() {}
}
