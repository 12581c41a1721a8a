/*
 * Runs one script instruction per call. executeOpcode multiplies the opcode field of a
 * ScriptOpcode by a fixed odd constant, with 32-bit int arithmetic wrapping, and switches on the
 * product. Each key hands the shared ScriptState to a single static handler, so handlers pass
 * operands and results only through that state's int and object stacks and counters. Two keys copy
 * a per-instruction constant onto a stack inline, and key 845 reaches popArrayElement, which pops
 * five ints and pushes one entry of a parameter map's list. Stack sizes are kept as encoded counts
 * that move by whole slots when a fixed step is added. The class also keeps static fields, and two
 * predicates report whether interface54Instance is set.
 */
import java.awt.Image;

/**
 * Every member is static and the constructor always throws, so callers use the class by name and
 * no construction of it succeeds.
 */
public class ScriptDispatcher {

    // Not instantiable.
    ScriptDispatcher() throws Throwable {
        // Error is not a subclass of Exception, so package code that tries to construct this class
        // is not rescued by a catch of Exception.
        throw new Error();
    }

    /**
     * Returns true exactly when interface54Instance holds a non-null reference at the moment of
     * the read. It changes no state, and isInterfaceReady below makes the same test, so both give
     * the same answer for the same field value.
     */
    public static boolean isInterfaceLoaded() {
        if (interface54Instance != null) {
            return true;
        }
        // Reached while the field still has its default null, or after something has stored null
        // into it.
        return false;
    }

