/*
 * Holds the state of an option menu in static fields and drives it from the click handlers.
 * handleMenuClickPrimary sorts the queued entries and picks the default entries. With no box
 * shown, it runs, defers or opens the menu through layoutMenu; with a box shown, it hit-tests rows
 * and runs the chosen entry before closeMenu hides the box. Entries appear as a flat list or, when
 * useSubMenus is set, as groups from subMenuEntries, and a group with several entries opens a
 * second box held in openSubMenu. The box geometry is written by layoutMenu into fields of other
 * classes and read back by drawMenu, the hit tests and the getHoveredOpcode methods; the hit tests
 * only run once layout has set layoutActive. The reset methods empty the queues and park
 * multi-entry groups in subMenuCache, and a few unrelated helpers (a script-stack edit, a stream
 * step and a renderer benchmark) share the class.
 */
import java.awt.Dimension;

public class ContextMenu {
   // The component whose text is shown as the mouse-over hint, when one is set.
   static ObjectDefinition statusComponent;
   static boolean menuReset;

   /**
    * True while the menu box is laid out and shown. The layoutMenu methods set it, closeMenu and
    * the resetMenuState methods clear it, and while it is true the click handlers hit-test rows
    * instead of handling the default-action bindings.
    */
   public static boolean layoutActive;
   static final int menuPadding = 405;
   /**
    * Entry built by resetCancelEntry from the localized cancel text. resetMenuAndCache and
    * resetMenuAndCacheAlt pass it to EventQueueHelper.removeEntry after emptying the queues, while
    * the resetMenuState methods leave it alone.
    */
   static QueuedEntry cancelEntry;
   static NodeCache queue408 = new NodeCache(64);
   /**
    * Vertical distance between menu rows, read through its multiplier. It is used wherever a row
    * baseline is computed, in the height sums of the layout methods and in the height test that
    * sets useSubMenus.
    */
   static int rowHeight = -295637968;
   /**
    * Number of entries in the flat menu, read through its multiplier. It bounds the flat row
    * loops, decides which default entries exist and sizes the flat box; every reset method sets it
    * to zero.
    */
   public static int entryCount;
   static final int rowTopOffset = 31;
   /**
    * Main queue of menu entries in list order. drawMenu and the flat hit tests place the entry at
    * index i in slot count-1-i, so the head of this queue is the bottom row of the flat box.
    */
   static EventQueue entries;
   static final int textInsetX = 3;
   /**
    * Group whose entries are shown in the second box, or null when no sub-menu is open. The
    * dismiss methods null it and report the sub-box rectangle to
    * VarpRequirementSet.markOverlappingRects.
    */
   static EntryGroup openSubMenu;
   static final int modeNone = 0;
   static final int modeSingle = 1;
   static final int modeDouble = 2;
   /**
    * Click deferred while an object is hovered or a selection is active. The click handlers store
    * one of two fixed values here; executeMenuAction reads it through its multiplier, runs
    * MenuEntryHolder.pendingEntry when it reads 1, calls layoutMenu when it reads 2, and then
    * resets it to modeNone.
    */
   static int pendingAction;
   /**
    * Head of entries, set by the click handlers only when more than one entry is counted and null
    * otherwise. The layout methods compare its tag with the walk-here text, so they rely on it
    * being set whenever two entries are counted.
    */
   static QueuedEntry secondEntry;
   static final int menuTextWidth = 516;
   /**
    * Number of groups in subMenuEntries, read through its multiplier; it bounds the grouped row
    * loops and sizes the grouped box, and every reset method sets it to zero.
    */
   public static int subMenuCount;
   /**
    * Created with size 30 in the static block. The reset methods put each group holding more than
    * one entry into it, keyed by the cacheKey of that group's first entry.
    */
   static FixedCache subMenuCache;
   /**
    * Created as ParamMap(16) in the static block and cleared by every reset method together with
    * entries.
    */
   static ParamMap paramCache;
   static ObjectDefinition objectDefinition;
   /**
    * Gets entries with an opcode under 1000 that are not in the secondary set each time a click
    * handler sorts the queue; it is cleared at the start of that sort.
    */
   static EventQueue primaryEntries;
   /**
    * Gets entries whose opcode is 2, 8, 15, 16, 17, 58 or 59 during the same sort, and is emptied
    * first so the previous sort's entries are dropped.
    */
   static EventQueue secondaryEntries;
   /**
    * Set by each layout call to a random whole number from 0 to 23, stored through its multiplier.
    * Math.random() stays below 1.0, which keeps the product under 24 before the cast.
    */
   static int randomOffset;
   /**
    * Last click x, stored through its multiplier by setLastClick and setLastClickAlt; lastClickY
    * below is stored the same way.
    */
   static int lastClickX;
   public static final int closeInset = 7;
   static int scrollOffset;
   static Projection menuProjection;
   static int lastClickY;
   static int menuFlags;
   static int menuCounter;
   static Projection cachedProjection;
   // Set when the entries are shown grouped into sub-menus
   static boolean useSubMenus;
   static FixedCache smallCache;
   static final int flagNone = 0;
   static final int rowTextOffset = 31;
   /**
    * Entry count at which the menu switches to groups, compared through its multiplier. When it
    * reads -1 the limit is off, and only the height test can turn useSubMenus on.
    */
   public static int maxEntries;
   static final int listMargin = 5;
   static float[] floatScratch;
   static int lastTick;
   /**
    * Ring of entry groups shown as rows when useSubMenus is set. A group holding one entry is
    * drawn and clicked as that entry, and hovering a group with more entries opens it as
    * openSubMenu.
    */
   static NodeRing subMenuEntries;
   /**
    * Selects the row geometry. When true, baselines sit 20 + ascent + 1 below the top and the row
    * band runs from ascent + 1 above to descent below, and box height adds 26. When false,
    * baselines start 31 below the top, the click band runs from 13 above to 3 below, and box
    * height adds 22.
    */
   public static boolean largeRows;
   static final int iconSpacing = 2;
   public static final int borderWidth = 4;
   static final int scrollStep = 1;
   static final int arrowInset = 6;
   static Matrix matrixScratch;
   static final int arrowSize = 8;

   /**
    * Rebuilds cancelEntry from the cancel option text in the current language and the client's
    * default cursor. All other constructor arguments are fixed, so only the text and the cursor
    * can change between calls.
    */
   static void resetCancelEntry() {
      cancelEntry = new QueuedEntry(OptionText.cancelOption.getText(Language.currentLanguage, 901818006), "", client.defaultCursor * 343772343, 1006, -1, 0L, 0, 0, true, false, 0L, true);
   }

   /**
    * Menu input step that does nothing unless client.currentScreenId reads below zero through its
    * multiplier. It recomputes useSubMenus while no box is shown, sorts the queue, picks the
    * default entries and reads the pointer. It then either hit-tests the open box or, with no box,
    * handles the bindings that run, defer or open the menu.
    */
   static void handleMenuClickPrimary() {
      if(-297019945 * client.currentScreenId < 0) {
         Font font = InterfaceOpener.getFont(-1838652867);
         if(!layoutActive) {
            // The flag is left alone while a box is open so that layout and hit tests keep
            // agreeing on flat or grouped rows. Example: with a row height of 15, 20 entries and
            // largeRows false, 22 + 300 = 322; if the bound read from CameraConstants.cameraModeA
            // is 300, groups are used even when maxEntries is off.
            useSubMenus = -1 != 1595762167 * maxEntries && 1319378955 * entryCount >= maxEntries * 1595762167 || (largeRows?26:22) + entryCount * 1319378955 * (rowHeight * 1518113259) > -1922042493 * CameraConstants.cameraModeA;
         }

         // Both side queues are emptied before the sort so each call's partition starts from
         // nothing.
         primaryEntries.clear((byte)-64);
         secondaryEntries.clear((byte)-64);

         // Walks entries and moves every entry with an opcode under 1000 into one of the two side
         // queues.
         for(QueuedEntry entry = (QueuedEntry)entries.first((short)-2695); entry != null; entry = (QueuedEntry)entries.next((byte)-93)) {
            // The entry's slot, read through its multiplier, is the opcode that picks its side.
            // Opcodes of 1000 and above are not unlinked and stay in entries.
            int opcode = entry.slot * -159648571;
            if(opcode < 1000) {
               entry.unlink((short)-17445);
               // These seven opcodes form the secondary set. isSpecialOpcode and isWidgetOpcode
               // test different lists and are not used in this sort.
               if(opcode == 59 || opcode == 2 || opcode == 8 || opcode == 17 || opcode == 15 || opcode == 16 || opcode == 58) {
                  secondaryEntries.push(entry, (byte)3);
               } else {
                  primaryEntries.push(entry, (byte)3);
               }
            }
         }

         // addAll is called for each side queue with entries, primary first; the default picks
         // below read entries after both calls.
         primaryEntries.addAll(entries, 588137294);
         secondaryEntries.addAll(entries, 588137294);
         // With two or more entries the defaults come from the head of entries. With zero or one,
         // all three defaults become null, so the primary binding falls through to the showSpecial
         // toggle and the secondary binding runs nothing.
         if(entryCount * 1319378955 > 1) {
            // When ModelGroup.isSceneReady holds and there are at least three entries, the primary
            // default skips the head and takes the second node; otherwise it is the head. Example:
            // with entries A, B, C and the check true, primary is B, second is A and third is B.
            if(ModelGroup.isSceneReady(-2068634967) && entryCount * 1319378955 > 2) {
               TextEncoder.primaryEntry = (QueuedEntry)entries.sentinel.next.next;
            } else {
               TextEncoder.primaryEntry = (QueuedEntry)entries.sentinel.next;
            }

            // Within this branch secondEntry is the head. thirdEntry is the node after it only
            // when a third entry exists, so with exactly two entries the secondary binding has
            // nothing to run.
            secondEntry = (QueuedEntry)entries.sentinel.next;
            if(1319378955 * entryCount > 2) {
               // The head is read as a ParamNode to reach its next link.
               CommandHandler.thirdEntry = (QueuedEntry)((ParamNode)secondEntry).next;
            } else {
               CommandHandler.thirdEntry = null;
            }
         } else {
            TextEncoder.primaryEntry = null;
            secondEntry = null;
            CommandHandler.thirdEntry = null;
         }

         // The pointer comes from the first client channel when one exists, using
         // getChannelSlotFor as x and getVolume as y; otherwise it comes from the mouse. The same
         // channel, null included, goes to every Backend.isBound call in this method.
         WidgetSlot channel = (WidgetSlot)client.clientChannels.first((short)14822);
         int x;
         int y;
         if(channel != null) {
            x = channel.getChannelSlotFor(1135206204);
            y = channel.getVolume(1282014226);
         } else {
            x = CameraState.mouse.getX(243669247);
            y = CameraState.mouse.getY(-337573434);
         }

         // While a box is shown the method only hit-tests and returns before the binding block;
         // the default entries picked above are not used on this path.
         if(layoutActive) {
            // On a bindingA press the sub-box is tested before the main box, so a press where the
            // sub-box overlaps the main box goes to the sub-menu.
            if(Backend.isBound(InputState.inputState.bindingA, channel, 65280)) {
               // Exact bounds with edges included: the left edge is SubMenuBounds.subMenuX, the
               // width ButtonState.boxWidth, the top VoiceHolder.voiceCount and the height
               // NextIndexHolder.nextIndex, each read through its multiplier.
               if(openSubMenu != null && x >= -1732041205 * SubMenuBounds.subMenuX && x <= -1417185013 * ButtonState.boxWidth + -1732041205 * SubMenuBounds.subMenuX && y >= VoiceHolder.voiceCount * 597047719 && y <= VoiceHolder.voiceCount * 597047719 + NextIndexHolder.nextIndex * 555924119) {
                  int row = -1;
                  // The group's remainingTicks, read through its multiplier, is used as its row
                  // count. Rows run top-down from the sub-box top, and with no break the last row
                  // whose band holds y is kept.
                  for(int index = 0; index < openSubMenu.remainingTicks * 1904579651; ++index) {
                     if(largeRows) {
                        // Large rows: baseline = top + 20 + ascent + 1 + index * rowHeight, and
                        // the band runs from baseline - ascent - 1 to baseline + descent, both
                        // ends excluded. Example: top 100, ascent 12, descent 3, rowHeight 16,
                        // index 1 gives baseline 149 and band 136 to 152.
                        int rowY = index * (rowHeight * 1518113259) + (20 + VoiceHolder.voiceCount * 597047719 + -170800249 * font.ascent + 1);
                        if(y > rowY - -170800249 * font.ascent - 1 && y < 1785656317 * font.descent + rowY) {
                           row = index;
                        }
                     } else {
                        // Small rows: baseline = top + 31 + index * rowHeight, and y must lie
                        // strictly between baseline - 13 and baseline + 3. Example: top 100,
                        // rowHeight 15, index 2 gives baseline 161, so y from 149 to 163 selects
                        // it.
                        int rowY = 1518113259 * rowHeight * index + (597047719 * VoiceHolder.voiceCount + 31);
                        if(y > rowY - 13 && y < rowY + 3) {
                           row = index;
                        }
                     }
                  }

                  // The row index is mapped back to an entry by counting through the group's queue
                  // in order. When no row matched, nothing runs, but the menu still closes.
                  if(-1 != row) {
                     int position = 0;
                     CanvasState iterator = new CanvasState(openSubMenu.queue);
                     for(QueuedEntry entry = (QueuedEntry)iterator.first(-1826124742); entry != null; entry = (QueuedEntry)iterator.next()) {
                        if(position == row) {
                           // This path passes true to handleMenuAction, while the no-box binding
                           // path below passes false.
                           BitField.handleMenuAction(entry, x, y, true, (byte)-108);
                           break;
                        }
                        ++position;
                     }
                  }

                  // A press inside the sub-box closes the whole menu whether or not a row was
                  // under the pointer.
                  closeMenu();
                  return;
               }

               // Main box test with edges included, using the left, top and width that layoutMenu
               // stored in ArchiveDefinitionSource.loadCount, MiscUtilities.sharedCounter and
               // SharedCounterHolder.sharedCounter, and the height in ModelInfo.panelHeight.
               if(x >= ArchiveDefinitionSource.loadCount * -721971241 && x <= 1392218829 * SharedCounterHolder.sharedCounter + ArchiveDefinitionSource.loadCount * -721971241 && y >= MiscUtilities.sharedCounter * 2006302421 && y <= ModelInfo.panelHeight * -524874939 + MiscUtilities.sharedCounter * 2006302421) {
                  if(!useSubMenus) {
                     int row = -1;
                     // Flat rows are numbered in list order but placed bottom-up, so entry index i
                     // sits in slot count-1-i. Example: 3 entries, top 50, rowHeight 15 and small
                     // rows give index 0 the baseline 50 + 31 + 30 = 111, the lowest row.
                     for(int index = 0; index < 1319378955 * entryCount; ++index) {
                        if(largeRows) {
                           int rowY = 1518113259 * rowHeight * (1319378955 * entryCount - 1 - index) + (1 + (font.ascent * -170800249 + (MiscUtilities.sharedCounter * 2006302421 + 20)));
                           if(y > rowY - font.ascent * -170800249 - 1 && y < rowY + font.descent * 1785656317) {
                              row = index;
                           }
                        } else {
                           int rowY = 31 + MiscUtilities.sharedCounter * 2006302421 + (1319378955 * entryCount - 1 - index) * (1518113259 * rowHeight);
                           if(y > rowY - 13 && y < 3 + rowY) {
                              row = index;
                           }
                        }
                     }

                     // The matched index is mapped to an entry by walking entries from the head
                     // with a new SequenceContext.
                     if(row != -1) {
                        int position = 0;
                        SequenceContext iterator = new SequenceContext(entries);
                        for(QueuedEntry entry = (QueuedEntry)iterator.first(1896511401); entry != null; entry = (QueuedEntry)iterator.next()) {
                           if(row == position) {
                              BitField.handleMenuAction(entry, x, y, true, (byte)-10);
                              break;
                           }
                           ++position;
                        }
                     }

                     // Any press inside the flat box closes the menu, including a press on the
                     // heading strip above the first row, where no row band matches.
                     closeMenu();
                     return;
                  }

                  // Grouped rows run top-down in ring order and stop at the first match, unlike
                  // the flat and sub-menu loops, which keep the last match.
                  int row = -1;
                  for(int index = 0; index < 535669649 * subMenuCount; ++index) {
                     if(largeRows) {
                        int rowY = 1518113259 * rowHeight * index + (1 + (-170800249 * font.ascent + (20 + MiscUtilities.sharedCounter * 2006302421)));
                        if(y > rowY - -170800249 * font.ascent - 1 && y < rowY + 1785656317 * font.descent) {
                           row = index;
                           break;
                        }
                     } else {
                        int rowY = rowHeight * 1518113259 * index + (MiscUtilities.sharedCounter * 2006302421 + 31);
                        if(y > rowY - 13 && y < rowY + 3) {
                           row = index;
                           break;
                        }
                     }
                  }

                  if(row != -1) {
                     int position = 0;
                     CanvasState iterator = new CanvasState(subMenuEntries);
                     for(EntryGroup subMenu = (EntryGroup)iterator.first(1271741062); subMenu != null; subMenu = (EntryGroup)iterator.next()) {
                        if(row == position) {
                           // A click on a group row runs the group's first entry even when the
                           // group holds several. A miss returns with the menu still open.
                           BitField.handleMenuAction((QueuedEntry)subMenu.queue.sentinel.next, x, y, true, (byte)-2);
                           closeMenu();
                           return;
                        }
                        ++position;
                     }
                     return;
                  }
                  return;
               }
               // A bindingA press outside both boxes returns and leaves the menu open; only the
               // hover path below closes it.
               return;
            }

            // Without a press, the pointer position drives hover. A margin of 10 pixels around
            // each box means a pointer just past an edge still counts as inside.
            boolean insideSubMenu = false;
            if(openSubMenu != null) {
               if(x >= SubMenuBounds.subMenuX * -1732041205 - 10 && x <= 10 + (-1732041205 * SubMenuBounds.subMenuX + ButtonState.boxWidth * -1417185013) && y >= 597047719 * VoiceHolder.voiceCount - 10 && y <= 10 + (VoiceHolder.voiceCount * 597047719 + 555924119 * NextIndexHolder.nextIndex)) {
                  insideSubMenu = true;
               } else {
                  // Leaving the sub-box and its margin dismisses only the sub-menu; the main box
                  // is checked next in the same call.
                  dismissSubMenu();
               }
            }

            if(!insideSubMenu) {
               // Main box plus a 10-pixel margin on every side; a pointer outside it closes the
               // whole menu.
               if(x >= ArchiveDefinitionSource.loadCount * -721971241 - 10 && x <= 10 + (1392218829 * SharedCounterHolder.sharedCounter + -721971241 * ArchiveDefinitionSource.loadCount) && y >= MiscUtilities.sharedCounter * 2006302421 - 10 && y <= 10 + (ModelInfo.panelHeight * -524874939 + 2006302421 * MiscUtilities.sharedCounter)) {
                  // In flat mode, hovering inside the box changes nothing; only grouped rows react
                  // to hover.
                  if(useSubMenus) {
                     int row = -1;
                     int rowTop = -1;
                     for(int index = 0; index < 535669649 * subMenuCount; ++index) {
                        if(largeRows) {
                           int rowY = index * (rowHeight * 1518113259) + (-170800249 * font.ascent + (2006302421 * MiscUtilities.sharedCounter + 20) + 1);
                           if(y > rowY - -170800249 * font.ascent - 1 && y < rowY + font.descent * 1785656317) {
                              row = index;
                              // rowTop records the top of the matched band, baseline - ascent - 1,
                              // and is passed to SubMenuLayout.openAt together with the group.
                              rowTop = rowY - font.ascent * -170800249 - 1;
                              break;
                           }
                        } else {
                           int rowY = MiscUtilities.sharedCounter * 2006302421 + 31 + 1518113259 * rowHeight * index;
                           if(y > rowY - 13 && y < rowY + 3) {
                              row = index;
                              // Small rows report baseline - 13, the same top as their hit band.
                              rowTop = rowY - 13;
                              break;
                           }
                        }
                     }

                     if(-1 != row) {
                        int position = 0;
                        CanvasState iterator = new CanvasState(subMenuEntries);
                        for(EntryGroup subMenu = (EntryGroup)iterator.first(-2049377053); subMenu != null; subMenu = (EntryGroup)iterator.next()) {
                           if(position == row) {
                              // Only a group with more than one entry opens a sub-menu on hover; a
                              // single-entry group is acted on by clicking instead. openAt is
                              // called again each time this path runs over that row.
                              if(1904579651 * subMenu.remainingTicks > 1) {
                                 SubMenuLayout.openAt(subMenu, rowTop, (byte)-21);
                              }
                              return;
                           }
                           ++position;
                        }
                        return;
                     }
                     return;
                  }
                  return;
               }

               // Outside the margin the menu closes; this also runs when the sub-menu was just
               // dismissed earlier in the same call.
               closeMenu();
            }
            return;
         }

         // No box is shown: each binding is read once. bindingB runs the primary default, bindingC
         // runs thirdEntry and bindingD opens the menu.
         boolean primaryPressed = Backend.isBound(InputState.inputState.bindingB, channel, 65280);
         boolean secondaryPressed = Backend.isBound(InputState.inputState.bindingC, channel, 65280);
         boolean openPressed = Backend.isBound(InputState.inputState.bindingD, channel, 65280);
         // B or C is upgraded to "open menu" when clickMode is 1 and there are more than two
         // entries, or when the input requirements are met.
         if((primaryPressed || secondaryPressed) && (client.clickMode * 637142893 == 1 && entryCount * 1319378955 > 2 || isChatboxVisible())) {
            openPressed = true;
         }

         // Opening needs at least one entry. While client.hoverObject is set or the selection
         // count is non-zero, the open is deferred through pendingAction instead of being laid out
         // now.
         if(openPressed && entryCount * 1319378955 > 0) {
            if(client.hoverObject == null && -214904761 * client.selectionCount == 0) {
               layoutMenu(x, y);
            } else {
               pendingAction = 1142138818;
            }
         } else if(secondaryPressed) {
            // The secondary binding runs thirdEntry straight away, with no deferral even while
            // something is hovered or selected.
            if(CommandHandler.thirdEntry != null) {
               BitField.handleMenuAction(CommandHandler.thirdEntry, x, y, false, (byte)-117);
            }
         } else if(primaryPressed) {
            // While busy, the primary default is deferred: the value stored in pendingAction and
            // the entry stored in MenuEntryHolder.pendingEntry let executeMenuAction run it later.
            // With no primary entry, client.showSpecial decides whether the special mode is
            // toggled instead.
            if(TextEncoder.primaryEntry != null) {
               boolean busy = client.hoverObject != null || client.selectionCount * -214904761 > 0;
               if(busy) {
                  pendingAction = -1576414239;
                  MenuEntryHolder.pendingEntry = TextEncoder.primaryEntry;
               } else {
                  BitField.handleMenuAction(TextEncoder.primaryEntry, x, y, false, (byte)-124);
               }
            } else if(client.showSpecial) {
               MapResourceKeys.toggleSpecial(259713627);
            }
         }

         // Deferred work is dropped whenever nothing is hovered and no selection is active. A
         // deferral made just above survives, because it was only made while one of those held.
         if(client.hoverObject == null && -214904761 * client.selectionCount == 0) {
            pendingAction = modeNone;
            MenuEntryHolder.pendingEntry = null;
         }

         return;
      }
   }

