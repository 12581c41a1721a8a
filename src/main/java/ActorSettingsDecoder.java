/**
 * Decodes a stream of opcode-tagged settings into public fields. Each decode call reads one opcode
 * byte at a time and stops at opcode 0. Every other opcode goes to readOpcode, which reads that
 * opcode's operands from the same buffer and overwrites the matching fields. Fields that no opcode
 * in the stream names keep their initial values, and when an opcode repeats, the last values read
 * stay. The readFields variants repeat readOpcode's opcode-to-field mapping, the setup and
 * finishing hooks do nothing, and the static helpers below work on script stacks and item
 * containers without touching the decoder fields.
 */
public class ActorSettingsDecoder implements Decodable, Definition {
  /**
   * Only baseId and scaleFactor start from nonzero values, so a stream without opcode 1 or 6
   * leaves them as set here.
   */
  public int baseId = 219377928;
  
  public int scaleFactor = 104234629;
  
  public int offsetX = 0;
  
  public int offsetY = 0;
  
  public int offsetZ = 0;
  
  /**
   * Opcode 2 sets this and reads no operand, and nothing in the decoding here clears it again.
   */
  public boolean usesFlag = false;
  
  public int altZ = 0;
  
  public int fadeDelay = 0;
  
  public int altX = 0;
  
  public int altY = 0;
  
  public int rotation = 0;
  
  @Override
  public void finishDecodeWithCheck(short i) {}
  
  @Override
  public void decodeWithCheck(PacketBuffer buffer, int i) {
    // The loop has no other exit, so the stream must end with a 0 opcode; a stream holding only
    // that byte leaves every field at its initial value.
    while (true) {
      int opcode = buffer.readUnsignedByte(-876411829);
      if (opcode == 0)
        break; 
      // A nonzero opcode outside 1 to 7 matches no branch in readOpcode and reads nothing, so the
      // bytes after it are read as further opcodes.
      readOpcode(buffer, opcode, (byte)0);
    } 
  }
  
  @Override
  public void resetWithCheck(int i) {}
  
  /**
   * Maps one opcode to its fields, multiplying each value read by a fixed per-field constant
   * before storing it. Opcodes 3 and 7 each read three values in X, Y, Z order. The readFields
   * variants use the same opcodes and multipliers, so a change here must be copied to all of them.
   */
  void readOpcode(PacketBuffer buffer, int opcode, byte unused) {
    if (opcode == 1) {
      this.baseId = buffer.readUnsignedShort((byte)-40) * -2120061407;
    } else if (opcode == 2) {
      this.usesFlag = true;
    } else if (3 == opcode) {
      this.offsetX = buffer.readShort(67902055) * 899363321;
      this.offsetY = buffer.readShort(-1835941741) * -1251467063;
      this.offsetZ = buffer.readShort(2082175726) * 316649737;
    } else if (4 == opcode) {
      this.rotation = buffer.readUnsignedByte(-1396877732) * -780405897;
    } else if (5 == opcode) {
      this.fadeDelay = buffer.readSmartNullable(304683621) * -2072561993;
    } else if (opcode == 6) {
      this.scaleFactor = buffer.readUnsignedMedium(72876397) * 1959362939;
    } else if (7 == opcode) {
      this.altX = buffer.readShort(1203499492) * -426065079;
      this.altY = buffer.readShort(1037840106) * -1596518585;
      this.altZ = buffer.readShort(120804139) * -1059290495;
    } 
  }
  
  /**
   * Package-private, so only code in the same package creates instances, and a new instance holds
   * the field defaults until a decode call runs.
   */
  ActorSettingsDecoder() {}
  
  @Override
  public void setId(int i, byte unused) {}
  
  @Override
  public void decode(PacketBuffer buffer) {
    // Same loop as decodeWithCheck without the extra argument: both end at the first 0 opcode and
    // hand each opcode to readOpcode.
    while (true) {
      int i = buffer.readUnsignedByte(-1867477413);
      if (i == 0)
        break; 
      readOpcode(buffer, i, (byte)0);
    } 
  }
  
  /**
   * Same opcode-to-field mapping as readOpcode, differing only in the constant arguments passed to
   * the buffer reads; the decode loops here call readOpcode, not this.
   */
  void readFieldsB(PacketBuffer buffer, int i) {
    if (i == 1) {
      this.baseId = buffer.readUnsignedShort((byte)-55) * -2120061407;
    } else if (i == 2) {
      this.usesFlag = true;
    } else if (3 == i) {
      this.offsetX = buffer.readShort(-1837924409) * 899363321;
      this.offsetY = buffer.readShort(1874277669) * -1251467063;
      this.offsetZ = buffer.readShort(-100206566) * 316649737;
    } else if (4 == i) {
      this.rotation = buffer.readUnsignedByte(-1112794958) * -780405897;
    } else if (5 == i) {
      this.fadeDelay = buffer.readSmartNullable(-2044138447) * -2072561993;
    } else if (i == 6) {
      this.scaleFactor = buffer.readUnsignedMedium(-1048298071) * 1959362939;
    } else if (7 == i) {
      this.altX = buffer.readShort(-183681951) * -426065079;
      this.altY = buffer.readShort(-168121042) * -1596518585;
      this.altZ = buffer.readShort(409808207) * -1059290495;
    } 
  }
  
  @Override
  public void prepare(int i) {}
  
  /**
   * There is no post-decode step, so the fields hold their final values as soon as the 0 opcode is
   * read.
   */
  @Override
  public void finishDecode() {}
  
  @Override
  public void reset() {}
  
