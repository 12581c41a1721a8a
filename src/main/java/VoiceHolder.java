/**
 * Top edge of the open sub-menu box.
 */
public class VoiceHolder {
   /**
    * A plain static int that stays 0 until assigned; nothing here sets it.
    */
   static int voiceCount;
}
