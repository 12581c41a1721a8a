/**
 * Places the box of a sub-menu beside the main menu, level with the row that opened it.
 */
public class SubMenuLayout {
   static void openAt(EntryGroup subMenu, int rowTop, byte dummy) {
      Font font = InterfaceOpener.getFont(-340573110);
      int width = font.stringWidth(subMenu.name, 1379258055);

      for(QueuedEntry entry = (QueuedEntry)subMenu.queue.getFirst(-260013722); entry != null; entry = (QueuedEntry)subMenu.queue.nextNode(-1040307280)) {
         int entryWidth = IntFormatter.measure(entry, font, 419712798);
         if(entryWidth > width) {
            width = entryWidth;
         }
      }

      // The same 18 px of padding as the main menu.
      width += 18;
      // 26 px of header with large rows, 22 otherwise, plus one row height per counted row; for
      // example 3 rows of 15 px under 22 give 67.
      int height = (ContextMenu.largeRows ? 26 : 22) + subMenu.remainingTicks * 1904579651 * (ContextMenu.rowHeight * 1518113259);
      int menuX = ArchiveDefinitionSource.loadCount * -721971241;
      int x = menuX + SharedCounterHolder.sharedCounter * 1392218829;
      // Without room on the right the box goes on the left of the menu.
      if(x + width > 1881245841 * ComponentMode.defaultX) {
         x = menuX - width;
      }

      if(x < 0) {
         x = 0;
      }

      // The first row of the box lines up with the row that opened it: rows start 20 px below
      // the top with large rows, and 18 px below it otherwise.
      int y = rowTop - (ContextMenu.largeRows ? 20 : 18);
      if(y + height > CameraConstants.cameraModeA * -1922042493) {
         y = CameraConstants.cameraModeA * -1922042493 - height;
      }

      // Checked after the bottom clamp, so a box taller than the screen starts at 0 and runs off
      // at the bottom.
      if(y < 0) {
         y = 0;
      }

      SubMenuBounds.subMenuX = x * -634669661;
      VoiceHolder.voiceCount = y * -391193065;
      ButtonState.boxWidth = width * 523930275;
      NextIndexHolder.nextIndex = height * 1000891687;
      ContextMenu.openSubMenu = subMenu;
   }
}
