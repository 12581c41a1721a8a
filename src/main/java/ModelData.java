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
    
    /**
     * Format version of a decoded model. Models before version 13 are scaled up by 2 after loading.
     */
    int version;

    byte[] faceTypes;

    byte[] facePriorities;

    /**
     * Texture mappings, three vertex indices each, in the order they were added.
     */
    short mappingCount;

    short[] mappingP;

    short[] mappingM;

    short[] mappingN;

    ModelData() {}

    /**
     * An empty model with room for the given numbers of vertices, faces and texture mappings; the
     * add methods fill it.
     */
    ModelData(int vertexCapacity, int faceCapacity, int mappingCapacity) {
        allocate(vertexCapacity, faceCapacity, mappingCapacity);
    }

    /**
     * One model holding the first partCount parts one after another; null parts are skipped. Face
     * and mapping indices are moved past the vertices of the parts before them.
     */
    ModelData(ModelData[] parts, int partCount) {
        int vertices = 0;
        int faces = 0;
        int mappings = 0;
        boolean skinned = false;
        for (int i = 0; i < partCount; i++) {
            if (parts[i] != null) {
                vertices += parts[i].count;
                faces += parts[i].faceCount;
                mappings += parts[i].mappingCount;
                skinned |= parts[i].skins != null;
                version = Math.max(version, parts[i].version);
            }
        }
        allocate(vertices, faces, mappings);
        if (skinned)
            skins = new short[vertices];
        for (int i = 0; i < partCount; i++) {
            ModelData part = parts[i];
            if (part == null)
                continue;
            int base = count;
            for (int v = 0; v < part.count; v++) {
                if (part.skins != null)
                    skins[count] = part.skins[v];
                addVertex(part.vertexX[v], part.vertexY[v], part.vertexZ[v]);
            }
            for (int f = 0; f < part.faceCount; f++)
                addTriangle(base + part.faceA[f], base + part.faceB[f], base + part.faceC[f], part.faceTypes[f], part.facePriorities[f], (short) part.colors[f], (byte) part.alphas[f], part.textures[f]);
            for (int m = 0; m < part.mappingCount; m++)
                addTextureMapping((short) (base + part.mappingP[m]), (short) (base + part.mappingM[m]), (short) (base + part.mappingN[m]));
        }
    }

    void allocate(int vertexCapacity, int faceCapacity, int mappingCapacity) {
        vertexX = new short[vertexCapacity];
        vertexY = new short[vertexCapacity];
        vertexZ = new short[vertexCapacity];
        faceA = new short[faceCapacity];
        faceB = new short[faceCapacity];
        faceC = new short[faceCapacity];
        faceTypes = new byte[faceCapacity];
        facePriorities = new byte[faceCapacity];
        colors = new int[faceCapacity];
        alphas = new int[faceCapacity];
        textures = new short[faceCapacity];
        mappingP = new short[mappingCapacity];
        mappingM = new short[mappingCapacity];
        mappingN = new short[mappingCapacity];
    }

    /**
     * A model decoded from a file of the model archive. The layout of these files is not in the
     * tree: the stand-in of stubs/ keeps nothing of the file.
     */
    ModelData(byte[] data) {
        StandInModel.read(this, data);
    }

    /**
     * The model in file fileId of group groupId, or null when the file is not there.
     */
    static ModelData load(ArchiveCache archive, int groupId, int fileId) {
        byte[] data = archive.readFile(groupId, fileId, -1650907285);
        return data == null ? null : new ModelData(data);
    }

    int addVertex(int x, int y, int z) {
        vertexX[count] = (short) x;
        vertexY[count] = (short) y;
        vertexZ[count] = (short) z;
        return count++;
    }

    /**
     * Adds face (a, b, c) with its type, priority, colour, alpha and texture (-1 for none).
     */
    void addTriangle(int a, int b, int c, byte type, byte priority, short colour, byte alpha, short texture) {
        faceA[faceCount] = (short) a;
        faceB[faceCount] = (short) b;
        faceC[faceCount] = (short) c;
        faceTypes[faceCount] = type;
        facePriorities[faceCount] = priority;
        colors[faceCount] = colour & 0xffff;
        alphas[faceCount] = alpha & 0xff;
        textures[faceCount] = texture;
        faceCount++;
    }

    void addTextureMapping(short p, short m, short n) {
        mappingP[mappingCount] = p;
        mappingM[mappingCount] = m;
        mappingN[mappingCount] = n;
        mappingCount++;
    }

    void recolor(short from, short to) {
        for (int i = 0; i < faceCount; i++) {
            if (colors[i] == (from & 0xffff))
                colors[i] = to & 0xffff;
        }
    }

    void retexture(short from, short to) {
        for (int i = 0; i < faceCount; i++) {
            if (textures[i] == from)
                textures[i] = to;
        }
    }

    /**
     * Multiplies every vertex position by factor.
     */
    void rescale(int factor) {
        for (int i = 0; i < count; i++) {
            vertexX[i] = (short) (vertexX[i] * factor);
            vertexY[i] = (short) (vertexY[i] * factor);
            vertexZ[i] = (short) (vertexZ[i] * factor);
        }
    }

    void translate(int x, int y, int z) {
        for (int i = 0; i < count; i++) {
            vertexX[i] = (short) (vertexX[i] + x);
            vertexY[i] = (short) (vertexY[i] + y);
            vertexZ[i] = (short) (vertexZ[i] + z);
        }
    }

    /**
     * Turns the vertices about the X, then the Y, then the Z axis; 16384 is a full turn.
     */
    void rotate(int angleX, int angleY, int angleZ) {
        for (int i = 0; i < count; i++) {
            int x = vertexX[i];
            int y = vertexY[i];
            int z = vertexZ[i];
            if (angleX != 0) {
                int sin = TrigTables.SIN[angleX & 16383];
                int cos = TrigTables.COS[angleX & 16383];
                int turned = y * cos - z * sin >> 14;
                z = y * sin + z * cos >> 14;
                y = turned;
            }
            if (angleY != 0) {
                int sin = TrigTables.SIN[angleY & 16383];
                int cos = TrigTables.COS[angleY & 16383];
                int turned = z * sin + x * cos >> 14;
                z = z * cos - x * sin >> 14;
                x = turned;
            }
            if (angleZ != 0) {
                int sin = TrigTables.SIN[angleZ & 16383];
                int cos = TrigTables.COS[angleZ & 16383];
                int turned = x * cos - y * sin >> 14;
                y = x * sin + y * cos >> 14;
                x = turned;
            }
            vertexX[i] = (short) x;
            vertexY[i] = (short) y;
            vertexZ[i] = (short) z;
        }
    }
}
