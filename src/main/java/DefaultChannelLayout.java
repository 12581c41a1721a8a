/**
 * A ChannelLayout whose every type query, indexed or numbered, answers Channel.DEFAULT, and which
 * adds only a stored slot count to what the parent constructor keeps. The class also carries
 * static client routines. drawEntityOverlays makes one pass over the scene's entities. For each
 * one it projects a head point into client.projectedPoint, stacks timed bars, head icons and
 * marker sprites upward from that point, queues overhead text into client arrays and draws each
 * visible hitmark slot; it then draws interaction links and finally lays out and paints the queued
 * text. pushParamString and pushParamObject pop widget arguments from a ScriptState stack, and
 * logout returns a status code.
 */
public class DefaultChannelLayout extends ChannelLayout {


    /**
     * The index is ignored, so any slot reports DEFAULT, the same answer every numbered getter
     * below gives.
     */
    @Override
    public Channel getTypeAt(int index){
        return Channel.DEFAULT;
    }

    /**
     * Holds the constructor's slotCount argument multiplied by a fixed constant, not the raw
     * value; counters elsewhere in this class are likewise read back through a multiplier.
     */
    public int slotCount;

    @Override
    public Channel getType5(){
        return Channel.DEFAULT;
    }

    @Override
    public Channel getType2(){
        return Channel.DEFAULT;
    }

    @Override
    public Channel getType4(){
        return Channel.DEFAULT;
    }

    @Override
    public Channel getType3(){
        return Channel.DEFAULT;
    }

    @Override
    public Channel getType6(){
        return Channel.DEFAULT;
    }

    /**
     * The first five arguments go straight to ChannelLayout; only slotCount is kept by this class.
     */
    DefaultChannelLayout(int count, LayoutParent layoutParent, ColourUtil colourUtil, int maxPages, int maxSlots, int slotCount) {
        super(count, layoutParent, colourUtil, maxPages, maxSlots);
        this.slotCount = slotCount * 135728555;
    }

    @Override
    public Channel getType(){
        return Channel.DEFAULT;
    }


