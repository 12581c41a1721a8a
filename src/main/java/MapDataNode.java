/**
 * The map data a ground applies to its minimap and loc map (CacheFlusherB.applyMinimap and
 * applyLocMap).
 */
public class MapDataNode {
}
