/**
 * Loads sprite groups from a resource archive and publishes them in static holders elsewhere; the
 * constructor throws, so the class is never instantiated. Each group is looked up by an id read
 * from a static field, and each glyph is turned into a sprite by the render context. Three groups
 * first get three random values passed to setPixelRgb: radius 25 yields values from -25 to 24
 * (Math.random() * 50 truncates to 0-49) and radius 12 yields -12 to 11. Two single sprites are
 * loaded the same way without changes.
 */
public class ModelArrayLoader {
   // The eighth defaults file, decoded once the resource archive is open.
   static AnimationDefinition modelArrayHolder;

   ModelArrayLoader() throws Throwable {
      throw new Error();
   }

   public static void loadModelArrays(RenderContext renderContext, ArchiveCache archive, byte unused) {
      Glyph[] glyphs = SpriteDecoder.loadSpriteArraySub(archive, SpriteSetStore.spriteSetAId * -428952075, 0);
      SpriteSetStore.spriteSetA = new Sprite[glyphs.length];
      for (int i = 0; i < glyphs.length; i++)
         SpriteSetStore.spriteSetA[i] = renderContext.createSprite(glyphs[i], true);
      glyphs = SpriteDecoder.loadSpriteArraySub(archive, GroupNode.counter * -670845983, 0);
      SpriteBoundedValue.spriteSetD = new Sprite[glyphs.length];
      for (int i = 0; i < glyphs.length; i++)
         SpriteBoundedValue.spriteSetD[i] = renderContext.createSprite(glyphs[i], true);
      glyphs = SpriteDecoder.loadSpriteArraySub(archive, -1585317559 * IndexTable.groupId, 0);
      ResourceParamNode.sprites = new Sprite[glyphs.length];
      int radius = 25;
      for (int i = 0; i < glyphs.length; i++) {
         glyphs[i].setPixelRgb(
            -radius + (int) (Math.random() * (double) (radius * 2)),
            -radius + (int) (Math.random() * (double) (radius * 2)),
            -radius + (int) (Math.random() * (double) (radius * 2)));
         ResourceParamNode.sprites[i] = renderContext.createSprite(glyphs[i], true);
      }
      glyphs = SpriteDecoder.loadSpriteArraySub(archive, SpriteSetStore.spriteSetBId * 783021491, 0);
      SpriteSetStore.spriteSetB = new Sprite[glyphs.length];
      for (int i = 0; i < glyphs.length; i++)
         SpriteSetStore.spriteSetB[i] = renderContext.createSprite(glyphs[i], true);
      glyphs = SpriteDecoder.loadSpriteArraySub(archive, -416514233 * SpriteSetStore.spriteSetCId, 0);
      SpriteSetStore.spriteSetC = new Sprite[glyphs.length];
      radius = 12;
      for (int i = 0; i < glyphs.length; i++) {
         glyphs[i].setPixelRgb(
            -radius + (int) (Math.random() * (double) (radius * 2)),
            -radius + (int) (Math.random() * (double) (radius * 2)),
            -radius + (int) (Math.random() * (double) (radius * 2)));
         SpriteSetStore.spriteSetC[i] = renderContext.createSprite(glyphs[i], true);
      }
      glyphs = SpriteDecoder.loadSpriteArraySub(archive, 30062747 * SpriteSetStore.locationSpriteSetId, 0);
      RenderLibraryLoader.spriteArray = new Sprite[glyphs.length];
      radius = 12;
      for (int i = 0; i < glyphs.length; i++) {
         glyphs[i].setPixelRgb(
            -radius + (int) (Math.random() * (double) (radius * 2)),
            -radius + (int) (Math.random() * (double) (radius * 2)),
            -radius + (int) (Math.random() * (double) (radius * 2)));
         RenderLibraryLoader.spriteArray[i] = renderContext.createSprite(glyphs[i], true);
      }
      SpriteNode.sprite =
         renderContext.createSprite(SpriteDecoder.loadSingleSpriteSub(archive, ResourceGroups.groupId * 1083489485, 0), true);
      ReflectionBridge.sprite =
         renderContext.createSprite(SpriteDecoder.loadSingleSpriteSub(archive, -954870305 * UiModeState.sharedCounter, 0), true);
      glyphs = SpriteDecoder.loadSpriteArraySub(archive, -1588839163 * ColourBlender.counter, 0);
      GameScriptUtils.spriteSet = new Sprite[glyphs.length];
      for (int i = 0; i < glyphs.length; i++)
         GameScriptUtils.spriteSet[i] = renderContext.createSprite(glyphs[i], true);
   }
}