   /**
    * Performs the same sequence as handleMenuClickPrimary step for step, reading and writing the
    * same fields and bindings; only the constant arguments passed to helper calls differ. A rule
    * changed in one method has to be changed the same way in the other for the two to stay in
    * step.
    */
   static void handleMenuClickSecondary() {
      if(-297019945 * client.currentScreenId < 0) {
         Font font = InterfaceOpener.getFont(2038899520);
         if(!layoutActive) {
            // useSubMenus is recomputed only while no box is shown; maxEntries stops counting as a
            // limit when it reads -1.
            useSubMenus = -1 != 1595762167 * maxEntries && 1319378955 * entryCount >= maxEntries * 1595762167 || (largeRows?26:22) + entryCount * 1319378955 * (rowHeight * 1518113259) > -1922042493 * CameraConstants.cameraModeA;
         }

         primaryEntries.clear((byte)-64);
         secondaryEntries.clear((byte)-64);

         // Entries with an opcode under 1000 move out of entries into the two side queues, and the
         // rest stay in entries.
         for(QueuedEntry entry = (QueuedEntry)entries.first((short)-19047); entry != null; entry = (QueuedEntry)entries.next((byte)-38)) {
            int opcode = entry.slot * -159648571;
            if(opcode < 1000) {
               entry.unlink((short)-30195);
               if(opcode == 59 || opcode == 2 || opcode == 8 || opcode == 17 || opcode == 15 || opcode == 16 || opcode == 58) {
                  secondaryEntries.push(entry, (byte)3);
               } else {
                  primaryEntries.push(entry, (byte)3);
               }
            }
         }

         primaryEntries.addAll(entries, 588137294);
         secondaryEntries.addAll(entries, 588137294);
         // With fewer than two entries, all three defaults become null.
         if(entryCount * 1319378955 > 1) {
            if(ModelGroup.isSceneReady(-2094354428) && entryCount * 1319378955 > 2) {
               TextEncoder.primaryEntry = (QueuedEntry)entries.sentinel.next.next;
            } else {
               TextEncoder.primaryEntry = (QueuedEntry)entries.sentinel.next;
            }

            secondEntry = (QueuedEntry)entries.sentinel.next;
            if(1319378955 * entryCount > 2) {
               CommandHandler.thirdEntry = (QueuedEntry)((ParamNode)secondEntry).next;
            } else {
               CommandHandler.thirdEntry = null;
            }
         } else {
            TextEncoder.primaryEntry = null;
            secondEntry = null;
            CommandHandler.thirdEntry = null;
         }

         WidgetSlot channel = (WidgetSlot)client.clientChannels.first((short)11695);
         int x;
         int y;
         if(channel != null) {
            x = channel.getChannelSlotFor(-1476263901);
            y = channel.getVolume(1282014226);
         } else {
            x = CameraState.mouse.getX(-1263306711);
            y = CameraState.mouse.getY(-566895596);
         }

         // Box shown: this path only hit-tests and returns before any binding is read.
         if(layoutActive) {
            if(Backend.isBound(InputState.inputState.bindingA, channel, 65280)) {
               if(openSubMenu != null && x >= -1732041205 * SubMenuBounds.subMenuX && x <= -1417185013 * ButtonState.boxWidth + -1732041205 * SubMenuBounds.subMenuX && y >= VoiceHolder.voiceCount * 597047719 && y <= VoiceHolder.voiceCount * 597047719 + NextIndexHolder.nextIndex * 555924119) {
                  int row = -1;
                  for(int index = 0; index < openSubMenu.remainingTicks * 1904579651; ++index) {
                     if(largeRows) {
                        int rowY = index * (rowHeight * 1518113259) + (20 + VoiceHolder.voiceCount * 597047719 + -170800249 * font.ascent + 1);
                        if(y > rowY - -170800249 * font.ascent - 1 && y < 1785656317 * font.descent + rowY) {
                           row = index;
                        }
                     } else {
                        int rowY = 1518113259 * rowHeight * index + (597047719 * VoiceHolder.voiceCount + 31);
                        if(y > rowY - 13 && y < rowY + 3) {
                           row = index;
                        }
                     }
                  }

                  if(-1 != row) {
                     int position = 0;
                     CanvasState iterator = new CanvasState(openSubMenu.queue);
                     for(QueuedEntry entry = (QueuedEntry)iterator.first(-462544794); entry != null; entry = (QueuedEntry)iterator.next()) {
                        if(position == row) {
                           BitField.handleMenuAction(entry, x, y, true, (byte)-30);
                           break;
                        }
                        ++position;
                     }
                  }

                  closeMenu();
                  return;
               }

               // In the flat box a hit selects by bottom-up slot; in grouped mode it runs the
               // group's first entry and closes only on a match.
               if(x >= ArchiveDefinitionSource.loadCount * -721971241 && x <= 1392218829 * SharedCounterHolder.sharedCounter + ArchiveDefinitionSource.loadCount * -721971241 && y >= MiscUtilities.sharedCounter * 2006302421 && y <= ModelInfo.panelHeight * -524874939 + MiscUtilities.sharedCounter * 2006302421) {
                  if(!useSubMenus) {
                     int row = -1;
                     for(int index = 0; index < 1319378955 * entryCount; ++index) {
                        if(largeRows) {
                           int rowY = 1518113259 * rowHeight * (1319378955 * entryCount - 1 - index) + (1 + (font.ascent * -170800249 + (MiscUtilities.sharedCounter * 2006302421 + 20)));
                           if(y > rowY - font.ascent * -170800249 - 1 && y < rowY + font.descent * 1785656317) {
                              row = index;
                           }
                        } else {
                           int rowY = 31 + MiscUtilities.sharedCounter * 2006302421 + (1319378955 * entryCount - 1 - index) * (1518113259 * rowHeight);
                           if(y > rowY - 13 && y < 3 + rowY) {
                              row = index;
                           }
                        }
                     }

                     if(row != -1) {
                        int position = 0;
                        SequenceContext iterator = new SequenceContext(entries);
                        for(QueuedEntry entry = (QueuedEntry)iterator.first(1180678354); entry != null; entry = (QueuedEntry)iterator.next()) {
                           if(row == position) {
                              BitField.handleMenuAction(entry, x, y, true, (byte)-14);
                              break;
                           }
                           ++position;
                        }
                     }

                     closeMenu();
                     return;
                  }

                  int row = -1;
                  for(int index = 0; index < 535669649 * subMenuCount; ++index) {
                     if(largeRows) {
                        int rowY = 1518113259 * rowHeight * index + (1 + (-170800249 * font.ascent + (20 + MiscUtilities.sharedCounter * 2006302421)));
                        if(y > rowY - -170800249 * font.ascent - 1 && y < rowY + 1785656317 * font.descent) {
                           row = index;
                           break;
                        }
                     } else {
                        int rowY = rowHeight * 1518113259 * index + (MiscUtilities.sharedCounter * 2006302421 + 31);
                        if(y > rowY - 13 && y < rowY + 3) {
                           row = index;
                           break;
                        }
                     }
                  }

                  if(row != -1) {
                     int position = 0;
                     CanvasState iterator = new CanvasState(subMenuEntries);
                     for(EntryGroup subMenu = (EntryGroup)iterator.first(1174391190); subMenu != null; subMenu = (EntryGroup)iterator.next()) {
                        if(row == position) {
                           BitField.handleMenuAction((QueuedEntry)subMenu.queue.sentinel.next, x, y, true, (byte)-109);
                           closeMenu();
                           return;
                        }
                        ++position;
                     }
                     return;
                  }
                  return;
               }
               return;
            }

            // Hover path, with 10-pixel margins around both boxes.
            boolean insideSubMenu = false;
            if(openSubMenu != null) {
               if(x >= SubMenuBounds.subMenuX * -1732041205 - 10 && x <= 10 + (-1732041205 * SubMenuBounds.subMenuX + ButtonState.boxWidth * -1417185013) && y >= 597047719 * VoiceHolder.voiceCount - 10 && y <= 10 + (VoiceHolder.voiceCount * 597047719 + 555924119 * NextIndexHolder.nextIndex)) {
                  insideSubMenu = true;
               } else {
                  dismissSubMenu();
               }
            }

            if(!insideSubMenu) {
               if(x >= ArchiveDefinitionSource.loadCount * -721971241 - 10 && x <= 10 + (1392218829 * SharedCounterHolder.sharedCounter + -721971241 * ArchiveDefinitionSource.loadCount) && y >= MiscUtilities.sharedCounter * 2006302421 - 10 && y <= 10 + (ModelInfo.panelHeight * -524874939 + 2006302421 * MiscUtilities.sharedCounter)) {
                  if(useSubMenus) {
                     int row = -1;
                     int rowTop = -1;
                     for(int index = 0; index < 535669649 * subMenuCount; ++index) {
                        if(largeRows) {
                           int rowY = index * (rowHeight * 1518113259) + (-170800249 * font.ascent + (2006302421 * MiscUtilities.sharedCounter + 20) + 1);
                           if(y > rowY - -170800249 * font.ascent - 1 && y < rowY + font.descent * 1785656317) {
                              row = index;
                              rowTop = rowY - font.ascent * -170800249 - 1;
                              break;
                           }
                        } else {
                           int rowY = MiscUtilities.sharedCounter * 2006302421 + 31 + 1518113259 * rowHeight * index;
                           if(y > rowY - 13 && y < rowY + 3) {
                              row = index;
                              rowTop = rowY - 13;
                              break;
                           }
                        }
                     }

                     if(-1 != row) {
                        int position = 0;
                        CanvasState iterator = new CanvasState(subMenuEntries);
                        for(EntryGroup subMenu = (EntryGroup)iterator.first(-568715809); subMenu != null; subMenu = (EntryGroup)iterator.next()) {
                           if(position == row) {
                              if(1904579651 * subMenu.remainingTicks > 1) {
                                 SubMenuLayout.openAt(subMenu, rowTop, (byte)-28);
                              }
                              return;
                           }
                           ++position;
                        }
                        return;
                     }
                     return;
                  }
                  return;
               }

               closeMenu();
            }
            return;
         }

         boolean primaryPressed = Backend.isBound(InputState.inputState.bindingB, channel, 65280);
         boolean secondaryPressed = Backend.isBound(InputState.inputState.bindingC, channel, 65280);
         boolean openPressed = Backend.isBound(InputState.inputState.bindingD, channel, 65280);
         // A bindingB or bindingC press is turned into opening the menu in the same way as in
         // handleMenuClickPrimary.
         if((primaryPressed || secondaryPressed) && (client.clickMode * 637142893 == 1 && entryCount * 1319378955 > 2 || isChatboxVisible())) {
            openPressed = true;
         }

         // Opening is deferred through pendingAction while something is hovered or selected.
         if(openPressed && entryCount * 1319378955 > 0) {
            if(client.hoverObject == null && -214904761 * client.selectionCount == 0) {
               layoutMenu(x, y);
            } else {
               pendingAction = 1142138818;
            }
         } else if(secondaryPressed) {
            if(CommandHandler.thirdEntry != null) {
               BitField.handleMenuAction(CommandHandler.thirdEntry, x, y, false, (byte)-8);
            }
         } else if(primaryPressed) {
            if(TextEncoder.primaryEntry != null) {
               boolean busy = client.hoverObject != null || client.selectionCount * -214904761 > 0;
               if(busy) {
                  pendingAction = -1576414239;
                  MenuEntryHolder.pendingEntry = TextEncoder.primaryEntry;
               } else {
                  BitField.handleMenuAction(TextEncoder.primaryEntry, x, y, false, (byte)-55);
               }
            } else if(client.showSpecial) {
               MapResourceKeys.toggleSpecial(1464911736);
            }
         }

         // Pending work is cleared once nothing is hovered and no selection remains.
         if(client.hoverObject == null && -214904761 * client.selectionCount == 0) {
            pendingAction = modeNone;
            MenuEntryHolder.pendingEntry = null;
         }

         return;
      }
   }