    // Decodes the obfuscated opcode and runs its handler on the script state.
    static final void executeOpcode(ScriptOpcode action, ScriptState state, int unused) throws ScriptException, CameraException {
        // The switch key is action.opcode times -449388309 with int overflow wrapping, not the
        // field itself. Because the multiplier is odd, each key comes from exactly one field
        // value: a field of 0 gives key 0, a field of 1 gives -449388309 and a field of -1 gives
        // 449388309. Neither of those last two has a case, so both end in the default throw. A
        // ScriptException or CameraException from a handler passes straight to the caller, since
        // nothing here catches it.
        switch(-449388309 * action.opcode) {
            // Every case hands the same ScriptState to one static method and then breaks, so a
            // call runs at most one handler and nothing falls through. Any literal a call passes
            // after the state is fixed per key and is not derived from the state.
            case 0:
                // MouseState supplies handlers for keys 70, 364, 418 and 498 as well, each through
                // a different method, so renaming one of them means editing its own case and no
                // other.
                MouseState.pushObjectField(state, (byte) -82);
                break;
            // BitConfig also backs keys 1028 and 1188, each through a different method.
            // BitConfigFactory, used by key 511, is a separate class.
            case 1:
                BitConfig.pushBooleanSetting(state, -1548013032);
                break;
            // ParamReader is called again for keys 287 and 353, through pushConstant100 and
            // popAndShowMessage.
            case 2:
                ParamReader.pushLocalPlayerName(state, 162313925);
                break;
            // Cp1252Utils answers key 13 a few cases down, and keys 733 and 749 as well, each
            // through its own method.
            case 3:
                Cp1252Utils.pushInterfaceSetting(state, (short) 29825);
                break;
            case 4:
                FontHelper.method7910(state, -170800249);
                break;
            case 5:
                Class11.method569(state, 979067048);
                break;
            // QueuedInputListener also serves keys 322, 341 and 1019. The four keys share a class
            // but no method.
            case 6:
                QueuedInputListener.pushFlagEnabled(state, 734984295);
                break;
            case 7:
                ArrayFormatter.method6111(state, (byte) -14);
                break;
            case 8:
                Class662_Sub7.method9931(state, -1642106017);
                break;
            // The same static method is reached again from key 708 with a different second
            // literal: 1820682510 there, 5038678 here. The key alone decides which literal
            // pushClientTick receives. Key 296 calls pushSystemValue on the same class.
            case 9:
                RenderLibraryLoader.pushClientTick(state, 5038678);
                break;
            // LayoutBase also handles keys 297 and 1006. LayoutParent, used by key 14, is a
            // different class.
            case 10:
                LayoutBase.method4530(state, (byte) -48);
                break;
            // ConditionGroup's methods are reached from keys 370, 651 and 1084 too. Keys 651 and
            // 1084 call runCommandVariantB and runCommandVariantA, which are separate methods
            // despite the similar names.
            case 11:
                ConditionGroup.pushStringTableEntry(state, 171852554);
                break;
            case 12:
                Class163_Sub17.method8808(state, 1468649481);
                break;
            case 13:
                Cp1252Utils.pushClientFlag(state, -2075827057);
                break;
            case 14:
                LayoutParent.method4527(state, (byte) -30);
                break;
            // The cast (short) 1261443497 keeps only the low 16 bits: 1261443497 = 19248 × 65536 +
            // 6569, and 6569 is below 32768, so the method receives 6569. Key 98 calls the same
            // method with 7740, so the two keys differ only in that argument. Keys 412, 513 and
            // 754 use other NamedValue methods.
            case 15:
                NamedValue.pushStaticCounter(state, (short) 1261443497);
                break;
            // SampleBuffer also backs keys 445, 489, 533, 691, 812 and 1148, a different method
            // for each. Moving or renaming any of them touches only its own case.
            case 16:
                SampleBuffer.method6263(state, -633281843);
                break;
            case 17:
                FileStore.method6625(state, 1938564167);
                break;
            case 18:
                LoadProgress.pushStateFlag(state, (byte) -51);
                break;
            case 19:
                ObjectDrawer.method5370(state, -271589101);
                break;
            // ColorModifier supplies the handlers for keys 195, 390, 767, 831 and 1123 as well,
            // each a distinct numbered method.
            case 20:
                ColorModifier.method1967(state, 1781023421);
                break;
            case 21:
                TargetMatchCondition.finishWorldSync(state, (byte) 60);
                break;
            // ExperienceTable also serves keys 557 and 734, through pushEntryContains and
            // pushSomethingLoaded.
            case 22:
                ExperienceTable.resetTrackedState(state, (byte) 105);
                break;
            // Class283 handles keys 227, 507 and 548 as well, each with a different method.
            case 23:
                Class283.method3850(state, 608910184);
                break;
            case 24:
                ScriptStackOps.pushCameraValue(state, -716076056);
                break;
            case 25:
                InputBuffer.method3484(state, 261093366);
                break;
            case 26:
                CacheHolderM.method7037(state, 1496167651);
                break;
            case 27:
                ModeHolder.runScriptOnEntry(state, -1220774324);
                break;
            // ParamNode also provides keys 33 and 496. Keys 28 and 33 call separate methods,
            // runComponentOp and invokeRoutine, although their numbers are close.
            case 28:
                ParamNode.runComponentOp(state, 1866364237);
                break;
            // ModelGroup also serves key 42, through sendChannelMessage.
            case 29:
                ModelGroup.runWidgetModelOp(state, 641986102);
                break;
            case 30:
                DataType.applyLocalPosition(state, (byte) -121);
                break;
            case 31:
                ClientScriptOps2.executeWidgetScript(state, 697718984);
                break;
            case 32:
                ItemNameCache.pushItemName(state, 1514202631);
                break;
            case 33:
                ParamNode.invokeRoutine(state, 882232788);
                break;
            // Class172 answers keys 396 and 778 too.
            case 34:
                Class172.method2610(state, 2132057901);
                break;
            // GameSettingsDefinition is reached from keys 144, 244, 369 and 544 as well, a
            // separate method for each.
            case 35:
                GameSettingsDefinition.clearPendingDialog(state, (byte) -4);
                break;
            case 36:
                SettingFlag.pushSettingFlags(state, -858955849);
                break;
            // Language also appears under keys 398, 458 and 1150, each with its own method.
            case 37:
                Language.pushFieldString(state, (byte) -13);
                break;
            case 38:
                DisplayMode.pushNegatedCounter(state, -965183755);
                break;
            case 39:
                Class11.method570(state, 1039367732);
                break;
            // Class241 also handles keys 547, 714 and 721.
            case 40:
                Class241.method3463(state, 1072340547);
                break;
            // Class574 serves keys 435 and 1031 as well.
            case 41:
                Class574.method7024(state, 1599199447);
                break;
            case 42:
                ModelGroup.sendChannelMessage(state, 2145081612);
                break;
            // ColorPaletteUtil also backs keys 222 and 678, through pushOne and pushGlobalScale.
            case 43:
                ColorPaletteUtil.pushRandomValue(state, (byte) 114);
                break;
            // BooleanSetter backs keys 92, 285, 290, 377, 503, 575 and 993 besides this one, each
            // through a different method.
            case 45:
                BooleanSetter.getTwitchStreamInfo(state, (byte) -9);
                break;
            // CameraOptions also backs key 186 and key 1040, the latter through throwScriptError.
            case 46:
                CameraOptions.setCameraZoom(state, 2118240903);
                break;
            // Class441 supplies the handlers for keys 132, 138, 475, 521 and 879 as well, each a
            // different numbered method.
            case 47:
                Class441.method5347(state, (byte) -45);
                break;
            case 48:
                ScriptStack.sendInterfaceMessage(state, (byte) 58);
                break;
            // Class426 also handles keys 256, 788 and 1023.
            case 49:
                Class426.method5214(state, -143969850);
                break;
            // Class370 serves keys 175, 464 and 636 too.
            case 50:
                Class370.method4542(state, -434742244);
                break;
            case 51:
                Class288.method3926(state, (byte) 0);
                break;
            case 52:
                SceneMapLookup.runInterfaceOp(state, (byte) 90);
                break;
            // Placement also answers keys 623 and 1041, through opStripPrefix and opOpenWidget.
            case 53:
                Placement.opSpawnEffect(state, -1768322497);
                break;
            // Class224 also handles key 260.
            case 54:
                Class224.method3241(state, (byte) 16);
                break;
            case 55:
                Class618.method7449(state, 1239952288);
                break;
            // Class567 handles keys 157, 453 and 751 as well.
            case 56:
                Class567.method6906(state, 2147041200);
                break;
            // LocRenderer is reached from keys 160, 813, 937 and 1169 too, each through its own
            // method.
            case 57:
                LocRenderer.triggerAction(state, 12670226);
                break;
            // Class175 also serves keys 257 and 723.
            case 58:
                Class175.method2649(state, 394603481);
                break;
            case 59:
                Class44.method871(state, (byte) 41);
                break;
            // IcmpService_Sub1 handles keys 194 and 255 as well, each through a different method.
            case 60:
                IcmpService_Sub1.method9559(state, -1448620622);
                break;
            // ModeType also handles keys 342, 463 and 536. Mode, ModeHolder, ModeValue and
            // ModeEnum, used elsewhere in this switch, are distinct classes.
            case 61:
                ModeType.runCommandOnTarget(state, 1809113273);
                break;
            case 62:
                Class674.method8039(state, -926346384);
                break;
            case 63:
                ArchiveLoader.executeStringOp(state, -2044046807);
                break;
            case 64:
                StreamScriptOps.pushStreamingActive(state, (byte) -52);
                break;
            case 65:
                ScriptMathOps.pushCounterValue(state, -65822287);
                break;
            // CommandHandler backs keys 167, 449, 545 and 854 as well, each through a different
            // method.
            case 66:
                CommandHandler.flushSound(state, 1582398444);
                break;
            // EntryFactoryImpl answers key 74 a few cases below, and key 470.
            case 67:
                EntryFactoryImpl.pushPlayerCount(state, -598353477);
                break;
            // ObjectKind reaches keys 532, 542 and 773 as well. ObjectType, used by keys 69 and
            // 288, is a different class.
            case 68:
                ObjectKind.applyTargetOp(state, 1043342828);
                break;
            case 69:
                ObjectType.method5155(state, -2111853926);
                break;
            case 70:
                MouseState.pushBase36String(state, -851452059);
                break;
            case 71:
                client.method10087(state, 1547286127);
                break;
            case 72:
                ActionType.method6320(state, -1603767344);
                break;
            // Class584 also handles keys 196, 541 and 1131.
            case 73:
                Class584.method7146(state, (byte) -10);
                break;
            case 74:
                EntryFactoryImpl.pushRectOverlap(state, 16711935);
                break;
            case 75:
                Class183.method2801(state, (byte) 126);
                break;
            case 76:
                Class487_Sub17.method9313(state, -328724691);
                break;
            // ArrayUtil also serves keys 191 and 481.
            case 77:
                ArrayUtil.handleSelectionChange(state, 1579542956);
                break;
            case 78:
                Class272.method3749(state, -714464392);
                break;
            // ScriptState itself provides this handler, and method7429 for key 979. Both are
            // called statically with the state passed in, like the handlers on other classes.
            case 79:
                ScriptState.method7430(state, -170837127);
                break;
            case 80:
                ViewOffset.applyViewportStats(state, 1134713996);
                break;
            case 81:
                MiscUtilities.executeLookupOp(state, (short) -27261);
                break;
            // ScriptOperations methods also run for keys 596, 702, 1042 and 1132. ScriptOps,
            // ScriptOps2 to ScriptOps5, ScriptOpcodes and ScriptOpcodes2 are separate classes with
            // their own keys.
            case 82:
                ScriptOperations.executeScriptOp(state, -165883401);
                break;
            case 83:
                EventTriggerEffect.runScriptOp(state, -387133741);
                break;
            case 84:
                IntBufferPair.runWidgetScript(state, 1699338919);
                break;
            // CollisionMap also backs keys 540 and 1002.
            case 85:
                CollisionMap.method5331(state, -1343320358);
                break;
            case 86:
                MovementHelper.invokeWidgetActionB(state, -1959360480);
                break;
            case 87:
                Class656.method7827(state, 984090368);
                break;
            case 88:
                LibraryGroup.pushItemIndex(state, 78686077);
                break;
            case 89:
                Class282.method3846(state, (byte) 1);
                break;
            case 90:
                BufferedOutputWriter.pushStringName(state, (byte) 0);
                break;
            // Class280 supplies six keys in this switch: 91, 252, 261, 514, 819 and 1129, a
            // different numbered method for each.
            case 91:
                Class280.method3821(state, (short) -6430);
                break;
            case 92:
                BooleanSetter.handleWidgetChildClose(state, -891429507);
                break;
            // OverlayManager handles keys 192, 611, 995 and 1039 as well.
            case 93:
                OverlayManager.pushSpriteNumber(state, (byte) 59);
                break;
            case 94:
                BlockStore.pushWidgetInfo(state, -2064423009);
                break;
            // ConnectionState3 also answers keys 858 and 1122.
            case 95:
                ConnectionState3.pushObjectField(state, (byte) 7);
                break;
            case 96:
                CacheFlusherB.pushActiveIndex(state, (byte) 14);
                break;
            case 97:
                Class2.method490(state, -1431214857);
                break;
            case 98:
                NamedValue.pushStaticCounter(state, (short) 7740);
                break;
            case 99:
                Class492.method6037(state, 1046606059);
                break;
            case 100:
                EntityController.applyInteraction(state, 1130394684);
                break;
            // Class185 serves keys 599, 800 and 1185 too.
            case 101:
                Class185.method2804(state, 1210795611);
                break;
            case 102:
                Class613.method7435(state, (byte) 24);
                break;
            case 103:
                Class544.method6628(state, 577414233);
                break;
            case 104:
                Class619.method7452(state, (byte) 1);
                break;
            // Unlike the calls around it, this one passes the state and nothing else.
            // ScriptOpcodes2 also provides runScriptCallback for key 351 and runScriptWithFrame
            // for key 640, and both of those take a second literal.
            case 105:
                ScriptOpcodes2.pushWebcamCapabilities(state);
                break;
            // Class303 also handles key 200. Class303_Sub1_Sub1, used by key 989, is a different
            // class.
            case 106:
                Class303.method4059(state, 1860248820);
                break;
            case 107:
                EventTable.method2575(state, -2137277764);
                break;
            case 108:
                LoadProgressHandler.computeLoadPercent(state, (byte) -52);
                break;
            case 109:
                AbstractDisplayConfig.applyPair(state, (byte) -69);
                break;
            // LocationSpawn backs keys 134, 664, 785, 855 and 1166 as well. Keys 664 and 855 call
            // invokeMenuActionB and invokeMenuActionA respectively.
            case 110:
                LocationSpawn.openNamedDialog(state, 284477036);
                break;
            case 111:
                Class279_Sub2.method8841(state, (byte) 0);
                break;
            case 112:
                ConfigArchive.pushFrameCounter(state, -1660953588);
                break;
            case 113:
                ScriptCameraOps.pushLoadStatus(state, -1910776398);
                break;
            case 115:
                DisplayConfig.compareStrings(state, -1546187974);
                break;
            // InputConfig also serves keys 658 and 985.
            case 116:
                InputConfig.pushEngineValue(state, -1376719152);
                break;
            // AppletClient supplies the handlers for keys 126, 170, 442 and 891 as well, each a
            // different method named with an op prefix.
            case 117:
                AppletClient.opLookupArrayEntry(state, -1861312392);
                break;
            // NullElement also handles keys 786 and 906.
            case 118:
                NullElement.sendPrivateMessage(state, -1049571992);
                break;
            // MembershipKind is reached from keys 328 and 732 too.
            case 119:
                MembershipKind.pushTimestampString(state, 5740920);
                break;
            // ScriptOps4 backs keys 128, 472 and 746 as well, each with its own method.
            case 120:
                ScriptOps4.pushInfoValue(state, -1694908357);
                break;
            // TextureFilter also handles keys 357, 427 and 739.
            case 121:
                TextureFilter.getDisplayFlags(state, 487874120);
                break;
            // Key 362 calls the same method with true as its first argument, so this pair of keys
            // differs only in that flag and in the trailing literal. EventTriggerEffect also
            // handles key 83, through runScriptOp.
            case 122:
                EventTriggerEffect.dispatchAction(false, state, 919980850);
                break;
            case 123:
                IntBufferPair.applyStackIntOp(state, 1779580552);
                break;
            // StreamRecord handles keys 146, 188, 617 and 757 too, with a separate numbered method
            // for each.
            case 124:
                StreamRecord.method2542(state, (byte) 67);
                break;
            // JsCallType also serves keys 682, 805 and 1044.
            case 125:
                JsCallType.isStringAllowed(state, (byte) -36);
                break;
            case 126:
                AppletClient.opRestoreState(state, (byte) -20);
                break;
            // ChatModeType2 also serves keys 440 and 1077. ChatModeType, used by keys 129, 490,
            // 888 and 889, is a separate class.
            case 127:
                ChatModeType2.countChildren(state, 668131886);
                break;
            case 128:
                ScriptOps4.concatStrings(state, -1254881839);
                break;
            // ChatModeType's methods for keys 888 and 889 sit side by side in this switch, and it
            // also serves key 490.
            case 129:
                ChatModeType.pushSomeCount(state, (byte) 2);
                break;
            case 130:
                PathWalker.pushSkillLevel(state, 928325947);
                break;
            // Class54 also handles keys 469 and 902.
            case 131:
                Class54.method937(state, 1257939375);
                break;
            case 132:
                Class441.method5346(state, -535235976);
                break;
            case 133:
                Class271.method3744(state, (byte) -25);
                break;
            case 134:
                LocationSpawn.sendActionPacket(state, -1680169768);
                break;
            case 135:
                Class58.method966(state, -1068229822);
                break;
            // ComponentBinder backs keys 327, 417, 518 and 942 as well, each through a different
            // method.
            case 136:
                ComponentBinder.pushTypeValue(state, 1070567382);
                break;
            case 137:
                Class616.method7446(state, (byte) -38);
                break;
            case 138:
                Class441.method5345(state, -1351621973);
                break;
            // Class225 also serves key 654.
            case 139:
                Class225.method3249(state, -762495454);
                break;
            case 140:
                MouseStateHolder.method2700(state, (byte) -35);
                break;
            case 141:
                PageBufferManager.pushPlayerCount(state, 1029828180);
                break;
            // SmoothedFloat's executeFirstVariant here pairs with executeSecondVariant for key
            // 411, and executeOnTarget serves key 934.
            case 142:
                SmoothedFloat.executeFirstVariant(state, (short) -30838);
                break;
            case 143:
                FlagValue.applyLocationOp(state, 950657027);
                break;
            case 144:
                GameSettingsDefinition.openInterfaceFromStack(state, -1685620217);
                break;
            // LabeledFileRequest also answers keys 569 and 1100.
            case 145:
                LabeledFileRequest.loadArrayIntValue(state, 343885837);
                break;
            case 146:
                StreamRecord.method2541(state, (byte) 53);
                break;
            // Account handles keys 559 and 1105 too, each a different numbered method.
            case 147:
                Account.method7091(state, (byte) 44);
                break;
            // CodeEnum also serves keys 326 and 493.
            case 148:
                CodeEnum.runStringOp(state, 466745644);
                break;
            case 149:
                CacheEntryLoader.sendTradeRequest(state, 1250834861);
                break;
            case 150:
                SceneMapLookup.clearSelectedInterfaces(state, 2094464705);
                break;
            case 151:
                Class61.method989(state, (byte) -109);
                break;
            case 152:
                ObjectArrayIterator.dispatchComponent(state, 1814842701);
                break;
            // TextPacketEntry is reached from keys 308 and 382 as well.
            case 153:
                TextPacketEntry.toggleGameFlag(state, 1532721592);
                break;
            // SeqAppearance also handles keys 291 and 300, through discardTwoInts and
            // setLevelOption.
            case 154:
                SeqAppearance.findEnumKey(state, 1782023697);
                break;
            // Class468 handles keys 566 and 671 as well.
            case 155:
                Class468.method5766(state, -1337998587);
                break;
            // ScriptOpUtil also backs keys 508 and 876.
            case 156:
                ScriptOpUtil.pushLookupValue(state, 1278329163);
                break;
            case 157:
                Class567.method6907(state, 1317179431);
                break;
            case 158:
                Class361.method4474(state, 1846720227);
                break;
            case 159:
                Class26.method740(state, 71557698);
                break;
            case 160:
                LocRenderer.pushEntryValueCount(state, 2049322857);
                break;
            // Class463 serves keys 447 and 1139 too.
            case 161:
                Class463.method5712(state, -1907804664);
                break;
            // Class542 handles keys 438, 524, 843 and 1117 as well, each a distinct numbered
            // method.
            case 162:
                Class542.method6619(state, (byte) 38);
                break;
            // OptionType also serves keys 367, 784 and 824.
            case 163:
                OptionType.pushChatEntryNames(state, -2043924357);
                break;
            // ActorSettingsDecoder also handles keys 279 and 313. Key 165, the next number, is not
            // between this case and the next one; it is handled inline near the end of the switch.
            case 164:
                ActorSettingsDecoder.pushDefinitionValue(state, (short) -29276);
                break;
            case 166:
                Class655.method7787(state, 383337693);
                break;
            case 167:
                CommandHandler.noopA(state, (short) 21894);
                break;
            // ComponentVisibilityHandler is reached from keys 561 and 923 as well.
            case 168:
                ComponentVisibilityHandler.runOpB(state, (byte) 0);
                break;
            case 169:
                Class296.method4010(state, (byte) -90);
                break;
            case 170:
                AppletClient.opLookupString(state, 650044207);
                break;
            case 171:
                Class654.method7779(state, 2030157492);
                break;
            case 172:
                ConfigLoader.runSomeInterface(state, (byte) -10);
                break;
            case 173:
                Class202.method2994(state, -1697483366);
                break;
            // ValueEnumA also backs keys 637, 744, 1070 and 1181. ValueEnumB, behind keys 307, 415
            // and 1020, is a different class.
            case 174:
                ValueEnumA.openSelectedFrame(state, -1045570457);
                break;
            case 175:
                Class370.method4545(state, (byte) -40);
                break;
            // RecentEntryCache handles keys 349, 1059 and 1094 as well.
            case 176:
                RecentEntryCache.getTableArray(state, -856654178);
                break;
            // Class527 also serves keys 804 and 1034.
            case 177:
                Class527.method6452(state, (byte) -30);
                break;
            case 178:
                Class647.method7684(state, (byte) -1);
                break;
            case 179:
                RenderStyle.applyStackedValue(state, 1397406057);
                break;
            case 180:
                TemplateValueOps.pushTemplateValue(state, -1852523149);
                break;
            case 181:
                PacketSender.executeOpWithClass(state, -1347608654);
                break;
            // Class259 handles keys 248 and 887 too.
            case 182:
                Class259.method3642(state, 416410188);
                break;
            case 183:
                Class652_Sub1.method9888(state, 151303465);
                break;
            // ScrollPosition serves six keys: 184, 430, 510, 780, 801 and 869. runOperationAlt
            // here and runOperation for key 510 are separate methods.
            case 184:
                ScrollPosition.runOperationAlt(state, (byte) -23);
                break;
            case 185:
                ArchiveLoader.getSpriteIdOp(state, (byte) -23);
                break;
            case 186:
                CameraOptions.setLocInterface(state, (byte) 60);
                break;
            // BoundedValueBinary also handles keys 413, 630, 870 and 1036. BoundedValueRanged (key
            // 263) and BoundedValueLevel (keys 730 and 1159) are separate classes.
            case 187:
                BoundedValueBinary.pushBooleanFlag(state, (byte) 14);
                break;
            case 188:
                StreamRecord.method2543(state, 2079122257);
                break;
            // Class555 backs seven keys in this switch: 189, 399, 527, 836, 1021, 1052 and 1079,
            // each a different numbered method.
            case 189:
                Class555.method6750(state, 2084029062);
                break;
            case 190:
                CameraTargetY.runScriptInstruction(state, 751059741);
                break;
            case 191:
                ArrayUtil.runLookupOp(state, -684474400);
                break;
            case 192:
                OverlayManager.openSprite(state, -2096490690);
                break;
            case 193:
                Class429_Sub1.method9018(state, -442452697);
                break;
            case 194:
                IcmpService_Sub1.method9562(state, -881254774);
                break;
            case 195:
                ColorModifier.method1961(state, -1392295428);
                break;
            case 196:
                Class584.method7145(state, -488074642);
                break;
            // Class449 is reached from keys 570 and 842 as well.
            case 197:
                Class449.method5484(state, 1733832097);
                break;
            // Class450 also handles keys 676 and 729.
            case 198:
                Class450.method5489(state, 1311097383);
                break;
            // Class515 serves keys 991 and 1048 too.
            case 199:
                Class515.method6329(state, 1273699156);
                break;
            case 200:
                Class303.method4060(state, (byte) 0);
                break;
            case 201:
                Class157.resetSelection(state, 569583154);
                break;
            case 202:
                AsyncUrlLoader.pushStaticInt(state, -1450747803);
                break;
            case 203:
                Class546.method6677(state, 29381930);
                break;
            // UpdateHandler also backs keys 414, 652 and 1127. UpdateOp, behind keys 699, 951 and
            // 1186, is another class.
            case 204:
                UpdateHandler.focusCameraOn(state, -985103289);
                break;
            // ScriptOps3 handles keys 251, 318, 344 and 1149 as well, each through its own method.
            case 205:
                ScriptOps3.pushWorldId(state, (byte) -19);
                break;
            // SceneLayer also serves keys 356 and 821.
            case 206:
                SceneLayer.pushLinkedIndex(state, (short) 18051);
                break;
            // MenuTargetType backs keys 645, 770 and 782 too. Keys 782, 207 and 645 call
            // executeInterfaceOpA, B and C.
            case 207:
                MenuTargetType.executeInterfaceOpB(state, (byte) 83);
                break;
            case 208:
                Backend.method5742(state, (byte) -53);
                break;
            // RequestQueue also handles keys 477, 606 and 794.
            case 209:
                RequestQueue.pushIsValidChar(state, -1776178693);
                break;
            // Scene serves keys 474, 728 and 862 as well. SceneLoader, SceneLayer, SceneMapLookup
            // and SceneRenderer2 are different classes.
            case 210:
                Scene.method6209(state, -1647422184);
                break;
            // AnimationSet also handles keys 859, 878 and 926.
            case 211:
                AnimationSet.method6436(state, -696619610);
                break;
            case 212:
                EntityDefinition2.multiplyDivide(state, -416857929);
                break;
            case 213:
                TargetMatchCondition.runComponentScript(state, -443575240);
                break;
            // Class513 is reached from keys 707, 1092 and 1140 as well.
            case 214:
                Class513.method6316(state, (byte) 92);
                break;
            case 215:
                PackedValueTable.pushDefinitionName(state, 2003046244);
                break;
            case 216:
                ProfileEntry.pushFriendStatus(state, (byte) 3);
                break;
            case 217:
                Class341.method4352(state, 1950596401);
                break;
            // FloatKeyComparator backs eight keys in this switch: 218, 375, 466, 616, 918, 963,
            // 1081 and 1090, each through a different method.
            case 218:
                FloatKeyComparator.runClickAction(state, (byte) -107);
                break;
            // InputPolicy also serves keys 668 and 766.
            case 219:
                InputPolicy.executeComponentOp2(state, -1722200885);
                break;
            // RangeTable handles keys 237, 422, 650 and 1194 as well.
            case 220:
                RangeTable.applyWidgetById(state, 1592113544);
                break;
            // PermutationTables also backs keys 265, 1060 and 1172.
            case 221:
                PermutationTables.executeFindOp(state, 874325633);
                break;
            case 222:
                ColorPaletteUtil.pushOne(state, 24134198);
                break;
            case 223:
                Class487_Sub12.method9158(state, -25084455);
                break;
            case 224:
                Class608.method7416(state, 65280);
                break;
            // Class58 handles keys 135 and 783 too.
            case 225:
                Class58.method964(state, 1011041619);
                break;
            case 227:
                Class283.method3851(state, (byte) -24);
                break;
            case 228:
                ResourceLoader.pushLocationOp(state, -2116827649);
                break;
            // NpcDefinition also serves keys 457 and 1101.
            case 229:
                NpcDefinition.runCallbackOnLocation(state, (byte) -105);
                break;
            case 230:
                Class257.method3561(state, -711537000);
                break;
            case 231:
                ArchiveCache.drawSpriteOp(state, -1482387248);
                break;
            case 232:
                ValueKind.invokeStringOp(state, 16711680);
                break;
            // ConfigCounter is reached from keys 504 and 1058 as well.
            case 233:
                ConfigCounter.pushSkillLevel(state, 2116864840);
                break;
            // LoginFlow also handles keys 1067 and 1121.
            case 234:
                LoginFlow.runComponentOp(state, (byte) 2);
                break;
            case 235:
                Class329.method4299(state, 865436580);
                break;
            case 236:
                BuildEnvironment.copyStackSlot(state, 1808271160);
                break;
            case 237:
                RangeTable.pushZero(state, 943090590);
                break;
            case 238:
                Class528.method6457(state, -1792191820);
                break;
            case 239:
                Class173.method2618(state, 470005597);
                break;
            // Class386 serves keys 583, 921 and 958 too.
            case 240:
                Class386.method4678(state, 1580345841);
                break;
            case 241:
                ObjectDefinition.setFlagFromStack(state, (byte) 79);
                break;
            case 242:
                NativeHeapHolder.executeClickTest(state, 2105979081);
                break;
            case 243:
                Class466_Sub1.method8964(state, -609295918);
                break;
            case 244:
                GameSettingsDefinition.pushLoggedInFlag(state, 1449900607);
                break;
            case 245:
                ChatTextStrings.method745(state, 2020278705);
                break;
            case 246:
                WidgetTreeManager.setWidgetLabel(state, 2005312795);
                break;
            case 247:
                Class429.method5253(state, 201091009);
                break;
            case 248:
                Class259.method3641(state, -2036557400);
                break;
            case 249:
                Class645_Sub1.method9879(state, (byte) 81);
                break;
            // ScriptOps5 also handles keys 391 and 538.
            case 250:
                ScriptOps5.runWidgetHandler(state, (byte) 7);
                break;
            case 251:
                ScriptOps3.pushWidgetType(state, 286972821);
                break;
            case 252:
                Class280.method3818(state, (byte) 31);
                break;
            case 253:
                EntityDefinition2.runOnTargetComponent(state, (byte) 42);
                break;
            case 254:
                SceneRenderer2.dispatchScriptCall(state, -2036587311);
                break;
            case 255:
                IcmpService_Sub1.method9561(state, (byte) -62);
                break;
            case 256:
                Class426.method5211(state, (byte) -24);
                break;
            case 257:
                Class175.method2652(state, 1662004079);
                break;
            // ColourUtil also handles keys 677, 727 and 1037. ColorModifier and ColorPaletteUtil
            // are separate classes.
            case 258:
                ColourUtil.method4507(state, -1681325743);
                break;
            case 259:
                WorldTypeCache.pushPlayerLevel(state, -1356956905);
                break;
            case 260:
                Class224.method3244(state, (byte) 63);
                break;
            case 261:
                Class280.method3823(state, -136779655);
                break;
            case 262:
                Class448.method5481(state, -1992823360);
                break;
            case 263:
                BoundedValueRanged.invokeCompare(state, (short) -19211);
                break;
            // WidgetRecord backs keys 454 and 886 as well.
            case 264:
                WidgetRecord.clearState(state, -2010579623);
                break;
            case 265:
                PermutationTables.pushCameraValue(state, (byte) -75);
                break;
            // GameScriptUtils serves keys 576, 698, 882 and 1076 too, each through a different
            // method.
            case 266:
                GameScriptUtils.runByteOp(state, 1393084760);
                break;
            case 267:
                Class618.method7450(state, 1739130459);
                break;
            case 268:
                ButtonState.method5194(state, (short) -6925);
                break;
            // ScreenRegion also handles keys 497 and 781.
            case 269:
                ScreenRegion.applyCameraOption(state, -2131215548);
                break;
            case 270:
                ResourceKind.method6781(state, 1468720911);
                break;
            case 271:
                ActionType.method6323(state, 133599529);
                break;
            case 272:
                BufferedStreamReader.execCharTest(state, (short) -8986);
                break;
            case 273:
                CacheMapHolder.runScriptWithFrameB(state, 949034129);
                break;
            // EntityListener is reached from keys 663, 809 and 935 as well.
            case 274:
                EntityListener.pushStoredIndex(state, -11493211);
                break;
            case 275:
                LoginSettingB.method3828(state, (byte) -45);
                break;
            case 276:
                RandomSource.method531(state, 985674877);
                break;
            // CacheStore2 also backs keys 403 and 1189.
            case 277:
                CacheStore2.method5297(state, 1937233915);
                break;
            case 278:
                ConsoleCommands.executeJumpIfZero(state, (byte) 70);
                break;
            case 279:
                ActorSettingsDecoder.pushListEntryValue(state, 1335296909);
                break;
            case 280:
                Class521_Sub1.method9486(state, (byte) 19);
                break;
            case 281:
                ScriptOps2.branchIfLongLess(state, 227940801);
                break;
            case 282:
                Class487_Sub40.method9550(state, 1976018518);
                break;
            case 283:
                WorkerLoop.pushCount(state, -1722215312);
                break;
            // ScriptOps handles six keys: 284, 669, 895, 1155, 1174 and 1179, each through its own
            // method. ScriptOps2 serves keys 281 and 1145.
            case 284:
                ScriptOps.pushRandomScale(state, 1127943774);
                break;
            case 285:
                BooleanSetter.getObjectName(state, (short) -28726);
                break;
            case 286:
                ScriptCameraOps.pushClientCoords(state, 1792236168);
                break;
            case 287:
                ParamReader.pushConstant100(state, 1814334024);
                break;
            case 288:
                ObjectType.method5154(state, -2095465488);
                break;
            case 289:
                Class61.method988(state, -908035028);
                break;
            case 290:
                BooleanSetter.handleWidgetChildOpen(state, -1457404754);
                break;
            case 291:
                SeqAppearance.discardTwoInts(state, -1862598204);
                break;
            case 292:
                Grid.readStatOp(state, 676983875);
                break;
            // Class389 also serves keys 900, 943 and 978.
            case 293:
                Class389.method4702(state, (byte) 57);
                break;
            case 294:
                TargetCamera.execBoolOp(state, -704830701);
                break;
            case 295:
                Class341.method4353(state, -2127126550);
                break;
            case 296:
                RenderLibraryLoader.pushSystemValue(state, 205040319);
                break;
            case 297:
                LayoutBase.method4532(state, 108055928);
                break;
            case 298:
                Class170.method2598(state, (byte) 8);
                break;
            case 299:
                NodeRing.processCommand(state, 1138758895);
                break;
            case 300:
                SeqAppearance.setLevelOption(state, 1771989560);
                break;
            // Class433 handles keys 633 and 1030 too.
            case 301:
                Class433.method5301(state, 1648260490);
                break;
            // Class430 also serves key 632. Class430_Sub2, used by key 1199, is a different class.
            case 302:
                Class430.method5265(state, -955690809);
                break;
            // LocDefinition backs keys 873 and 950 as well. LocDefinition2 (key 578) and
            // LocDefinitionFactory (key 704) are different classes.
            case 303:
                LocDefinition.scriptGetStaticInt(state, 652877704);
                break;
            case 304:
                Class288.method3929(state, -1462409815);
                break;
            case 305:
                RendererValue.stripAngleBrackets(state, 2093426900);
                break;
            case 306:
                LinkList.applyShadeFromStack(state, -1128220758);
                break;
            case 307:
                ValueEnumB.setMapEntryFlag(state, (byte) 18);
                break;
            case 308:
                TextPacketEntry.clearSessionCache(state, (byte) 24);
                break;
            case 309:
                WidgetOps.pushIsFullHealth(state, 1310306271);
                break;
            // Class70 handles keys 625, 666, 1011 and 1108 too.
            case 310:
                Class70.method1124(state, (byte) -34);
                break;
            case 311:
                LoginResult.stringLength(state, -1404389896);
                break;
            case 312:
                RemoteValueProvider.pushNamedStringOption(state, (byte) -55);
                break;
            case 313:
                ActorSettingsDecoder.pushPercentIncrease(state, (byte) -37);
                break;
            case 314:
                Class496.method6053(state, 2019854160);
                break;
            // Class75 also serves keys 563, 775 and 1120.
            case 315:
                Class75.method1189(state, (short) 260);
                break;
            case 316:
                MovementSync.runClientScript(state, 1489124549);
                break;
            case 317:
                RenderCache.pushCachedValue(state, -2147257123);
                break;
            case 318:
                ScriptOps3.pushPlayerName(state, 2084213273);
                break;
            // RsaKeys is reached from keys 476 and 852 as well.
            case 319:
                RsaKeys.pushCycle(state, 1794391053);
                break;
            // GroupDefinition backs keys 501, 530, 555 and 998 too, each a different method.
            case 320:
                GroupDefinition.validateAndPush(state, (byte) 5);
                break;
            // StatusHandler also handles keys 404, 999 and 1013.
            case 321:
                StatusHandler.openWidgetAt(state, 1704332476);
                break;
            case 322:
                QueuedInputListener.pushCameraStateLength(state, -2024266377);
                break;
            // Class437's methods also answer keys 329, 644 and 833.
            case 323:
                Class437.method5334(state, (byte) 6);
                break;
            // Class42 serves keys 710 and 938 too.
            case 324:
                Class42.method853(state, (byte) 60);
                break;
            case 325:
                Class517.method6341(state, -1926893793);
                break;
            case 326:
                CodeEnum.runWidgetOp(state, (byte) -107);
                break;
            case 327:
                ComponentBinder.runComponentBinding(state, -677805643);
                break;
            case 328:
                MembershipKind.pushObjectInfo(state, -1168375213);
                break;
            case 329:
                Class437.method5335(state, -1690388710);
                break;
            // ComponentStateHandler also backs keys 642, 763 and 1089.
            case 330:
                ComponentStateHandler.method2866(state, (byte) 50);
                break;
            case 331:
                Class240.method3443(state, 113994160);
                break;
            case 332:
                ButtonState.method5196(state, (byte) 75);
                break;
            case 333:
                Class492.method6036(state, 276483810);
                break;
            case 334:
                Class51.method924(state, -1280883162);
                break;
            // Mode handles keys 525, 597 and 1143 as well.
            case 335:
                Mode.setCameraPosition(state, 65536);
                break;
            case 336:
                HuffmanCodec.applyBooleanArg(state, -1013881123);
                break;
            case 337:
                BlockStore.pushStringFromId(state, 1514751753);
                break;
            case 338:
                PointCamera.pushTime(state, 111978778);
                break;
            // InterfaceHelper is reached from keys 603, 638, 965 and 1062 too.
            case 339:
                InterfaceHelper.pushValidOffset(state, -1496732102);
                break;
            case 340:
                Class384.method4641(state, -2110496826);
                break;
            case 341:
                QueuedInputListener.pushHasTransformedDefinition(state, (byte) 2);
                break;
            case 342:
                ModeType.pushListSize(state, -2115045352);
                break;
            // Class357 also handles keys 439, 467 and 861.
            case 343:
                Class357.method4454(state, -1626921508);
                break;
            case 344:
                ScriptOps3.runWidgetScript(state, -803900912);
                break;
            case 345:
                ClientScriptOps2.pushSlotIndex(state, (short) 32741);
                break;
            case 346:
                Class665.method7917(state, -2020085553);
                break;
            case 347:
                Class635.method7594(state, -1759697588);
                break;
            case 348:
                WidgetOps.runWidgetAction(state, -1108573834);
                break;
            case 349:
                RecentEntryCache.reloadSettings(state, (byte) -9);
                break;
            // ClientCounters serves keys 387, 480, 500 and 1075 as well, each a different numbered
            // method.
            case 350:
                ClientCounters.method4549(state, -810194979);
                break;
            case 351:
                ScriptOpcodes2.runScriptCallback(state, (byte) -10);
                break;
            case 352:
                Class677.method8071(state, -366493482);
                break;
            case 353:
                ParamReader.popAndShowMessage(state, (short) -6599);
                break;
            // ArchiveFileRequest also backs keys 834, 871 and 973.
            case 354:
                ArchiveFileRequest.pushParamFromDef(state, (byte) 0);
                break;
            case 355:
                ObjectPoolNode.method6289(state, -1303764003);
                break;
            case 356:
                SceneLayer.pushWidgetValue(state, 548494367);
                break;
            case 357:
                TextureFilter.handleWidgetOpen(state, 1172290219);
                break;
            // ChainNode handles keys 659 and 908 too.
            case 358:
                ChainNode.scriptSendCommand(state, -771590568);
                break;
            case 359:
                Class163_Sub15.method8788(state, (byte) 27);
                break;
            // Class539 also serves keys 1125 and 1197.
            case 360:
                Class539.method6588(state, 509755619);
                break;
            case 361:
                OffsetDataWriter.pushClientTime(state, -1655307686);
                break;
            // Passes true where key 122 passes false. Apart from the trailing literal, nothing
            // else in this method distinguishes the two keys.
            case 362:
                EventTriggerEffect.dispatchAction(true, state, 821954476);
                break;
            case 363:
                EffectList.runDialogueOp(state, (byte) 0);
                break;
            case 364:
                MouseState.pushFlag(state, 681335940);
                break;
            case 365:
                SoundTrack.executeStringOp(state, -1826207249);
                break;
            case 366:
                TargetTileLayer.executeLookupOp(state, (short) 10736);
                break;
            case 367:
                OptionType.sendInterfaceAction(state, -2005205147);
                break;
            // PingService also handles keys 431, 615 and 835.
            case 368:
                PingService.runScriptOpen(state, -1430776650);
                break;
            case 369:
                GameSettingsDefinition.logoutToLoginScreen(state, (byte) -88);
                break;
            case 370:
                ConditionGroup.runCommandByIndex(state, -1520439152);
                break;
            case 371:
                EventChannel.pushComboLevel(state, -188409855);
                break;
            case 372:
                Effect.method2558(state, (byte) -12);
                break;
            case 373:
                ComponentArray.pushVarbitValue(state, 1635426643);
                break;
            // SceneLoader is reached from keys 420, 591 and 670 as well.
            case 374:
                SceneLoader.pushZero(state, 1651936420);
                break;
            case 375:
                FloatKeyComparator.method6302(state, 1255557942);
                break;
            case 376:
                Class585.method7153(state, (byte) -98);
                break;
            case 377:
                BooleanSetter.getStringValue(state, -998099773);
                break;
            case 378:
                Class332.method4310(state, 1232002555);
                break;
            case 379:
                MapBackedCache.setSoundVolume(state, (short) -26998);
                break;
            case 380:
                Class131.method1673(state, -805131752);
                break;
            case 381:
                Class245.method3489(state, -38007090);
                break;
            case 382:
                TextPacketEntry.showMessageBox(state, 848331468);
                break;
            // ComponentDefinition also backs keys 388, 515 and 628.
            case 383:
                ComponentDefinition.method2861(state, (byte) 1);
                break;
            case 384:
                Class585.method7151(state, (byte) -20);
                break;
            case 385:
                Exception_Sub7.method10147(state, -903642364);
                break;
            // ChatVisibility serves keys 653 and 974 too.
            case 386:
                ChatVisibility.pushSpriteWidth(state, 826204654);
                break;
            case 387:
                ClientCounters.method4547(state, (byte) 61);
                break;
            // Key 628 calls method2859 with true in place of false and a different trailing
            // literal. Those two values are all that separate the two keys here.
            case 388:
                ComponentDefinition.method2859(false, state, (byte) 77);
                break;
            case 389:
                Class18.method621(state, -1163400751);
                break;
            case 390:
                ColorModifier.method1966(state, -1345361656);
                break;
            case 391:
                ScriptOps5.openWidgetScript(state, 201091009);
                break;
            case 392:
                HandlerEffect.pushScreenCoords(state, (byte) -1);
                break;
            case 393:
                Class24.method697(state, 1754825154);
                break;
            case 394:
                Class240.method3442(state, -1001762786);
                break;
            case 395:
                QueueNode.sendNotify(state, -1119699228);
                break;
            case 396:
                Class172.method2612(state, 679347338);
                break;
            case 397:
                StorageAccessor.scriptPushShorts(state, (byte) 33);
                break;
            case 398:
                Language.runScriptOp(state, (byte) 76);
                break;
            case 399:
                Class555.method6752(state, -232690045);
                break;
            case 400:
                TextureFormat.scriptMeasureText(state, 2056008693);
                break;
            case 401:
                Class394.method4717(state, (short) 128);
                break;
            case 402:
                WindowCloser.invokeWidgetScript(state, 875925140);
                break;
            case 403:
                CacheStore2.method5289(state, -929907656);
                break;
            case 404:
                StatusHandler.clearWidgetChildren(state, 1686953683);
                break;
            case 405:
                ObjectPoolNode.pushObjectOp(state, 1930595252);
                break;
            case 406:
                Class187.method2816(state, (byte) -97);
                break;
            // Class434 also handles keys 618, 1056 and 1133.
            case 407:
                Class434.method5307(state, -1052041454);
                break;
            case 408:
                CacheHolderM.method7036(state, -1427224956);
                break;
            case 409:
                BlockStore.pushWidgetLayout(state, (byte) 6);
                break;
            case 410:
                Class363.method4485(state, 28419528);
                break;
            case 411:
                SmoothedFloat.executeSecondVariant(state, -132350251);
                break;
            case 412:
                NamedValue.pushWorldState(state, (byte) 4);
                break;
            case 413:
                BoundedValueBinary.pushItemField(state, 1564815100);
                break;
            case 414:
                UpdateHandler.pushSceneX(state, -1415239539);
                break;
            case 415:
                ValueEnumB.pushClientSizes(state, -16777216);
                break;
            // WebcamScriptOps also backs keys 971 and 1015. WebcamState, behind keys 768 and 949,
            // is a separate class.
            case 416:
                WebcamScriptOps.pushWebcamCount(state, 824273752);
                break;
            case 417:
                ComponentBinder.runBooleanOp(state, -40654783);
                break;
            case 418:
                MouseState.resetClientState(state, -1977289628);
                break;
            case 419:
                ScriptUtil.invokeWithTwoArgs(state, -22491060);
                break;
            case 420:
                SceneLoader.moveCameraToScriptPosition(state, (byte) 3);
                break;
            case 421:
                ColourMarker.applyComponentState(state, -184016108);
                break;
            case 422:
                RangeTable.applyCursorDefinition(state, 4570066);
                break;
            case 423:
                Class282.method3847(state, -143961881);
                break;
            case 424:
                ScriptOpcodeHandlers.opSetFlagAndRefresh(state, (byte) 8);
                break;
            case 425:
                Class157.method2524(state, 1882493036);
                break;
            case 426:
                Class37.method808(state, -1107467055);
                break;
            case 427:
                TextureFilter.setCameraLimits(state, -1360884820);
                break;
            case 428:
                DefinitionCopyMode.pushCharTest(state, (short) 16383);
                break;
            case 429:
                ViewportBase.method6355(state, -941447204);
                break;
            case 430:
                ScrollPosition.pushAvailability(state, -312013216);
                break;
            case 431:
                PingService.pushSelectedIndex(state, (byte) 60);
                break;
            case 432:
                Class131.method1675(state, 302183723);
                break;
            case 433:
                TypeEntry.appendChar(state, 1449558757);
                break;
            case 434:
                WidgetHelper.executeComponentScript(state, 1975341979);
                break;
            case 435:
                Class574.method7023(state, 785256792);
                break;
            case 436:
                Class279_Sub2.method8842(state, (byte) 79);
                break;
            case 437:
                Class516.method6335(state, -1229535957);
                break;
            case 438:
                Class542.method6618(state, -1709439523);
                break;
            case 439:
                Class357.method4451(state, (byte) 1);
                break;
            case 440:
                ChatModeType2.runChatCommand(state, 128616026);
                break;
            case 441:
                Class261.method3652(state, -646979252);
                break;
            case 442:
                AppletClient.opGetShortOrDefault(state, 835190346);
                break;
            case 443:
                ChatTextStrings.method746(state, 2021105143);
                break;
            case 444:
                LocationEntity.pushPlayerName(state, (short) 309);
                break;
            case 445:
                SampleBuffer.executeWithMode(state, 1480297050);
                break;
            case 446:
                LibraryGroup.pushItemName(state, (byte) -70);
                break;
            case 447:
                Class463.method5713(state, 1448903321);
                break;
            case 448:
                DisplayConfig.pushFieldString(state, -140766539);
                break;
            case 449:
                CommandHandler.executeAction(state, (short) 14047);
                break;
            case 450:
                Class341_Sub1.method8955(state, (byte) 8);
                break;
            case 451:
                CharValidator.dispatchCallback(state, -1822516178);
                break;
            // Class238 handles keys 482, 613 and 1178 as well.
            case 452:
                Class238.method3431(state, (byte) 14);
                break;
            case 453:
                Class567.method6904(state, 1617028345);
                break;
            case 454:
                WidgetRecord.jumpIfGreater(state, 1316688883);
                break;
            // AnimationDefinition also serves keys 738 and 1083.
            case 455:
                AnimationDefinition.pushStateValue(state, -2077411369);
                break;
            case 456:
                CameraConstants.runCallbackLegacy(state, -10980986);
                break;
            case 457:
                NpcDefinition.pushSlotValue(state, (byte) 5);
                break;
            case 458:
                Language.pushByteField(state, (byte) -104);
                break;
            case 459:
                ModelTrigger.popTwoInts(state, 1590078444);
                break;
            // PacketWriter is reached from keys 522 and 753 too.
            case 460:
                PacketWriter.opGetString(state, (byte) 1);
                break;
            case 461:
                StateHandler22.method9792(state, 59391382);
                break;
            case 462:
                NamedNodeCache.flushPendingUpdate(state, (byte) -58);
                break;
            case 463:
                ModeType.pushLookupValue(state, 1221631564);
                break;
            case 464:
                Class370.method4546(state, -1501116064);
                break;
            // Class447 also handles keys 543, 856 and 986.
            case 465:
                Class447.method5475(state, -104789265);
                break;
            case 466:
                FloatKeyComparator.runHoverAction(state, -1007958693);
                break;
            case 467:
                Class357.method4453(state, (byte) 18);
                break;
            case 468:
                FixedSlots.applyWidgetAction(state, -40654783);
                break;
            case 469:
                Class54.method936(state, (short) 11074);
                break;
            case 470:
                EntryFactoryImpl.pushBlend(state, (byte) 1);
                break;
            case 471:
                Class487_Sub14.method9171(state, (byte) -107);
                break;
            case 472:
                ScriptOps4.runWidgetOp(state, -1105459673);
                break;
            case 473:
                Class285_Sub1.method8834(state, 329256853);
                break;
            case 474:
                Scene.method6212(state, -2141097843);
                break;
            case 475:
                Class441.method5348(state, (byte) -97);
                break;
            case 476:
                RsaKeys.sendStringPacket(state, 487402729);
                break;
            case 477:
                RequestQueue.executeInterfaceOp(state, (byte) 4);
                break;
            // SpawnHelper backs keys 789, 897 and 948 as well.
            case 478:
                SpawnHelper.method5671(state, (short) -17377);
                break;
            case 479:
                CacheResetG.method1615(state, 248339446);
                break;
            case 480:
                ClientCounters.method4550(state, 2019400105);
                break;
            case 481:
                ArrayUtil.pushByteArrayValue(state, (byte) -64);
                break;
            case 482:
                Class238.method3430(state, (byte) 118);
                break;
            case 483:
                UiModeState.setBoolFromStack(state, 1887840919);
                break;
            // LoadStage serves keys 534, 675 and 1147 too.
            case 484:
                LoadStage.method2654(state, 677072244);
                break;
            // ObjectConfig also handles keys 594 and 696.
            case 485:
                ObjectConfig.pushArrayValues(state, (byte) 2);
                break;
            case 486:
                Facing.pushClientFlag(state, (byte) 6);
                break;
            // StateType is reached from keys 520, 660 and 1167 as well.
            case 487:
                StateType.resetInterfaceState(state, (byte) 2);
                break;
            // InteractionRenderer also backs keys 586, 688 and 796.
            case 488:
                InteractionRenderer.method6449(state, (short) 128);
                break;
            case 489:
                SampleBuffer.applyLightParams(state, 1761548104);
                break;
            case 490:
                ChatModeType.applyComponentModel(state, -231806003);
                break;
            case 491:
                Class23.method655(state, 2137161533);
                break;
            // RenderMode handles keys 517, 674 and 1099 too.
            case 492:
                RenderMode.method2578(state, (byte) -49);
                break;
            case 493:
                CodeEnum.pushWebcamCapability(state, -729724187);
                break;
            case 494:
                ClientActionHelper.executeWidgetOpen(state, 254590559);
                break;
            case 495:
                RenderContext.method2410(state, -1840628749);
                break;
            case 496:
                ParamNode.pushLastValue(state, -573136277);
                break;
            case 497:
                ScreenRegion.runWidgetScript(state, 1056397756);
                break;
            case 498:
                MouseState.pushScreenOffsets(state, (byte) -41);
                break;
            case 499:
                Class296.method4007(state, -569041548);
                break;
            case 500:
                ClientCounters.method4548(state, 201091009);
                break;
            case 501:
                GroupDefinition.submitPendingRequest(state, 1204797291);
                break;
            case 502:
                ScriptUtil.pushResult(state, -665753897);
                break;
            case 503:
                BooleanSetter.handleWidgetScroll(state, 658533868);
                break;
            case 504:
                ConfigCounter.pushPlayerCount(state, -1229252954);
                break;
            case 505:
                NamedConstant.openWidgetOp(state, (byte) 60);
                break;
            // ShapeDefinition also serves keys 694, 946, 969 and 975.
            case 506:
                ShapeDefinition.updateWidgetById(state, (byte) 0);
                break;
            case 507:
                Class283.method3849(state, 1221282508);
                break;
            case 508:
                ScriptOpUtil.pushStringIndexOf(state, (byte) -17);
                break;
            case 509:
                NamedConstant.jumpIfLessEqual(state, (short) 657);
                break;
            case 510:
                ScrollPosition.runOperation(state, 1854649597);
                break;
            case 511:
                BitConfigFactory.runWidgetScript(state, (short) 396);
                break;
            case 512:
                Class244.method3487(state, (short) 7505);
                break;
            case 513:
                NamedValue.executeBuildOp(state, 1438766390);
                break;
            case 514:
                Class280.method3819(state, -1149107139);
                break;
            case 515:
                ComponentDefinition.pushStackValue(state, 1376538697);
                break;
            case 516:
                Class666.method7941(state, (byte) -45);
                break;
            case 517:
                RenderMode.method2580(state, (byte) 24);
                break;
            case 518:
                ComponentBinder.animateCameraTo(state, (byte) 21);
                break;
            // AnimationInfo is reached from keys 624 and 1196 as well.
            case 519:
                AnimationInfo.sendNameLookup(state, 1530723415);
                break;
            case 520:
                StateType.popStringSlot(state, 1377227215);
                break;
            case 521:
                Class441.method5351(state, 2128633799);
                break;
            case 522:
                PacketWriter.opGetIntParam(state, (byte) 0);
                break;
            // PlainValue also handles keys 690 and 1050.
            case 523:
                PlainValue.pushClientCounter(state, (byte) -2);
                break;
            case 524:
                Class542.method6623(state, (byte) -29);
                break;
            case 525:
                Mode.dispatchWidgetAction(state, -1488578328);
                break;
            // SubOperationDispatcher backs keys 560, 607 and 745 too.
            case 526:
                SubOperationDispatcher.method1147(state, 1531244175);
                break;
            case 527:
                Class555.method6754(state, (byte) 5);
                break;
            // Class469 also serves keys 662, 750 and 977.
            case 528:
                Class469.method5771(state, 732793949);
                break;
            case 529:
                PackedValueTable.opMin(state, (byte) 1);
                break;
            case 530:
                GroupDefinition.pushStringHash(state, -542489936);
                break;
            case 531:
                ClientScriptOps2.pushEntryValue(state, (byte) 59);
                break;
            case 532:
                ObjectKind.pushItemName(state, -870259950);
                break;
            case 533:
                SampleBuffer.method6259(state, 1516150619);
                break;
            case 534:
                LoadStage.method2658(state, 275618819);
                break;
            case 535:
                NamedRecord.pushLookup(state, 692689998);
                break;
            case 536:
                ModeType.pushPlayerCount(state, -809501180);
                break;
            case 537:
                PixelFilter.pushObjectValue(state, -1109307389);
                break;
            case 538:
                ScriptOps5.getSlotFlag(state, -1623562857);
                break;
            case 539:
                WidgetOps.runWidgetScript(state, (byte) 18);
                break;
            case 540:
                CollisionMap.method5328(state, -1541906934);
                break;
            case 541:
                Class584.method7143(state, -230076309);
                break;
            case 542:
                ObjectKind.invokeBooleanCheck(state, -1348276027);
                break;
            case 543:
                Class447.method5478(state, 1100078766);
                break;
            case 544:
                GameSettingsDefinition.executeScriptFrame(state, -104958718);
                break;
            case 545:
                CommandHandler.pushWidgetWidth(state, -286453753);
                break;
            case 546:
                Class261.method3648(state, 2052201824);
                break;
            case 547:
                Class241.method3469(state, (byte) -94);
                break;
            case 548:
                Class283.method3852(state, 1514279628);
                break;
            // CommandHelpers handles keys 880, 913 and 968 as well.
            case 549:
                CommandHelpers.runScriptComponentOp(state, (byte) -28);
                break;
            case 550:
                Class120.method1576(state, 1667285180);
                break;
            case 551:
                Vibrato.compareScriptValues(state, -748150677);
                break;
            case 552:
                Class26.method739(state, 523971353);
                break;
            // CacheFile also backs keys 839 and 916.
            case 553:
                CacheFile.pushReadFlag(state, (byte) -62);
                break;
            case 554:
                AbstractStream.pushBoundLocation(state, (byte) 29);
                break;
            case 555:
                GroupDefinition.pushFlagValue(state, 942731506);
                break;
            case 556:
                Class676.method8059(state, -1482613124);
                break;
            case 557:
                ExperienceTable.pushEntryContains(state, 1561194712);
                break;
            case 558:
                ResourceKind.method6782(state, -1881402831);
                break;
            case 559:
                Account.method7090(state, -697975171);
                break;
            case 560:
                SubOperationDispatcher.method1145(state, -153546551);
                break;
            case 561:
                ComponentVisibilityHandler.method2871(state, (short) -6162);
                break;
            case 562:
                ActorSlotHolder.popStackPointer(state, 1341967473);
                break;
            case 563:
                Class75.method1191(state, 52663357);
                break;
            case 564:
                Class151_Sub1.method8225(state, -600919653);
                break;
            case 565:
                VarpRequirementSet.pushRealtimeCount(state, (byte) -56);
                break;
            case 566:
                Class468.method5762(state, -978759527);
                break;
            case 567:
                Grid.formatStringOp(state, (byte) 2);
                break;
            case 568:
                OffsetDataWriter.runInterfaceCommand(state, 1453315345);
                break;
            case 569:
                LabeledFileRequest.sendWidgetOptions(state, (byte) 60);
                break;
            case 570:
                Class449.method5485(state, (byte) 0);
                break;
            case 571:
                CursorDefinitionFactory.opGetItemSize(state, 391438881);
                break;
            case 572:
                EffectList.runInterfaceOp(state, -1813959958);
                break;
            case 573:
                Class547.method6679(state, 1405420148);
                break;
            // Class580 is reached from keys 720, 890, 983 and 1173 too.
            case 574:
                Class580.method7081(state, 1739696889);
                break;
            case 575:
                BooleanSetter.setLoginInfo(state, 1977184862);
                break;
            case 576:
                GameScriptUtils.clearSelection(state, 2107431621);
                break;
            // SortKey also handles keys 579 and 1001.
            case 577:
                SortKey.pushIgnoreCount(state, -1722918229);
                break;
            case 578:
                LocDefinition2.pushNameHash(state, (byte) 20);
                break;
            case 579:
                SortKey.setScrollOffset(state, 1865676606);
                break;
            // ActionHelper serves keys 917 and 967 as well.
            case 580:
                ActionHelper.pushIsLoaded(state, -1346100332);
                break;
            case 581:
                ChatPrivacyMode.pushIsOnline(state, -2055659743);
                break;
            case 582:
                NamedConstant.openWidgetOpAlt(state, (byte) -81);
                break;
            case 583:
                Class386.method4679(state, (byte) 13);
                break;
            case 584:
                Class674.method8038(state, 739185249);
                break;
            case 585:
                Class186.method2815(state, 212163203);
                break;
            case 586:
                InteractionRenderer.method6448(state, (byte) 35);
                break;
            case 587:
                TileAreaEntity.pushDefinitionValue(state, (byte) 107);
                break;
            // EntryTable also backs keys 844 and 1082.
            case 588:
                EntryTable.opIsLinux(state, 981098148);
                break;
            case 589:
                Class656.method7826(state, -1716338665);
                break;
            case 590:
                LoginResult.setAccountFlag(state, -1085759679);
                break;
            case 591:
                SceneLoader.pushLocalPlayerName(state, 1853947246);
                break;
            case 592:
                OffsetDataWriter.pushObjectLocation(state, 819126273);
                break;
            case 593:
                ElementFollower.pushFlagState(state, (byte) 120);
                break;
            case 594:
                ObjectConfig.method6364(state, 632846362);
                break;
            case 595:
                Class14.method585(state, 1495043315);
                break;
            case 596:
                ScriptOperations.pushCounterValue(state, 1629169305);
                break;
            case 597:
                Mode.dispatchWidgetEvent(state, -811460301);
                break;
            case 598:
                TerrainUtil.pushZero(state, -507);
                break;
            case 599:
                Class185.method2805(state, (byte) 85);
                break;
            case 600:
                SessionState.pushCachedDefinitionId(state, (short) -19373);
                break;
            case 601:
                Class652_Sub3.method9980(state, -1700750678);
                break;
            case 602:
                OpcodeTable.method3782(state, 1952104220);
                break;
            case 603:
                InterfaceHelper.pushCounter(state, -1651018790);
                break;
            case 604:
                Pinger.pushScriptInt(state, 1668097934);
                break;
            case 605:
                ScriptHelper2.pushObjectCount(state, (byte) 3);
                break;
            case 606:
                RequestQueue.pushSlotValue(state, 1758719623);
                break;
            case 607:
                SubOperationDispatcher.method1148(state, -76265372);
                break;
            case 608:
                Class240.method3445(state, 2036200606);
                break;
            case 609:
                Exception_Sub1.method10131(state, -446670067);
                break;
            case 610:
                ModeValue.updateLoadingStage(state, -1554663945);
                break;
            case 611:
                OverlayManager.pushCount(state, -1314556337);
                break;
            case 612:
                StateHandler31.runScriptOpThreeArgs(state, 849946446);
                break;
            case 613:
                Class238.method3427(state, 2097814088);
                break;
            case 614:
                ScriptOpHandler.handleResetCommand(state, (byte) 43);
                break;
            case 615:
                PingService.runScriptBranch(state, (byte) -32);
                break;
            case 616:
                FloatKeyComparator.pushActiveSlot(state, 1903844182);
                break;
            case 617:
                StreamRecord.method2546(state, 1606691413);
                break;
            case 618:
                Class434.method5308(state, (byte) 14);
                break;
            case 619:
                Class435.method5312(state, (byte) 32);
                break;
            case 620:
                Class544.method6629(state, 1786333851);
                break;
            case 621:
                ColourMarker.pushLoginState(state, 2055510406);
                break;
            // Class427 handles keys 868, 904 and 941 too.
            case 622:
                Class427.method5224(state, (byte) 69);
                break;
            case 623:
                Placement.opStripPrefix(state, 1163948317);
                break;
            case 624:
                AnimationInfo.pushBooleanState(state, (byte) 1);
                break;
            case 625:
                Class70.method1130(state, (byte) 0);
                break;
            case 627:
                MediaPlayerView.runSetPosition(state, 148391390);
                break;
            case 628:
                ComponentDefinition.method2859(true, state, (byte) 103);
                break;
            case 629:
                Class260.method3643(state, -1414623306);
                break;
            case 630:
                BoundedValueBinary.pushSomeCount(state, -1330999629);
                break;
            case 631:
                MembersStatusCache.pushMembersStatus(state, (byte) -82);
                break;
            case 632:
                Class430.method5262(state, -35920363);
                break;
            case 633:
                Class433.method5303(state, (byte) 1);
                break;
            case 634:
                Class465.method5726(state, -1840392933);
                break;
            case 635:
                FlagValue.pushLookupResult(state, 1714920747);
                break;
            case 636:
                Class370.method4543(state, 1096773131);
                break;
            case 637:
                ValueEnumA.pushWidgetIndex(state, (byte) 25);
                break;
            case 638:
                InterfaceHelper.pushMax(state, (byte) -34);
                break;
            case 639:
                ConfigLoader.pushLongFromObject(state, (byte) 65);
                break;
            case 640:
                ScriptOpcodes2.runScriptWithFrame(state, (byte) -72);
                break;
            case 641:
                Class435.method5311(state, (short) 17251);
                break;
            case 642:
                ComponentStateHandler.runCommand(state, 919910781);
                break;
            case 643:
                Class559.method6783(state, 156732594);
                break;
            case 644:
                Class437.method5332(state, -1095845390);
                break;
            case 645:
                MenuTargetType.executeInterfaceOpC(state, (byte) 37);
                break;
            case 646:
                Class178.method2687(state, (byte) -3);
                break;
            case 647:
                CameraMode.executeLocOp(state, -847061669);
                break;
            case 648:
                Class487_Sub12.method9156(state, 637708536);
                break;
            case 649:
                Class74.method1184(state, (byte) 32);
                break;
            case 650:
                RangeTable.clearChildReference(state, (byte) 8);
                break;
            case 651:
                ConditionGroup.runCommandVariantB(state, 1257366743);
                break;
            case 652:
                UpdateHandler.checkNamedEntry(state, (byte) -99);
                break;
            case 653:
                ChatVisibility.jumpIfGreaterOrEqual(state, (byte) -100);
                break;
            case 654:
                Class225.method3246(state, 323336142);
                break;
            case 655:
                Class645_Sub1.method9878(state, 652609881);
                break;
            case 656:
                MovementHelper.invokeWidgetActionA(state, (byte) -79);
                break;
            case 657:
                ClientLayoutManager.pushWidgetDimensions(state, -1952285031);
                break;
            case 658:
                InputConfig.executeOp(state, -1768629175);
                break;
            case 659:
                ChainNode.scriptAddInts(state, 1270080275);
                break;
            case 660:
                StateType.pushFormattedString(state, 1170885242);
                break;
            case 661:
                Class356.method4447(state, 1495461881);
                break;
            case 662:
                Class469.method5770(state, 1432349636);
                break;
            case 663:
                EntityListener.pushEntryByte(state, 65280);
                break;
            case 664:
                LocationSpawn.invokeMenuActionB(state, 1162625157);
                break;
            case 665:
                SceneRenderer2.pushEnumValue(state, 1980329472);
                break;
            case 666:
                Class70.method1125(state, 1460453694);
                break;
            case 667:
                ObjectDefinition.pushSlotByte(state, 1924676356);
                break;
            case 668:
                InputPolicy.setChatMode(state, -235435742);
                break;
            case 669:
                ScriptOps.queueInterfaceMessageOp(state, 461984155);
                break;
            case 670:
                SceneLoader.setInt(state, -233917533);
                break;
            case 671:
                Class468.method5763(state, 1130981347);
                break;
            case 672:
                HuffmanCodec.resetClientState(state, -337874327);
                break;
            case 673:
                BitMasks.opLowBits14(state, 1869974592);
                break;
            case 674:
                RenderMode.method2579(state, (byte) 35);
                break;
            case 675:
                LoadStage.method2655(state, 1252865484);
                break;
            case 676:
                Class450.method5491(state, (byte) -17);
                break;
            case 677:
                ColourUtil.method4512(state, (byte) -104);
                break;
            case 678:
                ColorPaletteUtil.pushGlobalScale(state, -2071208038);
                break;
            case 679:
                Class37.method809(state, -2003974567);
                break;
            // Class421 also serves keys 1069 and 1135.
            case 680:
                Class421.method5145(state, (byte) 116);
                break;
            case 681:
                ActorSlotHolder.stripNamePrefixes(state, (byte) 0);
                break;
            case 682:
                JsCallType.setFlagFromStack(state, 2008087515);
                break;
            case 683:
                ConsoleCommands.pushFrameCounter(state, -885392661);
                break;
            // Class419 is reached from keys 826 and 952 as well.
            case 684:
                Class419.method5131(state, 1414481910);
                break;
            case 685:
                CacheNodeIterator.pushGlobalInts(state, 613834069);
                break;
            // Class488 also handles keys 1103 and 1187.
            case 686:
                Class488.method6006(state, 832986276);
                break;
            case 687:
                ScenePolygon.method6051(state, (byte) 115);
                break;
            case 688:
                InteractionRenderer.method6444(state, 1685879685);
                break;
            case 689:
                Vector3i.scriptLerp(state, -2050794984);
                break;
            case 690:
                PlainValue.sendMessage(state, -125339183);
                break;
            case 691:
                SampleBuffer.pushSelectedFlag(state, (byte) 66);
                break;
            // ScriptOpcodes backs keys 827 and 860 too.
            case 692:
                ScriptOpcodes.pushRecordString(state, (byte) -20);
                break;
            case 693:
                ButtonState.method5195(state, (byte) 0);
                break;
            case 694:
                ShapeDefinition.toggleParamNode(state, (short) 16200);
                break;
            case 695:
                Class245.method3490(state, -1073294169);
                break;
            case 696:
                ObjectConfig.pushTargetWidget(state, 1856388555);
                break;
            case 697:
                ViewportBase.pushBooleanFlag(state, (byte) 0);
                break;
            case 698:
                GameScriptUtils.pushCachedValue(state, 488773375);
                break;
            case 699:
                UpdateOp.refreshMapOverlay(state, 731474459);
                break;
            case 700:
                FixedSlots.executeIntCall(state, (byte) 1);
                break;
            case 701:
                Class10.method565(state, (short) 1098);
                break;
            case 702:
                ScriptOperations.pushSelectedId(state, (byte) 63);
                break;
            case 703:
                StorageAccessor.scriptBranchLongLe(state, 2071729493);
                break;
            case 704:
                LocDefinitionFactory.invokeHandler(state, 2124421727);
                break;
            case 705:
                PositionBatchSender.stringIndexOf(state, (byte) 56);
                break;
            case 706:
                Class617.method7448(state, 709577845);
                break;
            case 707:
                Class513.method6315(state, (short) -14700);
                break;
            case 708:
                RenderLibraryLoader.pushClientTick(state, 1820682510);
                break;
            case 709:
                ShutdownTask.pushDeviceValue(state, 2117975799);
                break;
            case 710:
                Class42.method852(state, (byte) 1);
                break;
            case 711:
                ClientVarAccessor.pushListSize(state, (byte) 68);
                break;
            // Class76 also serves keys 829 and 929.
            case 712:
                Class76.method1193(state, 32768);
                break;
            case 713:
                Class557.method6777(state, (byte) 85);
                break;
            case 714:
                Class241.method3462(state, (byte) 81);
                break;
            case 715:
                Class590_Sub1_Sub5_Sub1.method10558(state, (byte) -50);
                break;
            case 716:
                ClientStringHolder.pushCachedNameLength(state, 1024961842);
                break;
            // Class523 handles keys 996, 1104 and 1191 as well.
            case 717:
                Class523.method6420(state, -420887618);
                break;
            case 718:
                TextBlock.pushWorldOffset(state, (byte) 0);
                break;
            case 719:
                ConfigLookupB.method3472(state, (short) 128);
                break;
            case 720:
                Class580.method7077(state, -1849239517);
                break;
            case 721:
                Class241.method3464(state, 1110246364);
                break;
            // HostNameResolver also backs keys 976 and 1025.
            case 722:
                HostNameResolver.pushEntryField(state, 1859954704);
                break;
            case 723:
                Class175.method2648(state, -1678770033);
                break;
            case 724:
                AsyncUrlLoader.runScriptStep(state, (byte) -53);
                break;
            case 725:
                GatedToggleSetting.pushCurrentValue(state, 380548227);
                break;
            case 726:
                BooleanFlagOps.pushBooleanFlag(state, -2121994565);
                break;
            case 727:
                ColourUtil.method4510(state, 195128599);
                break;
            case 728:
                Scene.method6207(state, 2096562450);
                break;
            case 729:
                Class450.method5488(state, (byte) 0);
                break;
            case 730:
                BoundedValueLevel.pushDominantFrame(state, 1490786547);
                break;
            case 731:
                Class487_Sub22_Sub3.executeScriptOp(state, (byte) 121);
                break;
            case 732:
                MembershipKind.setSavedIndex(state, (byte) -2);
                break;
            case 733:
                Cp1252Utils.pushScreenSize(state, (short) 5175);
                break;
            case 734:
                ExperienceTable.pushSomethingLoaded(state, -1905499643);
                break;
            case 735:
                ComponentRenderer.pushIntAsString(state, 1556553251);
                break;
            case 736:
                MusicArchive.method3814(state, -1165722877);
                break;
            case 737:
                ByteResult.method4713(state, (byte) 122);
                break;
            case 738:
                AnimationDefinition.pushEntityBounds(state, 252878710);
                break;
            case 739:
                TextureFilter.handleWidgetClosed(state, (byte) 125);
                break;
            case 740:
                EasedPathTileLayer.executeRuntimeOp(state, 1241894111);
                break;
            case 741:
                ArchiveStore.pushByteField(state, -341651423);
                break;
            // ClientUtils is reached from keys 790 and 930 too.
            case 742:
                ClientUtils.executeOp(state, 2043929374);
                break;
            // ShaderProgram also handles keys 811 and 992.
            case 743:
                ShaderProgram.pushPropertyValue(state, (short) 5473);
                break;
            case 744:
                ValueEnumA.resetSelectionState(state, 888333262);
                break;
            case 745:
                SubOperationDispatcher.method1144(state, (short) -15008);
                break;
            case 746:
                ScriptOps4.pushCursorValueX(state, -1255370877);
                break;
            case 747:
                PackedValueTable.pushIsLetter(state, -16711936);
                break;
            case 748:
                MapBackedCache.changeSelectedTab(state, 282728856);
                break;
            case 749:
                Cp1252Utils.pushUtcTimeString(state, -2011174380);
                break;
            case 750:
                Class469.method5773(state, -2049955696);
                break;
            case 751:
                Class567.method6905(state, (byte) -26);
                break;
            case 752:
                Class13.method581(state, 1353753212);
                break;
            case 753:
                PacketWriter.opPushBoolean(state, -110429937);
                break;
            case 754:
                NamedValue.pushBooleanCheck(state, 2111660004);
                break;
            case 755:
                Class540.method6595(state, (byte) 74);
                break;
            case 756:
                Class45.method877(state, 878270524);
                break;
            case 757:
                StreamRecord.method2544(state, 1904103965);
                break;
            case 758:
                Class13.method580(state, 2013985006);
                break;
            case 759:
                Class136.method1883(state, 1679715579);
                break;
            case 760:
                ModeEnum.pushLookupB(state, (byte) 16);
                break;
            case 761:
                ScriptOpcodeHandlers.opBitClear(state, 812076611);
                break;
            case 762:
                OverlayMode.pushIsWindowsOs(state, (byte) -110);
                break;
            case 763:
                ComponentStateHandler.pushConnectionState(state, 2079953014);
                break;
            case 764:
                Class448.method5483(state, -190193925);
                break;
            case 765:
                MiscUtilities.pushBooleanFlag(state, -566872514);
                break;
            case 766:
                InputPolicy.lookupScriptVar(state, (byte) 52);
                break;
            case 767:
                ColorModifier.method1962(state, (byte) 54);
                break;
            case 768:
                WebcamState.method6656(state, (byte) 50);
                break;
            case 769:
                ActorKind.method3655(state, -1522234328);
                break;
            case 770:
                MenuTargetType.setViewAngles(state, 1918007460);
                break;
            case 771:
                Class575.method7029(state, 1430655967);
                break;
            case 772:
                MovementSync.runScriptFromStack(state, 354082388);
                break;
            case 773:
                ObjectKind.openInterfaceOp(state, -2095626313);
                break;
            case 774:
                PacketType.method4478(state, (byte) 10);
                break;
            case 775:
                Class75.method1187(state, 545235870);
                break;
            case 776:
                Class523_Sub1.method9464(state, (byte) 0);
                break;
            case 777:
                LoadingScreen2.runScriptEntry(state, (byte) 76);
                break;
            case 778:
                Class172.method2611(state, (byte) 105);
                break;
            case 779:
                ObjectTypeCodeKey.runPlaceholder(state, -2069591197);
                break;
            case 780:
                ScrollPosition.pushFlagState(state, (byte) -17);
                break;
            case 781:
                ScreenRegion.pushSettingValue(state, (byte) 41);
                break;
            case 782:
                MenuTargetType.executeInterfaceOpA(state, 701275187);
                break;
            case 783:
                Class58.method967(state, 126358068);
                break;
            case 784:
                OptionType.pushWorldIsMember(state, -1695741579);
                break;
            case 785:
                LocationSpawn.pushSelectedId(state, -1440589938);
                break;
            case 786:
                NullElement.runScriptOpUnit(state, -1512131296);
                break;
            case 787:
                ConfigLoader.pushObjectParam(state, -900074746);
                break;
            case 788:
                Class426.method5212(state, (byte) 18);
                break;
            case 789:
                SpawnHelper.method5670(state, 2081689935);
                break;
            case 790:
                ClientUtils.sendWalkRequest(state, -245933601);
                break;
            case 791:
                SoundTrack.executeIntOp(state, (byte) -30);
                break;
            case 792:
                ViewportBase.pushWidgetState(state, 1636027264);
                break;
            case 793:
                Class329.method4298(state, -1697165342);
                break;
            case 794:
                RequestQueue.method6280(state, -359098813);
                break;
            case 795:
                CacheFileBuffer.applyScriptBool(state, 1178592405);
                break;
            case 796:
                InteractionRenderer.method6443(state, (byte) -32);
                break;
            case 797:
                ObjectArrayIterator.fadeOut(state, (byte) -8);
                break;
            case 798:
                UpdateFlag.pushActiveSessionInfo(state, -1838124125);
                break;
            case 799:
                StatType.method7439(state, -212229554);
                break;
            case 800:
                Class185.method2807(state, (short) 2048);
                break;
            case 801:
                ScrollPosition.pushLocCategory(state, (byte) -4);
                break;
            case 802:
                ClientDisplay.pushActiveName(state, 1985361024);
                break;
            case 803:
                CacheResetG.method1613(state, 681255926);
                break;
            case 804:
                Class527.method6451(state, (byte) 1);
                break;
            case 805:
                JsCallType.pushCounter(state, -764361659);
                break;
            case 806:
                Class151_Sub1.method8224(state, (short) -12582);
                break;
            case 807:
                Class516.method6334(state, (byte) 126);
                break;
            case 808:
                Class31.method756(state, (byte) 1);
                break;
            case 809:
                EntityListener.runComponentScript(state, 1901703254);
                break;
            case 810:
                Class136.method1884(state, -1086267914);
                break;
            case 811:
                ShaderProgram.pushSystemValue(state, -1029054000);
                break;
            case 812:
                SampleBuffer.removeLightById(state, (byte) 55);
                break;
            case 813:
                LocRenderer.pushProviderValue(state, -1396226334);
                break;
            case 814:
                Class31.method757(state, -962725303);
                break;
            case 815:
                InterfaceMode.popAndApplyValue(state, (byte) -101);
                break;
            case 816:
                ResourceLoader.pushObjectOp(state, -2113117483);
                break;
            case 817:
                ConfigArchive.pushOne(state, -1661748039);
                break;
            case 818:
                Class487_Sub11.method9132(state, -611400224);
                break;
            case 819:
                Class280.method3822(state, (byte) -15);
                break;
            case 820:
                NetworkSocket.isMenuOpen(state, 964713547);
                break;
            case 821:
                SceneLayer.pushZero(state, -967568159);
                break;
            case 822:
                Preferences.clearSharedCache(state, (byte) 1);
                break;
            case 823:
                Class487_Sub39.method9471(state, (byte) 74);
                break;
            case 824:
                OptionType.pushComponentField(state, 1649689138);
                break;
            // LoginProcessor serves keys 848 and 961 as well.
            case 825:
                LoginProcessor.selectWorldFromStack(state, -223323683);
                break;
            case 826:
                Class419.method5132(state, (byte) -67);
                break;
            case 827:
                ScriptOpcodes.pushTileTestResult(state, (short) -29155);
                break;
            case 828:
                AddEntryOption.pickTarget(state, (byte) 0);
                break;
            case 829:
                Class76.method1194(state, -1172595198);
                break;
            case 830:
                Class358.method4455(state, (byte) -2);
                break;
            case 831:
                ColorModifier.method1965(state, -1930397485);
                break;
            case 832:
                LoginResult.exitIfLoggedOut(state, -720636793);
                break;
            case 833:
                Class437.method5333(state, -76101131);
                break;
            case 834:
                ArchiveFileRequest.pushStringParam(state, 541612804);
                break;
            case 835:
                PingService.pushWidgetLevel(state, -1602527525);
                break;
            case 836:
                Class555.method6748(state, (byte) 2);
                break;
            case 837:
                NamedNodeCache.popAndInvokeLookup(state, (byte) 14);
                break;
            case 838:
                Class361.method4475(state, -1425958900);
                break;
            case 839:
                CacheFile.openWidget(state, (byte) -89);
                break;
            case 840:
                LightingConstants.applySceneState(state, 1987570853);
                break;
            case 841:
                Class516.method6336(state, (byte) -77);
                break;
            case 842:
                Class449.method5486(state, 10976492);
                break;
            case 843:
                Class542.method6622(state, 2019368294);
                break;
            case 844:
                EntryTable.opGetSlotValue(state, -1968739695);
                break;
            // Key 845 calls popArrayElement in this class directly, with no class qualifier. See
            // that method for the five-value stack contract and the ways it can throw.
            case 845:
                popArrayElement(state, -27428810);
                break;
            case 846:
                EntryManager.runScriptOnWidget(state, -693112337);
                break;
            // ComponentFactory also backs keys 925 and 1102.
            case 847:
                ComponentFactory.method2706(state, -1700410476);
                break;
            case 848:
                LoginProcessor.runComponentScript(state, -354229364);
                break;
            case 849:
                TextureFormat.clearCachedState(state, (byte) 0);
                break;
            // WidgetScriptOps handles keys 1005 and 1051 too.
            case 850:
                WidgetScriptOps.pushComponentFlag(state, -249375748);
                break;
            case 851:
                Class163_Sub14.method8785(state, 1994089656);
                break;
            case 852:
                RsaKeys.applyScriptValues(state, (byte) 24);
                break;
            case 853:
                BitMasks.opCreateLight(state, 1989811006);
                break;
            case 854:
                CommandHandler.runChatCommand(state, -248257105);
                break;
            case 855:
                LocationSpawn.invokeMenuActionA(state, -1828971951);
                break;
            case 856:
                Class447.method5476(state, 539483539);
                break;
            case 857:
                ActorConfig.method7426(state, (byte) 107);
                break;
            case 858:
                ConnectionState3.executeWidgetAction(state, -217952277);
                break;
            case 859:
                AnimationSet.method6440(state, (short) 15263);
                break;
            case 860:
                ScriptOpcodes.pushClientFlag(state, (byte) -1);
                break;
            case 861:
                Class357.method4450(state, -1321384111);
                break;
            case 862:
                Scene.method6208(state, -186725748);
                break;
            case 863:
                FileStore.method6627(state, (byte) -11);
                break;
            case 864:
                LoginTimeFetcher.pushFindSlotInfo(state, -1453099602);
                break;
            case 865:
                MusicArchive.method3813(state, -579511945);
                break;
            case 866:
                BoundsArea.runScriptCommand(state, (short) -8243);
                break;
            case 867:
                StepValue.extractPackedValue(state, 1580947098);
                break;
            case 868:
                Class427.method5218(state, -40654783);
                break;
            case 869:
                ScrollPosition.pushSettingEnabled(state, -2052741733);
                break;
            case 870:
                BoundedValueBinary.pushMinusOne(state, -1446690269);
                break;
            case 871:
                ArchiveFileRequest.pushComponentProperty(state, -606574997);
                break;
            case 872:
                ProceduralModelCache.execStringPrefixTest(state, (byte) 99);
                break;
            case 873:
                LocDefinition.scriptAddOffset(state, 352640898);
                break;
            case 874:
                ClockUtils.parseIntFromStack(state, (byte) -29);
                break;
            case 875:
                LocationEntity.pushPlayerSetting(state, 366339315);
                break;
            case 876:
                ScriptOpUtil.resetInteractionState(state, 1686961485);
                break;
            case 877:
                PathTileLayer.pushStackValue(state, -2038033419);
                break;
            case 878:
                AnimationSet.method6439(state, -1856181801);
                break;
            case 879:
                Class441.method5349(state, (short) 13512);
                break;
            case 880:
                CommandHelpers.toLowerCaseOp(state, 728787064);
                break;
            case 881:
                CameraController.pushRequestAllowed(state, (byte) 1);
                break;
            case 882:
                GameScriptUtils.pushWidgetSize(state, -1308470205);
                break;
            case 883:
                ScriptOpHandler.flushActiveBuffer(state, 887495425);
                break;
            case 884:
                ModelRenderer.pushSessionSetting(state, 1329100212);
                break;
            case 885:
                Class556.method6756(state, -2080248543);
                break;
            case 886:
                WidgetRecord.pushSetting(state, -410951467);
                break;
            case 887:
                Class259.method3640(state, -1331013441);
                break;
            case 888:
                ChatModeType.setCameraOffsetFromStack(state, -1834427938);
                break;
            case 889:
                ChatModeType.pushSettingValue(state, -524115250);
                break;
            case 890:
                Class580.method7078(state, -1864175778);
                break;
            case 891:
                AppletClient.opPushZero(state, -2079910086);
                break;
            case 892:
                ComponentDispatcher.method5339(state, (short) -10796);
                break;
            case 893:
                PathTileLayer.executeBranchIfGreater(state, 1408486744);
                break;
            case 894:
                Class358.method4457(state, (byte) 57);
                break;
            case 895:
                ScriptOps.pushDefinitionValue(state, -1472879250);
                break;
            case 896:
                CacheNodeIterator.sendStringPacket(state, 1144278421);
                break;
            case 897:
                SpawnHelper.method5668(state, 333689719);
                break;
            case 898:
                RemoteValueProvider.noOpCommand(state, 1880802253);
                break;
            case 899:
                Class237.method3426(state, (byte) 1);
                break;
            case 900:
                Class389.method4703(state, (byte) 13);
                break;
            case 901:
                Class285_Sub1.method8833(state, (byte) 66);
                break;
            case 902:
                Class54.method935(state, -64479854);
                break;
            case 903:
                SlotType.pushNpcAnimation(state, -814586157);
                break;
            case 904:
                Class427.method5220(state, -1351839491);
                break;
            case 905:
                Class487_Sub14.method9172(state, 192173681);
                break;
            case 906:
                NullElement.pushCurrentTime(state, -167376629);
                break;
            case 907:
                ScriptMathOps.pushProductValue(state, -1272361694);
                break;
            case 908:
                ChainNode.scriptCheckFlag(state, (short) 3517);
                break;
            case 909:
                Class662_Sub10.method9954(state, 955810800);
                break;
            case 910:
                RenderCache.pushOtherPlayerLevel(state, 655704257);
                break;
            case 911:
                CharValidator.refreshWorldView(state, 13096246);
                break;
            case 912:
                SyncStateHolder.setFlagFromStack(state, 581256548);
                break;
            case 913:
                CommandHelpers.appendIntToString(state, 889520307);
                break;
            case 914:
                ScenePolygon.method6050(state, (byte) 37);
                break;
            case 915:
                Class517.method6342(state, -40654783);
                break;
            case 916:
                CacheFile.pushWidgetType(state, -2002007671);
                break;
            case 917:
                ActionHelper.applyComponentState(state, -1156544618);
                break;
            case 918:
                FloatKeyComparator.pushStatValue(state, (short) -5949);
                break;
            case 919:
                LevelValue.openComponentInterface(state, 265215193);
                break;
            case 920:
                QueueIterator.runStringCommand(state, 1170755830);
                break;
            case 921:
                Class386.method4676(state, 2135335741);
                break;
            case 922:
                Class341.method4354(state, 1095284953);
                break;
            case 923:
                ComponentVisibilityHandler.runOpA(state, 1601707560);
                break;
            case 924:
                Class487_Sub13.method9160(state, (byte) 57);
                break;
            case 925:
                ComponentFactory.method2712(state, 752446441);
                break;
            case 926:
                AnimationSet.method6435(state, (byte) 119);
                break;
            case 927:
                Class652.method7774(state, -500909775);
                break;
            case 928:
                MouseStateHolder.method2702(state, 1700186607);
                break;
            case 929:
                Class76.method1195(state, 589613601);
                break;
            case 930:
                ClientUtils.appendIntToString(state, -866195491);
                break;
            case 931:
                WidgetEntryGroup.pushClientConstant(state, -831112192);
                break;
            case 932:
                PositionBatchSender.pushElapsedTime(state, (short) -18281);
                break;
            case 933:
                Class261.method3649(state, 78274166);
                break;
            case 934:
                SmoothedFloat.executeOnTarget(state, 264457301);
                break;
            case 935:
                EntityListener.pushPendingTarget(state, 1655034931);
                break;
            case 936:
                StateKind.pushArrayLength(state, 1713126340);
                break;
            case 937:
                LocRenderer.handleContextElement(state, -1886771336);
                break;
            case 938:
                Class42.method855(state, (byte) 118);
                break;
            // LoadingScreen also answers keys 997 and 1033. LoadingScreen2, behind keys 777 and
            // 990, is a different class.
            case 939:
                LoadingScreen.runWidgetAction(state, -117825412);
                break;
            case 940:
                Class128.method1665(state, -1261504938);
                break;
            case 941:
                Class427.method5221(state, -181403609);
                break;
            case 942:
                ComponentBinder.setCameraTarget(state, -1129344920);
                break;
            case 943:
                Class389.method4701(state, -295103800);
                break;
            case 944:
                BufferedOutputWriter.pushLookupValue(state, (byte) 2);
                break;
            case 945:
                DefaultChannelLayout.pushParamString(state, (byte) 63);
                break;
            case 946:
                ShapeDefinition.selectTargetPlayer(state, 2090291971);
                break;
            case 947:
                PendingRequestPump.invokeScriptCommand(state, (byte) -25);
                break;
            case 948:
                SpawnHelper.method5674(state, -1755298188);
                break;
            case 949:
                WebcamState.method6657(state, 565395751);
                break;
            case 950:
                LocDefinition.scriptSendString(state, (byte) -52);
                break;
            case 951:
                UpdateOp.setCameraFromPacked(state, (byte) 83);
                break;
            case 952:
                Class419.method5134(state, 34798477);
                break;
            case 953:
                Class617.method7447(state, 1266712260);
                break;
            case 954:
                CameraController.pushPlayerValue(state, (byte) 86);
                break;
            case 955:
                CachedComponent.findIndexOf(state, 984467625);
                break;
            case 956:
                ModelLocation.runScriptOp(state, -996054359);
                break;
            case 957:
                WidgetHelper.setTeleportPosition(state, (byte) 60);
                break;
            case 958:
                Class386.method4677(state, 2103685522);
                break;
            case 959:
                Class648.method7687(state, 1208814246);
                break;
            case 960:
                RandomSource.method532(state, 2040151696);
                break;
            case 961:
                LoginProcessor.openLinkFromStack(state, -1581861658);
                break;
            case 962:
                Class554.method6744(state, (byte) -29);
                break;
            case 963:
                FloatKeyComparator.pushWebcamInfo(state, (short) 128);
                break;
            // ActorRenderer also serves keys 1047 and 1136.
            case 964:
                ActorRenderer.method4494(state, 404872573);
                break;
            case 965:
                InterfaceHelper.pushInterfaceField(state, 1074708690);
                break;
            case 966:
                Class14.method586(state, -1170482943);
                break;
            case 967:
                ActionHelper.pushRandom(state, (byte) 5);
                break;
            case 968:
                CommandHelpers.executeComponentOp(state, 1761490757);
                break;
            case 969:
                ShapeDefinition.pushWebcamDeviceInfo(state, -2108095904);
                break;
            case 970:
                ByteResult.method4712(state, 790986852);
                break;
            case 971:
                WebcamScriptOps.executeWebcamOp(state, (byte) -52);
                break;
            case 972:
                StateHandler2.method9577(state, -1379649129);
                break;
            case 973:
                ArchiveFileRequest.drawModelOnWidget(state, -358521167);
                break;
            case 974:
                ChatVisibility.pushPlayTime(state, 829010558);
                break;
            case 975:
                ShapeDefinition.pushTickCount(state, (byte) -119);
                break;
            case 976:
                HostNameResolver.handleComponentAction(state, -1978345397);
                break;
            case 977:
                Class469.method5769(state, -750000687);
                break;
            case 978:
                Class389.method4705(state, 1313988992);
                break;
            // ScriptState's own method7429 serves this key, as method7430 serves key 79.
            case 979:
                ScriptState.method7429(state, 1976864710);
                break;
            case 980:
                ScriptHelper.runPairOp(state, -1733569451);
                break;
            case 981:
                ContextMenu.resetTopPair(state, 473894587);
                break;
            case 982:
                ClientScriptOps.executeTileCheck(state, (byte) 109);
                break;
            case 983:
                Class580.method7080(state, (byte) 1);
                break;
            case 984:
                EntityGraphicEffect.pushPlayerPosition(state, -603805179);
                break;
            case 985:
                InputConfig.executeStringOp(state, 1327292556);
                break;
            case 986:
                Class447.method5477(state, -1255744625);
                break;
            case 987:
                ParamDefinition.pushDefinitionValue(state, 1908777570);
                break;
            case 988:
                Class244.method3488(state, 1878751492);
                break;
            case 989:
                Class303_Sub1_Sub1.method10149(state, 1757786786);
                break;
            case 990:
                LoadingScreen2.sendScriptMenuAction(state, (byte) -21);
                break;
            case 991:
                Class515.method6327(state, (byte) 109);
                break;
            case 992:
                ShaderProgram.pushArrayElement(state, 175292597);
                break;
            case 993:
                BooleanSetter.getItemName(state, 866934007);
                break;
            case 994:
                BaseArchiveSource.method1894(state, (byte) -31);
                break;
            case 995:
                OverlayManager.pushClientFlag(state, (byte) 3);
                break;
            case 996:
                Class523.method6422(state, (byte) -49);
                break;
            case 997:
                LoadingScreen.runWidgetScript(state, 791365777);
                break;
            case 998:
                GroupDefinition.openInterface(state, 1772096959);
                break;
            case 999:
                StatusHandler.drawAtPoint(state, -1124362246);
                break;
            case 1000:
                Class418.method5129(state, (byte) 117);
                break;
            case 1001:
                SortKey.pushSlotVisible(state, (byte) -93);
                break;
            case 1002:
                CollisionMap.method5329(state, (byte) 99);
                break;
            case 1003:
                Class487_Sub11.method9133(state, (byte) 2);
                break;
            case 1004:
                IntHashTable.pushLoginStep(state, (byte) 0);
                break;
            case 1005:
                WidgetScriptOps.runComponentOpen(state, (byte) -27);
                break;
            case 1006:
                LayoutBase.method4529(state, -1853703342);
                break;
            case 1007:
                ObjectDrawer.method5368(state, 587598048);
                break;
            case 1008:
                Class394.method4716(state, (byte) 73);
                break;
            case 1009:
                LowerLimitValue.resetCacheState(state, (short) -13830);
                break;
            case 1010:
                EventChannel.pushInterfaceValue(state, -698536672);
                break;
            case 1011:
                Class70.method1128(state, (byte) 15);
                break;
            case 1012:
                Class363.method4484(state, (byte) -1);
                break;
            case 1013:
                StatusHandler.pushPlayerCount(state, -328802437);
                break;
            case 1014:
                ParticleEmitter.clearPendingState(state, -2035436014);
                break;
            case 1015:
                WebcamScriptOps.pushWebcamName(state, -1731667328);
                break;
            case 1016:
                Class652.method7773(state, (byte) 49);
                break;
            case 1017:
                LoginTimeFetcher.pushArrayLength(state, 1788160340);
                break;
            case 1018:
                ModeValue.applyStackComponent(state, -622934333);
                break;
            case 1019:
                QueuedInputListener.handleCursorObject(state, 935790585);
                break;
            case 1020:
                ValueEnumB.pushWebcamIndex(state, (byte) -14);
                break;
            case 1021:
                Class555.method6747(state, 1223090004);
                break;
            case 1022:
                LookupTextOps.pushLookupText(state, (byte) 19);
                break;
            case 1023:
                Class426.method5215(state, -118664087);
                break;
            case 1024:
                SlotType.pushNpcStat(state, (byte) 48);
                break;
            case 1025:
                HostNameResolver.setBooleanFlag(state, (byte) -80);
                break;
            // LinkNode also handles key 1085, through popStackPointer.
            case 1026:
                LinkNode.runPoppedOpcode(state, -1781296311);
                break;
            case 1027:
                Class186.method2813(state, (byte) 1);
                break;
            case 1028:
                BitConfig.pushArrayHalfLength(state, (byte) -66);
                break;
            case 1029:
                Class163_Sub9.method8776(state, 1518113259);
                break;
            case 1030:
                Class433.method5302(state, 939527995);
                break;
            case 1031:
                Class574.method7025(state, (byte) 75);
                break;
            case 1032:
                ScriptOpcodeHandlers.opAllocateClientArrays(state, 1121847050);
                break;
            case 1033:
                LoadingScreen.sendNamedMessage(state, 858310260);
                break;
            case 1034:
                Class527.method6453(state, -1655079838);
                break;
            case 1035:
                PlayerState.executeLocOp(state, (byte) 30);
                break;
            case 1036:
                BoundedValueBinary.pushAnotherField(state, (byte) -34);
                break;
            case 1037:
                ColourUtil.method4506(state, (byte) 0);
                break;
            case 1038:
                Class173.method2619(state, -1085686461);
                break;
            case 1039:
                OverlayManager.pushPosition(state, 1011100348);
                break;
            case 1040:
                CameraOptions.throwScriptError(state, -1268538931);
                break;
            case 1041:
                Placement.opOpenWidget(state, 851654915);
                break;
            case 1042:
                ScriptOperations.pushWidgetIndex(state, (byte) 112);
                break;
            case 1043:
                InputManager.pushFeaturesEnabled(state, 1729614096);
                break;
            case 1044:
                JsCallType.runComponentAction(state, -1245026842);
                break;
            case 1045:
                ChatPrivacyMode.pushLocalPlayerState(state, (byte) 91);
                break;
            case 1046:
                SpriteGlyphRenderer.executeSubstring(state, (short) 255);
                break;
            case 1047:
                ActorRenderer.method4493(state, -2080464424);
                break;
            case 1048:
                Class515.method6325(state, -330689352);
                break;
            case 1049:
                SettingFlag.flushPending(state, 180971226);
                break;
            case 1050:
                PlainValue.pushPowerResult(state, -1760650394);
                break;
            case 1051:
                WidgetScriptOps.runComponentClose(state, 780162406);
                break;
            case 1052:
                Class555.method6753(state, 1810901553);
                break;
            case 1053:
                NamedRecord.runActiveComponentOp(state, 1912216265);
                break;
            case 1054:
                TrackedSkill.pushCurrentSelection(state, (byte) -127);
                break;
            case 1055:
                AlphaProvider.runInterfaceScript(state, -1270412753);
                break;
            case 1056:
                Class434.method5306(state, -1584460778);
                break;
            case 1057:
                StaticModelLoc.processLocTarget(state, -1748478359);
                break;
            case 1058:
                ConfigCounter.handleToggleFlag(state, 708025703);
                break;
            case 1059:
                RecentEntryCache.pushArrayValue(state, (byte) 0);
                break;
            case 1060:
                PermutationTables.executeEnumOp(state, (short) 255);
                break;
            case 1061:
                Class44.method872(state, (byte) 108);
                break;
            case 1062:
                InterfaceHelper.pushObjectExists(state, -1130330525);
                break;
            case 1063:
                Class487_Sub21.method9340(state, 1147163836);
                break;
            case 1064:
                ViewTransform.runStyleOpcode(state, (byte) 7);
                break;
            case 1065:
                ViewBounds.runThreeIntOp(state, (byte) -1);
                break;
            case 1066:
                Class487_Sub22.method9350(state, 2124648563);
                break;
            case 1067:
                LoginFlow.pushSyncReadyFlag(state, -1405355930);
                break;
            case 1068:
                ObjectPoolNode.pushBaseY(state, -1523806814);
                break;
            case 1069:
                Class421.method5143(state, 920320922);
                break;
            case 1070:
                ValueEnumA.openWidget(state, (byte) 41);
                break;
            case 1071:
                Class557.method6774(state, (byte) 33);
                break;
            case 1072:
                Class462.method5706(state, 331004361);
                break;
            case 1073:
                ArchiveStore.opPushIntField(state, -2119507235);
                break;
            case 1074:
                ActorKind.method3657(state, (byte) -90);
                break;
            case 1075:
                ClientCounters.method4551(state, -1392127246);
                break;
            case 1076:
                GameScriptUtils.runWidgetOpC(state, -875588377);
                break;
            case 1077:
                ChatModeType2.getLayoutWidth(state, -1262342371);
                break;
            case 1078:
                Class672.method8026(state, (byte) -4);
                break;
            case 1079:
                Class555.method6746(state, (byte) 109);
                break;
            case 1080:
                ScriptStack.invokeCallback(state, (byte) 0);
                break;
            case 1081:
                FloatKeyComparator.openInterface(state, (byte) -106);
                break;
            case 1082:
                EntryTable.opOpenBrowserLink(state, (byte) -99);
                break;
            case 1083:
                AnimationDefinition.pushStringParam(state, (short) 5273);
                break;
            case 1084:
                ConditionGroup.runCommandVariantA(state, (short) 702);
                break;
            case 1085:
                LinkNode.popStackPointer(state, (byte) 34);
                break;
            case 1086:
                OpcodeTable.method3781(state, (short) 23138);
                break;
            case 1087:
                Class652_Sub3.method9979(state, (byte) 22);
                break;
            case 1088:
                Class425.method5199(state, (byte) -10);
                break;
            case 1089:
                ComponentStateHandler.pushIsConnected(state, (byte) -27);
                break;
            case 1090:
                FloatKeyComparator.pushWidgetValue(state, 2136244448);
                break;
            case 1091:
                Class566.method6894(state, -1449381946);
                break;
            case 1092:
                Class513.method6314(state, -339336641);
                break;
            case 1093:
                SynchronizedSlotHolder.resetScriptState(state, -1216336621);
                break;
            case 1094:
                RecentEntryCache.runClientScript(state, -222350217);
                break;
            case 1095:
                MovementPath.executeScriptAction(state, 1747781034);
                break;
            case 1096:
                Class258.method3635(state, 1688337004);
                break;
            case 1097:
                Class608.method7417(state, -1731601131);
                break;
            case 1098:
                ObjectDefinition2.pushParamValue(state, (byte) -89);
                break;
            case 1099:
                RenderMode.method2576(state, (byte) -22);
                break;
            case 1100:
                LabeledFileRequest.openInterface(state, 569644549);
                break;
            case 1101:
                NpcDefinition.sendStringPacket(state, -2082406643);
                break;
            case 1102:
                ComponentFactory.method2705(state, -1069790427);
                break;
            case 1103:
                Class488.method6005(state, (byte) -121);
                break;
            case 1104:
                Class523.method6421(state, 382357715);
                break;
            case 1105:
                Account.method7089(state, (byte) 12);
                break;
            case 1106:
                Class186.method2814(state, (short) 381);
                break;
            case 1107:
                ClientActionHelper.refreshLoginScreen(state, (short) 255);
                break;
            case 1108:
                Class70.method1126(state, (byte) 5);
                break;
            case 1109:
                NetworkSocket.opShowDialog(state, 1704406985);
                break;
            case 1110:
                StateHandler33.pushLookupFromStack(state, 1943266757);
                break;
            case 1111:
                Class182.method2797(state, 159172831);
                break;
            case 1112:
                CameraConstants.pushPlaytimeMinutes(state, (byte) 72);
                break;
            // StateHandler5 also handles key 1200, the highest key in this switch, through
            // runTrackedOpA.
            case 1113:
                StateHandler5.runTrackedOpB(state, -1707031809);
                break;
            case 1114:
                PacketType.method4476(state, (byte) 2);
                break;
            case 1115:
                CacheEntryLoader.pushEntryFieldValue(state, -205038824);
                break;
            case 1116:
                WorkerLoop.pushBooleanCheck(state, (byte) -72);
                break;
            case 1117:
                Class542.method6621(state, 158316867);
                break;
            case 1118:
                ModeHolder.pushChildCount(state, (short) -19779);
                break;
            case 1119:
                RenderStyle.submitPendingRequest(state, -40654783);
                break;
            case 1120:
                Class75.method1188(state, -1431064251);
                break;
            case 1121:
                LoginFlow.setViewportScale(state, -1395898478);
                break;
            case 1122:
                ConnectionState3.pushZero(state, -2125328635);
                break;
            case 1123:
                ColorModifier.method1963(state, (byte) 3);
                break;
            case 1124:
                Class329.method4300(state, -190043552);
                break;
            case 1125:
                Class539.method6589(state, (byte) -90);
                break;
            case 1126:
                Class462.method5707(state, (byte) 22);
                break;
            case 1127:
                UpdateHandler.setFlagsFromStack(state, -701990115);
                break;
            case 1128:
                Class546.method6673(state, -1417094681);
                break;
            case 1129:
                Class280.method3820(state, (byte) -6);
                break;
            case 1130:
                ModeEnum.pushLookupA(state, 1265025410);
                break;
            case 1131:
                Class584.method7144(state, (short) 14375);
                break;
            case 1132:
                ScriptOperations.pushLookupValue(state, -726591001);
                break;
            case 1133:
                Class434.method5310(state, 1822126911);
                break;
            case 1134:
                ScriptHelper2.flushPending(state, (short) -9300);
                break;
            case 1135:
                Class421.method5144(state, -2116136227);
                break;
            case 1136:
                ActorRenderer.method4492(state, (byte) -23);
                break;
            case 1137:
                Class157.applyComponentState(state, -1115266633);
                break;
            case 1138:
                LevelValue.closeInterfaces(state, (byte) 69);
                break;
            case 1139:
                Class463.method5709(state, -255413514);
                break;
            case 1140:
                Class513.method6318(state, (byte) 42);
                break;
            // QueueNode also provides key 395, through sendNotify.
            case 1141:
                QueueNode.branchIfEqual(state, -1092140180);
                break;
            case 1142:
                ShutdownTask.pushOnlineCount(state, 1023930804);
                break;
            case 1143:
                Mode.executeStackCall(state, (byte) -21);
                break;
            case 1144:
                BitField.pushIntResult(state, -1935908705);
                break;
            case 1145:
                ScriptOps2.pushIsType2(state, -956030812);
                break;
            case 1146:
                MiscUtilities.executeOpenComponent(state, (byte) 1);
                break;
            case 1147:
                LoadStage.method2656(state, -143924226);
                break;
            case 1148:
                SampleBuffer.pushClientTick(state, -435429964);
                break;
            case 1149:
                ScriptOps3.pushVarcValue(state, 636115922);
                break;
            case 1150:
                Language.branchIfLongNotEqual(state, 927901918);
                break;
            case 1151:
                ValueRecord.executeOpenInterface(state, -1749133303);
                break;
            case 1152:
                ComponentHelper.method595(state, 1217745685);
                break;
            case 1153:
                Class595.handleStackCommand(state, -1648234803);
                break;
            case 1154:
                ComponentArray.runComponentScript(state, -849905380);
                break;
            case 1155:
                ScriptOps.sendStringPacket(state, 1401024190);
                break;
            case 1156:
                ObjectDefinition2.getOpArrayLength(state, (byte) -31);
                break;
            case 1157:
                PacketType.method4477(state, 78325825);
                break;
            // Class603 also serves key 1184, through pushSceneFlag.
            case 1158:
                Class603.pushFrameLoaded(state, -2005726005);
                break;
            case 1159:
                BoundedValueLevel.handleOpenScript(state, (byte) -26);
                break;
            case 1160:
                VarpRequirementSet.pushIsSpecialType(state, (byte) -121);
                break;
            case 1161:
                AbstractEntity.pushLevelFromStack(state, (byte) -80);
                break;
            case 1162:
                Class271.method3746(state, 1102529555);
                break;
            case 1163:
                Class528.method6456(state, 584380170);
                break;
            case 1164:
                Class661_Sub1.method9945(state, -40587621);
                break;
            case 1165:
                Class415.method5098(state, 557967065);
                break;
            case 1166:
                LocationSpawn.setRenderFlags(state, -74832315);
                break;
            case 1167:
                StateType.pushScaledValue(state, -399522107);
                break;
            case 1168:
                LazyEntryTable.applyWidgetLayout(state, -378463518);
                break;
            case 1169:
                LocRenderer.applyPosition(state, -903705891);
                break;
            case 1170:
                InputManager.queueMessageFromScript(state, 1041616822);
                break;
            case 1171:
                DefaultChannelLayout.pushParamObject(state, 737788139);
                break;
            case 1172:
                PermutationTables.resetCounter(state, 1828849017);
                break;
            case 1173:
                Class580.method7079(state, (byte) -93);
                break;
            case 1174:
                ScriptOps.pushResolvedIndex(state, 512043338);
                break;
            case 1175:
                StateHandler4.applyWidgetState(state, -2054646982);
                break;
            case 1176:
                Class360.method4467(state, 617024386);
                break;
            case 1177:
                Class428.method5227(state, (byte) 63);
                break;
            case 1178:
                Class238.method3428(state, 782278902);
                break;
            case 1179:
                ScriptOps.pushQueryResult(state, -1816060864);
                break;
            case 1180:
                Class257.method3562(state, 1848987787);
                break;
            case 1181:
                ValueEnumA.pushCameraYawAngle(state, 1755498055);
                break;
            case 1182:
                Class487_Sub22_Sub10.method10256(state, 1104035457);
                break;
            case 1183:
                ColourBlender.executeWidgetScript(state, -552756347);
                break;
            case 1184:
                Class603.pushSceneFlag(state, 1676920328);
                break;
            case 1185:
                Class185.method2806(state, (byte) 0);
                break;
            case 1186:
                UpdateOp.pushFrameCounter(state, -273000738);
                break;
            case 1187:
                Class488.method6007(state, -1268785681);
                break;
            case 1188:
                BitConfig.pushCheckName(state, 1585051514);
                break;
            case 1189:
                CacheStore2.method5295(state, -1222328375);
                break;
            // PlayerState also handles key 1035, through executeLocOp.
            case 1190:
                PlayerState.pushTick(state, -2018339175);
                break;
            case 1191:
                Class523.method6423(state, (byte) 59);
                break;
            case 1192:
                Class183.method2799(state, 1926342390);
                break;
            case 1193:
                LazyEntryTableSub2.pushFlagState(state, 1562691513);
                break;
            case 1194:
                RangeTable.checkCameraState(state, -444603443);
                break;
            case 1195:
                AnimatedObject.pushSequenceFrame(state, 174846062);
                break;
            case 1196:
                AnimationInfo.pushCharAt(state, (byte) 43);
                break;
            case 1197:
                Class539.method6590(state, -1041272470);
                break;
            case 1198:
                Font.method515(state, (byte) -4);
                break;
            case 1199:
                Class430_Sub2.method8948(state, 518811404);
                break;
            case 1200:
                StateHandler5.runTrackedOpA(state, 1797325464);
                break;
            // Unknown keys, including the gaps at 44, 226 and 626, end script execution
            // here with a RuntimeException that carries no message. No handler has run by this
            // point, so the state is left as it was when the call began.
            // The constants that ClientScript decodes into each action's operand.
            case 114:
                // objectStackSize is kept encoded. 1516150619 times -1930397485 is 1 modulo 2^32,
                // so adding 1516150619 raises the decoded size (the field times -1930397485) by
                // exactly one, and the new decoded size minus one names the slot that was free.
                // With two objects stacked, slot 2 receives the value and the decoded size becomes
                // 3. The value is the entry of the source's objectValues at the decoded program
                // counter, the field times 1776597551.
                state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = state.source.objectValues[state.programCounter * 1776597551];
                break;
            // Key 165 is the int-stack counterpart of key 114, reading intOperands instead of the
            // source's objectValues.
            case 165:
                // 201091009 times -40654783 is 1 modulo 2^32, so the += grows the decoded int
                // stack size by one: for a decoded size of 4, the value goes to slot 4 and the
                // size becomes 5. The operand comes from intOperands at the decoded program
                // counter, so that array must be longer than the decoded counter.
                state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = state.intOperands[state.programCounter * 1776597551];
                break;
            default:
                throw new RuntimeException();
        }
    }

