/**
 * Holds a fixed set of shared NamedConstant instances, each carrying a text in value. It also
 * hosts three script operations that read the integer stack of a ScriptState. Instances are built
 * once during class initialization, some in field initializers and the rest in the static block.
 * Fields assigned in the block stay null until it has run. One operation moves the program counter
 * for a conditional jump. The other two look up a widget and its component array and pass both on
 * to another handler.
 */
public class NamedConstant {
   static NamedConstant constant28;
   static NamedConstant constant35;
   /**
    * Only the second constructor argument is kept, so value is the text given there; here both
    * arguments are equal.
    */
   static NamedConstant constant5 = new NamedConstant("5", "5");
   static NamedConstant constant15 = new NamedConstant("15", "15");
   static NamedConstant constant42 = new NamedConstant("42", "42");
   static NamedConstant constant43 = new NamedConstant("43", "43");
   static NamedConstant constant7 = new NamedConstant("7", "7");
   static NamedConstant constant2 = new NamedConstant("2", "2");
   static NamedConstant constant10 = new NamedConstant("10", "10");
   static NamedConstant constant4 = new NamedConstant("4", "4");
   static NamedConstant constant39 = new NamedConstant("39", "39");
   static NamedConstant constant1 = new NamedConstant("1", "1");
   static NamedConstant constant20 = new NamedConstant("20", "20");
   static NamedConstant constant36 = new NamedConstant("36", "36");
   static NamedConstant constant26 = new NamedConstant("26", "26");
   static NamedConstant constant34 = new NamedConstant("34", "34");
   static NamedConstant constant11 = new NamedConstant("11", "11");
   static NamedConstant constant14 = new NamedConstant("14", "14");
   static NamedConstant constant17;
   public static NamedConstant constant13 = new NamedConstant("13", "13");
   static NamedConstant constant9 = new NamedConstant("9", "9");
   static NamedConstant constant40 = new NamedConstant("40", "40");
   static NamedConstant constant3 = new NamedConstant("3", "3");
   static NamedConstant constant41 = new NamedConstant("41", "41");
   static NamedConstant constant31 = new NamedConstant("31", "31");
   static NamedConstant constant8 = new NamedConstant("8", "8");
   static NamedConstant constant25 = new NamedConstant("25", "25");
   public static NamedConstant constant37;
   static NamedConstant constant16;
   static NamedConstant constant33 = new NamedConstant("33", "33");
   static NamedConstant constant38;
   static NamedConstant constant29;
   static NamedConstant constant23;
   static NamedConstant constant18;
   static NamedConstant constant30;
   static NamedConstant constant24;
   static NamedConstant constant21;
   static NamedConstant constant32;
   static NamedConstant constant12;
   static NamedConstant constant27;
   static NamedConstant constant22;
   static NamedConstant constant6;
   public String value;

   static {
      // The fields declared without an initializer get their instances here. Static initializers
      // run in source order, so these are created after all the inline ones.
      constant28 = new NamedConstant("28", "28");
      constant17 = new NamedConstant("17", "17");
      constant37 = new NamedConstant("37", "37");
      constant24 = new NamedConstant("24", "24");
      constant35 = new NamedConstant("35", "35");
      constant16 = new NamedConstant("16", "16");
      constant38 = new NamedConstant("38", "38");
      constant29 = new NamedConstant("29", "29");
      constant18 = new NamedConstant("18", "18");
      constant30 = new NamedConstant("30", "30");
      constant23 = new NamedConstant("23", "23");
      constant21 = new NamedConstant("21", "21");
      constant32 = new NamedConstant("32", "32");
      constant12 = new NamedConstant("12", "12");
      constant27 = new NamedConstant("27", "27");
      constant22 = new NamedConstant("22", "22");
      constant6 = new NamedConstant("6", "6");
   }

   NamedConstant(String s, String text) {
      // s is neither stored nor read.
      this.value = text;
   }

   static final void jumpIfLessEqual(ScriptState state, short i) {
      state.intStackSize -= 402182018;
      // Two operands are taken together. The test holds when the deeper one is less than or equal
      // to the one above it, compared as signed ints.
      boolean bool = (state.intStack[state.intStackSize * -40654783] <= state.intStack[1 + state.intStackSize * -40654783]);
      if (bool) {
         // The jump is relative: an operand found through the current programCounter is added to
         // it. When the test fails, the counter is left alone.
         state.programCounter += -1554985777 * state.intOperands[1776597551 * state.programCounter];
      }

   }

   static final void openWidgetOp(ScriptState state, byte i) {
      int widgetId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      ObjectDefinition contextMenu = DefinitionLoader.getWidget(widgetId, (short) -5921);
      ComponentArray componentArray = TextEffect.componentArrays[widgetId >> 16];
      AnimationSet.applyAnimationOp(contextMenu, componentArray, state, (byte) -103);
   }

   static final void openWidgetOpAlt(ScriptState state, byte i) {
      int widgetId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      ObjectDefinition contextMenu = DefinitionLoader.getWidget(widgetId, (short) -15038);
      // Same lookup as openWidgetOp: the upper 16 bits of widgetId pick the component array.
      ComponentArray componentArray = TextEffect.componentArrays[widgetId >> 16];
      SceneLayer.setWidgetFlag(contextMenu, componentArray, state, -1165756292);
   }
}
