/*
 * Fetches a long from the services host by posting a fixed request to the account appeal login
 * path, reading the whole reply into a 1000-byte PacketBuffer and decoding a long from its first
 * bytes. The four fetch methods share the same steps and differ only in the constant arguments
 * they pass. Each returns 0 when the connection or read throws, or when the reply fills the buffer
 * without ending. The class also holds two BigInteger constants, numeric and path constants, a
 * lookup of the active condition group and two helpers that write results onto a ScriptState int
 * stack.
 */
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;

public class LoginTimeFetcher {
   /**
    * Assigned in the static initializer below rather than at its declaration.
    */
   static BigInteger rsaModulusA;
   static final String servicesHost = "services";
   /**
    * Matches the fixed capacity the fetch methods allocate for the reply.
    */
   static final int responseBufferSize = 1000;
   /**
    * The fetch methods write this path and the services host as inline literals rather than
    * reading these constants.
    */
   static final String loginPath = "m=accountappeal/login.ws";
   static BigInteger rsaModulusB = new BigInteger("80782894952180643741752986186714059433953886149239752893425047584684715842049");
   static final int connectionTypeA = 2;
   static final int connectionTypeB = 3;
   static final int connectionTypeC = 6;
   static final String passwordChoicePath = "passwordchoice.ws";
   public static final int retryLimit = 5;
   static final int connectionTypeD = 4;
   static final int connectionTypeE = 7;
   static final int connectionTypeF = 2;

   static {
      rsaModulusA = new BigInteger("7237300117305667488707183861728052766358166655052137727439795191253340127955075499635575104901523446809299097934591732635674173519120047404024393881551683");
   }

   public static long fetchServerTimeA() {
      try {
         URL url = new URL(DefinitionLoader.buildWorldUrl("services", false, -2063091926) + "m=accountappeal/login.ws");
         URLConnection urlconnection = url.openConnection();
         urlconnection.setRequestProperty("connection", "close");
         urlconnection.setDoInput(true);
         // With output enabled and a body written, an HTTP connection sends the request as a POST
         // whose form body is data1=req.
         urlconnection.setDoOutput(true);
         urlconnection.setConnectTimeout(5000);
         OutputStreamWriter outputstreamwriter = new OutputStreamWriter(urlconnection.getOutputStream());
         outputstreamwriter.write("data1=req");
         outputstreamwriter.flush();
         // Asking for the input stream after the flush sends the request and waits for the reply.
         InputStream inputstream = urlconnection.getInputStream();
         PacketBuffer buffer = new PacketBuffer(new byte[1000]);

         // Each read fills from the current offset up to the 1000-byte end, so partial reads build
         // up in order. A result of -1 means the server closed the stream and the collected bytes
         // are complete.
         do {
            int bytesRead = inputstream.read(buffer.data, buffer.position * -1980757211, 1000 - buffer.position * -1980757211);
            if (bytesRead == -1) {
               // Rewinds to offset 0 so the long is decoded from the first bytes of the reply,
               // however many bytes arrived.
               buffer.position = 0;
               long serverTime = buffer.readLongAlt((byte)-38);
               return serverTime;
            }

            buffer.position += bytesRead * 850991277;
         } while(buffer.position * -1980757211 < 1000);

         // Reached only when 1000 bytes arrived before end of stream, and this case returns the
         // same 0 as a failure.
         return 0L;
      } catch (Exception exception) {
         // Malformed URLs, connect timeouts and I/O errors all end here, so a caller cannot tell a
         // failure from a real zero value.
         return 0L;
      }
   }

   /**
    * Same request, read loop and 0 fallbacks as fetchServerTimeA; only the constant arguments
    * differ.
    */
   public static long fetchServerTimeB() {
      try {
         URL url = new URL(DefinitionLoader.buildWorldUrl("services", false, -2051675198) + "m=accountappeal/login.ws");
         URLConnection urlconnection = url.openConnection();
         urlconnection.setRequestProperty("connection", "close");
         urlconnection.setDoInput(true);
         urlconnection.setDoOutput(true);
         urlconnection.setConnectTimeout(5000);
         OutputStreamWriter outputstreamwriter = new OutputStreamWriter(urlconnection.getOutputStream());
         outputstreamwriter.write("data1=req");
         outputstreamwriter.flush();
         InputStream inputstream = urlconnection.getInputStream();
         PacketBuffer buffer = new PacketBuffer(new byte[1000]);

         do {
            int bytesRead = inputstream.read(buffer.data, buffer.position * -1980757211, 1000 - buffer.position * -1980757211);
            if (bytesRead == -1) {
               buffer.position = 0;
               long serverTime = buffer.readLongAlt((byte)-119);
               return serverTime;
            }

            buffer.position += bytesRead * 850991277;
         } while(buffer.position * -1980757211 < 1000);

         return 0L;
      } catch (Exception exception) {
         return 0L;
      }
   }

