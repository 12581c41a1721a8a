/**
 * Finds the ground object at a tile when a ground item of the finder's type lies there.
 * findObjectAtTile fetches the item pile from client.groundItems under a key with the plane
 * shifted left 28 bits, baseY 14 and baseX in the low bits, converts the position to scene
 * offsets, and returns null if the tile lies outside the scene's width or length or no graph
 * exists. If any item in the pile matches the type id, it returns the graph's ground object at
 * that tile. findEntryById scans StateEnum values by mode value; buildDisplayName joins the tag
 * with each non-empty name using the localized separator.
 */
public class TileObjectFinder {

    int typeId;
    MapRegion region;

    public TileObjectFinder(MapRegion region, int typeId) {
        this.region = region;
        this.typeId = typeId * -1064334031;
    }

    public GroundItemEntity findObjectAtTile(short unused) {
        GroundItemPile entity = (GroundItemPile) client.groundItems.get(this.region.plane * -1254878533 << 28 | 1139830351 * this.region.baseY << 14 | -494362861 * this.region.baseX);
        if(entity == null) {
            return null;
        }

        MapRegion current = client.sceneLoader.getBase((byte) 27);
        int dx = this.region.baseX*-494362861 - -494362861*current.baseX;
        int dy = this.region.baseY*1139830351 - current.baseY*1139830351;

        if(dx < 0 || dy < 0 || dx >= client.sceneLoader.getWidth(-2132142960) || dy >= client.sceneLoader.getLength(-416186886) || client.sceneLoader.getGraph((byte) 0) == null) {
            return null;
        }

        for(GroundItem node = (GroundItem) entity.items.first((short) -2724);node!=null;node=(GroundItem) entity.items.next((byte) -52)) {
            if(node.id*-766496339 == this.typeId*668904401) {
                return client.sceneLoader.getGraph((byte) 0).getGroundObject(this.region.plane*-1254878533, dx, dy, 1804896092);
            }
        }

        return null;
    }

    public static StateEnum findEntryById(int id, byte unused) {
        StateEnum[] values = StateEnumRegistry.getValues(158915162);
        for(int index=0;index<values.length;index++) {
            StateEnum entry = values[index];
            if(-294806309 * entry.modeValue == id) {
                return entry;
            }
        }
        return null;
    }

    static String buildDisplayName(QueuedEntry entry, int unused) {
        if (entry.secondaryName != null && entry.secondaryName.length() != 0) {
            if (entry.name != null && entry.name.length() > 0) {
                return entry.tag + OptionText.SEPARATOR.getText(Language.currentLanguage, 1772240322) + entry.name + OptionText.SEPARATOR.getText(Language.currentLanguage, 702288886) + entry.secondaryName;
            }

            return entry.tag + OptionText.SEPARATOR.getText(Language.currentLanguage, 719486570) + entry.secondaryName;
        } else if (entry.name != null && entry.name.length() > 0) {
            return entry.tag + OptionText.SEPARATOR.getText(Language.currentLanguage, 1205990513) + entry.name;
        }

        return entry.tag;
    }
}