    /**
     * The three phases must stay in this order within one frame: the entity loop fills the
     * client's overhead text arrays, interaction links are drawn next, and the final loop lays out
     * and paints that text. offsetX and offsetY place the viewport on screen and, with viewWidth
     * and viewHeight, give the clip restored after every temporary clip; plane and barCrawlIndex
     * are only forwarded to drawInteraction.
     */
    static final void drawEntityOverlays(int offsetX, int offsetY, int viewWidth, int viewHeight, int plane, int barCrawlIndex,
        int interactionArg) {
        // Players come first in the combined index range: indexes below playerCount map through
        // playerIndices, and the rest map to NPC slots.
        int playerCount = MovementSync.updateCount * 399443027;
        int[] playerIndices = MovementSync.updateIndices;
        // Empties the per-frame overhead text queue; entries added in the entity loop are read
        // back only in the last loop, so this reset must come before both.
        client.hitmarkCount = 0;
        int npcCount;
        // In load stage 4 the entity list is the animationInfos array; otherwise the range is the
        // updated players followed by the local NPC list.
        if (4 == 1947779665 * client.loadStage) {
            npcCount = ArchiveLoader.animationInfos.length;
        } else {
            npcCount = playerCount + 887495425 * client.localNpcCount;
        }

        // Start render entity bars
        for (int index = 0; index < npcCount; index++) {
            // model stays null for players, and for stage-4 entries whose groupId is negative;
            // later it decides between player head icons and NPC part sprites.
            NpcDefinition model = null;
            PathingEntity entity;
            if (4 == 1947779665 * client.loadStage) {
                AnimationInfo info = ArchiveLoader.animationInfos[index];
                // Unplaced infos and entities not drawn in the current frame get no overlays at
                // all.
                if (!info.placed) {
                    continue;
                }

                entity = info.getActiveAnimation(-1354897087);
                if (-1095786329 * client.frameCounter != entity.lastDrawCycle * 618010997) {
                    continue;
                }

                // A non-negative groupId marks the entity as an NPC; its definition may be swapped
                // for a variant chosen through varProvider, and a null variant hides every overlay
                // for it.
                if (-1799805265 * info.groupId >= 0) {
                    model = ((NpcEntity) entity).definition;
                    if (model.transforms != null) {
                        model = model.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037);
                        if (model == null) {
                            continue;
                        }
                    }
                }
            } else {
                if (index < playerCount) {
                    entity = client.players[playerIndices[index]];
                } else {
                    // NPCs are looked up in npcTable by their key from npcIndices, offset past the
                    // player part of the range.
                    entity = (PathingEntity) ((ObjectNode) client.npcTable.get(client.npcIndices[index - playerCount])).value;
                    model = ((NpcEntity) entity).definition;
                    if (model.transforms != null) {
                        model = model.transform(WorldScene.varProvider, WorldScene.varProvider, 820030037);
                        if (model == null) {
                            continue;
                        }
                    }
                }

                // Because && binds tighter than ||, an entity with a negative endCycle is always
                // skipped, while one not drawn this frame is still processed when it shares the
                // local player's team.
                if (entity.endCycle * -1134798567 < 0 || -1095786329 * client.frameCounter != 618010997 * entity.lastDrawCycle && entity.team != LocalPlayerHolder.localPlayer.team) {
                    continue;
                }
            }

            // Projects a point at the entity's full height; the rest of the body reads
            // client.projectedPoint and is skipped when its x is negative.
            ModelRenderer2.render(entity, entity.getHeight(), false, 16777472);
            if (!(client.projectedPoint[0] < 0.0F)) {

                // Render entity hitmarks
                if(entity.isLabelVisible(2124465046)){
                    ProfileEntry hitmarkEntry = entity.getProfileEntry(35473509);
                    if (hitmarkEntry != null && client.hitmarkCount * 1402569325 < client.maxHitmarks * -1078244991) {
                        client.hitmarkHalfWidths[client.hitmarkCount * 1402569325] = PacketSender.font.stringWidth(hitmarkEntry.getName(1840346509), 1566265792) / 2;
                        client.hitmarkX[client.hitmarkCount * 1402569325] = (int) client.projectedPoint[0];
                        client.hitmarkY[client.hitmarkCount * 1402569325] = (int) client.projectedPoint[1];
                        client.hitmarkEntries[client.hitmarkCount * 1402569325] = hitmarkEntry;
                        // Steps the stored count on to the next slot; the text loop reads it back
                        // through the same multiplier.
                        client.hitmarkCount -= 1749100699;
                    }
                }

                // drawY is the running top of the overlay stack: it starts one font ascent above
                // the projected point and each drawn element moves it further up, so the draw
                // order below sets the vertical order on screen.
                int drawY = (int)(client.projectedPoint[1] + offsetY);
                drawY -= -170800249 * PacketSender.font.ascent;
                boolean success = false;
                if(!entity.hidden && !entity.nodeList.isEmpty(555290177)){
                    // Each node in nodeList describes one timed bar; every node with an active
                    // entry at client.cycle draws one bar above the previous one.
                    for(EntryQueueNode objectConfigResourceNode = (EntryQueueNode) entity.nodeList.takeFirst((byte) -70); objectConfigResourceNode != null; objectConfigResourceNode = (EntryQueueNode) entity.nodeList.takeNext(-1206700326)) {
                        ScheduledEntryNode hintEntry = objectConfigResourceNode.findActiveEntry(client.cycle, 133320643);

                        if (hintEntry != null) {
                            ObjectConfig config = objectConfigResourceNode.config;
                            Sprite cachedEntryC;
                            Sprite cachedEntryD;
                            Player player = entity instanceof Player ? (Player) entity : null;
                            // The sprite pair depends on the player's chatVisibility: FRIENDS uses
                            // modelIdD and modelIdC, any other value except OFF uses levelValue
                            // and modelIdE, and NPCs or OFF use modelIdB and modelIdA.
                            if(player != null && player.chatVisibility != ChatVisibility.OFF){
                                if(player.chatVisibility == ChatVisibility.FRIENDS) {
                                    cachedEntryC = config.getCachedEntry(client.renderer, -1901242913 * config.modelIdD, (byte) 81);
                                    cachedEntryD = config.getCachedEntry(client.renderer, 1265744273 * config.modelIdC, (byte) 17);
                                } else {
                                    cachedEntryC = config.getCachedEntry(client.renderer, 1640253067 * config.levelValue, (byte) 56);
                                    cachedEntryD = config.getCachedEntry(client.renderer, 1101239897 * config.modelIdE, (byte) 88);
                                }
                            } else {
                                cachedEntryC = config.getCachedEntry(client.renderer, config.modelIdB * -931992345, (byte) 11);
                                cachedEntryD = config.getCachedEntry(client.renderer, -1780490659 * config.modelIdA , (byte) 18);
                            }


                            // C is the full background drawn unclipped and D is the fill clipped
                            // to barWidth1; both must load or the bar is skipped for this frame.
                            if(cachedEntryC != null && cachedEntryD != null){
                                int barWidth0;
                                int alphaCalc = 255;
                                int barWidth1 = -1;
                                int timeSince = client.cycle - hintEntry.time * 114808859;
                                // The target fill is coordY/255 of D's width, e.g. 128 on a
                                // 30-pixel bar gives 30*128/255 = 15.
                                int width = cachedEntryD.getWidth() * (hintEntry.coordY * 1483802437) / 255;
                                // Within its duration the fill moves from the coordX width toward
                                // the target in steps of heightValue cycles, as timeSince is
                                // rounded down to a multiple of it. Example: start 30, target 15,
                                // step 5, duration 20, timeSince 7 gives steppedTime 5 and 30 +
                                // (-15*5)/20 = 30 - 3 = 27. With a step of zero the fill stays at
                                // its start width until the duration ends.
                                if (368647153 * hintEntry.duration > timeSince) {
                                    int steppedTime = -322683425 * config.heightValue == 0 ? 0 : config.heightValue * -322683425 * (timeSince / (-322683425 * config.heightValue));
                                    int startWidth = cachedEntryD.getWidth() * (664786685 * hintEntry.coordX) / 255;
                                    barWidth1 = startWidth + (width - startWidth) * steppedTime / (368647153 * hintEntry.duration);
                                } else {
                                    // After the duration the fill holds at the target, and
                                    // barWidth0 briefly holds the cycles left before the bar ends;
                                    // with flagValue non-negative the bar fades over the last anim
                                    // - flagValue cycles, e.g. 10 left of a 20-cycle fade gives
                                    // alpha (10<<8)/20 = 128.
                                    barWidth1 = width;
                                    barWidth0 = 368647153 * hintEntry.duration + 2023059479 * config.anim - timeSince;
                                    if (1401272459 * config.flagValue >= 0) {
                                        alphaCalc = (barWidth0 << 8) / (2023059479 * config.anim - config.flagValue * 1401272459);
                                    }
                                }

                                // A non-zero target is never shown narrower than 2 pixels.
                                if (1483802437 * hintEntry.coordY > 0 && barWidth1 < 2) {
                                    barWidth1 = 2;
                                }

                                // barWidth0 is reused for the bar height; the bar is centred on
                                // the projected x and placed just above the current stack top.
                                barWidth0 = cachedEntryC.getHeight();
                                int barX = (int) (offsetX + client.projectedPoint[0] - (cachedEntryC.getWidth() >> 1));
                                drawY -= barWidth0;

                                // Partial alpha goes into the top byte of a white tint; values of
                                // 255 and above, and negative ones, take the plain opaque draw.
                                if (alphaCalc >= 0 && alphaCalc < 255) {
                                    int alphaMask = alphaCalc << 24;
                                    int tint = alphaMask | 16777215;
                                    cachedEntryC.draw(barX, drawY, 0, tint, 1);
                                    client.renderer.setClip(barX, drawY, barX + barWidth1, barWidth0 + drawY);
                                    cachedEntryD.draw(barX, drawY, 0, tint, 1);
                                } else {
                                    cachedEntryC.draw(barX, drawY);
                                    client.renderer.setClip(barX, drawY, barWidth1 + barX, drawY + barWidth0);
                                    cachedEntryD.draw(barX, drawY);
                                }

                                // Restores the viewport clip, or every later overlay would be cut
                                // to this bar's fill area; then a 2-pixel gap is left above the
                                // bar.
                                client.renderer.restoreClip(offsetX, offsetY, offsetX + viewWidth, offsetY + viewHeight);
                                drawY -= 2;
                                success = true;
                            }
                        } else {
                            // A node with no active entry this cycle is unlinked from the list
                            // when hasEntries returns true.
                            if (objectConfigResourceNode.hasEntries((byte) 25)) {
                                objectConfigResourceNode.unlinkAt(-1594367534);
                            }
                        }
                    }
                }

                // With no bar drawn the stack still rises by configDef.contrast plus 2, reserving
                // that space above the entity.
                if (!success) {
                    drawY -= ConfigStore.configDef.contrast * 1730701815 + 2;
                }


                if (!entity.hidden) {
                    // The null-model path treats the entity as a Player and reads its head icon
                    // arrays.
                    if (model == null) {
                        Player player = (Player) entity;

                        for(int iconIndex = 0; iconIndex < player.headIconFrames.length; ++iconIndex) {
                            if (player.headIconFrames[iconIndex] >= 0) {
                                int frame = player.headIconFrames[iconIndex];
                                int archiveId = player.headIconArchiveIds[iconIndex];
                                // Sprites are cached under the archive id shifted left 8 bits ORed
                                // with the frame, e.g. archive 3 frame 2 gives key 770; the shift
                                // happens in int before widening to long.
                                long spriteKey = archiveId << 8 | frame;
                                Sprite iconSprite = (Sprite) client.spriteCache.get(spriteKey);
                                // On a cache miss the frame is decoded from spriteArchive and
                                // cached; when the group is not available the icon is skipped and,
                                // since nothing was cached, retried on a later frame.
                                if (iconSprite == null) {
                                    Glyph[] arr = SpriteDecoder.loadSpriteArraySub(RenderLibraryLoader.spriteArchive, archiveId, 0);
                                    if (arr == null) {
                                        continue;
                                    }

                                    Glyph tex = arr[frame];
                                    iconSprite = client.renderer.createSprite(tex, true);
                                    client.spriteCache.put(iconSprite, spriteKey);
                                }

                                if (iconSprite != null) {
                                    drawY -= iconSprite.getHeight();
                                    // Player icons are placed 12 pixels left of the projected x
                                    // rather than centred on their own width, each one stacked
                                    // above the last.
                                    iconSprite.draw((int)(client.projectedPoint[0] + offsetX - 12.0F), drawY);
                                    drawY -= 2;
                                }
                            }
                        }
                    } else {
                        NpcEntity modelEntity = (NpcEntity) entity;
                        int[] partModelIds = null;
                        short[] partTextureIds = null;
                        // When fixedSlots is set it replaces both arrays from the definition, so
                        // the ids and frames always come from one source.
                        partModelIds = modelEntity.fixedSlots != null ? modelEntity.fixedSlots.ints : modelEntity.definition.partModelIds;
                        partTextureIds = modelEntity.fixedSlots != null ? modelEntity.fixedSlots.shorts : modelEntity.definition.partTextureIds;

                        if (partTextureIds != null && partModelIds != null) {
                            // Parts are counted by partTextureIds' length, and a part is drawn
                            // only when both of its ids are non-negative; its cache key follows
                            // the player icon scheme.
                            for(int partIndex = 0; partIndex < partTextureIds.length; ++partIndex) {
                                if (partTextureIds[partIndex] >= 0 && partModelIds[partIndex] >= 0) {
                                    long spriteKey = partModelIds[partIndex] << 8 | partTextureIds[partIndex];
                                    Sprite partSprite = (Sprite)client.spriteCache.get(spriteKey);
                                    if (partSprite == null) {
                                        Glyph[] arr = SpriteDecoder.loadSpriteArraySub(RenderLibraryLoader.spriteArchive, partModelIds[partIndex], 0);
                                        if (arr != null) {
                                            partSprite = client.renderer.createSprite(arr[partTextureIds[partIndex]], true);
                                            client.spriteCache.put(partSprite, spriteKey);
                                        }
                                    }

                                    if (partSprite != null) {
                                        drawY -= partSprite.getHeight();
                                        // NPC part sprites are centred on the projected x using
                                        // half their own width.
                                        partSprite.draw((int)(client.projectedPoint[0] + offsetX - (partSprite.getWidth() >> 1)), drawY);
                                        drawY -= 2;
                                    }
                                }
                            }
                        }
                    }
                }

                // Draw head icons
                if (!(entity instanceof Player)) {
                    int maxHeight = 0;
                    PageBufferManager[] buffers = client.pageBuffers;

                    for(int bufferIndex = 0; bufferIndex < buffers.length; ++bufferIndex) {
                        PageBufferManager pageBufferManager = buffers[bufferIndex];
                        if (pageBufferManager != null && -197413305 * pageBufferManager.version == 1 && client.npcIndices[index - playerCount] == pageBufferManager.width * 577414233) {
                            Sprite sprite = PacketSender.spritesA[577943165 * pageBufferManager.offsetY];
                            if (sprite.getHeight() > maxHeight) {
                                maxHeight = sprite.getHeight();
                            }

                            boolean someCalc = false;
                            // A lastIndex of zero shows the icon every cycle; otherwise it blinks
                            // with a half-period of frameRate*1000/lastIndex/2 cycles, e.g.
                            // 50*1000/500/2 = 50 cycles shown, then 50 hidden.
                            if (pageBufferManager.lastIndex * 16079233 == 0) {
                                someCalc = true;
                            } else {
                                int halfPeriod = AppletClient.getFrameRate() * 1000 / (16079233 * pageBufferManager.lastIndex) / 2;
                                someCalc = client.cycle % (2 * halfPeriod) < halfPeriod;
                            }

                            if (someCalc) {
                                sprite.draw((int)(client.projectedPoint[0] + offsetX - 12.0F), drawY - sprite.getHeight());
                            }
                        }
                    }

                    if (maxHeight > 0) {
                        drawY -= 2 + maxHeight;
                    }
                } else if(index >= 0) {
                    int maxHeight = 0;
                    PageBufferManager[] pageBufferManagers = client.pageBuffers;

                    for(int bufferIndex = 0; bufferIndex < pageBufferManagers.length; ++bufferIndex) {
                        PageBufferManager pageBufferManager = pageBufferManagers[bufferIndex];
                        if (pageBufferManager != null && pageBufferManager.version * -197413305 == 10 && pageBufferManager.width * 577414233 == playerIndices[index]) {
                            Sprite sprite = PacketSender.spritesA[577943165 * pageBufferManager.offsetY];
                            if (sprite.getHeight() > maxHeight) {
                                maxHeight = sprite.getHeight();
                            }

                            sprite.draw((int)(client.projectedPoint[0] + offsetX - 12.0F), drawY - sprite.getHeight());
                        }
                    }

                    if (maxHeight > 0) {
                        drawY -= maxHeight + 2;
                    }
                }

                // Draw combat info above heads
                for(int hitmarkIndex = 0; hitmarkIndex < -1145662403 * ConfigStore.configDef.slotCount; ++hitmarkIndex) {
                    int hitmarkStartCycle = entity.hitmarkTimes[hitmarkIndex];
                    int hitmarkID = entity.hitmarkIds[hitmarkIndex];
                    EntityDefinition2 hitmarkDef = null;
                    int hitmarkDelay = 0;
                    // A slot whose end cycle has passed is skipped; a variant that resolves to
                    // null clears the slot by setting its time to -1.
                    if (hitmarkID >= 0) {
                        if (hitmarkStartCycle <= client.cycle) {
                            continue;
                        }

                        hitmarkDef = (EntityDefinition2) ModelRenderer.manifest.get(entity.hitmarkIds[hitmarkIndex], -898514225);
                        // hitmarkDelay is the definition's priority, the number of cycles before
                        // the end cycle at which the mark becomes visible.
                        hitmarkDelay = -665967465 * hitmarkDef.priority;
                        if (hitmarkDef != null && hitmarkDef.variants != null) {
                            hitmarkDef = hitmarkDef.transform(WorldScene.varProvider, WorldScene.varProvider, 560527960);
                            if (hitmarkDef == null) {
                                entity.hitmarkTimes[hitmarkIndex] = -1;
                                continue;
                            }
                        }
                    } else if (hitmarkStartCycle < 0) {
                        continue;
                    }

                    int secondaryId = entity.hitmarkSecondaryIds[hitmarkIndex];
                    EntityDefinition2 secondaryDef = null;
                    if (secondaryId >= 0) {
                        secondaryDef = (EntityDefinition2) ModelRenderer.manifest.get(secondaryId, -1610683238);
                        if (secondaryDef != null && secondaryDef.variants != null) {
                            secondaryDef = secondaryDef.transform(WorldScene.varProvider, WorldScene.varProvider, 2138584186);
                        }
                    }

                    // The mark is drawn only in the window from its end cycle minus priority up to
                    // the end cycle; slots before that window are left untouched.
                    if (hitmarkStartCycle - hitmarkDelay <= client.cycle) {
                        if (hitmarkDef == null) {
                            entity.hitmarkTimes[hitmarkIndex] = -1;
                        } else {
                            int modelHeight = entity.getHeight();
                            // Projects the entity's mid-height point, then adds this slot's x
                            // offset from slotIds and y offset from slotOffsets.
                            ModelRenderer2.render(entity, modelHeight / 2, false, 16777472);
                            if (client.projectedPoint[0] > -1.0F) {
                                client.projectedPoint[0] += (float)ConfigStore.configDef.slotIds[hitmarkIndex];
                                client.projectedPoint[1] += (float)ConfigStore.configDef.slotOffsets[hitmarkIndex];
                                Sprite primaryC = null;
                                Sprite primaryA = null;
                                Sprite primaryD = null;
                                Sprite primaryB = null;
                                int primaryCWidth = 0;
                                int primaryAWidth = 0;
                                int primaryDWidth = 0;
                                int primaryBWidth = 0;
                                int primaryCOffset = 0;
                                int primaryAOffset = 0;
                                int primaryDOffset = 0;
                                int primaryBOffset = 0;
                                Sprite secondaryC = null;
                                Sprite secondaryA = null;
                                Sprite secondaryD = null;
                                Sprite secondaryB = null;
                                int secondaryCWidth = 0;
                                int secondaryAWidth = 0;
                                int secondaryDWidth = 0;
                                int secondaryBWidth = 0;
                                int secondaryCOffset = 0;
                                int secondaryAOffset = 0;
                                int secondaryDOffset = 0;
                                int secondaryBOffset = 0;
                                // Each of the four sprites contributes its width and the value
                                // getPadding writes into element 0 of client.scratchArray, which
                                // is subtracted from its draw x; a missing sprite leaves both at
                                // zero.
                                primaryC = hitmarkDef.getModelC(client.renderer, 424808505);
                                if (primaryC != null) {
                                    primaryCWidth = primaryC.getWidth();
                                    primaryC.getPadding(client.scratchArray);
                                    primaryCOffset = client.scratchArray[0];
                                }

                                primaryA = hitmarkDef.getModelA(client.renderer, 589194041);
                                if (primaryA != null) {
                                    primaryAWidth = primaryA.getWidth();
                                    primaryA.getPadding(client.scratchArray);
                                    primaryAOffset = client.scratchArray[0];
                                }

                                primaryD = hitmarkDef.getModelD(client.renderer, (byte)93);
                                if (primaryD != null) {
                                    primaryDWidth = primaryD.getWidth();
                                    primaryD.getPadding(client.scratchArray);
                                    primaryDOffset = client.scratchArray[0];
                                }

                                primaryB = hitmarkDef.getModelB(client.renderer, -6323407);
                                if (primaryB != null) {
                                    primaryBWidth = primaryB.getWidth();
                                    primaryB.getPadding(client.scratchArray);
                                    primaryBOffset = client.scratchArray[0];
                                }

                                if (secondaryDef != null) {
                                    secondaryC = secondaryDef.getModelC(client.renderer, 424808505);
                                    if (secondaryC != null) {
                                        secondaryCWidth = secondaryC.getWidth();
                                        secondaryC.getPadding(client.scratchArray);
                                        secondaryCOffset = client.scratchArray[0];
                                    }

                                    secondaryA = secondaryDef.getModelA(client.renderer, -643783015);
                                    if (secondaryA != null) {
                                        secondaryAWidth = secondaryA.getWidth();
                                        secondaryA.getPadding(client.scratchArray);
                                        secondaryAOffset = client.scratchArray[0];
                                    }

                                    secondaryD = secondaryDef.getModelD(client.renderer, (byte)39);
                                    if (secondaryD != null) {
                                        secondaryDWidth = secondaryD.getWidth();
                                        secondaryD.getPadding(client.scratchArray);
                                        secondaryDOffset = client.scratchArray[0];
                                    }

                                    secondaryB = secondaryDef.getModelB(client.renderer, -6323407);
                                    if (secondaryB != null) {
                                        secondaryBWidth = secondaryB.getWidth();
                                        secondaryB.getPadding(client.scratchArray);
                                        secondaryBOffset = client.scratchArray[0];
                                    }
                                }

                                // The fonts stay at the defaults unless the definition names a
                                // non-negative font id and both its glyph renderer and font load;
                                // a half-loaded pair is never used.
                                GlyphRenderer fontMaterialPrimary = ParamMap.defaultRenderer;
                                GlyphRenderer fontMaterialSecondary = ParamMap.defaultRenderer;
                                Font fontPrimary = ScriptOpcodes.font;
                                Font fontSecondary = ScriptOpcodes.font;
                                int fontId = -833004269 * hitmarkDef.primaryModel;
                                if (fontId >= 0) {
                                    GlyphRenderer primaryGlyphs = (GlyphRenderer)ScriptIntScratch.fontLoader.loadRenderer(client.renderer, fontId, true, hitmarkDef.textureSet, 1796751025);
                                    Font primaryFont = ScriptIntScratch.fontLoader.loadFont(client.renderer, fontId, (byte)-10);
                                    if (primaryGlyphs != null && primaryFont != null) {
                                        fontMaterialPrimary = primaryGlyphs;
                                        fontPrimary = primaryFont;
                                    }
                                }

                                if (secondaryDef != null) {
                                    fontId = secondaryDef.primaryModel * -833004269;
                                    if (fontId >= 0) {
                                        GlyphRenderer secondaryGlyphs = (GlyphRenderer)ScriptIntScratch.fontLoader.loadRenderer(client.renderer, fontId, true, secondaryDef.textureSet, 1798529039);
                                        Font secondaryFont = ScriptIntScratch.fontLoader.loadFont(client.renderer, fontId, (byte)-82);
                                        if (secondaryGlyphs != null && secondaryFont != null) {
                                            fontMaterialSecondary = secondaryGlyphs;
                                            fontSecondary = secondaryFont;
                                        }
                                    }
                                }

                                String primaryText = null;
                                String secondaryText = null;
                                int secondaryTextWidth = 0;
                                // The text is the definition's formatting of this slot's text id,
                                // and its width drives the tile count and layout below.
                                primaryText = hitmarkDef.formatText(entity.hitmarkTextIdsA[hitmarkIndex], 2009210445);
                                int primaryTextWidth = fontPrimary.stringWidth(primaryText, 1828821145);
                                if (secondaryDef != null) {
                                    secondaryText = secondaryDef.formatText(entity.hitmarkTextIdsB[hitmarkIndex], 2053402510);
                                    secondaryTextWidth = fontSecondary.stringWidth(secondaryText, 1734884186);
                                }

                                // A tiled A sprite repeats enough times to cover the text,
                                // textWidth/AWidth + 1: text 23 wide with a 10-pixel tile gives 3
                                // tiles, 30 pixels, with the text centred at (30-23)/2 = 3 inside
                                // them.
                                int primaryRepeats = 0;
                                int secondaryRepeats = 0;
                                if (primaryAWidth > 0) {
                                    primaryRepeats = primaryTextWidth / primaryAWidth + 1;
                                }

                                if (secondaryDef != null && secondaryAWidth > 0) {
                                    secondaryRepeats = secondaryTextWidth / secondaryAWidth + 1;
                                }

                                // Pieces are laid out left to right from 0: C, a 2-pixel gap, D,
                                // then the A fill (or the bare text width when there is no A),
                                // then B; the secondary part follows in the same order after
                                // another 2-pixel gap. All of these x values are relative to
                                // drawX.
                                int totalWidth = 0;
                                int primaryCX = totalWidth;
                                if (primaryCWidth > 0) {
                                    totalWidth += primaryCWidth;
                                }

                                // The gap is added even when there is no C sprite.
                                totalWidth += 2;
                                int primaryDX = totalWidth;
                                if (primaryDWidth > 0) {
                                    totalWidth += primaryDWidth;
                                }

                                int primaryAX = totalWidth;
                                int primaryTextX = totalWidth;
                                if (primaryAWidth > 0) {
                                    int primaryFillWidth = primaryAWidth * primaryRepeats;
                                    totalWidth += primaryFillWidth;
                                    primaryTextX += (primaryFillWidth - primaryTextWidth) / 2;
                                } else {
                                    totalWidth += primaryTextWidth;
                                }

                                int primaryBX = totalWidth;
                                if (primaryBWidth > 0) {
                                    totalWidth += primaryBWidth;
                                }

                                int secondaryCX = 0;
                                int secondaryDX = 0;
                                int secondaryAX = 0;
                                int secondaryBX = 0;
                                int secondaryTextX = 0;
                                if (secondaryDef != null) {
                                    totalWidth += 2;
                                    secondaryCX = totalWidth;
                                    if (secondaryCWidth > 0) {
                                        totalWidth += secondaryCWidth;
                                    }

                                    totalWidth += 2;
                                    secondaryDX = totalWidth;
                                    if (secondaryDWidth > 0) {
                                        totalWidth += secondaryDWidth;
                                    }

                                    secondaryAX = totalWidth;
                                    secondaryTextX = totalWidth;
                                    if (secondaryAWidth > 0) {
                                        int secondaryFillWidth = secondaryAWidth * secondaryRepeats;
                                        totalWidth += secondaryFillWidth;
                                        secondaryTextX += (secondaryFillWidth - secondaryTextWidth) / 2;
                                    } else {
                                        totalWidth += secondaryTextWidth;
                                    }

                                    secondaryBX = totalWidth;
                                    if (secondaryBWidth > 0) {
                                        totalWidth += secondaryBWidth;
                                    }
                                }

                                // While the mark is visible, remaining runs from priority down to
                                // 1.
                                int remaining = entity.hitmarkTimes[hitmarkIndex] - client.cycle;
                                // The mark moves linearly over its lifetime, by rotation pixels
                                // sideways and width pixels upward; e.g. rotation 20, priority 40
                                // and remaining 30 give shiftX = 20 - 20*30/40 = 5.
                                int shiftX = -175478653 * hitmarkDef.rotation - hitmarkDef.rotation * -175478653 * remaining / (-665967465 * hitmarkDef.priority);
                                int shiftY = -(-1542900203 * hitmarkDef.width) + remaining * (hitmarkDef.width * -1542900203) / (-665967465 * hitmarkDef.priority);
                                // The whole group is centred on the shifted projected x; its top
                                // sits 12 pixels above the projected y, and each text baseline is
                                // 15 plus its definition's contrast below that top.
                                int drawX = (int)(shiftX + (offsetX + client.projectedPoint[0] - (totalWidth >> 1)));
                                int markY = (int)(shiftY + (client.projectedPoint[1] + offsetY - 12.0F));
                                int primaryTextY = 15 + markY + 602317479 * hitmarkDef.contrast;
                                int secondaryTextY = 0;
                                if (secondaryDef != null) {
                                    secondaryTextY = markY + 15 + secondaryDef.contrast * 602317479;
                                }

                                int alpha = 255;
                                // A non-negative heightOffset fades the mark over its last
                                // priority - heightOffset cycles: priority 40, heightOffset 20 and
                                // remaining 10 give (10<<8)/20 = 128, while remaining 20 or more
                                // gives 256 or above and draws opaque.
                                if (hitmarkDef.heightOffset * -1105075989 >= 0) {
                                    alpha = (remaining << 8) / (hitmarkDef.priority * -665967465 - -1105075989 * hitmarkDef.heightOffset);
                                }

                                int alphaMask;

                                // Both branches draw the same pieces in the same order. The first
                                // passes a white tint with the alpha in its top byte and ORs that
                                // alpha into the text colour; the second draws sprites plainly and
                                // forces full alpha into the text colour.
                                if (alpha >= 0 && alpha < 255) {
                                    alphaMask = alpha << 24;
                                    int tint = alphaMask | 16777215;
                                    if (primaryC != null) {
                                        primaryC.draw(drawX + primaryCX - primaryCOffset, markY, 0, tint, 1);
                                    }

                                    if (primaryD != null) {
                                        // D, A and B are shifted by the definition's offsetX and
                                        // offsetY, while C and the text are not.
                                        primaryD.draw(drawX + primaryDX - primaryDOffset + 1082682197 * hitmarkDef.offsetX, markY + -1493578277 * hitmarkDef.offsetY, 0, tint, 1);
                                    }

                                    if (primaryA != null) {
                                        for(int repeat = 0; repeat < primaryRepeats; ++repeat) {
                                            primaryA.draw(drawX + primaryAX - primaryAOffset + repeat * primaryAWidth + 1082682197 * hitmarkDef.offsetX, markY + hitmarkDef.offsetY * -1493578277, 0, tint, 1);
                                        }
                                    }

                                    if (primaryB != null) {
                                        primaryB.draw(drawX + primaryBX - primaryBOffset + 1082682197 * hitmarkDef.offsetX, markY + hitmarkDef.offsetY * -1493578277, 0, tint, 1);
                                    }

                                    fontMaterialPrimary.drawStringAlpha(primaryText, drawX + primaryTextX, primaryTextY, hitmarkDef.textureId * 745398411 | alphaMask, 0, 1139830351);
                                    if (secondaryDef != null) {
                                        if (secondaryC != null) {
                                            secondaryC.draw(drawX + secondaryCX - secondaryCOffset, markY, 0, tint, 1);
                                        }

                                        if (secondaryD != null) {
                                            secondaryD.draw(drawX + secondaryDX - secondaryDOffset + 1082682197 * secondaryDef.offsetX, markY + -1493578277 * secondaryDef.offsetY, 0, tint, 1);
                                        }

                                        if (secondaryA != null) {
                                            for(int repeat = 0; repeat < secondaryRepeats; ++repeat) {
                                                secondaryA.draw(drawX + secondaryAX - secondaryAOffset + repeat * secondaryAWidth + 1082682197 * secondaryDef.offsetX, markY + secondaryDef.offsetY * -1493578277, 0, tint, 1);
                                            }
                                        }

                                        if (secondaryB != null) {
                                            secondaryB.draw(drawX + secondaryBX - secondaryBOffset + 1082682197 * secondaryDef.offsetX, markY + secondaryDef.offsetY * -1493578277, 0, tint, 1);
                                        }

                                        fontMaterialSecondary.drawStringAlpha(secondaryText, drawX + secondaryTextX, secondaryTextY, secondaryDef.textureId * 745398411 | alphaMask, 0, 1139830351);
                                    }
                                } else {
                                    if (primaryC != null) {
                                        primaryC.draw(drawX + primaryCX - primaryCOffset, markY);
                                    }

                                    if (primaryD != null) {
                                        primaryD.draw(drawX + primaryDX - primaryDOffset + 1082682197 * hitmarkDef.offsetX, markY + -1493578277 * hitmarkDef.offsetY);
                                    }

                                    if (primaryA != null) {
                                        for(int repeat = 0; repeat < primaryRepeats; ++repeat) {
                                            primaryA.draw(drawX + primaryAX - primaryAOffset + repeat * primaryAWidth + 1082682197 * hitmarkDef.offsetX, markY + hitmarkDef.offsetY * -1493578277);
                                        }
                                    }

                                    if (primaryB != null) {
                                        primaryB.draw(drawX + primaryBX - primaryBOffset + 1082682197 * hitmarkDef.offsetX, markY + hitmarkDef.offsetY * -1493578277);
                                    }

                                    fontMaterialPrimary.drawStringAlpha(primaryText, drawX + primaryTextX, primaryTextY, hitmarkDef.textureId * 745398411 | -16777216, 0, 1139830351);
                                    if (secondaryDef != null) {
                                        if (secondaryC != null) {
                                            secondaryC.draw(drawX + secondaryCX - secondaryCOffset, markY);
                                        }

                                        if (secondaryD != null) {
                                            secondaryD.draw(drawX + secondaryDX - secondaryDOffset + 1082682197 * secondaryDef.offsetX, markY + -1493578277 * secondaryDef.offsetY);
                                        }

                                        if (secondaryA != null) {
                                            for(int repeat = 0; repeat < secondaryRepeats; ++repeat) {
                                                secondaryA.draw(drawX + secondaryAX - secondaryAOffset + repeat * secondaryAWidth + 1082682197 * secondaryDef.offsetX, markY + secondaryDef.offsetY * -1493578277);
                                            }
                                        }

                                        if (secondaryB != null) {
                                            secondaryB.draw(drawX + secondaryBX - secondaryBOffset + 1082682197 * secondaryDef.offsetX, markY + secondaryDef.offsetY * -1493578277);
                                        }

                                        fontMaterialSecondary.drawStringAlpha(secondaryText, drawX + secondaryTextX, secondaryTextY, secondaryDef.textureId * 745398411 | -16777216, 0, 1139830351);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Interaction links are drawn after every entity overlay. Indexes below 2048 name players,
        // and higher ones name NPCs keyed by the index minus 2048.
        for(int linkIndex = 0; linkIndex < client.dynamicCount * 1080395189; ++linkIndex) {
            int sourceIndex = client.renderIndexes[linkIndex];
            PathingEntity source;
            if (sourceIndex < 2048) {
                source = client.players[sourceIndex];
            } else {
                // The npcTable result is dereferenced and cast at once, so each linked NPC key
                // must be present in the table.
                source = (PathingEntity)((ObjectNode) client.npcTable.get(sourceIndex - 2048)).value;
            }

            int targetIndex = client.interactIndexes[linkIndex];
            PathingEntity target;
            if (targetIndex < 2048) {
                target = client.players[targetIndex];
            } else {
                target = (PathingEntity)((ObjectNode) client.npcTable.get(targetIndex - 2048)).value;
            }

            // The compound assignment changes source.interactTimer itself on every call, and the
            // updated value, read through its multiplier, is what gets passed on.
            InteractionRenderer.drawInteraction(source, target, (source.interactTimer -= -869800123) * 778408845, offsetX, offsetY, viewWidth, viewHeight,
                plane, barCrawlIndex, 1741426975);
        }

        // One text line height plus 2, used both as the vertical overlap band and as the distance
        // an entry is pushed up.
        int barMaxHeight = PacketSender.font.ascent * -170800249 + 1785656317 * PacketSender.font.descent + 2;

        // Entries are settled in queue order, so an earlier entry keeps its place and later ones
        // move around it.
        for(int hitmarkIndex = 0; hitmarkIndex < client.hitmarkCount * 1402569325; ++hitmarkIndex) {
            int x = client.hitmarkX[hitmarkIndex];
            int y = client.hitmarkY[hitmarkIndex];
            int halfWidth = client.hitmarkHalfWidths[hitmarkIndex];
            boolean moved = true;

            // Push the text up until it no longer overlaps any earlier entry
            while (moved) {
                moved = false;

                for (int other = 0; other < hitmarkIndex; ++other) {
                    // Two entries collide when their vertical bands overlap within 2 pixels and
                    // their half-width spans overlap; only an entry placed above y can push, and
                    // it sets y to a full line above itself. Each push strictly decreases y, so
                    // the scan repeats until a pass moves nothing, catching overlaps that a move
                    // creates.
                    if (2 + y > client.hitmarkY[other] - barMaxHeight && y - barMaxHeight < 2 + client.hitmarkY[other] && x - halfWidth < client.hitmarkHalfWidths[other] + client.hitmarkX[other] && x + halfWidth > client.hitmarkX[other] - client.hitmarkHalfWidths[other] && client.hitmarkY[other] - barMaxHeight < y) {
                        y = client.hitmarkY[other] - barMaxHeight;
                        moved = true;
                    }
                }
            }

            // Stores the settled y so that later entries are tested against it.
            client.hitmarkY[hitmarkIndex] = y;
            String text = client.hitmarkEntries[hitmarkIndex].getName(1811898230);
            // A non-zero hitmarkMode draws every entry in one fixed colour, with no effect.
            if (-2043326599 * client.hitmarkMode != 0) {
                GlyphRenderer.glyphs.drawString(text, offsetX + x, offsetY + y, -256, -16777216, (short) 17652);
            } else {
                int colour = 16776960;
                // getHeight selects the colour scheme: below 6 it indexes hitmarkColours, 6 to 8
                // switch between two colours every 10 frames, and 9 to 11 blend by progress; any
                // other value keeps the starting colour 16776960.
                int colourType = client.hitmarkEntries[hitmarkIndex].getHeight(60026579);
                if (colourType < 6) {
                    colour = client.hitmarkColours[colourType];
                }

                if (6 == colourType) {
                    colour = client.frameCounter * -1095786329 % 20 < 10 ? 16711680 : 16776960;
                }

                if (7 == colourType) {
                    colour = -1095786329 * client.frameCounter % 20 < 10 ? 255 : 65535;
                }

                if (8 == colourType) {
                    colour = client.frameCounter * -1095786329 % 20 < 10 ? 45056 : 8454016;
                }

                int progress;
                if (9 == colourType) {
                    // progress runs from 0 when getWidthAlt equals getPaddingAlt to 150 when it
                    // reaches 0, and each gradient is split into three 50-step parts, e.g. type 9
                    // at progress 20 gives 16711680 + 1280*20 = 16737280. At 150 or above the
                    // colour keeps its start value.
                    progress = 150 - client.hitmarkEntries[hitmarkIndex].getWidthAlt(1313658193) * 150 / client.hitmarkEntries[hitmarkIndex].getPaddingAlt(-2030633166);
                    if (progress < 50) {
                        colour = 16711680 + 1280 * progress;
                    } else if (progress < 100) {
                        colour = 16776960 - (progress - 50) * 327680;
                    } else if (progress < 150) {
                        colour = 65280 + 5 * (progress - 100);
                    }
                }

                // Types 10 and 11 use the same progress scale, each with its own three-part
                // gradient.
                if (colourType == 10) {
                    progress = 150 - client.hitmarkEntries[hitmarkIndex].getWidthAlt(1313658193) * 150 / client.hitmarkEntries[hitmarkIndex].getPaddingAlt(137037425);
                    if (progress < 50) {
                        colour = 16711680 + progress * 5;
                    } else if (progress < 100) {
                        colour = 16711935 - 327680 * (progress - 50);
                    } else if (progress < 150) {
                        colour = 255 + 327680 * (progress - 100) - 5 * (progress - 100);
                    }
                }

                if (11 == colourType) {
                    progress = 150 - 150 * client.hitmarkEntries[hitmarkIndex].getWidthAlt(1313658193) / client.hitmarkEntries[hitmarkIndex].getPaddingAlt(-222798886);
                    if (progress < 50) {
                        colour = 16777215 - 327685 * progress;
                    } else if (progress < 100) {
                        colour = 65280 + (progress - 50) * 327685;
                    } else if (progress < 150) {
                        colour = 16777215 - 327680 * (progress - 100);
                    }
                }

                // Sets the top byte so the chosen colour is drawn fully opaque.
                colour |= 0xFF000000;
                // getDepth selects the text effect; values outside 0 to 5 draw nothing for the
                // entry.
                int effect = client.hitmarkEntries[hitmarkIndex].getDepth(952156920);
                if (effect == 0) {
                    GlyphRenderer.glyphs.drawString(text, x + offsetX, offsetY + y, colour, -16777216, (short) 20996);
                }

                if (effect == 1) {
                    // Effects 1 and 2 animate from frameCounter, and effect 3 also receives the
                    // progress value.
                    GlyphRenderer.glyphs.drawStringShaking(text, x + offsetX, y + offsetY, colour, -16777216, -1095786329 * client.frameCounter, -16777216);
                }

                if (effect == 2) {
                    GlyphRenderer.glyphs.drawStringSlide(text, offsetX + x, y + offsetY, colour, -16777216, -1095786329 * client.frameCounter, -1841481390);
                }

                if (effect == 3) {
                    int effectProgress = 150 - client.hitmarkEntries[hitmarkIndex].getWidthAlt(1313658193) * 150 / client.hitmarkEntries[hitmarkIndex].getPaddingAlt(-1309373070);
                    GlyphRenderer.glyphs.drawStringTyping(text, x + offsetX, offsetY + y, colour, -16777216, client.frameCounter * -1095786329, effectProgress, (byte) 118);
                }

                if (effect == 4) {
                    int effectProgress = 150 - client.hitmarkEntries[hitmarkIndex].getWidthAlt(1313658193) * 150 / client.hitmarkEntries[hitmarkIndex].getPaddingAlt(-2037265752);
                    // Effect 4 scrolls the text through a 100-pixel clip window centred on x:
                    // scrollX grows from 0 to textWidth+100, so the text starts at the window's
                    // right edge and ends fully past its left edge, e.g. text 40 wide at progress
                    // 75 gives scrollX 70.
                    int scrollX = (PacketSender.font.stringWidth(text, 1053461454) + 100) * effectProgress / 150;
                    client.renderer.setClip(offsetX + x - 50, offsetY, 50 + (offsetX + x), offsetY + viewHeight);
                    GlyphRenderer.glyphs.drawStringAlpha(text, x + offsetX + 50 - scrollX, y + offsetY, colour, -16777216, 1139830351);
                    client.renderer.restoreClip(offsetX, offsetY, offsetX + viewWidth, offsetY + viewHeight);
                }

                if (5 == effect) {
                    int effectProgress = 150 - client.hitmarkEntries[hitmarkIndex].getWidthAlt(1313658193) * 150 / client.hitmarkEntries[hitmarkIndex].getPaddingAlt(3811611);
                    // Effect 5 slides the text vertically inside a clip band from one line above y
                    // to 5 below it: under progress 25 it starts up to 25 pixels higher (progress
                    // 10 gives -15), and above 125 it moves down out of the band.
                    int shiftY = 0;
                    if (effectProgress < 25) {
                        shiftY = effectProgress - 25;
                    } else if (effectProgress > 125) {
                        shiftY = effectProgress - 125;
                    }

                    int lineHeight = -170800249 * PacketSender.font.ascent + PacketSender.font.descent * 1785656317;
                    client.renderer.setClip(offsetX, offsetY + y - lineHeight - 1, offsetX + viewWidth, 5 + (offsetY + y));
                    GlyphRenderer.glyphs.drawString(text, x + offsetX, y + offsetY + shiftY, colour, -16777216, (short) 18916);
                    client.renderer.restoreClip(offsetX, offsetY, offsetX + viewWidth, offsetY + viewHeight);
                }
            }
        }
    }

    /**
     * Pops a widget id and then a 1-based string index, and pushes that entry of the widget's
     * stringArray, or an empty string when the array is null, the index is past its end or the
     * entry is null.
     */
    static final void pushParamString(ScriptState script, byte _ignored) {
        // The widget id is on top of the int stack, above the index, so the two pops must run in
        // this order.
        int hash = script.intStack[(script.intStackSize -= 201091009) * -40654783];
        ObjectDefinition widget = DefinitionLoader.getWidget(hash, (short) -109);
        int param = script.intStack[(script.intStackSize -= 201091009) * -40654783];
        --param;

        if(widget.stringArray == null || param >= widget.stringArray.length || widget.stringArray[param] == null) {
            script.objectStack[(script.objectStackSize += 1516150619) * -1930397485 - 1] = "";
        } else {
            script.objectStack[(script.objectStackSize += 1516150619) * -1930397485 - 1] = widget.stringArray[param];
        }
    }

    /**
     * Pops one component id; its upper 16 bits pick the group in componentArrays (65538 gives
     * group 1), and setComponentBounds receives the definition, that array and the script state.
     */
    static final void pushParamObject(ScriptState state, int arg) {
        int param = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition definition = DefinitionLoader.getWidget(param, (short) -15);

        ComponentArray componentArray = TextEffect.componentArrays[param >> 16];
        VarpRequirementSet.setComponentBounds(definition, componentArray, state, (byte) 14);
    }

    /**
     * Returns 12 with no other effect when WebcamState.active is false; otherwise it first
     * disposes ActionDispatcher state for client.renderer, then returns whatever Logout() on the
     * handle held in SceneCleanup reports.
     */
    public static int logout(int arg) {
        if (!WebcamState.active) {
            return 12;
        } else {
            ActionDispatcher.dispose(client.renderer, (byte) 4);
            return SceneCleanup.twitchTV.Logout();
        }
    }
}