  /**
   * Another copy of readOpcode's mapping; its opcodes and multipliers must match the other copies.
   */
  void readFieldsC(PacketBuffer buffer, int i) {
    if (i == 1) {
      this.baseId = buffer.readUnsignedShort((byte)-99) * -2120061407;
    } else if (i == 2) {
      this.usesFlag = true;
    } else if (3 == i) {
      this.offsetX = buffer.readShort(690000285) * 899363321;
      this.offsetY = buffer.readShort(-1423742639) * -1251467063;
      this.offsetZ = buffer.readShort(725639381) * 316649737;
    } else if (4 == i) {
      this.rotation = buffer.readUnsignedByte(-2027009389) * -780405897;
    } else if (5 == i) {
      this.fadeDelay = buffer.readSmartNullable(561991207) * -2072561993;
    } else if (i == 6) {
      this.scaleFactor = buffer.readUnsignedMedium(1788961508) * 1959362939;
    } else if (7 == i) {
      this.altX = buffer.readShort(1988373703) * -426065079;
      this.altY = buffer.readShort(1917367214) * -1596518585;
      this.altZ = buffer.readShort(-1042637275) * -1059290495;
    } 
  }
  
  /**
   * Another copy of readOpcode's mapping; keep it in step with the others when an opcode changes.
   */
  void readFieldsD(PacketBuffer buffer, int i) {
    if (i == 1) {
      this.baseId = buffer.readUnsignedShort((byte)-53) * -2120061407;
    } else if (i == 2) {
      this.usesFlag = true;
    } else if (3 == i) {
      this.offsetX = buffer.readShort(2113064444) * 899363321;
      this.offsetY = buffer.readShort(-190857727) * -1251467063;
      this.offsetZ = buffer.readShort(-877939434) * 316649737;
    } else if (4 == i) {
      this.rotation = buffer.readUnsignedByte(-643145981) * -780405897;
    } else if (5 == i) {
      this.fadeDelay = buffer.readSmartNullable(-1540922340) * -2072561993;
    } else if (i == 6) {
      this.scaleFactor = buffer.readUnsignedMedium(-1480103534) * 1959362939;
    } else if (7 == i) {
      this.altX = buffer.readShort(1911965726) * -426065079;
      this.altY = buffer.readShort(1496194930) * -1596518585;
      this.altZ = buffer.readShort(1126798722) * -1059290495;
    } 
  }
  
  /**
   * Another copy of readOpcode's mapping, with only the read arguments differing.
   */
  void readFieldsE(PacketBuffer buffer, int i) {
    if (i == 1) {
      this.baseId = buffer.readUnsignedShort((byte)-35) * -2120061407;
    } else if (i == 2) {
      this.usesFlag = true;
    } else if (3 == i) {
      this.offsetX = buffer.readShort(-1922970323) * 899363321;
      this.offsetY = buffer.readShort(-893481084) * -1251467063;
      this.offsetZ = buffer.readShort(-1177691751) * 316649737;
    } else if (4 == i) {
      this.rotation = buffer.readUnsignedByte(-1386598946) * -780405897;
    } else if (5 == i) {
      this.fadeDelay = buffer.readSmartNullable(-2104988239) * -2072561993;
    } else if (i == 6) {
      this.scaleFactor = buffer.readUnsignedMedium(-1465157819) * 1959362939;
    } else if (7 == i) {
      this.altX = buffer.readShort(696697822) * -426065079;
      this.altY = buffer.readShort(338990553) * -1596518585;
      this.altZ = buffer.readShort(-334059080) * -1059290495;
    } 
  }
  
  /**
   * Pops a definition id, looks it up and pushes its offsetB, which lands in the slot the id came
   * from, so the stack depth ends unchanged.
   */
  static final void pushDefinitionValue(ScriptState state, short i) {
    int id = state.intStack[(state.intStackSize -= 201091009) * -40654783];
    ObjectDefinition objectDefinition = DefinitionLoader.getWidget(id, (short)-6832);
    state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = objectDefinition.offsetB * -1510378357;
  }
  
  static final void pushListEntryValue(ScriptState state, int i) {
    int index = state.intStack[(state.intStackSize -= 201091009) * -40654783];
    // Pushes the entry only when the scaled listState equals 2 and the index lies in [0,
    // friendCount). Example: with 3 friends, an index of 3 or -1 pushes 0.
    if (2 == 1889737585 * client.listState && index >= 0 && index < client.friendCount * 344383363) {
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 1601095375
          * client.friends[index].entryValue;
    } else {
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
    } 
  }
  
  // Pops a base value and a percentage and pushes the base increased by that percentage.
  static final void pushPercentIncrease(ScriptState state, byte i) {
    // Subtracts twice the single-step amount used elsewhere, which pops both operands at once; the
    // base sits in the lower slot and the percentage just above it.
    state.intStackSize -= 402182018;
    long base = state.intStack[state.intStackSize * -40654783];
    long percent = state.intStack[state.intStackSize * -40654783 + 1];
    // The product is taken in long, so it cannot overflow int before the division, and the
    // division truncates toward zero. Example: base 200 and percent 15 give 30 + 200 = 230; base
    // 10 and percent -7 give -70 / 100 = 0, so 10.
    state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = (int) (percent * base / 100L + base);
  }
  
  /**
   * Empties the container found by the lookup, setting every id to -1 and every count to 0. The
   * loop is bounded by ids.length, so counts must be at least that long. When the lookup returns
   * null, nothing changes.
   */
  static void clearContainer(int id, boolean flag, byte unused) {
    IntArrayEntry container = MapRegionTools.lookupEntry(id, flag, -1214690094);
    if (container != null) {
      for (int slot = 0; slot < container.ids.length; slot++) {
        container.ids[slot] = -1;
        container.counts[slot] = 0;
      } 
      return;
    } 
  }
}