    // Pops value type, key type, map id, key and index; pushes the indexed entry of the key's list.
    static final void popArrayElement(ScriptState state, int unused) {
        // Subtracting 1005455045, which is 5 times 201091009, lowers the decoded int stack size by
        // five at once. A decoded size of 7 becomes 2, and the five popped values stay readable in
        // slots 2 to 6 because nothing clears them.
        state.intStackSize -= 1005455045;
        // Reading upward from the new size recovers the values in the order they were pushed. The
        // value type id was pushed first, and the list index last, on top of the stack.
        int valueTypeId = state.intStack[-40654783 * state.intStackSize];
        int keyTypeId = state.intStack[1 + state.intStackSize * -40654783];
        int mapId = state.intStack[state.intStackSize * -40654783 + 2];
        int key = state.intStack[3 + state.intStackSize * -40654783];
        int index = state.intStack[4 + state.intStackSize * -40654783];
        // A map id of -1 is refused before any lookup. Like each throw below, this one happens
        // after the five values have been popped, and the size is not restored.
        if (mapId == -1) {
            throw new RuntimeException();
        }

        // The map comes from DefinitionCaches.paramMaps by id and is cast to ParamMap2, so an
        // entry of another type ends the call with ClassCastException.
        ParamMap2 map = (ParamMap2) DefinitionCaches.paramMaps.getEntry(mapId, -1460084320);
        // Both declared type ids of the map must equal the popped ids, so a list cannot be read
        // under types other than the map's own. The key type is checked before the value type, and
        // either mismatch throws.
        if (map.primaryType.getId() != keyTypeId) {
            throw new RuntimeException();
        }
        if (map.secondaryType.getId() != valueTypeId) {
            throw new RuntimeException();
        }
        // The int array for the popped key comes from the map's getIndices, and the chosen element
        // is pushed unchanged.
        int[] indices = map.getIndices(key, (byte) -102);
        // The array must exist and the index must lie between 0 and its length minus one. For a
        // list of length 3, index 2 pushes the third element, while an index of 3 or -1, or a
        // missing list, throws.
        if (index >= 0 && indices != null && indices.length > index) {
            // One push after five pops leaves the decoded size four lower than on entry. In the
            // example above it goes from 2 back to 3, having started at 7.
            state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = indices[index];
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Both predicates read this field. It starts as null, so they return false until a reference
     * is stored in it.
     */
    static Interface54 interface54Instance;

    public static Class662_Sub21 cachedObject;

    public static Image image;

    // Loads the definitions of the graphics shown on actors.
    static ProceduralModelBinding batch;

    static ScriptHandler handler;

    /**
     * Makes the same non-null test as isInterfaceLoaded and gives the same result for any given
     * field value. Neither method sets the field.
     */
    public static boolean isInterfaceReady() {
        if (interface54Instance != null) {
            return true;
        }
        return false;
    }

    // Code not part of this program; reaching it aborts the script, as an unknown op does.
    static void dispatch(Object owner, ScriptState state, int dummy) {
        // Throws before using any argument, so the state is left exactly as it was passed in.
        throw new RuntimeException();
    }
}
