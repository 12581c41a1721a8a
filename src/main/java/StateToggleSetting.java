/**
 * Keeps a 0/1 setting in scaled form, like the other toggle settings. Setters multiply by
 * -679503971 and readers by 272803509. The four refresh methods replace any read outside 0 and 1
 * with computeDefault's 1. The clamp, adjust and status hooks and isEnabled report fixed values
 * whatever their input. The class also holds a static drawMenu routine that paints a context menu
 * from ContextMenu's shared state. It loads fonts lazily, then paints hover highlights, borders
 * and entry text in that order, as either a flat list or a list of groups with one open submenu.
 */
public class StateToggleSetting extends BoundedValue {
   public static final int STATE_INACTIVE = 0;
   public static final int STATE_ACTIVE = 1;
   public static int counter;

   // anything other than 0 or 1 falls back to the default
   public void refreshState() {
      if(STATE_ACTIVE != value * 272803509 && 272803509 * value != STATE_INACTIVE) {
         this.value = computeDefault(-650463729) * -679503971;
      }

   }

   @Override
   void setValueRelaxed(int value) {
      this.value = value * -679503971;
   }

   /**
    * refreshStateDefault and refreshStateAlt repeat this check. Because computeDefault ignores its
    * argument, each of them stores the scaled form of 1.
    */
   public void refreshStateWith(int value) {
      if(STATE_ACTIVE != this.value * 272803509 && 272803509 * this.value != STATE_INACTIVE) {
         this.value = computeDefault(-726998896) * -679503971;
      }
   }

   @Override
   public int getAdjusted(int value) { return 1; }

   /**
    * Always true, unlike GatedToggleSetting, whose checks depend on the owner's mode.
    */
   public boolean isEnabled(byte b) { return true; }

   @Override
   public int getStatus(int value, byte b) { return 1; }

   public StateToggleSetting(int value, Preferences owner) { super(value, owner); }

   public int getStateValue(int value) { return this.value * 272803509; }

   @Override
   int getMinValue() { return STATE_ACTIVE; }

   @Override
   int getMaxValue() { return STATE_ACTIVE; }

   @Override
   public int getClamped(int value) { return 1; }

   @Override
   void forceValue(int value, int a) { this.value = value * -679503971; }

   @Override
   void setValue(int value) { this.value = value * -679503971; }

   public StateToggleSetting(Preferences owner) { super(owner); }

   @Override
   void setValueDirect(int value) { this.value = value * -679503971; }

   public void refreshStateDefault() {
      if(STATE_ACTIVE != value * 272803509 && 272803509 * value != STATE_INACTIVE) {
         this.value = computeDefault(1862151482) * -679503971;
      }

   }

   public void refreshStateAlt() {
      if(STATE_ACTIVE != value * 272803509 && 272803509 * value != STATE_INACTIVE) {
         this.value = computeDefault(-779420038) * -679503971;
      }

   }

   @Override
   int computeDefault(int value) { return STATE_ACTIVE; }

   public int getCurrentValue() { return value * 272803509; }

   public int getActiveValue() { return value * 272803509; }