   /**
    * Throws on any construction, so the class is only used through its static members.
    */
   LoginTimeFetcher() throws Throwable {
      throw new Error();
   }
   /**
    * Same steps and fallbacks as fetchServerTimeA, with different constant arguments.
    */
   public static long fetchServerTimeC() {
      try {
         URL url = new URL(DefinitionLoader.buildWorldUrl("services", false, -2142560471) + "m=accountappeal/login.ws");
         URLConnection urlconnection = url.openConnection();
         urlconnection.setRequestProperty("connection", "close");
         urlconnection.setDoInput(true);
         urlconnection.setDoOutput(true);
         urlconnection.setConnectTimeout(5000);
         OutputStreamWriter outputstreamwriter = new OutputStreamWriter(urlconnection.getOutputStream());
         outputstreamwriter.write("data1=req");
         outputstreamwriter.flush();
         InputStream inputstream = urlconnection.getInputStream();
         PacketBuffer buffer = new PacketBuffer(new byte[1000]);

         do {
            int bytesRead = inputstream.read(buffer.data, buffer.position * -1980757211, 1000 - buffer.position * -1980757211);
            if (bytesRead == -1) {
               buffer.position = 0;
               long serverTime = buffer.readLongAlt((byte)-35);
               return serverTime;
            }

            buffer.position += bytesRead * 850991277;
         } while(buffer.position * -1980757211 < 1000);

         return 0L;
      } catch (Exception exception) {
         return 0L;
      }
   }

   /**
    * Same steps and fallbacks as fetchServerTimeA, with different constant arguments.
    */
   public static long fetchServerTimeD() {
      try {
         URL url = new URL(DefinitionLoader.buildWorldUrl("services", false, -2053511403) + "m=accountappeal/login.ws");
         URLConnection urlconnection = url.openConnection();
         urlconnection.setRequestProperty("connection", "close");
         urlconnection.setDoInput(true);
         urlconnection.setDoOutput(true);
         urlconnection.setConnectTimeout(5000);
         OutputStreamWriter outputstreamwriter = new OutputStreamWriter(urlconnection.getOutputStream());
         outputstreamwriter.write("data1=req");
         outputstreamwriter.flush();
         InputStream inputstream = urlconnection.getInputStream();
         PacketBuffer buffer = new PacketBuffer(new byte[1000]);

         do {
            int bytesRead = inputstream.read(buffer.data, buffer.position * -1980757211, 1000 - buffer.position * -1980757211);
            if (bytesRead == -1) {
               buffer.position = 0;
               long serverTime = buffer.readLongAlt((byte)-107);
               return serverTime;
            }

            buffer.position += bytesRead * 850991277;
         } while(buffer.position * -1980757211 < 1000);

         return 0L;
      } catch (Exception exception) {
         return 0L;
      }
   }

   /**
    * settingId is not consulted. The result depends only on whether UrlDecoder.activeGroup is set,
    * and falls back to the default group when it is null.
    */
   public static ConditionGroupPlaceholder resolveSetting(int settingId) {
      if(UrlDecoder.activeGroup == null) {
         return ConditionGroupPlaceholder.defaultGroup;
      } else {
         return UrlDecoder.activeGroup;
      }
   }
   /**
    * Reads an id at the shrunk intStackSize and looks it up in PixelFilter.definitionCache. It
    * then writes the length of that entry's values array, or 0 when the array is null, at the slot
    * below the grown size.
    */
   static void pushArrayLength(ScriptState scriptState, int extra) {
      CameraState cameraState = (CameraState)PixelFilter.definitionCache
              .lookup(scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783], -140584579);
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] =
              cameraState.values == null ? 0 : cameraState.values.length;
   }
   static final void pushFindSlotInfo(ScriptState scriptState, int extra) {
      // useSecondaryCursor decides which cursor's definition is inspected.
      LocationCursor locationCursor = scriptState.useSecondaryCursor ? scriptState.secondaryCursor : scriptState.primaryCursor;
      ObjectDefinition objectDefinition = locationCursor.definition;
      // Both stay -1 when the definition gives no collision map for the current renderer.
      int baseId = -1;
      int index = -1;
      RangeTable rangeTable = objectDefinition.getCollisionMap(client.renderer, -1621644600);
      if (rangeTable != null) {
         baseId = 216076477 * rangeTable.baseId;
         index = -1442185065 * rangeTable.index;
      }
      // baseId is written before index, so index lands in the later slot.
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = baseId;
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = index;
   }
}