   /**
    * Sizes and places the menu box around the point (x, y) and sets layoutActive. It does nothing
    * when CacheState.cacheState.disabled is false and the menu has one entry, or when compact mode
    * shows two entries whose head has the walk-here tag; that second case reads secondEntry, so it
    * must already be set.
    */
   static void layoutMenu(int x, int y) {
      if(!CacheState.cacheState.disabled && (1 == 1319378955 * entryCount || ClientUtil.compactMode && entryCount * 1319378955 == 2 && secondEntry.tag.equals(OptionText.walkHereOption.getText(Language.currentLanguage, 2010016407)))) {
         ;
      } else {
         Font font = InterfaceOpener.getFont(-340573110);
         // Width starts at the width of the examine heading, so the box is never narrower than the
         // heading drawMenu paints.
         int width = font.stringWidth(OptionText.examineOption.getText(Language.currentLanguage, 1961986882), 1379258055);
         int height;
         if(!useSubMenus) {
            for(QueuedEntry entry = (QueuedEntry)entries.first((short)8446); entry != null; entry = (QueuedEntry)entries.next((byte)-96)) {
               // Each entry is measured with IntFormatter.measure in the same font, and the widest
               // measurement is kept.
               int entryWidth = IntFormatter.measure(entry, font, 419712798);
               if(entryWidth > width) {
                  width = entryWidth;
               }
            }

            width += 8;
            // Eight pixels are added to the widest text. The height used for clamping is 21 plus
            // one rowHeight per entry, while panelHeight, which hit tests and drawing use, is 22
            // or 26 plus the rows. Example: 5 entries, rowHeight 15 and small rows give a clamp
            // height of 96 and a panelHeight of 97.
            height = 21 + entryCount * 1319378955 * (rowHeight * 1518113259);
            ModelInfo.panelHeight = (rowHeight * 1518113259 * (1319378955 * entryCount) + (largeRows?26:22)) * -51720307;
         } else {
            for(EntryGroup subMenu = (EntryGroup)subMenuEntries.getFirst(-260013722); subMenu != null; subMenu = (EntryGroup)subMenuEntries.nextNode(-1040307280)) {
               int entryWidth;
               // A single-entry group is measured as its entry, and a larger group is measured
               // through ScriptOps5.evaluateStringOp.
               if(1 == 1904579651 * subMenu.remainingTicks) {
                  entryWidth = IntFormatter.measure((QueuedEntry)subMenu.queue.sentinel.next, font, 1051709520);
               } else {
                  entryWidth = ScriptOps5.evaluateStringOp(subMenu, font, -1484771294);
               }

               if(entryWidth > width) {
                  width = entryWidth;
               }
            }

            width += 8;
            height = subMenuCount * 535669649 * (rowHeight * 1518113259) + 21;
            ModelInfo.panelHeight = -51720307 * ((largeRows?26:22) + rowHeight * 1518113259 * (535669649 * subMenuCount));
         }

         // Ten more pixels are added, then the box is centred on x. Example: widest text 100 gives
         // width 118; a click at x = 740 moves x to 681, and with a right bound of 765 read from
         // ComponentMode.defaultX, 681 + 118 > 765 pulls x back to 647.
         width += 10;
         x -= width / 2;
         if(x + width > 1881245841 * ComponentMode.defaultX) {
            x = 1881245841 * ComponentMode.defaultX - width;
         }

         // The left clamp runs after the right one, so a box wider than the bound ends up at 0 and
         // extends past the right edge.
         if(x < 0) {
            x = 0;
         }

         // Vertical clamp against the bound read from CameraConstants.cameraModeA, the same value
         // the useSubMenus height test uses. y is the top of the box and is not centred.
         if(y + height > CameraConstants.cameraModeA * -1922042493) {
            y = CameraConstants.cameraModeA * -1922042493 - height;
         }

         if(y < 0) {
            y = 0;
         }

         // The results are stored through multipliers into fields of other classes, which
         // closeMenu, drawMenu and the main-box hit tests read back as the box's left, top and
         // width.
         ArchiveDefinitionSource.loadCount = 1651919847 * x;
         MiscUtilities.sharedCounter = y * 1987545725;
         SharedCounterHolder.sharedCounter = -603805179 * width;
         // A new random offset is drawn on every layout that gets this far.
         randomOffset = (int)(Math.random() * 24.0) * 1428012685;
         layoutActive = true;
      }

   }

   /**
    * Same computation as layoutMenu: it sizes the box from the flat list or the groups according
    * to the current useSubMenus and writes the same shared fields.
    */
   static void layoutMenuB(int x, int y) {
      if(!CacheState.cacheState.disabled && (1 == 1319378955 * entryCount || ClientUtil.compactMode && entryCount * 1319378955 == 2 && secondEntry.tag.equals(OptionText.walkHereOption.getText(Language.currentLanguage, 1222068893)))) {
         ;
      } else {
         Font font = InterfaceOpener.getFont(-1545936742);
         int width = font.stringWidth(OptionText.examineOption.getText(Language.currentLanguage, 1419016281), 892956802);
         int height;
         if(!useSubMenus) {
            for(QueuedEntry entry = (QueuedEntry)entries.first((short)-20118); entry != null; entry = (QueuedEntry)entries.next((byte)-43)) {
               int entryWidth = IntFormatter.measure(entry, font, -2121874874);
               if(entryWidth > width) {
                  width = entryWidth;
               }
            }

            width += 8;
            // As in layoutMenu, the clamp height uses 21 while panelHeight uses 22 or 26, so the
            // two differ by 1 or 5 pixels.
            height = 21 + entryCount * 1319378955 * (rowHeight * 1518113259);
            ModelInfo.panelHeight = (rowHeight * 1518113259 * (1319378955 * entryCount) + (largeRows?26:22)) * -51720307;
         } else {
            for(EntryGroup subMenu = (EntryGroup)subMenuEntries.getFirst(-260013722); subMenu != null; subMenu = (EntryGroup)subMenuEntries.nextNode(-1068794976)) {
               int entryWidth;
               if(1 == 1904579651 * subMenu.remainingTicks) {
                  entryWidth = IntFormatter.measure((QueuedEntry)subMenu.queue.sentinel.next, font, -1364310408);
               } else {
                  entryWidth = ScriptOps5.evaluateStringOp(subMenu, font, -294633228);
               }

               if(entryWidth > width) {
                  width = entryWidth;
               }
            }

            width += 8;
            height = subMenuCount * 535669649 * (rowHeight * 1518113259) + 21;
            ModelInfo.panelHeight = -51720307 * ((largeRows?26:22) + rowHeight * 1518113259 * (535669649 * subMenuCount));
         }

         width += 10;
         // Centring uses integer halving, so an odd width leaves the extra pixel to the right of
         // the point. Example: width 119 moves x left by 59, leaving 60 on the right.
         x -= width / 2;
         if(x + width > 1881245841 * ComponentMode.defaultX) {
            x = 1881245841 * ComponentMode.defaultX - width;
         }

         if(x < 0) {
            x = 0;
         }

         if(y + height > CameraConstants.cameraModeA * -1922042493) {
            y = CameraConstants.cameraModeA * -1922042493 - height;
         }

         if(y < 0) {
            y = 0;
         }

         ArchiveDefinitionSource.loadCount = 1651919847 * x;
         MiscUtilities.sharedCounter = y * 1987545725;
         SharedCounterHolder.sharedCounter = -603805179 * width;
         randomOffset = (int)(Math.random() * 24.0) * 1428012685;
         layoutActive = true;
      }

   }

   /**
    * Hides both boxes: first the sub-menu through dismissSubMenu, then the main box, whose left,
    * top, width and height go to VarpRequirementSet.markOverlappingRects. The primary and third
    * defaults are nulled, so the getHoveredOpcode methods return -1 for them until a click handler
    * picks defaults again.
    */
   public static void closeMenu() {
      dismissSubMenu();
      layoutActive = false;
      VarpRequirementSet.markOverlappingRects(ArchiveDefinitionSource.loadCount * -721971241, 2006302421 * MiscUtilities.sharedCounter, SharedCounterHolder.sharedCounter * 1392218829, -524874939 * ModelInfo.panelHeight, 781574187);
      TextEncoder.primaryEntry = null;
      CommandHandler.thirdEntry = null;
   }

   /**
    * Acts only when a sub-menu is open, so a second call reports no rectangle. The sub-box fields
    * keep their values and are only read here.
    */
   static void dismissSubMenu() {
      if(openSubMenu != null) {
         openSubMenu = null;
         VarpRequirementSet.markOverlappingRects(-1732041205 * SubMenuBounds.subMenuX, VoiceHolder.voiceCount * 597047719, -1417185013 * ButtonState.boxWidth, NextIndexHolder.nextIndex * 555924119, 1763722512);
      }
   }

   /**
    * Same steps as dismissSubMenu: clears openSubMenu and reports the sub-box rectangle once.
    */
   static void dismissSubMenuAlt() {
      if(openSubMenu != null) {
         openSubMenu = null;
         VarpRequirementSet.markOverlappingRects(-1732041205 * SubMenuBounds.subMenuX, VoiceHolder.voiceCount * 597047719, -1417185013 * ButtonState.boxWidth, NextIndexHolder.nextIndex * 555924119, -1929471557);
      }
   }

   /**
    * Same steps as dismissSubMenu, with another constant passed to markOverlappingRects.
    */
   static void dismissSubMenuAltB() {
      if(openSubMenu != null) {
         openSubMenu = null;
         VarpRequirementSet.markOverlappingRects(-1732041205 * SubMenuBounds.subMenuX, VoiceHolder.voiceCount * 597047719, -1417185013 * ButtonState.boxWidth, NextIndexHolder.nextIndex * 555924119, -1456830298);
      }
   }

   /**
    * Removes queued entries tied to one interface. An entry matches when
    * CameraConstants.isSpecialOp accepts its opcode and the top 16 bits of its heightHint, read
    * through its multiplier, equal interfaceId. Example: a heightHint reading 0x00A50003 shifts to
    * 0xA5, which is 165.
    */
   static void removeEntriesForWidget(int interfaceId) {
      for(QueuedEntry entry = (QueuedEntry)entries.first((short)14620); entry != null; entry = (QueuedEntry)entries.next((byte)-122)) {
         if(CameraConstants.isSpecialOp(entry.slot * -159648571, 1421693229) && entry.heightHint * -609815401 >> 16 == interfaceId) {
            ModeValue.removeRequest(entry, 1546441435);
         }
      }

   }

   /**
    * Calls ComponentRenderer.clearCachedResources and drops RenderLibraryLoader.spriteArray. The
    * Alt copies do the same with another constant argument.
    */
   public static void clearMenuCaches() {
      ComponentRenderer.clearCachedResources((byte)106);
      RenderLibraryLoader.spriteArray = null;
   }