   /**
    * Paints in three passes: hover fills first, then borders, then entry text. Later drawing lands
    * on top, so the text is never covered by a fill.
    */
   static void drawMenu(RenderContext renderContext, int earlyReturn) {
      // The hover tests below use sh1 as the menu's left edge, sh2 as its top and sv1 as its
      // width. labelY = 20 is the offset below the top at which the first row begins.
      int sh1 = ArchiveDefinitionSource.loadCount * -721971241;
      int sh2 = MiscUtilities.sharedCounter * 2006302421;
      int sv1 = SharedCounterHolder.sharedCounter * 1392218829;
      int labelX = -524874939 * ModelInfo.panelHeight;
      int labelY = 20;
      // load the menu fonts on first use; once they are loaded, reposition the menu and stop here
      if(Language.glyphRenderer == null || CacheResetJ.font == null) {
         Language.glyphRenderer = (GlyphRenderer)ScriptIntScratch.fontLoader.loadRenderer(client.renderer, InterfaceMode.counter * 1587170641, true, true, -1079203146);
         CacheResetJ.font = ScriptIntScratch.fontLoader.loadFont(client.renderer, InterfaceMode.counter * 1587170641, (byte) -102);
         // The menu is laid out again only when both loads succeed. If either is still null,
         // drawing carries on with FontRegistry.defaultFont as the renderer.
         if(Language.glyphRenderer != null && CacheResetJ.font != null) {
            ContextMenu.closeMenu();
            // The menu is centred on sh1 + sv1 / 2, then held inside the bound. With sv1 = 100,
            // sh1 = 50 and a bound of 120, menuX starts at 100, and 100 + 100 > 120 pulls it to
            // 20.
            int menuX = sv1 / 2 + sh1;
            if(menuX + sv1 > 1881245841 * ComponentMode.defaultX) {
               menuX = 1881245841 * ComponentMode.defaultX - sv1;
            }

            // The left clamp runs after the right one, so a menu wider than the bound ends at 0.
            // For example, sv1 = 150 with a bound of 120 gives -30, then 0.
            if(menuX < 0) {
               menuX = 0;
            }

            ContextMenu.layoutMenu(menuX, MiscUtilities.sharedCounter * 2006302421);
            // Nothing is drawn this frame; on the next call both fonts are set, so this block is
            // skipped and the new layout is painted.
            return;
         }
      }

      GlyphRenderer renderer = Language.glyphRenderer != null && CacheResetJ.font != null?Language.glyphRenderer:FontRegistry.defaultFont;
      Font font = InterfaceOpener.getFont(623398945);
      ScrollPosition.drawScrollbarTrack(renderContext, ArchiveDefinitionSource.loadCount * -721971241, MiscUtilities.sharedCounter * 2006302421, SharedCounterHolder.sharedCounter * 1392218829, ModelInfo.panelHeight * -524874939, labelY, renderer, font, OptionText.optionText.getText(Language.currentLanguage, 2075786156), (short) 15157);
      // Alpha becomes the top byte of the highlight colour and is floored at 0. For example, 255 -
      // 100 - 200 = -45 gives 0, a fully transparent fill.
      int alpha = 255 - ArchiveIndexLoader.pendingCount * -1362156993 - ContextMenu.randomOffset * -1826409403;
      if(alpha < 0) {
         alpha = 0;
      }

      int mouseX = CameraState.mouse.getX(-754267755);
      int mouseY = CameraState.mouse.getY(658109847);
      int index;
      QueuedEntry entry;
      EntryGroup group;
      int rowY;
      // In flat mode rows are placed bottom-up, because the row slot is entryCount - 1 - index.
      // With an entry count of 3, the first listed entry takes slot 2, the lowest row.
      if(!ContextMenu.useSubMenus) {
         index = 0;

         for(entry = (QueuedEntry)ContextMenu.entries.first((short) -15871); entry != null; entry = (QueuedEntry)ContextMenu.entries.next((byte) -66)) {
            rowY = font.ascent * -170800249 + sh2 + labelY + 1 + ContextMenu.rowHeight * 1518113259 * (1319378955 * ContextMenu.entryCount - 1 - index);
            // The hover band runs from one pixel above the row's ascent line to rowY + lineHeight,
            // strictly inside the menu's side edges. Only entries with isPersistent set get a
            // highlight.
            if(mouseX > ArchiveDefinitionSource.loadCount * -721971241 && mouseX < -721971241 * ArchiveDefinitionSource.loadCount + SharedCounterHolder.sharedCounter * 1392218829 && mouseY > rowY - -170800249 * font.ascent - 1 && mouseY < font.lineHeight * 1785656317 + rowY && entry.isPersistent) {
               renderContext.fillRect(ArchiveDefinitionSource.loadCount * -721971241, rowY - -170800249 * font.ascent, 1392218829 * SharedCounterHolder.sharedCounter, ContextMenu.rowHeight * 1518113259, alpha << 24 | HighlightColor.counter * 1641348877, 1);
            }

            ++index;
         }
      } else {
         // Grouped mode stacks groups top-down, so a group's slot equals its index.
         index = 0;

         for(group = (EntryGroup)ContextMenu.subMenuEntries.getFirst(-260013722); group != null; group = (EntryGroup)ContextMenu.subMenuEntries.nextNode(-1802810504)) {
            rowY = labelY + sh2 + font.ascent * -170800249 + 1 + index * (ContextMenu.rowHeight * 1518113259);
            // A group is highlighted when its remainingTicks reads above 1 or when its first
            // queued entry has isPersistent set.
            if(mouseX > -721971241 * ArchiveDefinitionSource.loadCount && mouseX < ArchiveDefinitionSource.loadCount * -721971241 + SharedCounterHolder.sharedCounter * 1392218829 && mouseY > rowY - -170800249 * font.ascent - 1 && mouseY < font.lineHeight * 1785656317 + rowY && (1904579651 * group.remainingTicks > 1 || ((QueuedEntry)group.queue.sentinel.next).isPersistent)) {
               renderContext.fillRect(ArchiveDefinitionSource.loadCount * -721971241, rowY - -170800249 * font.ascent, 1392218829 * SharedCounterHolder.sharedCounter, 1518113259 * ContextMenu.rowHeight, alpha << 24 | 1641348877 * HighlightColor.counter, 1);
            }

            ++index;
         }

         if(ContextMenu.openSubMenu != null) {
            // The open submenu uses its own bounds, read from SubMenuBounds, VoiceHolder,
            // ButtonState and NextIndexHolder, and its header shows its name. Its border is drawn
            // in this pass, but its text only in the final pass.
            ScrollPosition.drawScrollbarTrack(renderContext, -1732041205 * SubMenuBounds.subMenuX, 597047719 * VoiceHolder.voiceCount, ButtonState.boxWidth * -1417185013, NextIndexHolder.nextIndex * 555924119, labelY, renderer, font, ContextMenu.openSubMenu.name, (short) -21379);
            index = 0;

            for(entry = (QueuedEntry)ContextMenu.openSubMenu.queue.getFirst(-260013722); entry != null; entry = (QueuedEntry)ContextMenu.openSubMenu.queue.nextNode(-1729898645)) {
               rowY = labelY + VoiceHolder.voiceCount * 597047719 + 1 + -170800249 * font.ascent + ContextMenu.rowHeight * 1518113259 * index;
               if(mouseX > SubMenuBounds.subMenuX * -1732041205 && mouseX < -1417185013 * ButtonState.boxWidth + SubMenuBounds.subMenuX * -1732041205 && mouseY > rowY - font.ascent * -170800249 - 1 && mouseY < font.lineHeight * 1785656317 + rowY && entry.isPersistent) {
                  renderContext.fillRect(-1732041205 * SubMenuBounds.subMenuX, rowY - -170800249 * font.ascent, ButtonState.boxWidth * -1417185013, 1518113259 * ContextMenu.rowHeight, alpha << 24 | 1641348877 * HighlightColor.counter, 1);
               }

               ++index;
            }

            MenuBorder.draw(renderContext, SubMenuBounds.subMenuX * -1732041205, VoiceHolder.voiceCount * 597047719, -1417185013 * ButtonState.boxWidth, 555924119 * NextIndexHolder.nextIndex, labelY, -1394504004);
         }
      }

      // The main border goes down after every highlight fill and before any text.
      MenuBorder.draw(renderContext, -721971241 * ArchiveDefinitionSource.loadCount, MiscUtilities.sharedCounter * 2006302421, SharedCounterHolder.sharedCounter * 1392218829, -524874939 * ModelInfo.panelHeight, labelY, -1555467833);
      if(!ContextMenu.useSubMenus) {
         index = 0;

         for(entry = (QueuedEntry)ContextMenu.entries.first((short) -3993); entry != null; entry = (QueuedEntry)ContextMenu.entries.next((byte) -21)) {
            rowY = labelY + sh2 + font.ascent * -170800249 + 1 + (1319378955 * ContextMenu.entryCount - 1 - index) * (ContextMenu.rowHeight * 1518113259);
            // Both text colours are ORed with 0xff000000, so the text is fully opaque whatever
            // alpha the fills used.
            BitField.drawMenuEntry(mouseX, mouseY, sh1, sh2, sv1, labelX, rowY, entry, renderer, font, 1941648993 * MenuTextColor.pathCount | 0xff000000, ConsoleCommands.sharedIndex * 1495043315 | 0xff000000, (byte)2);
            ++index;
         }
      } else {
         index = 0;

         for(group = (EntryGroup)ContextMenu.subMenuEntries.getFirst(-260013722); group != null; group = (EntryGroup)ContextMenu.subMenuEntries.nextNode(-1332050410)) {
            rowY = index * (ContextMenu.rowHeight * 1518113259) + labelY + sh2 + font.ascent * -170800249 + 1;
            // A group whose remainingTicks reads exactly 1 is drawn as its first entry. Any other
            // count is drawn as a group row through MenuGroupRenderer.drawHoverText.
            if(group.remainingTicks * 1904579651 == 1) {
               BitField.drawMenuEntry(mouseX, mouseY, ArchiveDefinitionSource.loadCount * -721971241, MiscUtilities.sharedCounter * 2006302421, SharedCounterHolder.sharedCounter * 1392218829, ModelInfo.panelHeight * -524874939, rowY, (QueuedEntry)group.queue.sentinel.next, renderer, font, MenuTextColor.pathCount * 1941648993 | 0xff000000, ConsoleCommands.sharedIndex * 1495043315 | 0xff000000, (byte)2);
            } else {
               MenuGroupRenderer.drawHoverText(mouseX, mouseY, ArchiveDefinitionSource.loadCount * -721971241, MiscUtilities.sharedCounter * 2006302421, SharedCounterHolder.sharedCounter * 1392218829, ModelInfo.panelHeight * -524874939, rowY, group, renderer, font, MenuTextColor.pathCount * 1941648993 | 0xff000000, ConsoleCommands.sharedIndex * 1495043315 | 0xff000000, (byte)11);
            }

            ++index;
         }

         if(ContextMenu.openSubMenu != null) {
            index = 0;

            // Submenu rows run top-down from the submenu's own top and use the same row height as
            // the main list.
            for(entry = (QueuedEntry)ContextMenu.openSubMenu.queue.getFirst(-260013722); entry != null; entry = (QueuedEntry)ContextMenu.openSubMenu.queue.nextNode(-1060405304)) {
               rowY = labelY + 597047719 * VoiceHolder.voiceCount + font.ascent * -170800249 + 1 + ContextMenu.rowHeight * 1518113259 * index;
               BitField.drawMenuEntry(mouseX, mouseY, SubMenuBounds.subMenuX * -1732041205, 597047719 * VoiceHolder.voiceCount, -1417185013 * ButtonState.boxWidth, NextIndexHolder.nextIndex * 555924119, rowY, entry, renderer, font, MenuTextColor.pathCount * 1941648993 | 0xff000000, ConsoleCommands.sharedIndex * 1495043315 | 0xff000000, (byte)2);
               ++index;
            }
         }
      }

   }

   /**
    * The argument is ignored; the result equals getCurrentValue and getActiveValue.
    */
   public int getState(int dummy) {
      return 272803509 * this.value;
   }
}
