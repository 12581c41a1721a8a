import java.util.LinkedList;

/**
 * State of the stream and webcam support: the native libraries to load, the frames waiting to be
 * sent, the current webcam frame and its sprite.
 */
public class WebcamState {
   static String[] libraryNames;
   static boolean[] libraryRequired;
   static int loadState;
   static int loadedValue;
   static boolean twitchInitialised;
   static boolean enabled;
   static boolean active;
   static TwitchWebcamDevice[] devices;
   static TwitchWebcamFrameData frameData;
   static boolean mirrorFrame;
   static boolean flipFrame;
   static Sprite webcamSprite;
   static long lastFrameTime;
   /**
    * LinkedList is not thread-safe, so any thread touching these queues must synchronise on its
    * own.
    */
   static LinkedList pendingFrames = new LinkedList();
   static LinkedList pendingRaw = new LinkedList();
   static boolean pendingSubmit;
   static boolean flipped;
   static long lastBusyAt;
   static long lastErrorAt;
   static long startTime;
   static int timeOffset;
   static int revision;

   static ObjectCategory[] getCategories(int dummy) {
      // Builds a new array on every call, so callers may change it. Categories 4, 6, 9, 11, 15, 36
      // to 39 and 42 are left out.
      return new ObjectCategory[]{ObjectCategory.category0, ObjectCategory.category1, ObjectCategory.category2, ObjectCategory.category3, ObjectCategory.category5, ObjectCategory.category7, ObjectCategory.category8, ObjectCategory.category10, ObjectCategory.category12, ObjectCategory.category13, ObjectCategory.category14, ObjectCategory.category16, ObjectCategory.category17, ObjectCategory.category18, ObjectCategory.category19, ObjectCategory.category20, ObjectCategory.category21, ObjectCategory.category22, ObjectCategory.category23, ObjectCategory.category24, ObjectCategory.category25, ObjectCategory.category26, ObjectCategory.category27, ObjectCategory.category28, ObjectCategory.category29, ObjectCategory.category30, ObjectCategory.category31, ObjectCategory.category32, ObjectCategory.category33, ObjectCategory.category34, ObjectCategory.category35, ObjectCategory.category40, ObjectCategory.category41, ObjectCategory.category43, ObjectCategory.category44};
   }

   // Script op handlers whose code is not part of this program; reaching one aborts the
   // script, as an unknown op does.
   static void method6656(ScriptState state, byte dummy) {
      // Both handlers always throw, which fails any script that reaches them.
      throw new RuntimeException();
   }

   static void method6657(ScriptState state, int dummy) {
      throw new RuntimeException();
   }
}