   /**
    * True only when the count, read through its multiplier, is positive; a zero or negative
    * reading counts as empty.
    */
   static boolean hasEntries() {
      if(1319378955 * entryCount > 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Empties the menu. Groups holding more than one entry are retired first: remainingTicks is set
    * to zero, the group is put into subMenuCache and then its queue is cleared.
    */
   static void resetMenuAndCache() {
      for(EntryGroup subMenu = (EntryGroup)subMenuEntries.getFirst(-260013722); subMenu != null; subMenu = (EntryGroup)subMenuEntries.nextNode(-1352584758)) {
         if(1904579651 * subMenu.remainingTicks > 1) {
            subMenu.remainingTicks = 0;
            // The key comes from the head of the group's own queue, so it has to be read before
            // that queue is cleared on the next line.
            subMenuCache.put(subMenu, ((QueuedEntry)subMenu.queue.sentinel.next).cacheKey * -9154569291359923285L);
            subMenu.queue.clear(35040);
         }
      }

      // Counts and queues are cleared only after the group loop, because clearing subMenuEntries
      // first would leave no groups to walk. Groups with one entry are not cached and are dropped
      // with the ring.
      subMenuCount = 0;
      entryCount = 0;
      entries.clear((byte)-64);
      paramCache.clear((byte)1);
      subMenuEntries.clear(35040);
      // Unlike the resetMenuState methods, this one removes cancelEntry and leaves layoutActive
      // unchanged.
      EventQueueHelper.removeEntry(cancelEntry, (byte)-128);
   }

   public static void clearMenuCachesAlt() {
      ComponentRenderer.clearCachedResources((byte)110);
      RenderLibraryLoader.spriteArray = null;
   }

   /**
    * Empties the menu the same way as resetMenuAndCache but also sets layoutActive to false, and
    * does not pass cancelEntry to removeEntry.
    */
   public static void resetMenuState() {
      for(EntryGroup subMenu = (EntryGroup)subMenuEntries.getFirst(-260013722); subMenu != null; subMenu = (EntryGroup)subMenuEntries.nextNode(-2014700338)) {
         if(subMenu.remainingTicks * 1904579651 > 1) {
            subMenu.remainingTicks = 0;
            subMenuCache.put(subMenu, -9154569291359923285L * ((QueuedEntry)subMenu.queue.sentinel.next).cacheKey);
            subMenu.queue.clear(35040);
         }
      }

      subMenuCount = 0;
      entryCount = 0;
      entries.clear((byte)-64);
      paramCache.clear((byte)1);
      subMenuEntries.clear(35040);
      layoutActive = false;
   }

   /**
    * Same steps as resetMenuState.
    */
   public static void resetMenuStateAlt() {
      for(EntryGroup subMenu = (EntryGroup)subMenuEntries.getFirst(-260013722); subMenu != null; subMenu = (EntryGroup)subMenuEntries.nextNode(-1071094594)) {
         if(subMenu.remainingTicks * 1904579651 > 1) {
            subMenu.remainingTicks = 0;
            subMenuCache.put(subMenu, -9154569291359923285L * ((QueuedEntry)subMenu.queue.sentinel.next).cacheKey);
            subMenu.queue.clear(35040);
         }
      }

      subMenuCount = 0;
      entryCount = 0;
      entries.clear((byte)-64);
      paramCache.clear((byte)1);
      subMenuEntries.clear(35040);
      layoutActive = false;
   }

   /**
    * True for opcodes 8 through 13 and for 1003; every other value, negatives included, gives
    * false.
    */
   static boolean isSpecialOpcode(int opcode) {
      if(opcode != 9 && 10 != opcode && opcode != 11 && 12 != opcode && opcode != 13 && 1003 != opcode) {
         if(opcode == 8) {
            return true;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Runs the work a click handler deferred while busy: the stored entry through
    * BitField.handleMenuAction at the given position, or layoutMenu at that position. Both fields
    * are reset afterwards whatever the reading, so each deferral runs at most once.
    */
   static void executeMenuAction(int x, int y) {
      if(pendingAction * 1831972897 == 1) {
         BitField.handleMenuAction(MenuEntryHolder.pendingEntry, x, y, false, (byte)-14);
      } else if(pendingAction * 1831972897 == 2) {
         layoutMenu(x, y);
      }

      pendingAction = modeNone;
      MenuEntryHolder.pendingEntry = null;
   }

   /**
    * Stores the click position through multipliers; setLastClickAlt does exactly the same.
    */
   static void setLastClick(int x, int y) {
      lastClickX = x * 491905333;
      lastClickY = y * 365381741;
   }

   static void setLastClickAlt(int x, int y) {
      lastClickX = x * 491905333;
      lastClickY = y * 365381741;
   }

   /**
    * Returns the priority, read through its multiplier, of the entry a click would pick, or -1.
    * While client.hoverObject is set it returns -1. With no box it reports thirdEntry when
    * InputState.inputState.usingLabels is set and primaryEntry otherwise; with a box it finds the
    * row under the mouse using the layout the click handlers use.
    */
   static int getHoveredOpcode() {
      if(client.hoverObject == null) {
         if(!layoutActive) {
            if(InputState.inputState.usingLabels) {
               if(CommandHandler.thirdEntry != null) {
                  return 1952898787 * CommandHandler.thirdEntry.priority;
               }
            } else if(TextEncoder.primaryEntry != null) {
               return 1952898787 * TextEncoder.primaryEntry.priority;
            }
         } else {
            Font font = InterfaceOpener.getFont(-1682481981);
            int x = CameraState.mouse.getX(346417897);
            int y = CameraState.mouse.getY(1418717720);
            // Only x is checked against the box, strictly inside its edges. y is matched only by
            // the row bands, so a pointer above or below every row gives -1, and in flat mode the
            // sub-box is never checked.
            if(!useSubMenus) {
               if(x > -721971241 * ArchiveDefinitionSource.loadCount && x < SharedCounterHolder.sharedCounter * 1392218829 + -721971241 * ArchiveDefinitionSource.loadCount) {
                  int row = -1;

                  for(int index = 0; index < entryCount * 1319378955; ++index) {
                     if(largeRows) {
                        int rowY = font.ascent * -170800249 + (MiscUtilities.sharedCounter * 2006302421 + 20) + 1 + rowHeight * 1518113259 * (1319378955 * entryCount - 1 - index);
                        if(y > rowY - font.ascent * -170800249 - 1 && y < font.descent * 1785656317 + rowY) {
                           row = index;
                        }
                     } else {
                        // Both row sizes here use the band from baseline - ascent - 1 to baseline
                        // + descent. The small-row click band runs from baseline - 13 to baseline
                        // + 3 instead.
                        int rowY = (entryCount * 1319378955 - 1 - index) * (1518113259 * rowHeight) + (MiscUtilities.sharedCounter * 2006302421 + 31);
                        if(y > rowY - font.ascent * -170800249 - 1 && y < font.descent * 1785656317 + rowY) {
                           row = index;
                        }
                     }
                  }

                  if(-1 != row) {
                     int position = 0;
                     SequenceContext iterator = new SequenceContext(entries);

                     for(QueuedEntry entry = (QueuedEntry)iterator.first(-1726182289); entry != null; entry = (QueuedEntry)iterator.next()) {
                        // position++ compares before it increments, so the first entry matches row
                        // 0.
                        if(position++ == row) {
                           return entry.priority * 1952898787;
                        }
                     }

                     return -1;
                  }

                  return -1;
               }
            } else {
               // In grouped mode, a pointer within the main box's x range never reaches the
               // sub-box check below, even when the row search misses.
               if(x > ArchiveDefinitionSource.loadCount * -721971241 && x < SharedCounterHolder.sharedCounter * 1392218829 + -721971241 * ArchiveDefinitionSource.loadCount) {
                  int row = -1;

                  for(int index = 0; index < 535669649 * subMenuCount; ++index) {
                     if(largeRows) {
                        int rowY = 2006302421 * MiscUtilities.sharedCounter + 20 + -170800249 * font.ascent + 1 + rowHeight * 1518113259 * index;
                        if(y > rowY - -170800249 * font.ascent - 1 && y < rowY + font.descent * 1785656317) {
                           row = index;
                        }
                     } else {
                        int rowY = index * (rowHeight * 1518113259) + (31 + MiscUtilities.sharedCounter * 2006302421);
                        if(y > rowY - -170800249 * font.ascent - 1 && y < rowY + font.descent * 1785656317) {
                           row = index;
                        }
                     }
                  }

                  if(row != -1) {
                     int position = 0;
                     CanvasState iterator = new CanvasState(subMenuEntries);

                     for(EntryGroup subMenu = (EntryGroup)iterator.first(1056812499); subMenu != null; subMenu = (EntryGroup)iterator.next()) {
                        if(position++ == row) {
                           // A group row reports its first entry's priority, the same entry a
                           // click on that row runs.
                           return ((QueuedEntry)subMenu.queue.sentinel.next).priority * 1952898787;
                        }
                     }

                     return -1;
                  }

                  return -1;
               }

               // The sub-box is checked by x only, strictly inside its edges, and its rows run
               // top-down as in the sub-menu click test.
               if(openSubMenu != null && x > -1732041205 * SubMenuBounds.subMenuX && x < -1417185013 * ButtonState.boxWidth + SubMenuBounds.subMenuX * -1732041205) {
                  int row = -1;

                  for(int index = 0; index < openSubMenu.remainingTicks * 1904579651; ++index) {
                     if(largeRows) {
                        int rowY = 1 + (597047719 * VoiceHolder.voiceCount + 20 + -170800249 * font.ascent) + rowHeight * 1518113259 * index;
                        if(y > rowY - font.ascent * -170800249 - 1 && y < rowY + 1785656317 * font.descent) {
                           row = index;
                        }
                     } else {
                        int rowY = index * (rowHeight * 1518113259) + (597047719 * VoiceHolder.voiceCount + 31);
                        if(y > rowY - font.ascent * -170800249 - 1 && y < 1785656317 * font.descent + rowY) {
                           row = index;
                        }
                     }
                  }

                  if(-1 != row) {
                     int position = 0;
                     CanvasState iterator = new CanvasState(openSubMenu.queue);

                     for(QueuedEntry entry = (QueuedEntry)iterator.first(-1822813448); entry != null; entry = (QueuedEntry)iterator.next()) {
                        if(position++ == row) {
                           return entry.priority * 1952898787;
                        }
                     }

                     return -1;
                  }

                  return -1;
               }
            }
         }
      }

      return -1;
   }

   /**
    * Same steps as getHoveredOpcode; only the constant arguments to helper calls differ.
    */
   static int getHoveredOpcodeAlt() {
      if(client.hoverObject == null) {
         if(!layoutActive) {
            if(InputState.inputState.usingLabels) {
               if(CommandHandler.thirdEntry != null) {
                  return 1952898787 * CommandHandler.thirdEntry.priority;
               }
            } else if(TextEncoder.primaryEntry != null) {
               return 1952898787 * TextEncoder.primaryEntry.priority;
            }
         } else {
            Font font = InterfaceOpener.getFont(-517389556);
            int x = CameraState.mouse.getX(409369540);
            int y = CameraState.mouse.getY(-918852243);
            // Flat mode: the bottom-up slot order matches drawMenu, with the font-based band for
            // both row sizes.
            if(!useSubMenus) {
               if(x > -721971241 * ArchiveDefinitionSource.loadCount && x < SharedCounterHolder.sharedCounter * 1392218829 + -721971241 * ArchiveDefinitionSource.loadCount) {
                  int row = -1;

                  for(int index = 0; index < entryCount * 1319378955; ++index) {
                     if(largeRows) {
                        int rowY = font.ascent * -170800249 + (MiscUtilities.sharedCounter * 2006302421 + 20) + 1 + rowHeight * 1518113259 * (1319378955 * entryCount - 1 - index);
                        if(y > rowY - font.ascent * -170800249 - 1 && y < font.descent * 1785656317 + rowY) {
                           row = index;
                        }
                     } else {
                        int rowY = (entryCount * 1319378955 - 1 - index) * (1518113259 * rowHeight) + (MiscUtilities.sharedCounter * 2006302421 + 31);
                        if(y > rowY - font.ascent * -170800249 - 1 && y < font.descent * 1785656317 + rowY) {
                           row = index;
                        }
                     }
                  }

                  if(-1 != row) {
                     int position = 0;
                     SequenceContext iterator = new SequenceContext(entries);

                     for(QueuedEntry entry = (QueuedEntry)iterator.first(-1923180714); entry != null; entry = (QueuedEntry)iterator.next()) {
                        if(position++ == row) {
                           return entry.priority * 1952898787;
                        }
                     }

                     return -1;
                  }

                  return -1;
               }
            } else {
               if(x > ArchiveDefinitionSource.loadCount * -721971241 && x < SharedCounterHolder.sharedCounter * 1392218829 + -721971241 * ArchiveDefinitionSource.loadCount) {
                  int row = -1;

                  for(int index = 0; index < 535669649 * subMenuCount; ++index) {
                     if(largeRows) {
                        int rowY = 2006302421 * MiscUtilities.sharedCounter + 20 + -170800249 * font.ascent + 1 + rowHeight * 1518113259 * index;
                        if(y > rowY - -170800249 * font.ascent - 1 && y < rowY + font.descent * 1785656317) {
                           row = index;
                        }
                     } else {
                        int rowY = index * (rowHeight * 1518113259) + (31 + MiscUtilities.sharedCounter * 2006302421);
                        if(y > rowY - -170800249 * font.ascent - 1 && y < rowY + font.descent * 1785656317) {
                           row = index;
                        }
                     }
                  }

                  if(row != -1) {
                     int position = 0;
                     CanvasState iterator = new CanvasState(subMenuEntries);

                     for(EntryGroup subMenu = (EntryGroup)iterator.first(593726036); subMenu != null; subMenu = (EntryGroup)iterator.next()) {
                        if(position++ == row) {
                           return ((QueuedEntry)subMenu.queue.sentinel.next).priority * 1952898787;
                        }
                     }

                     return -1;
                  }

                  return -1;
               }

               // Reached only in grouped mode when x lies outside the main box's column.
               if(openSubMenu != null && x > -1732041205 * SubMenuBounds.subMenuX && x < -1417185013 * ButtonState.boxWidth + SubMenuBounds.subMenuX * -1732041205) {
                  int row = -1;

                  for(int index = 0; index < openSubMenu.remainingTicks * 1904579651; ++index) {
                     if(largeRows) {
                        int rowY = 1 + (597047719 * VoiceHolder.voiceCount + 20 + -170800249 * font.ascent) + rowHeight * 1518113259 * index;
                        if(y > rowY - font.ascent * -170800249 - 1 && y < rowY + 1785656317 * font.descent) {
                           row = index;
                        }
                     } else {
                        int rowY = index * (rowHeight * 1518113259) + (597047719 * VoiceHolder.voiceCount + 31);
                        if(y > rowY - font.ascent * -170800249 - 1 && y < 1785656317 * font.descent + rowY) {
                           row = index;
                        }
                     }
                  }

                  if(-1 != row) {
                     int position = 0;
                     CanvasState iterator = new CanvasState(openSubMenu.queue);

                     for(QueuedEntry entry = (QueuedEntry)iterator.first(931590664); entry != null; entry = (QueuedEntry)iterator.next()) {
                        if(position++ == row) {
                           return entry.priority * 1952898787;
                        }
                     }

                     return -1;
                  }

                  return -1;
               }
            }
         }
      }

      return -1;
   }

   /**
    * Same steps as getHoveredOpcode.
    */
   static int getHoveredOpcodeAltB() {
      if(client.hoverObject == null) {
         if(!layoutActive) {
            if(InputState.inputState.usingLabels) {
               if(CommandHandler.thirdEntry != null) {
                  return 1952898787 * CommandHandler.thirdEntry.priority;
               }
            } else if(TextEncoder.primaryEntry != null) {
               return 1952898787 * TextEncoder.primaryEntry.priority;
            }
         } else {
            Font font = InterfaceOpener.getFont(-1768206131);
            int x = CameraState.mouse.getX(160267458);
            int y = CameraState.mouse.getY(-254098232);
            if(!useSubMenus) {
               if(x > -721971241 * ArchiveDefinitionSource.loadCount && x < SharedCounterHolder.sharedCounter * 1392218829 + -721971241 * ArchiveDefinitionSource.loadCount) {
                  int row = -1;

                  for(int index = 0; index < entryCount * 1319378955; ++index) {
                     if(largeRows) {
                        int rowY = font.ascent * -170800249 + (MiscUtilities.sharedCounter * 2006302421 + 20) + 1 + rowHeight * 1518113259 * (1319378955 * entryCount - 1 - index);
                        if(y > rowY - font.ascent * -170800249 - 1 && y < font.descent * 1785656317 + rowY) {
                           row = index;
                        }
                     } else {
                        int rowY = (entryCount * 1319378955 - 1 - index) * (1518113259 * rowHeight) + (MiscUtilities.sharedCounter * 2006302421 + 31);
                        if(y > rowY - font.ascent * -170800249 - 1 && y < font.descent * 1785656317 + rowY) {
                           row = index;
                        }
                     }
                  }

                  if(-1 != row) {
                     int position = 0;
                     SequenceContext iterator = new SequenceContext(entries);

                     for(QueuedEntry entry = (QueuedEntry)iterator.first(-1917874227); entry != null; entry = (QueuedEntry)iterator.next()) {
                        if(position++ == row) {
                           return entry.priority * 1952898787;
                        }
                     }

                     return -1;
                  }

                  return -1;
               }
            } else {
               if(x > ArchiveDefinitionSource.loadCount * -721971241 && x < SharedCounterHolder.sharedCounter * 1392218829 + -721971241 * ArchiveDefinitionSource.loadCount) {
                  int row = -1;

                  // Grouped rows are scanned top-down, and without a break the last matching row
                  // is kept.
                  for(int index = 0; index < 535669649 * subMenuCount; ++index) {
                     if(largeRows) {
                        int rowY = 2006302421 * MiscUtilities.sharedCounter + 20 + -170800249 * font.ascent + 1 + rowHeight * 1518113259 * index;
                        if(y > rowY - -170800249 * font.ascent - 1 && y < rowY + font.descent * 1785656317) {
                           row = index;
                        }
                     } else {
                        int rowY = index * (rowHeight * 1518113259) + (31 + MiscUtilities.sharedCounter * 2006302421);
                        if(y > rowY - -170800249 * font.ascent - 1 && y < rowY + font.descent * 1785656317) {
                           row = index;
                        }
                     }
                  }

                  if(row != -1) {
                     int position = 0;
                     CanvasState iterator = new CanvasState(subMenuEntries);

                     for(EntryGroup subMenu = (EntryGroup)iterator.first(-922960109); subMenu != null; subMenu = (EntryGroup)iterator.next()) {
                        if(position++ == row) {
                           return ((QueuedEntry)subMenu.queue.sentinel.next).priority * 1952898787;
                        }
                     }

                     return -1;
                  }

                  return -1;
               }

               if(openSubMenu != null && x > -1732041205 * SubMenuBounds.subMenuX && x < -1417185013 * ButtonState.boxWidth + SubMenuBounds.subMenuX * -1732041205) {
                  int row = -1;

                  for(int index = 0; index < openSubMenu.remainingTicks * 1904579651; ++index) {
                     if(largeRows) {
                        int rowY = 1 + (597047719 * VoiceHolder.voiceCount + 20 + -170800249 * font.ascent) + rowHeight * 1518113259 * index;
                        if(y > rowY - font.ascent * -170800249 - 1 && y < rowY + 1785656317 * font.descent) {
                           row = index;
                        }
                     } else {
                        int rowY = index * (rowHeight * 1518113259) + (597047719 * VoiceHolder.voiceCount + 31);
                        if(y > rowY - font.ascent * -170800249 - 1 && y < 1785656317 * font.descent + rowY) {
                           row = index;
                        }
                     }
                  }

                  if(-1 != row) {
                     int position = 0;
                     CanvasState iterator = new CanvasState(openSubMenu.queue);

                     for(QueuedEntry entry = (QueuedEntry)iterator.first(1594537244); entry != null; entry = (QueuedEntry)iterator.next()) {
                        if(position++ == row) {
                           return entry.priority * 1952898787;
                        }
                     }

                     return -1;
                  }

                  return -1;
               }
            }
         }
      }

      return -1;
   }

   /**
    * Same steps as resetMenuState.
    */
   public static void resetMenuStateAltB() {
      for(EntryGroup subMenu = (EntryGroup)subMenuEntries.getFirst(-260013722); subMenu != null; subMenu = (EntryGroup)subMenuEntries.nextNode(-1817286098)) {
         if(subMenu.remainingTicks * 1904579651 > 1) {
            subMenu.remainingTicks = 0;
            subMenuCache.put(subMenu, -9154569291359923285L * ((QueuedEntry)subMenu.queue.sentinel.next).cacheKey);
            subMenu.queue.clear(35040);
         }
      }

      subMenuCount = 0;
      entryCount = 0;
      entries.clear((byte)-64);
      paramCache.clear((byte)1);
      subMenuEntries.clear(35040);
      layoutActive = false;
   }

   /**
    * Returns BitMasks.isSceneReady for InputState.inputState.requirements. The click handlers use
    * the result to turn a primary or secondary press into opening the menu.
    */
   static boolean isChatboxVisible() {
      return BitMasks.isSceneReady(InputState.inputState.requirements, (byte)0);
   }

   /**
    * Same computation as layoutMenu, writing the same shared box fields and setting layoutActive.
    */
   static void layoutMenuC(int x, int y) {
      if(!CacheState.cacheState.disabled && (1 == 1319378955 * entryCount || ClientUtil.compactMode && entryCount * 1319378955 == 2 && secondEntry.tag.equals(OptionText.walkHereOption.getText(Language.currentLanguage, 2034755882)))) {
         ;
      } else {
         Font font = InterfaceOpener.getFont(1918477133);
         int width = font.stringWidth(OptionText.examineOption.getText(Language.currentLanguage, 1183840564), 1110009712);
         int height;
         if(!useSubMenus) {
            for(QueuedEntry entry = (QueuedEntry)entries.first((short)29087); entry != null; entry = (QueuedEntry)entries.next((byte)-10)) {
               int entryWidth = IntFormatter.measure(entry, font, -1458745832);
               if(entryWidth > width) {
                  width = entryWidth;
               }
            }

            width += 8;
            height = 21 + entryCount * 1319378955 * (rowHeight * 1518113259);
            ModelInfo.panelHeight = (rowHeight * 1518113259 * (1319378955 * entryCount) + (largeRows?26:22)) * -51720307;
         } else {
            for(EntryGroup subMenu = (EntryGroup)subMenuEntries.getFirst(-260013722); subMenu != null; subMenu = (EntryGroup)subMenuEntries.nextNode(-1606693088)) {
               int entryWidth;
               if(1 == 1904579651 * subMenu.remainingTicks) {
                  entryWidth = IntFormatter.measure((QueuedEntry)subMenu.queue.sentinel.next, font, -1801558608);
               } else {
                  entryWidth = ScriptOps5.evaluateStringOp(subMenu, font, 1067553702);
               }

               if(entryWidth > width) {
                  width = entryWidth;
               }
            }

            width += 8;
            height = subMenuCount * 535669649 * (rowHeight * 1518113259) + 21;
            ModelInfo.panelHeight = -51720307 * ((largeRows?26:22) + rowHeight * 1518113259 * (535669649 * subMenuCount));
         }

         width += 10;
         x -= width / 2;
         if(x + width > 1881245841 * ComponentMode.defaultX) {
            x = 1881245841 * ComponentMode.defaultX - width;
         }

         if(x < 0) {
            x = 0;
         }

         // The bottom clamp can push y below zero when the box is taller than the bound, and the
         // next check then pins it to 0.
         if(y + height > CameraConstants.cameraModeA * -1922042493) {
            y = CameraConstants.cameraModeA * -1922042493 - height;
         }

         if(y < 0) {
            y = 0;
         }

         ArchiveDefinitionSource.loadCount = 1651919847 * x;
         MiscUtilities.sharedCounter = y * 1987545725;
         SharedCounterHolder.sharedCounter = -603805179 * width;
         randomOffset = (int)(Math.random() * 24.0) * 1428012685;
         layoutActive = true;
      }

   }

   /**
    * Same steps as getHoveredOpcode.
    */
   static int getHoveredOpcodeAltC() {
      if(client.hoverObject == null) {
         if(!layoutActive) {
            if(InputState.inputState.usingLabels) {
               if(CommandHandler.thirdEntry != null) {
                  return 1952898787 * CommandHandler.thirdEntry.priority;
               }
            } else if(TextEncoder.primaryEntry != null) {
               return 1952898787 * TextEncoder.primaryEntry.priority;
            }
         } else {
            Font font = InterfaceOpener.getFont(460368151);
            int x = CameraState.mouse.getX(-24952242);
            int y = CameraState.mouse.getY(1400100444);
            if(!useSubMenus) {
               if(x > -721971241 * ArchiveDefinitionSource.loadCount && x < SharedCounterHolder.sharedCounter * 1392218829 + -721971241 * ArchiveDefinitionSource.loadCount) {
                  int row = -1;

                  for(int index = 0; index < entryCount * 1319378955; ++index) {
                     if(largeRows) {
                        int rowY = font.ascent * -170800249 + (MiscUtilities.sharedCounter * 2006302421 + 20) + 1 + rowHeight * 1518113259 * (1319378955 * entryCount - 1 - index);
                        if(y > rowY - font.ascent * -170800249 - 1 && y < font.descent * 1785656317 + rowY) {
                           row = index;
                        }
                     } else {
                        int rowY = (entryCount * 1319378955 - 1 - index) * (1518113259 * rowHeight) + (MiscUtilities.sharedCounter * 2006302421 + 31);
                        if(y > rowY - font.ascent * -170800249 - 1 && y < font.descent * 1785656317 + rowY) {
                           row = index;
                        }
                     }
                  }

                  if(-1 != row) {
                     int position = 0;
                     SequenceContext iterator = new SequenceContext(entries);

                     for(QueuedEntry entry = (QueuedEntry)iterator.first(-590055676); entry != null; entry = (QueuedEntry)iterator.next()) {
                        if(position++ == row) {
                           return entry.priority * 1952898787;
                        }
                     }

                     return -1;
                  }

                  return -1;
               }
            } else {
               if(x > ArchiveDefinitionSource.loadCount * -721971241 && x < SharedCounterHolder.sharedCounter * 1392218829 + -721971241 * ArchiveDefinitionSource.loadCount) {
                  int row = -1;

                  for(int index = 0; index < 535669649 * subMenuCount; ++index) {
                     if(largeRows) {
                        int rowY = 2006302421 * MiscUtilities.sharedCounter + 20 + -170800249 * font.ascent + 1 + rowHeight * 1518113259 * index;
                        if(y > rowY - -170800249 * font.ascent - 1 && y < rowY + font.descent * 1785656317) {
                           row = index;
                        }
                     } else {
                        // Small grouped rows start 31 below the top, the same baseline drawMenu
                        // uses for groups.
                        int rowY = index * (rowHeight * 1518113259) + (31 + MiscUtilities.sharedCounter * 2006302421);
                        if(y > rowY - -170800249 * font.ascent - 1 && y < rowY + font.descent * 1785656317) {
                           row = index;
                        }
                     }
                  }

                  if(row != -1) {
                     int position = 0;
                     CanvasState iterator = new CanvasState(subMenuEntries);

                     for(EntryGroup subMenu = (EntryGroup)iterator.first(1298327049); subMenu != null; subMenu = (EntryGroup)iterator.next()) {
                        if(position++ == row) {
                           return ((QueuedEntry)subMenu.queue.sentinel.next).priority * 1952898787;
                        }
                     }

                     return -1;
                  }

                  return -1;
               }

               if(openSubMenu != null && x > -1732041205 * SubMenuBounds.subMenuX && x < -1417185013 * ButtonState.boxWidth + SubMenuBounds.subMenuX * -1732041205) {
                  int row = -1;

                  for(int index = 0; index < openSubMenu.remainingTicks * 1904579651; ++index) {
                     if(largeRows) {
                        int rowY = 1 + (597047719 * VoiceHolder.voiceCount + 20 + -170800249 * font.ascent) + rowHeight * 1518113259 * index;
                        if(y > rowY - font.ascent * -170800249 - 1 && y < rowY + 1785656317 * font.descent) {
                           row = index;
                        }
                     } else {
                        int rowY = index * (rowHeight * 1518113259) + (597047719 * VoiceHolder.voiceCount + 31);
                        if(y > rowY - font.ascent * -170800249 - 1 && y < 1785656317 * font.descent + rowY) {
                           row = index;
                        }
                     }
                  }

                  if(-1 != row) {
                     int position = 0;
                     CanvasState iterator = new CanvasState(openSubMenu.queue);

                     for(QueuedEntry entry = (QueuedEntry)iterator.first(361520197); entry != null; entry = (QueuedEntry)iterator.next()) {
                        if(position++ == row) {
                           return entry.priority * 1952898787;
                        }
                     }

                     return -1;
                  }

                  return -1;
               }
            }
         }
      }

      return -1;
   }

   /**
    * Paints the main box, its heading and its rows, then the sub-box when a sub-menu is open. The
    * sub-box is drawn last, so it covers the main box where the two overlap.
    */
   static void drawMenu(RenderContext context) {
      int color = -10660793;
      // Both boxes use the same border colour and fill, and the same colour value is used for the
      // heading text.
      TextPacketEntry.drawBorderedRect(context, -721971241 * ArchiveDefinitionSource.loadCount, 2006302421 * MiscUtilities.sharedCounter, 1392218829 * SharedCounterHolder.sharedCounter, ModelInfo.panelHeight * -524874939, color, -16777216, 1018157651);
      // The heading sits 3 pixels in and 14 down from the box corner, above the first row baseline
      // at 31.
      LoginOpcodeType.font.drawString(OptionText.examineOption.getText(Language.currentLanguage, 1150248096), -721971241 * ArchiveDefinitionSource.loadCount + 3, MiscUtilities.sharedCounter * 2006302421 + 14, color, -1, 1139830351);
      int mouseX = CameraState.mouse.getX(-1810210286);
      int mouseY = CameraState.mouse.getY(-1337171837);
      if(!useSubMenus) {
         int index = 0;

         for(QueuedEntry entry = (QueuedEntry)entries.first((short)-491); entry != null; entry = (QueuedEntry)entries.next((byte)-125)) {
            // Flat rows are drawn bottom-up at top + 31 + (count-1-index) * rowHeight, whatever
            // largeRows says. Example: 4 entries, top 40 and rowHeight 15 draw the head at 116 and
            // the last entry at 71.
            int rowY = (entryCount * 1319378955 - 1 - index) * (1518113259 * rowHeight) + (MiscUtilities.sharedCounter * 2006302421 + 31);
            // Each row call receives the mouse position and the box rectangle along with its own
            // baseline.
            BitField.drawMenuEntry(mouseX, mouseY, ArchiveDefinitionSource.loadCount * -721971241, 2006302421 * MiscUtilities.sharedCounter, 1392218829 * SharedCounterHolder.sharedCounter, ModelInfo.panelHeight * -524874939, rowY, entry, LoginOpcodeType.font, PacketSender.font, -1, -256, (byte)2);
            ++index;
         }
         return;
      }

      int index = 0;

      for(EntryGroup subMenu = (EntryGroup)subMenuEntries.getFirst(-260013722); subMenu != null; subMenu = (EntryGroup)subMenuEntries.nextNode(-2125395209)) {
         // Groups are drawn top-down, the order the grouped hit tests count.
         int rowY = 1518113259 * rowHeight * index + (31 + 2006302421 * MiscUtilities.sharedCounter);
         // A single-entry group is drawn as its entry; larger groups go through
         // MenuGroupRenderer.drawHoverText.
         if(1 == subMenu.remainingTicks * 1904579651) {
            BitField.drawMenuEntry(mouseX, mouseY, -721971241 * ArchiveDefinitionSource.loadCount, MiscUtilities.sharedCounter * 2006302421, 1392218829 * SharedCounterHolder.sharedCounter, -524874939 * ModelInfo.panelHeight, rowY, (QueuedEntry)subMenu.queue.sentinel.next, LoginOpcodeType.font, PacketSender.font, -1, -256, (byte)2);
         } else {
            MenuGroupRenderer.drawHoverText(mouseX, mouseY, -721971241 * ArchiveDefinitionSource.loadCount, 2006302421 * MiscUtilities.sharedCounter, SharedCounterHolder.sharedCounter * 1392218829, -524874939 * ModelInfo.panelHeight, rowY, subMenu, LoginOpcodeType.font, PacketSender.font, -1, -256, (byte)42);
         }

         ++index;
      }

      if(openSubMenu != null) {
         TextPacketEntry.drawBorderedRect(context, -1732041205 * SubMenuBounds.subMenuX, VoiceHolder.voiceCount * 597047719, -1417185013 * ButtonState.boxWidth, NextIndexHolder.nextIndex * 555924119, color, -16777216, 23780431);
         // The sub-box heading is the open group's name, placed at the same 3 and 14 offsets as
         // the main heading.
         LoginOpcodeType.font.drawString(openSubMenu.name, -1732041205 * SubMenuBounds.subMenuX + 3, VoiceHolder.voiceCount * 597047719 + 14, color, -1, 1139830351);
         index = 0;

         // Sub-menu entries are drawn top-down from the sub-box top, the order the sub-menu hit
         // tests count.
         for(QueuedEntry entry = (QueuedEntry)openSubMenu.queue.getFirst(-260013722); entry != null; entry = (QueuedEntry)openSubMenu.queue.nextNode(-1197543897)) {
            int rowY = 1518113259 * rowHeight * index + (31 + VoiceHolder.voiceCount * 597047719);
            BitField.drawMenuEntry(mouseX, mouseY, -1732041205 * SubMenuBounds.subMenuX, 597047719 * VoiceHolder.voiceCount, -1417185013 * ButtonState.boxWidth, 555924119 * NextIndexHolder.nextIndex, rowY, entry, LoginOpcodeType.font, PacketSender.font, -1, -256, (byte)2);
            ++index;
         }
      }

   }

   /**
    * Same computation as layoutMenu, writing the same shared box fields and setting layoutActive.
    */
   static void layoutMenuD(int x, int y) {
      if(!CacheState.cacheState.disabled && (1 == 1319378955 * entryCount || ClientUtil.compactMode && entryCount * 1319378955 == 2 && secondEntry.tag.equals(OptionText.walkHereOption.getText(Language.currentLanguage, 1187212795)))) {
         ;
      } else {
         Font font = InterfaceOpener.getFont(-690399203);
         int width = font.stringWidth(OptionText.examineOption.getText(Language.currentLanguage, 1529551392), 1274211473);
         int height;
         if(!useSubMenus) {
            for(QueuedEntry entry = (QueuedEntry)entries.first((short)17850); entry != null; entry = (QueuedEntry)entries.next((byte)-91)) {
               int entryWidth = IntFormatter.measure(entry, font, -360195516);
               if(entryWidth > width) {
                  width = entryWidth;
               }
            }

            width += 8;
            height = 21 + entryCount * 1319378955 * (rowHeight * 1518113259);
            ModelInfo.panelHeight = (rowHeight * 1518113259 * (1319378955 * entryCount) + (largeRows?26:22)) * -51720307;
         } else {
            for(EntryGroup subMenu = (EntryGroup)subMenuEntries.getFirst(-260013722); subMenu != null; subMenu = (EntryGroup)subMenuEntries.nextNode(-1784081211)) {
               int entryWidth;
               if(1 == 1904579651 * subMenu.remainingTicks) {
                  entryWidth = IntFormatter.measure((QueuedEntry)subMenu.queue.sentinel.next, font, -1276159977);
               } else {
                  entryWidth = ScriptOps5.evaluateStringOp(subMenu, font, -1217987621);
               }

               if(entryWidth > width) {
                  width = entryWidth;
               }
            }

            width += 8;
            height = subMenuCount * 535669649 * (rowHeight * 1518113259) + 21;
            ModelInfo.panelHeight = -51720307 * ((largeRows?26:22) + rowHeight * 1518113259 * (535669649 * subMenuCount));
         }

         width += 10;
         x -= width / 2;
         if(x + width > 1881245841 * ComponentMode.defaultX) {
            x = 1881245841 * ComponentMode.defaultX - width;
         }

         if(x < 0) {
            x = 0;
         }

         if(y + height > CameraConstants.cameraModeA * -1922042493) {
            y = CameraConstants.cameraModeA * -1922042493 - height;
         }

         if(y < 0) {
            y = 0;
         }

         ArchiveDefinitionSource.loadCount = 1651919847 * x;
         MiscUtilities.sharedCounter = y * 1987545725;
         SharedCounterHolder.sharedCounter = -603805179 * width;
         randomOffset = (int)(Math.random() * 24.0) * 1428012685;
         layoutActive = true;
      }

   }

   /**
    * Same steps as resetMenuAndCache, including removing cancelEntry and leaving layoutActive as
    * it is.
    */
   static void resetMenuAndCacheAlt() {
      for(EntryGroup subMenu = (EntryGroup)subMenuEntries.getFirst(-260013722); subMenu != null; subMenu = (EntryGroup)subMenuEntries.nextNode(-1529572062)) {
         if(1904579651 * subMenu.remainingTicks > 1) {
            subMenu.remainingTicks = 0;
            subMenuCache.put(subMenu, ((QueuedEntry)subMenu.queue.sentinel.next).cacheKey * -9154569291359923285L);
            subMenu.queue.clear(35040);
         }
      }

      subMenuCount = 0;
      entryCount = 0;
      entries.clear((byte)-64);
      paramCache.clear((byte)1);
      subMenuEntries.clear(35040);
      EventQueueHelper.removeEntry(cancelEntry, (byte)-37);
   }

   /**
    * Same two steps as clearMenuCaches.
    */
   public static void clearMenuCachesAltB() {
      ComponentRenderer.clearCachedResources((byte)123);
      RenderLibraryLoader.spriteArray = null;
   }

   /**
    * True only for opcodes 25, 30, 57, 58 and 1007.
    */
   static boolean isWidgetOpcode(int opcode) {
      if(57 != opcode && opcode != 58 && opcode != 1007 && 25 != opcode && 30 != opcode) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Same call as isChatboxVisible.
    */
   static boolean isChatboxVisibleAlt() {
      return BitMasks.isSceneReady(InputState.inputState.requirements, (byte)0);
   }

   /**
    * Builds a new array of the 1201 constants ENTRY_0 to ENTRY_1200 on every call, so index k
    * holds ENTRY_k; the argument is ignored.
    */
   public static EnumEntry[] listEntries(int unused) {
      return new EnumEntry[]{EnumEntry.ENTRY_0, EnumEntry.ENTRY_1, EnumEntry.ENTRY_2,
            EnumEntry.ENTRY_3, EnumEntry.ENTRY_4, EnumEntry.ENTRY_5, EnumEntry.ENTRY_6,
            EnumEntry.ENTRY_7, EnumEntry.ENTRY_8, EnumEntry.ENTRY_9, EnumEntry.ENTRY_10,
            EnumEntry.ENTRY_11, EnumEntry.ENTRY_12, EnumEntry.ENTRY_13, EnumEntry.ENTRY_14,
            EnumEntry.ENTRY_15, EnumEntry.ENTRY_16, EnumEntry.ENTRY_17, EnumEntry.ENTRY_18,
            EnumEntry.ENTRY_19, EnumEntry.ENTRY_20, EnumEntry.ENTRY_21, EnumEntry.ENTRY_22,
            EnumEntry.ENTRY_23, EnumEntry.ENTRY_24, EnumEntry.ENTRY_25, EnumEntry.ENTRY_26,
            EnumEntry.ENTRY_27, EnumEntry.ENTRY_28, EnumEntry.ENTRY_29, EnumEntry.ENTRY_30,
            EnumEntry.ENTRY_31, EnumEntry.ENTRY_32, EnumEntry.ENTRY_33, EnumEntry.ENTRY_34,
            EnumEntry.ENTRY_35, EnumEntry.ENTRY_36, EnumEntry.ENTRY_37, EnumEntry.ENTRY_38,
            EnumEntry.ENTRY_39, EnumEntry.ENTRY_40, EnumEntry.ENTRY_41, EnumEntry.ENTRY_42,
            EnumEntry.ENTRY_43, EnumEntry.ENTRY_44, EnumEntry.ENTRY_45, EnumEntry.ENTRY_46,
            EnumEntry.ENTRY_47, EnumEntry.ENTRY_48, EnumEntry.ENTRY_49, EnumEntry.ENTRY_50,
            EnumEntry.ENTRY_51, EnumEntry.ENTRY_52, EnumEntry.ENTRY_53, EnumEntry.ENTRY_54,
            EnumEntry.ENTRY_55, EnumEntry.ENTRY_56, EnumEntry.ENTRY_57, EnumEntry.ENTRY_58,
            EnumEntry.ENTRY_59, EnumEntry.ENTRY_60, EnumEntry.ENTRY_61, EnumEntry.ENTRY_62,
            EnumEntry.ENTRY_63, EnumEntry.ENTRY_64, EnumEntry.ENTRY_65, EnumEntry.ENTRY_66,
            EnumEntry.ENTRY_67, EnumEntry.ENTRY_68, EnumEntry.ENTRY_69, EnumEntry.ENTRY_70,
            EnumEntry.ENTRY_71, EnumEntry.ENTRY_72, EnumEntry.ENTRY_73, EnumEntry.ENTRY_74,
            EnumEntry.ENTRY_75, EnumEntry.ENTRY_76, EnumEntry.ENTRY_77, EnumEntry.ENTRY_78,
            EnumEntry.ENTRY_79, EnumEntry.ENTRY_80, EnumEntry.ENTRY_81, EnumEntry.ENTRY_82,
            EnumEntry.ENTRY_83, EnumEntry.ENTRY_84, EnumEntry.ENTRY_85, EnumEntry.ENTRY_86,
            EnumEntry.ENTRY_87, EnumEntry.ENTRY_88, EnumEntry.ENTRY_89, EnumEntry.ENTRY_90,
            EnumEntry.ENTRY_91, EnumEntry.ENTRY_92, EnumEntry.ENTRY_93, EnumEntry.ENTRY_94,
            EnumEntry.ENTRY_95, EnumEntry.ENTRY_96, EnumEntry.ENTRY_97, EnumEntry.ENTRY_98,
            EnumEntry.ENTRY_99, EnumEntry.ENTRY_100, EnumEntry.ENTRY_101, EnumEntry.ENTRY_102,
            EnumEntry.ENTRY_103, EnumEntry.ENTRY_104, EnumEntry.ENTRY_105, EnumEntry.ENTRY_106,
            EnumEntry.ENTRY_107, EnumEntry.ENTRY_108, EnumEntry.ENTRY_109, EnumEntry.ENTRY_110,
            EnumEntry.ENTRY_111, EnumEntry.ENTRY_112, EnumEntry.ENTRY_113, EnumEntry.ENTRY_114,
            EnumEntry.ENTRY_115, EnumEntry.ENTRY_116, EnumEntry.ENTRY_117, EnumEntry.ENTRY_118,
            EnumEntry.ENTRY_119, EnumEntry.ENTRY_120, EnumEntry.ENTRY_121, EnumEntry.ENTRY_122,
            EnumEntry.ENTRY_123, EnumEntry.ENTRY_124, EnumEntry.ENTRY_125, EnumEntry.ENTRY_126,
            EnumEntry.ENTRY_127, EnumEntry.ENTRY_128, EnumEntry.ENTRY_129, EnumEntry.ENTRY_130,
            EnumEntry.ENTRY_131, EnumEntry.ENTRY_132, EnumEntry.ENTRY_133, EnumEntry.ENTRY_134,
            EnumEntry.ENTRY_135, EnumEntry.ENTRY_136, EnumEntry.ENTRY_137, EnumEntry.ENTRY_138,
            EnumEntry.ENTRY_139, EnumEntry.ENTRY_140, EnumEntry.ENTRY_141, EnumEntry.ENTRY_142,
            EnumEntry.ENTRY_143, EnumEntry.ENTRY_144, EnumEntry.ENTRY_145, EnumEntry.ENTRY_146,
            EnumEntry.ENTRY_147, EnumEntry.ENTRY_148, EnumEntry.ENTRY_149, EnumEntry.ENTRY_150,
            EnumEntry.ENTRY_151, EnumEntry.ENTRY_152, EnumEntry.ENTRY_153, EnumEntry.ENTRY_154,
            EnumEntry.ENTRY_155, EnumEntry.ENTRY_156, EnumEntry.ENTRY_157, EnumEntry.ENTRY_158,
            EnumEntry.ENTRY_159, EnumEntry.ENTRY_160, EnumEntry.ENTRY_161, EnumEntry.ENTRY_162,
            EnumEntry.ENTRY_163, EnumEntry.ENTRY_164, EnumEntry.ENTRY_165, EnumEntry.ENTRY_166,
            EnumEntry.ENTRY_167, EnumEntry.ENTRY_168, EnumEntry.ENTRY_169, EnumEntry.ENTRY_170,
            EnumEntry.ENTRY_171, EnumEntry.ENTRY_172, EnumEntry.ENTRY_173, EnumEntry.ENTRY_174,
            EnumEntry.ENTRY_175, EnumEntry.ENTRY_176, EnumEntry.ENTRY_177, EnumEntry.ENTRY_178,
            EnumEntry.ENTRY_179, EnumEntry.ENTRY_180, EnumEntry.ENTRY_181, EnumEntry.ENTRY_182,
            EnumEntry.ENTRY_183, EnumEntry.ENTRY_184, EnumEntry.ENTRY_185, EnumEntry.ENTRY_186,
            EnumEntry.ENTRY_187, EnumEntry.ENTRY_188, EnumEntry.ENTRY_189, EnumEntry.ENTRY_190,
            EnumEntry.ENTRY_191, EnumEntry.ENTRY_192, EnumEntry.ENTRY_193, EnumEntry.ENTRY_194,
            EnumEntry.ENTRY_195, EnumEntry.ENTRY_196, EnumEntry.ENTRY_197, EnumEntry.ENTRY_198,
            EnumEntry.ENTRY_199, EnumEntry.ENTRY_200, EnumEntry.ENTRY_201, EnumEntry.ENTRY_202,
            EnumEntry.ENTRY_203, EnumEntry.ENTRY_204, EnumEntry.ENTRY_205, EnumEntry.ENTRY_206,
            EnumEntry.ENTRY_207, EnumEntry.ENTRY_208, EnumEntry.ENTRY_209, EnumEntry.ENTRY_210,
            EnumEntry.ENTRY_211, EnumEntry.ENTRY_212, EnumEntry.ENTRY_213, EnumEntry.ENTRY_214,
            EnumEntry.ENTRY_215, EnumEntry.ENTRY_216, EnumEntry.ENTRY_217, EnumEntry.ENTRY_218,
            EnumEntry.ENTRY_219, EnumEntry.ENTRY_220, EnumEntry.ENTRY_221, EnumEntry.ENTRY_222,
            EnumEntry.ENTRY_223, EnumEntry.ENTRY_224, EnumEntry.ENTRY_225, EnumEntry.ENTRY_226,
            EnumEntry.ENTRY_227, EnumEntry.ENTRY_228, EnumEntry.ENTRY_229, EnumEntry.ENTRY_230,
            EnumEntry.ENTRY_231, EnumEntry.ENTRY_232, EnumEntry.ENTRY_233, EnumEntry.ENTRY_234,
            EnumEntry.ENTRY_235, EnumEntry.ENTRY_236, EnumEntry.ENTRY_237, EnumEntry.ENTRY_238,
            EnumEntry.ENTRY_239, EnumEntry.ENTRY_240, EnumEntry.ENTRY_241, EnumEntry.ENTRY_242,
            EnumEntry.ENTRY_243, EnumEntry.ENTRY_244, EnumEntry.ENTRY_245, EnumEntry.ENTRY_246,
            EnumEntry.ENTRY_247, EnumEntry.ENTRY_248, EnumEntry.ENTRY_249, EnumEntry.ENTRY_250,
            EnumEntry.ENTRY_251, EnumEntry.ENTRY_252, EnumEntry.ENTRY_253, EnumEntry.ENTRY_254,
            EnumEntry.ENTRY_255, EnumEntry.ENTRY_256, EnumEntry.ENTRY_257, EnumEntry.ENTRY_258,
            EnumEntry.ENTRY_259, EnumEntry.ENTRY_260, EnumEntry.ENTRY_261, EnumEntry.ENTRY_262,
            EnumEntry.ENTRY_263, EnumEntry.ENTRY_264, EnumEntry.ENTRY_265, EnumEntry.ENTRY_266,
            EnumEntry.ENTRY_267, EnumEntry.ENTRY_268, EnumEntry.ENTRY_269, EnumEntry.ENTRY_270,
            EnumEntry.ENTRY_271, EnumEntry.ENTRY_272, EnumEntry.ENTRY_273, EnumEntry.ENTRY_274,
            EnumEntry.ENTRY_275, EnumEntry.ENTRY_276, EnumEntry.ENTRY_277, EnumEntry.ENTRY_278,
            EnumEntry.ENTRY_279, EnumEntry.ENTRY_280, EnumEntry.ENTRY_281, EnumEntry.ENTRY_282,
            EnumEntry.ENTRY_283, EnumEntry.ENTRY_284, EnumEntry.ENTRY_285, EnumEntry.ENTRY_286,
            EnumEntry.ENTRY_287, EnumEntry.ENTRY_288, EnumEntry.ENTRY_289, EnumEntry.ENTRY_290,
            EnumEntry.ENTRY_291, EnumEntry.ENTRY_292, EnumEntry.ENTRY_293, EnumEntry.ENTRY_294,
            EnumEntry.ENTRY_295, EnumEntry.ENTRY_296, EnumEntry.ENTRY_297, EnumEntry.ENTRY_298,
            EnumEntry.ENTRY_299, EnumEntry.ENTRY_300, EnumEntry.ENTRY_301, EnumEntry.ENTRY_302,
            EnumEntry.ENTRY_303, EnumEntry.ENTRY_304, EnumEntry.ENTRY_305, EnumEntry.ENTRY_306,
            EnumEntry.ENTRY_307, EnumEntry.ENTRY_308, EnumEntry.ENTRY_309, EnumEntry.ENTRY_310,
            EnumEntry.ENTRY_311, EnumEntry.ENTRY_312, EnumEntry.ENTRY_313, EnumEntry.ENTRY_314,
            EnumEntry.ENTRY_315, EnumEntry.ENTRY_316, EnumEntry.ENTRY_317, EnumEntry.ENTRY_318,
            EnumEntry.ENTRY_319, EnumEntry.ENTRY_320, EnumEntry.ENTRY_321, EnumEntry.ENTRY_322,
            EnumEntry.ENTRY_323, EnumEntry.ENTRY_324, EnumEntry.ENTRY_325, EnumEntry.ENTRY_326,
            EnumEntry.ENTRY_327, EnumEntry.ENTRY_328, EnumEntry.ENTRY_329, EnumEntry.ENTRY_330,
            EnumEntry.ENTRY_331, EnumEntry.ENTRY_332, EnumEntry.ENTRY_333, EnumEntry.ENTRY_334,
            EnumEntry.ENTRY_335, EnumEntry.ENTRY_336, EnumEntry.ENTRY_337, EnumEntry.ENTRY_338,
            EnumEntry.ENTRY_339, EnumEntry.ENTRY_340, EnumEntry.ENTRY_341, EnumEntry.ENTRY_342,
            EnumEntry.ENTRY_343, EnumEntry.ENTRY_344, EnumEntry.ENTRY_345, EnumEntry.ENTRY_346,
            EnumEntry.ENTRY_347, EnumEntry.ENTRY_348, EnumEntry.ENTRY_349, EnumEntry.ENTRY_350,
            EnumEntry.ENTRY_351, EnumEntry.ENTRY_352, EnumEntry.ENTRY_353, EnumEntry.ENTRY_354,
            EnumEntry.ENTRY_355, EnumEntry.ENTRY_356, EnumEntry.ENTRY_357, EnumEntry.ENTRY_358,
            EnumEntry.ENTRY_359, EnumEntry.ENTRY_360, EnumEntry.ENTRY_361, EnumEntry.ENTRY_362,
            EnumEntry.ENTRY_363, EnumEntry.ENTRY_364, EnumEntry.ENTRY_365, EnumEntry.ENTRY_366,
            EnumEntry.ENTRY_367, EnumEntry.ENTRY_368, EnumEntry.ENTRY_369, EnumEntry.ENTRY_370,
            EnumEntry.ENTRY_371, EnumEntry.ENTRY_372, EnumEntry.ENTRY_373, EnumEntry.ENTRY_374,
            EnumEntry.ENTRY_375, EnumEntry.ENTRY_376, EnumEntry.ENTRY_377, EnumEntry.ENTRY_378,
            EnumEntry.ENTRY_379, EnumEntry.ENTRY_380, EnumEntry.ENTRY_381, EnumEntry.ENTRY_382,
            EnumEntry.ENTRY_383, EnumEntry.ENTRY_384, EnumEntry.ENTRY_385, EnumEntry.ENTRY_386,
            EnumEntry.ENTRY_387, EnumEntry.ENTRY_388, EnumEntry.ENTRY_389, EnumEntry.ENTRY_390,
            EnumEntry.ENTRY_391, EnumEntry.ENTRY_392, EnumEntry.ENTRY_393, EnumEntry.ENTRY_394,
            EnumEntry.ENTRY_395, EnumEntry.ENTRY_396, EnumEntry.ENTRY_397, EnumEntry.ENTRY_398,
            EnumEntry.ENTRY_399, EnumEntry.ENTRY_400, EnumEntry.ENTRY_401, EnumEntry.ENTRY_402,
            EnumEntry.ENTRY_403, EnumEntry.ENTRY_404, EnumEntry.ENTRY_405, EnumEntry.ENTRY_406,
            EnumEntry.ENTRY_407, EnumEntry.ENTRY_408, EnumEntry.ENTRY_409, EnumEntry.ENTRY_410,
            EnumEntry.ENTRY_411, EnumEntry.ENTRY_412, EnumEntry.ENTRY_413, EnumEntry.ENTRY_414,
            EnumEntry.ENTRY_415, EnumEntry.ENTRY_416, EnumEntry.ENTRY_417, EnumEntry.ENTRY_418,
            EnumEntry.ENTRY_419, EnumEntry.ENTRY_420, EnumEntry.ENTRY_421, EnumEntry.ENTRY_422,
            EnumEntry.ENTRY_423, EnumEntry.ENTRY_424, EnumEntry.ENTRY_425, EnumEntry.ENTRY_426,
            EnumEntry.ENTRY_427, EnumEntry.ENTRY_428, EnumEntry.ENTRY_429, EnumEntry.ENTRY_430,
            EnumEntry.ENTRY_431, EnumEntry.ENTRY_432, EnumEntry.ENTRY_433, EnumEntry.ENTRY_434,
            EnumEntry.ENTRY_435, EnumEntry.ENTRY_436, EnumEntry.ENTRY_437, EnumEntry.ENTRY_438,
            EnumEntry.ENTRY_439, EnumEntry.ENTRY_440, EnumEntry.ENTRY_441, EnumEntry.ENTRY_442,
            EnumEntry.ENTRY_443, EnumEntry.ENTRY_444, EnumEntry.ENTRY_445, EnumEntry.ENTRY_446,
            EnumEntry.ENTRY_447, EnumEntry.ENTRY_448, EnumEntry.ENTRY_449, EnumEntry.ENTRY_450,
            EnumEntry.ENTRY_451, EnumEntry.ENTRY_452, EnumEntry.ENTRY_453, EnumEntry.ENTRY_454,
            EnumEntry.ENTRY_455, EnumEntry.ENTRY_456, EnumEntry.ENTRY_457, EnumEntry.ENTRY_458,
            EnumEntry.ENTRY_459, EnumEntry.ENTRY_460, EnumEntry.ENTRY_461, EnumEntry.ENTRY_462,
            EnumEntry.ENTRY_463, EnumEntry.ENTRY_464, EnumEntry.ENTRY_465, EnumEntry.ENTRY_466,
            EnumEntry.ENTRY_467, EnumEntry.ENTRY_468, EnumEntry.ENTRY_469, EnumEntry.ENTRY_470,
            EnumEntry.ENTRY_471, EnumEntry.ENTRY_472, EnumEntry.ENTRY_473, EnumEntry.ENTRY_474,
            EnumEntry.ENTRY_475, EnumEntry.ENTRY_476, EnumEntry.ENTRY_477, EnumEntry.ENTRY_478,
            EnumEntry.ENTRY_479, EnumEntry.ENTRY_480, EnumEntry.ENTRY_481, EnumEntry.ENTRY_482,
            EnumEntry.ENTRY_483, EnumEntry.ENTRY_484, EnumEntry.ENTRY_485, EnumEntry.ENTRY_486,
            EnumEntry.ENTRY_487, EnumEntry.ENTRY_488, EnumEntry.ENTRY_489, EnumEntry.ENTRY_490,
            EnumEntry.ENTRY_491, EnumEntry.ENTRY_492, EnumEntry.ENTRY_493, EnumEntry.ENTRY_494,
            EnumEntry.ENTRY_495, EnumEntry.ENTRY_496, EnumEntry.ENTRY_497, EnumEntry.ENTRY_498,
            EnumEntry.ENTRY_499, EnumEntry.ENTRY_500, EnumEntry.ENTRY_501, EnumEntry.ENTRY_502,
            EnumEntry.ENTRY_503, EnumEntry.ENTRY_504, EnumEntry.ENTRY_505, EnumEntry.ENTRY_506,
            EnumEntry.ENTRY_507, EnumEntry.ENTRY_508, EnumEntry.ENTRY_509, EnumEntry.ENTRY_510,
            EnumEntry.ENTRY_511, EnumEntry.ENTRY_512, EnumEntry.ENTRY_513, EnumEntry.ENTRY_514,
            EnumEntry.ENTRY_515, EnumEntry.ENTRY_516, EnumEntry.ENTRY_517, EnumEntry.ENTRY_518,
            EnumEntry.ENTRY_519, EnumEntry.ENTRY_520, EnumEntry.ENTRY_521, EnumEntry.ENTRY_522,
            EnumEntry.ENTRY_523, EnumEntry.ENTRY_524, EnumEntry.ENTRY_525, EnumEntry.ENTRY_526,
            EnumEntry.ENTRY_527, EnumEntry.ENTRY_528, EnumEntry.ENTRY_529, EnumEntry.ENTRY_530,
            EnumEntry.ENTRY_531, EnumEntry.ENTRY_532, EnumEntry.ENTRY_533, EnumEntry.ENTRY_534,
            EnumEntry.ENTRY_535, EnumEntry.ENTRY_536, EnumEntry.ENTRY_537, EnumEntry.ENTRY_538,
            EnumEntry.ENTRY_539, EnumEntry.ENTRY_540, EnumEntry.ENTRY_541, EnumEntry.ENTRY_542,
            EnumEntry.ENTRY_543, EnumEntry.ENTRY_544, EnumEntry.ENTRY_545, EnumEntry.ENTRY_546,
            EnumEntry.ENTRY_547, EnumEntry.ENTRY_548, EnumEntry.ENTRY_549, EnumEntry.ENTRY_550,
            EnumEntry.ENTRY_551, EnumEntry.ENTRY_552, EnumEntry.ENTRY_553, EnumEntry.ENTRY_554,
            EnumEntry.ENTRY_555, EnumEntry.ENTRY_556, EnumEntry.ENTRY_557, EnumEntry.ENTRY_558,
            EnumEntry.ENTRY_559, EnumEntry.ENTRY_560, EnumEntry.ENTRY_561, EnumEntry.ENTRY_562,
            EnumEntry.ENTRY_563, EnumEntry.ENTRY_564, EnumEntry.ENTRY_565, EnumEntry.ENTRY_566,
            EnumEntry.ENTRY_567, EnumEntry.ENTRY_568, EnumEntry.ENTRY_569, EnumEntry.ENTRY_570,
            EnumEntry.ENTRY_571, EnumEntry.ENTRY_572, EnumEntry.ENTRY_573, EnumEntry.ENTRY_574,
            EnumEntry.ENTRY_575, EnumEntry.ENTRY_576, EnumEntry.ENTRY_577, EnumEntry.ENTRY_578,
            EnumEntry.ENTRY_579, EnumEntry.ENTRY_580, EnumEntry.ENTRY_581, EnumEntry.ENTRY_582,
            EnumEntry.ENTRY_583, EnumEntry.ENTRY_584, EnumEntry.ENTRY_585, EnumEntry.ENTRY_586,
            EnumEntry.ENTRY_587, EnumEntry.ENTRY_588, EnumEntry.ENTRY_589, EnumEntry.ENTRY_590,
            EnumEntry.ENTRY_591, EnumEntry.ENTRY_592, EnumEntry.ENTRY_593, EnumEntry.ENTRY_594,
            EnumEntry.ENTRY_595, EnumEntry.ENTRY_596, EnumEntry.ENTRY_597, EnumEntry.ENTRY_598,
            EnumEntry.ENTRY_599, EnumEntry.ENTRY_600, EnumEntry.ENTRY_601, EnumEntry.ENTRY_602,
            EnumEntry.ENTRY_603, EnumEntry.ENTRY_604, EnumEntry.ENTRY_605, EnumEntry.ENTRY_606,
            EnumEntry.ENTRY_607, EnumEntry.ENTRY_608, EnumEntry.ENTRY_609, EnumEntry.ENTRY_610,
            EnumEntry.ENTRY_611, EnumEntry.ENTRY_612, EnumEntry.ENTRY_613, EnumEntry.ENTRY_614,
            EnumEntry.ENTRY_615, EnumEntry.ENTRY_616, EnumEntry.ENTRY_617, EnumEntry.ENTRY_618,
            EnumEntry.ENTRY_619, EnumEntry.ENTRY_620, EnumEntry.ENTRY_621, EnumEntry.ENTRY_622,
            EnumEntry.ENTRY_623, EnumEntry.ENTRY_624, EnumEntry.ENTRY_625, EnumEntry.ENTRY_626,
            EnumEntry.ENTRY_627, EnumEntry.ENTRY_628, EnumEntry.ENTRY_629, EnumEntry.ENTRY_630,
            EnumEntry.ENTRY_631, EnumEntry.ENTRY_632, EnumEntry.ENTRY_633, EnumEntry.ENTRY_634,
            EnumEntry.ENTRY_635, EnumEntry.ENTRY_636, EnumEntry.ENTRY_637, EnumEntry.ENTRY_638,
            EnumEntry.ENTRY_639, EnumEntry.ENTRY_640, EnumEntry.ENTRY_641, EnumEntry.ENTRY_642,
            EnumEntry.ENTRY_643, EnumEntry.ENTRY_644, EnumEntry.ENTRY_645, EnumEntry.ENTRY_646,
            EnumEntry.ENTRY_647, EnumEntry.ENTRY_648, EnumEntry.ENTRY_649, EnumEntry.ENTRY_650,
            EnumEntry.ENTRY_651, EnumEntry.ENTRY_652, EnumEntry.ENTRY_653, EnumEntry.ENTRY_654,
            EnumEntry.ENTRY_655, EnumEntry.ENTRY_656, EnumEntry.ENTRY_657, EnumEntry.ENTRY_658,
            EnumEntry.ENTRY_659, EnumEntry.ENTRY_660, EnumEntry.ENTRY_661, EnumEntry.ENTRY_662,
            EnumEntry.ENTRY_663, EnumEntry.ENTRY_664, EnumEntry.ENTRY_665, EnumEntry.ENTRY_666,
            EnumEntry.ENTRY_667, EnumEntry.ENTRY_668, EnumEntry.ENTRY_669, EnumEntry.ENTRY_670,
            EnumEntry.ENTRY_671, EnumEntry.ENTRY_672, EnumEntry.ENTRY_673, EnumEntry.ENTRY_674,
            EnumEntry.ENTRY_675, EnumEntry.ENTRY_676, EnumEntry.ENTRY_677, EnumEntry.ENTRY_678,
            EnumEntry.ENTRY_679, EnumEntry.ENTRY_680, EnumEntry.ENTRY_681, EnumEntry.ENTRY_682,
            EnumEntry.ENTRY_683, EnumEntry.ENTRY_684, EnumEntry.ENTRY_685, EnumEntry.ENTRY_686,
            EnumEntry.ENTRY_687, EnumEntry.ENTRY_688, EnumEntry.ENTRY_689, EnumEntry.ENTRY_690,
            EnumEntry.ENTRY_691, EnumEntry.ENTRY_692, EnumEntry.ENTRY_693, EnumEntry.ENTRY_694,
            EnumEntry.ENTRY_695, EnumEntry.ENTRY_696, EnumEntry.ENTRY_697, EnumEntry.ENTRY_698,
            EnumEntry.ENTRY_699, EnumEntry.ENTRY_700, EnumEntry.ENTRY_701, EnumEntry.ENTRY_702,
            EnumEntry.ENTRY_703, EnumEntry.ENTRY_704, EnumEntry.ENTRY_705, EnumEntry.ENTRY_706,
            EnumEntry.ENTRY_707, EnumEntry.ENTRY_708, EnumEntry.ENTRY_709, EnumEntry.ENTRY_710,
            EnumEntry.ENTRY_711, EnumEntry.ENTRY_712, EnumEntry.ENTRY_713, EnumEntry.ENTRY_714,
            EnumEntry.ENTRY_715, EnumEntry.ENTRY_716, EnumEntry.ENTRY_717, EnumEntry.ENTRY_718,
            EnumEntry.ENTRY_719, EnumEntry.ENTRY_720, EnumEntry.ENTRY_721, EnumEntry.ENTRY_722,
            EnumEntry.ENTRY_723, EnumEntry.ENTRY_724, EnumEntry.ENTRY_725, EnumEntry.ENTRY_726,
            EnumEntry.ENTRY_727, EnumEntry.ENTRY_728, EnumEntry.ENTRY_729, EnumEntry.ENTRY_730,
            EnumEntry.ENTRY_731, EnumEntry.ENTRY_732, EnumEntry.ENTRY_733, EnumEntry.ENTRY_734,
            EnumEntry.ENTRY_735, EnumEntry.ENTRY_736, EnumEntry.ENTRY_737, EnumEntry.ENTRY_738,
            EnumEntry.ENTRY_739, EnumEntry.ENTRY_740, EnumEntry.ENTRY_741, EnumEntry.ENTRY_742,
            EnumEntry.ENTRY_743, EnumEntry.ENTRY_744, EnumEntry.ENTRY_745, EnumEntry.ENTRY_746,
            EnumEntry.ENTRY_747, EnumEntry.ENTRY_748, EnumEntry.ENTRY_749, EnumEntry.ENTRY_750,
            EnumEntry.ENTRY_751, EnumEntry.ENTRY_752, EnumEntry.ENTRY_753, EnumEntry.ENTRY_754,
            EnumEntry.ENTRY_755, EnumEntry.ENTRY_756, EnumEntry.ENTRY_757, EnumEntry.ENTRY_758,
            EnumEntry.ENTRY_759, EnumEntry.ENTRY_760, EnumEntry.ENTRY_761, EnumEntry.ENTRY_762,
            EnumEntry.ENTRY_763, EnumEntry.ENTRY_764, EnumEntry.ENTRY_765, EnumEntry.ENTRY_766,
            EnumEntry.ENTRY_767, EnumEntry.ENTRY_768, EnumEntry.ENTRY_769, EnumEntry.ENTRY_770,
            EnumEntry.ENTRY_771, EnumEntry.ENTRY_772, EnumEntry.ENTRY_773, EnumEntry.ENTRY_774,
            EnumEntry.ENTRY_775, EnumEntry.ENTRY_776, EnumEntry.ENTRY_777, EnumEntry.ENTRY_778,
            EnumEntry.ENTRY_779, EnumEntry.ENTRY_780, EnumEntry.ENTRY_781, EnumEntry.ENTRY_782,
            EnumEntry.ENTRY_783, EnumEntry.ENTRY_784, EnumEntry.ENTRY_785, EnumEntry.ENTRY_786,
            EnumEntry.ENTRY_787, EnumEntry.ENTRY_788, EnumEntry.ENTRY_789, EnumEntry.ENTRY_790,
            EnumEntry.ENTRY_791, EnumEntry.ENTRY_792, EnumEntry.ENTRY_793, EnumEntry.ENTRY_794,
            EnumEntry.ENTRY_795, EnumEntry.ENTRY_796, EnumEntry.ENTRY_797, EnumEntry.ENTRY_798,
            EnumEntry.ENTRY_799, EnumEntry.ENTRY_800, EnumEntry.ENTRY_801, EnumEntry.ENTRY_802,
            EnumEntry.ENTRY_803, EnumEntry.ENTRY_804, EnumEntry.ENTRY_805, EnumEntry.ENTRY_806,
            EnumEntry.ENTRY_807, EnumEntry.ENTRY_808, EnumEntry.ENTRY_809, EnumEntry.ENTRY_810,
            EnumEntry.ENTRY_811, EnumEntry.ENTRY_812, EnumEntry.ENTRY_813, EnumEntry.ENTRY_814,
            EnumEntry.ENTRY_815, EnumEntry.ENTRY_816, EnumEntry.ENTRY_817, EnumEntry.ENTRY_818,
            EnumEntry.ENTRY_819, EnumEntry.ENTRY_820, EnumEntry.ENTRY_821, EnumEntry.ENTRY_822,
            EnumEntry.ENTRY_823, EnumEntry.ENTRY_824, EnumEntry.ENTRY_825, EnumEntry.ENTRY_826,
            EnumEntry.ENTRY_827, EnumEntry.ENTRY_828, EnumEntry.ENTRY_829, EnumEntry.ENTRY_830,
            EnumEntry.ENTRY_831, EnumEntry.ENTRY_832, EnumEntry.ENTRY_833, EnumEntry.ENTRY_834,
            EnumEntry.ENTRY_835, EnumEntry.ENTRY_836, EnumEntry.ENTRY_837, EnumEntry.ENTRY_838,
            EnumEntry.ENTRY_839, EnumEntry.ENTRY_840, EnumEntry.ENTRY_841, EnumEntry.ENTRY_842,
            EnumEntry.ENTRY_843, EnumEntry.ENTRY_844, EnumEntry.ENTRY_845, EnumEntry.ENTRY_846,
            EnumEntry.ENTRY_847, EnumEntry.ENTRY_848, EnumEntry.ENTRY_849, EnumEntry.ENTRY_850,
            EnumEntry.ENTRY_851, EnumEntry.ENTRY_852, EnumEntry.ENTRY_853, EnumEntry.ENTRY_854,
            EnumEntry.ENTRY_855, EnumEntry.ENTRY_856, EnumEntry.ENTRY_857, EnumEntry.ENTRY_858,
            EnumEntry.ENTRY_859, EnumEntry.ENTRY_860, EnumEntry.ENTRY_861, EnumEntry.ENTRY_862,
            EnumEntry.ENTRY_863, EnumEntry.ENTRY_864, EnumEntry.ENTRY_865, EnumEntry.ENTRY_866,
            EnumEntry.ENTRY_867, EnumEntry.ENTRY_868, EnumEntry.ENTRY_869, EnumEntry.ENTRY_870,
            EnumEntry.ENTRY_871, EnumEntry.ENTRY_872, EnumEntry.ENTRY_873, EnumEntry.ENTRY_874,
            EnumEntry.ENTRY_875, EnumEntry.ENTRY_876, EnumEntry.ENTRY_877, EnumEntry.ENTRY_878,
            EnumEntry.ENTRY_879, EnumEntry.ENTRY_880, EnumEntry.ENTRY_881, EnumEntry.ENTRY_882,
            EnumEntry.ENTRY_883, EnumEntry.ENTRY_884, EnumEntry.ENTRY_885, EnumEntry.ENTRY_886,
            EnumEntry.ENTRY_887, EnumEntry.ENTRY_888, EnumEntry.ENTRY_889, EnumEntry.ENTRY_890,
            EnumEntry.ENTRY_891, EnumEntry.ENTRY_892, EnumEntry.ENTRY_893, EnumEntry.ENTRY_894,
            EnumEntry.ENTRY_895, EnumEntry.ENTRY_896, EnumEntry.ENTRY_897, EnumEntry.ENTRY_898,
            EnumEntry.ENTRY_899, EnumEntry.ENTRY_900, EnumEntry.ENTRY_901, EnumEntry.ENTRY_902,
            EnumEntry.ENTRY_903, EnumEntry.ENTRY_904, EnumEntry.ENTRY_905, EnumEntry.ENTRY_906,
            EnumEntry.ENTRY_907, EnumEntry.ENTRY_908, EnumEntry.ENTRY_909, EnumEntry.ENTRY_910,
            EnumEntry.ENTRY_911, EnumEntry.ENTRY_912, EnumEntry.ENTRY_913, EnumEntry.ENTRY_914,
            EnumEntry.ENTRY_915, EnumEntry.ENTRY_916, EnumEntry.ENTRY_917, EnumEntry.ENTRY_918,
            EnumEntry.ENTRY_919, EnumEntry.ENTRY_920, EnumEntry.ENTRY_921, EnumEntry.ENTRY_922,
            EnumEntry.ENTRY_923, EnumEntry.ENTRY_924, EnumEntry.ENTRY_925, EnumEntry.ENTRY_926,
            EnumEntry.ENTRY_927, EnumEntry.ENTRY_928, EnumEntry.ENTRY_929, EnumEntry.ENTRY_930,
            EnumEntry.ENTRY_931, EnumEntry.ENTRY_932, EnumEntry.ENTRY_933, EnumEntry.ENTRY_934,
            EnumEntry.ENTRY_935, EnumEntry.ENTRY_936, EnumEntry.ENTRY_937, EnumEntry.ENTRY_938,
            EnumEntry.ENTRY_939, EnumEntry.ENTRY_940, EnumEntry.ENTRY_941, EnumEntry.ENTRY_942,
            EnumEntry.ENTRY_943, EnumEntry.ENTRY_944, EnumEntry.ENTRY_945, EnumEntry.ENTRY_946,
            EnumEntry.ENTRY_947, EnumEntry.ENTRY_948, EnumEntry.ENTRY_949, EnumEntry.ENTRY_950,
            EnumEntry.ENTRY_951, EnumEntry.ENTRY_952, EnumEntry.ENTRY_953, EnumEntry.ENTRY_954,
            EnumEntry.ENTRY_955, EnumEntry.ENTRY_956, EnumEntry.ENTRY_957, EnumEntry.ENTRY_958,
            EnumEntry.ENTRY_959, EnumEntry.ENTRY_960, EnumEntry.ENTRY_961, EnumEntry.ENTRY_962,
            EnumEntry.ENTRY_963, EnumEntry.ENTRY_964, EnumEntry.ENTRY_965, EnumEntry.ENTRY_966,
            EnumEntry.ENTRY_967, EnumEntry.ENTRY_968, EnumEntry.ENTRY_969, EnumEntry.ENTRY_970,
            EnumEntry.ENTRY_971, EnumEntry.ENTRY_972, EnumEntry.ENTRY_973, EnumEntry.ENTRY_974,
            EnumEntry.ENTRY_975, EnumEntry.ENTRY_976, EnumEntry.ENTRY_977, EnumEntry.ENTRY_978,
            EnumEntry.ENTRY_979, EnumEntry.ENTRY_980, EnumEntry.ENTRY_981, EnumEntry.ENTRY_982,
            EnumEntry.ENTRY_983, EnumEntry.ENTRY_984, EnumEntry.ENTRY_985, EnumEntry.ENTRY_986,
            EnumEntry.ENTRY_987, EnumEntry.ENTRY_988, EnumEntry.ENTRY_989, EnumEntry.ENTRY_990,
            EnumEntry.ENTRY_991, EnumEntry.ENTRY_992, EnumEntry.ENTRY_993, EnumEntry.ENTRY_994,
            EnumEntry.ENTRY_995, EnumEntry.ENTRY_996, EnumEntry.ENTRY_997, EnumEntry.ENTRY_998,
            EnumEntry.ENTRY_999, EnumEntry.ENTRY_1000, EnumEntry.ENTRY_1001, EnumEntry.ENTRY_1002,
            EnumEntry.ENTRY_1003, EnumEntry.ENTRY_1004, EnumEntry.ENTRY_1005, EnumEntry.ENTRY_1006,
            EnumEntry.ENTRY_1007, EnumEntry.ENTRY_1008, EnumEntry.ENTRY_1009, EnumEntry.ENTRY_1010,
            EnumEntry.ENTRY_1011, EnumEntry.ENTRY_1012, EnumEntry.ENTRY_1013, EnumEntry.ENTRY_1014,
            EnumEntry.ENTRY_1015, EnumEntry.ENTRY_1016, EnumEntry.ENTRY_1017, EnumEntry.ENTRY_1018,
            EnumEntry.ENTRY_1019, EnumEntry.ENTRY_1020, EnumEntry.ENTRY_1021, EnumEntry.ENTRY_1022,
            EnumEntry.ENTRY_1023, EnumEntry.ENTRY_1024, EnumEntry.ENTRY_1025, EnumEntry.ENTRY_1026,
            EnumEntry.ENTRY_1027, EnumEntry.ENTRY_1028, EnumEntry.ENTRY_1029, EnumEntry.ENTRY_1030,
            EnumEntry.ENTRY_1031, EnumEntry.ENTRY_1032, EnumEntry.ENTRY_1033, EnumEntry.ENTRY_1034,
            EnumEntry.ENTRY_1035, EnumEntry.ENTRY_1036, EnumEntry.ENTRY_1037, EnumEntry.ENTRY_1038,
            EnumEntry.ENTRY_1039, EnumEntry.ENTRY_1040, EnumEntry.ENTRY_1041, EnumEntry.ENTRY_1042,
            EnumEntry.ENTRY_1043, EnumEntry.ENTRY_1044, EnumEntry.ENTRY_1045, EnumEntry.ENTRY_1046,
            EnumEntry.ENTRY_1047, EnumEntry.ENTRY_1048, EnumEntry.ENTRY_1049, EnumEntry.ENTRY_1050,
            EnumEntry.ENTRY_1051, EnumEntry.ENTRY_1052, EnumEntry.ENTRY_1053, EnumEntry.ENTRY_1054,
            EnumEntry.ENTRY_1055, EnumEntry.ENTRY_1056, EnumEntry.ENTRY_1057, EnumEntry.ENTRY_1058,
            EnumEntry.ENTRY_1059, EnumEntry.ENTRY_1060, EnumEntry.ENTRY_1061, EnumEntry.ENTRY_1062,
            EnumEntry.ENTRY_1063, EnumEntry.ENTRY_1064, EnumEntry.ENTRY_1065, EnumEntry.ENTRY_1066,
            EnumEntry.ENTRY_1067, EnumEntry.ENTRY_1068, EnumEntry.ENTRY_1069, EnumEntry.ENTRY_1070,
            EnumEntry.ENTRY_1071, EnumEntry.ENTRY_1072, EnumEntry.ENTRY_1073, EnumEntry.ENTRY_1074,
            EnumEntry.ENTRY_1075, EnumEntry.ENTRY_1076, EnumEntry.ENTRY_1077, EnumEntry.ENTRY_1078,
            EnumEntry.ENTRY_1079, EnumEntry.ENTRY_1080, EnumEntry.ENTRY_1081, EnumEntry.ENTRY_1082,
            EnumEntry.ENTRY_1083, EnumEntry.ENTRY_1084, EnumEntry.ENTRY_1085, EnumEntry.ENTRY_1086,
            EnumEntry.ENTRY_1087, EnumEntry.ENTRY_1088, EnumEntry.ENTRY_1089, EnumEntry.ENTRY_1090,
            EnumEntry.ENTRY_1091, EnumEntry.ENTRY_1092, EnumEntry.ENTRY_1093, EnumEntry.ENTRY_1094,
            EnumEntry.ENTRY_1095, EnumEntry.ENTRY_1096, EnumEntry.ENTRY_1097, EnumEntry.ENTRY_1098,
            EnumEntry.ENTRY_1099, EnumEntry.ENTRY_1100, EnumEntry.ENTRY_1101, EnumEntry.ENTRY_1102,
            EnumEntry.ENTRY_1103, EnumEntry.ENTRY_1104, EnumEntry.ENTRY_1105, EnumEntry.ENTRY_1106,
            EnumEntry.ENTRY_1107, EnumEntry.ENTRY_1108, EnumEntry.ENTRY_1109, EnumEntry.ENTRY_1110,
            EnumEntry.ENTRY_1111, EnumEntry.ENTRY_1112, EnumEntry.ENTRY_1113, EnumEntry.ENTRY_1114,
            EnumEntry.ENTRY_1115, EnumEntry.ENTRY_1116, EnumEntry.ENTRY_1117, EnumEntry.ENTRY_1118,
            EnumEntry.ENTRY_1119, EnumEntry.ENTRY_1120, EnumEntry.ENTRY_1121, EnumEntry.ENTRY_1122,
            EnumEntry.ENTRY_1123, EnumEntry.ENTRY_1124, EnumEntry.ENTRY_1125, EnumEntry.ENTRY_1126,
            EnumEntry.ENTRY_1127, EnumEntry.ENTRY_1128, EnumEntry.ENTRY_1129, EnumEntry.ENTRY_1130,
            EnumEntry.ENTRY_1131, EnumEntry.ENTRY_1132, EnumEntry.ENTRY_1133, EnumEntry.ENTRY_1134,
            EnumEntry.ENTRY_1135, EnumEntry.ENTRY_1136, EnumEntry.ENTRY_1137, EnumEntry.ENTRY_1138,
            EnumEntry.ENTRY_1139, EnumEntry.ENTRY_1140, EnumEntry.ENTRY_1141, EnumEntry.ENTRY_1142,
            EnumEntry.ENTRY_1143, EnumEntry.ENTRY_1144, EnumEntry.ENTRY_1145, EnumEntry.ENTRY_1146,
            EnumEntry.ENTRY_1147, EnumEntry.ENTRY_1148, EnumEntry.ENTRY_1149, EnumEntry.ENTRY_1150,
            EnumEntry.ENTRY_1151, EnumEntry.ENTRY_1152, EnumEntry.ENTRY_1153, EnumEntry.ENTRY_1154,
            EnumEntry.ENTRY_1155, EnumEntry.ENTRY_1156, EnumEntry.ENTRY_1157, EnumEntry.ENTRY_1158,
            EnumEntry.ENTRY_1159, EnumEntry.ENTRY_1160, EnumEntry.ENTRY_1161, EnumEntry.ENTRY_1162,
            EnumEntry.ENTRY_1163, EnumEntry.ENTRY_1164, EnumEntry.ENTRY_1165, EnumEntry.ENTRY_1166,
            EnumEntry.ENTRY_1167, EnumEntry.ENTRY_1168, EnumEntry.ENTRY_1169, EnumEntry.ENTRY_1170,
            EnumEntry.ENTRY_1171, EnumEntry.ENTRY_1172, EnumEntry.ENTRY_1173, EnumEntry.ENTRY_1174,
            EnumEntry.ENTRY_1175, EnumEntry.ENTRY_1176, EnumEntry.ENTRY_1177, EnumEntry.ENTRY_1178,
            EnumEntry.ENTRY_1179, EnumEntry.ENTRY_1180, EnumEntry.ENTRY_1181, EnumEntry.ENTRY_1182,
            EnumEntry.ENTRY_1183, EnumEntry.ENTRY_1184, EnumEntry.ENTRY_1185, EnumEntry.ENTRY_1186,
            EnumEntry.ENTRY_1187, EnumEntry.ENTRY_1188, EnumEntry.ENTRY_1189, EnumEntry.ENTRY_1190,
            EnumEntry.ENTRY_1191, EnumEntry.ENTRY_1192, EnumEntry.ENTRY_1193, EnumEntry.ENTRY_1194,
            EnumEntry.ENTRY_1195, EnumEntry.ENTRY_1196, EnumEntry.ENTRY_1197, EnumEntry.ENTRY_1198,
            EnumEntry.ENTRY_1199, EnumEntry.ENTRY_1200};
   }

   // Drops the top two ints of the script stack and pushes -1 twice
   static final void resetTopPair(ScriptState state, int unused) {
      // Each push raises intStackSize before indexing, and the write goes to the new size minus
      // one, which is the new top slot.
      state.intStackSize -= 402182018;
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
   }

   /**
    * Runs only while StreamState.state reads non-zero through its multiplier; the stream update
    * comes first, then PostUpdateTask and CleanupTask, in that order.
    */
   public static final void updateStream(int unused) {
      if(-826346875 * StreamState.state != 0) {
         StreamState.stream.update(1851008017);
         PostUpdateTask.run(192378149);
         CleanupTask.run(-397372108);
      }
   }

   // Renders a test model repeatedly for the given time and returns renders per second
   public static int runBenchmark(int rendererId, int duration, int unused) {
      // Returns 1 at once when CacheState.cacheState.modelId reads -1, so a result of 1 does not
      // come from any timing.
      if(-1 == CacheState.cacheState.modelId * 624626857) {
         return 1;
      }

      // Switches to the requested renderer when it differs from the one in the preferences; if the
      // preference still differs after the switch, -1 is returned without drawing.
      if(rendererId != ClientState.preferences.derived8.getStateValue((byte)1)) {
         RendererSwitcher.switchRenderer(rendererId, OptionText.benchmarkMessage.getText(Language.currentLanguage, 860271547), true, (byte)-57);
         if(ClientState.preferences.derived8.getStateValue((byte)1) != rendererId) {
            return -1;
         }
      }

      try {
         // The canvas size sets the projection centre and the viewport below.
         Dimension size = CanvasHolder.canvas.getSize();
         LoadingScreen.drawTextBox(OptionText.benchmarkMessage.getText(Language.currentLanguage, 871534260), true, client.renderer, ClientDisplay.glyphRenderer, FontSequencePlayer.bitmapFont, 162985475);
         ModelData modelData = ModelData.load(UpdateHandlerSub.modelArchive, CacheState.cacheState.modelId * 624626857, 0);
         // The start time is taken before frame setup and model creation, so those costs count
         // against the duration and lower the rate.
         long start = ClockUtils.nowMillisWithSeed(1747831345);
         client.renderer.beginFrame();
         // The camera is raised 256 units, and the perspective is centred on the canvas with scale
         // 512 on both axes and the client's near and far planes.
         client.cameraMatrix.setTranslation(0.0F, 256.0F, 0.0F);
         client.renderer.setTransform(client.cameraMatrix);
         Projection projection = client.renderer.getProjection();
         projection.setPerspective(size.width / 2, size.height / 2, 512.0F, 512.0F, client.clipPlanes.getNear(-1854832672), client.clipPlanes.getFar((byte)-84), size.width, size.height);
         client.renderer.setProjection(projection);
         client.renderer.setAmbientIntensity(1.0F);
         client.renderer.setSunLight(16777215, 0.5F, 0.5F, 20.0F, -50.0F, 30.0F);
         // The model is built once and drawn many times; only the model matrix translation changes
         // between draws.
         RenderModel model = client.renderer.createModel(modelData, 2048, 64, 64, 768);
         int renders = 0;
         int pass = 0;
         // Runs up to 500 passes, and each pass clears the frame and draws a triangle of 16 rows,
         // widest and farthest first. Row depth d holds d + 1 copies, so a full pass makes 136
         // draws.
         passes: while(pass < 500) {
            client.renderer.clear(3, 0);
            int depth = 15;
            rows: while(true) {
               if(depth < 0) {
                  ++pass;
                  continue passes;
               }

               for(int column = 0; column <= depth; ++column) {
                  // x = 512 * (column - depth / 2) centres each row and z = (depth + 1) * 512
                  // pushes it back. Example: depth 15 spans x from -3840 to 3840 at z 8192, and
                  // depth 0 is a single copy at x 0, z 512.
                  client.modelMatrix.setTranslation((int)(512.0F * (column - depth / 2.0F)), 0.0F, (1 + depth) * 512);
                  model.render(client.modelMatrix, null, 0);
                  ++renders;
                  // Time is checked after every draw; once duration milliseconds have passed,
                  // break rows leaves the row loop and the break after it ends the pass loop.
                  if(ClockUtils.nowMillisWithSeed(1860935970) - start >= duration) {
                     break rows;
                  }
               }

               --depth;
            }
            // Reached only through break rows, because a finished row loop goes back to passes
            // through continue.
            break;
         }

         client.renderer.endFrame();
         // The rate is draws per second, 1000 * renders divided by the elapsed milliseconds in
         // long arithmetic. Example: 6800 draws in 2000 ms give 3400. An elapsed time of zero
         // throws ArithmeticException, which the catch turns into -1.
         long rate = 1000 * renders / (ClockUtils.nowMillisWithSeed(1798491650) - start);
         client.renderer.clear(3, 0);
         return (int)rate;
      } catch(Throwable throwable) {
         // Any failure in loading, setup or drawing prints its stack trace and returns -1, the
         // same value as a failed renderer switch.
         throwable.printStackTrace();
         return -1;
      }
   }

   static {
      // Starting state: no box, no sub-menu, nothing pending, zero counts and empty queues and
      // ring, with the caches created at sizes 30 and 8.
      layoutActive = false;
      useSubMenus = false;
      openSubMenu = null;
      pendingAction = 0;
      entryCount = 0;
      subMenuCount = 0;
      entries = new EventQueue();
      paramCache = new ParamMap(16);
      subMenuEntries = new NodeRing();
      primaryEntries = new EventQueue();
      secondaryEntries = new EventQueue();
      subMenuCache = new FixedCache(30);
      objectDefinition = null;
      lastTick = -1270797407;
      scrollOffset = -266324027;
      lastClickX = -491905333;
      lastClickY = -365381741;
      menuFlags = 0;
      menuCounter = 0;
      cachedProjection = null;
      menuProjection = new Projection();
      matrixScratch = new Matrix();
      largeRows = false;
      randomOffset = 0;
      // maxEntries starts from a fixed stored value; the useSubMenus test compares entryCount with
      // it after applying its multiplier.
      maxEntries = 1244337209;
      smallCache = new FixedCache(8);
      floatScratch = new float[4];
   }

   /**
    * Throws Error, so no instance can be created and every member is used statically.
    */
   ContextMenu() throws Throwable {
      throw new Error();
   }
}
