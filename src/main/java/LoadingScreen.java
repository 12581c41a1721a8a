/*
 * Shows a configurable loading screen on the shared canvas. The first call to any of the three
 * load-and-render entry points parses a '|' separated layout string into image, rotating-image and
 * progress layers and waits for their images. Every call after that redraws those layers into an
 * off-screen buffer and copies it to the canvas. If parsing, image waiting or drawing throws, a
 * failed flag switches all later calls to a plain progress bar drawn through LoadingScreen2. The
 * alignment helpers give offsets that centre a size within the buffer when halign or valign is on,
 * and the file also holds static helpers for a bordered text box, script-stack widget operations,
 * a named-message packet and an id search.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Most callbacks give fixed answers (100 for sizes, true for readiness, 0 for the minimum and
 * layer) or do nothing. The real work is in the three load-and-render methods, which share
 * loadStarted, failed and layers and so parse the configuration only once between them.
 */
public class LoadingScreen implements LoadingScreenCallback {

   /**
    * Holds the layers in the order their entries appear in the configuration, and rendering draws
    * them in that order, so later entries paint over earlier ones. Entries whose image fails to
    * load are left out, not added as placeholders.
    */
   List layers = new ArrayList();
   AffineTransform transform;
   /**
    * Rebuilt on each successful frame before the layers draw; for example, a percent of 42 gives
    * "42%". Every layer is constructed with this instance and so has access to it.
    */
   String percentText;
   String statusText;
   /**
    * Set from the valign and halign entries. When false, the matching offset helpers return 0.
    */
   boolean verticalAlign;
   boolean horizontalAlign;
   /**
    * Set before parsing begins, so a parse that throws is not retried by a later call.
    */
   boolean loadStarted;
   /**
    * Once true, every load-and-render call draws only the fallback progress bar; nothing in this
    * class sets it back to false.
    */
   boolean failed;

   LoadingScreen() {
      this.transform = new AffineTransform();
   }

   /**
    * Returns half of what is left when width is subtracted from the same width product used to
    * create the back buffer. For example, 765 and 200 give 565 / 2 = 282, with integer division
    * dropping the half. The extra argument does not affect the result, and a width larger than the
    * buffer gives a negative offset.
    */
   final int horizontalCenterOffset(int width, int extra) {
      return this.horizontalAlign?(ComponentMode.defaultX * 1881245841 - width) / 2:0;
   }

   /**
    * Draws the plain progress bar from the tracker's current percent and message and the three bar
    * colours chosen through client.colorIndex. The other drawProgress methods differ from this one
    * only in the final int passed to drawProgressBar.
    */
   void drawProgressOverlay() {
      LoadingScreen2.drawProgressBar(WebcamRegistry.progressTracker.getPercent(1494482466), WebcamRegistry.progressTracker.getMessage(-1172763064), client.barColorA[client.colorIndex * -934560293], client.barColorB[client.colorIndex * -934560293], client.barColorC[-934560293 * client.colorIndex], -1098663095);
   }

   @Override
   public void loadAndRender(boolean flag, int dummy) {
      if(!this.failed && !this.loadStarted) {
         this.loadStarted = true;

         try {
            // the loading config is a '|' separated list of key=value entries
            String[] entries = StringUtils.splitString(client.loadingConfig, '|', (byte) -107);
            // Fewer than three '|' entries counts as failure, and no layers are built.
            if(entries.length >= 3) {
               // The tracker is bound to the shared canvas and receives every decoded image under
               // a rising id, so waitForAll below covers all of them.
               MediaTracker tracker = new MediaTracker(CanvasHolder.canvas);
               int imageId = 0;

               int i;
               String entry;
               String[] keyValue;
               Image image;
               String[] args;
               String[] layerArgs;
               for(i = 0; i < entries.length; ++i) {
                  entry = entries[i];
                  entry = entry.trim();
                  // Keys are compared exactly after the whole entry is trimmed, and any key other
                  // than the five handled ones is skipped without error.
                  keyValue = StringUtils.splitString(entry, '=', (byte) -100);
                  if(keyValue[0].equals("halign")) {
                     this.horizontalAlign = Boolean.parseBoolean(keyValue[1]);
                  } else if(keyValue[0].equals("valign")) {
                     this.verticalAlign = Boolean.parseBoolean(keyValue[1]);
                  } else {
                     if(keyValue[0].equals("image")) {
                        image = null;
                        // The value is a comma list: a resource path, then two numbers parsed by
                        // ScrollPosition.parseBase10 and handed to the layer constructor.
                        args = StringUtils.splitString(keyValue[1], ',', (byte) -126);

                        // A missing or unreadable resource drops only this layer; the rest of the
                        // configuration still loads.
                        try {
                           image = this.loadImage(args[0], (byte)113);
                        } catch (Exception e) {
                           image = null;
                        }

                        if(image != null) {
                           tracker.addImage(image, imageId++);
                           layerArgs = args;
                           // Too few comma fields or a bad number throws here, and the outer
                           // handler then marks the whole screen failed.
                           this.layers.add(new StaticImageLayer(this, image, ScrollPosition.parseBase10(layerArgs[1], (byte)5), ScrollPosition.parseBase10(layerArgs[2], (byte)5)));
                        }
                     } else if(keyValue[0].equals("rotatingimage")) {
                        image = null;
                        // Same layout as image, plus a fourth field parsed as a float for the
                        // rotating layer.
                        args = StringUtils.splitString(keyValue[1], ',', (byte) -95);

                        try {
                           image = this.loadImage(args[0], (byte)16);
                        } catch (Exception e) {
                           image = null;
                        }

                        if(image != null) {
                           tracker.addImage(image, imageId++);
                           layerArgs = args;
                           this.layers.add(new RotatingImageLayer(this, image, ScrollPosition.parseBase10(layerArgs[1], (byte)5), ScrollPosition.parseBase10(layerArgs[2], (byte)5), Float.parseFloat(layerArgs[3])));
                        }
                     } else if(keyValue[0].equals("progress")) {
                        // Takes six comma fields: a boolean, a string kept as is, a parsed number,
                        // a value read with Integer.decode (so forms such as 0x1F or #1F are
                        // accepted), and two more parsed numbers.
                        String[] progressArgs = StringUtils.splitString(keyValue[1], ',', (byte) -21);
                        this.layers.add(new ProgressLayer(this, Boolean.parseBoolean(progressArgs[0]), progressArgs[1], ScrollPosition.parseBase10(progressArgs[2], (byte)5), Integer.decode(progressArgs[3]).intValue(), ScrollPosition.parseBase10(progressArgs[4], (byte)5), ScrollPosition.parseBase10(progressArgs[5], (byte)5)));
                     }
                  }
               }

               // Blocks the calling thread until every tracked image has finished or errored. An
               // interruption lands in the catch below and marks failure.
               tracker.waitForAll();
            } else {
               this.failed = true;
            }
         } catch (Exception e) {
            // Any exception from splitting, parsing or waiting ends loading for good. The layers
            // list keeps whatever was added before the error.
            this.failed = true;
         }
      }

      if(this.failed) {
         this.drawProgressFallback(942996977);
      } else {
         // getGraphics returns null when the canvas is not displayable. In that case only a
         // repaint is requested and no frame is drawn.
         Graphics graphics = CanvasHolder.canvas.getGraphics();
         if(graphics != null) {
            try {
               this.percentText = "" + WebcamRegistry.progressTracker.getPercent(830170937) + "%";
               this.statusText = WebcamRegistry.progressTracker.getMessage(-1581329575);
               // The back buffer is a static field of ScriptDispatcher, so it is created once and
               // reused across frames and by all three entry points.
               if(ScriptDispatcher.image == null) {
                  ScriptDispatcher.image = CanvasHolder.canvas.createImage(ComponentMode.defaultX * 1881245841, CameraConstants.cameraModeA * -1922042493);
               }

               Graphics buffer = ScriptDispatcher.image.getGraphics();
               // Clearing to black on each frame keeps earlier pixels out of areas that no layer
               // covers.
               buffer.setColor(Color.BLACK);
               buffer.fillRect(0, 0, 1881245841 * ComponentMode.defaultX, CameraConstants.cameraModeA * -1922042493);
               Iterator iterator = this.layers.iterator();

               while(iterator.hasNext()) {
                  // Each layer is cast to MusicArchive in order to call draw. An element of
                  // another type throws ClassCastException, which the catch below handles.
                  MusicArchive layer = (MusicArchive)iterator.next();
                  layer.draw(buffer, -738606850);
               }

               // The whole frame reaches the canvas in a single drawImage, and the early return
               // skips the failure path.
               graphics.drawImage(ScriptDispatcher.image, 0, 0, null);
               return;
            } catch (Exception e) {
               // A drawing error switches to the fallback bar from the next call on; this call
               // draws nothing more.
               this.failed = true;
            }
         } else {
            CanvasHolder.canvas.repaint();
         }
      }

   }

   @Override
   public int getPreferredWidth() {
      // Fixed size answer that does not depend on the parsed layers.
      return 100;
   }

   @Override
   public int getPreferredHeight() {
      return 100;
   }

   @Override
   public void handleAbort(int dummy) {
      // All four abort handlers do the same thing: clear the layout manager's cached graphics.
      ClientLayoutManager.clearCachedGraphics(-669372007);
   }

   @Override
   public void onIdle(int dummy) {
   }

   @Override
   public int getPreferredLength(int dummy) {
      return 100;
   }

   @Override
   public boolean isReady(long time) {
      // Always reports ready, whatever the time argument or loading state.
      return true;
   }

   /**
    * Gives the same result as horizontalCenterOffset for the same width.
    */
   final int horizontalCenterOffsetForWidth(int width) {
      return this.horizontalAlign?(ComponentMode.defaultX * 1881245841 - width) / 2:0;
   }

   final int horizontalCenterOffsetForX(int width) {
      return this.horizontalAlign?(ComponentMode.defaultX * 1881245841 - width) / 2:0;
   }

   /**
    * Vertical counterpart of the horizontal helpers: half of the back-buffer height product minus
    * height when valign is on, otherwise 0. For example, 503 and 100 give 201.
    */
   final int verticalCenterOffset(int height) {
      return this.verticalAlign?(CameraConstants.cameraModeA * -1922042493 - height) / 2:0;
   }

   final int verticalCenterOffsetForHeight(int height) {
      return this.verticalAlign?(CameraConstants.cameraModeA * -1922042493 - height) / 2:0;
   }

   final int verticalCenterOffsetForY(int height) {
      return this.verticalAlign?(CameraConstants.cameraModeA * -1922042493 - height) / 2:0;
   }

   /**
    * Reads the resource through the applet's class loader one byte at a time into a 12000-byte
    * array, then lets the toolkit decode the whole array, unused trailing bytes included.
    * Resources must fit within 12000 bytes. The byte argument is not read.
    */
   Image loadImage(String path, byte dummy) throws IOException {
      InputStream input = null;

      try {
         try {
            // getResourceAsStream gives null for a missing path; the read below then throws, and
            // that becomes the IOException.
            input = DefinitionCopyMode.applet.getClass().getClassLoader().getResourceAsStream(path);
            // the image data is read into a fixed 12000-byte buffer
            byte[] data = new byte[12000];
            int length = 0;

            while(true) {
               int value = input.read();
               if(value == -1) {
                  // Toolkit images decode asynchronously, which is why the callers register them
                  // with a MediaTracker before drawing.
                  Image created = Toolkit.getDefaultToolkit().createImage(data);
                  input.close();
                  return created;
               }

               data[length++] = (byte)value;
            }
         } catch (Exception e) {
            // Every failure, whether a null stream or an index past the array end, is reported as
            // one IOException with no message or cause. The callers treat it as a missing layer.
            throw new IOException();
         }
      } finally {
         // The stream is closed here whenever it was opened, on the failure path as well.
         if(input != null) {
            input.close();
         }

      }
   }

   @Override
   public void loadAndRenderFrame(boolean flag) {
      if(!this.failed && !this.loadStarted) {
         this.loadStarted = true;

         try {
            String[] entries = StringUtils.splitString(client.loadingConfig, '|', (byte)-15);
            if(entries.length >= 3) {
               MediaTracker tracker = new MediaTracker(CanvasHolder.canvas);
               int imageId = 0;

               int i;
               String entry;
               String[] keyValue;
               Image image;
               String[] args;
               String[] layerArgs;
               for(i = 0; i < entries.length; ++i) {
                  entry = entries[i];
                  entry = entry.trim();
                  keyValue = StringUtils.splitString(entry, '=', (byte) -50);
                  if(keyValue[0].equals("halign")) {
                     this.horizontalAlign = Boolean.parseBoolean(keyValue[1]);
                  } else if(keyValue[0].equals("valign")) {
                     this.verticalAlign = Boolean.parseBoolean(keyValue[1]);
                  } else {
                     if(keyValue[0].equals("image")) {
                        image = null;
                        args = StringUtils.splitString(keyValue[1], ',', (byte) -11);

                        try {
                           image = this.loadImage(args[0], (byte)56);
                        } catch (Exception e) {
                           image = null;
                        }

                        if(image != null) {
                           tracker.addImage(image, imageId++);
                           layerArgs = args;
                           this.layers.add(new StaticImageLayer(this, image, ScrollPosition.parseBase10(layerArgs[1], (byte)5), ScrollPosition.parseBase10(layerArgs[2], (byte)5)));
                        }
                     } else if(keyValue[0].equals("rotatingimage")) {
                        image = null;
                        args = StringUtils.splitString(keyValue[1], ',', (byte) -127);

                        try {
                           image = this.loadImage(args[0], (byte)89);
                        } catch (Exception e) {
                           image = null;
                        }

                        if(image != null) {
                           tracker.addImage(image, imageId++);
                           layerArgs = args;
                           this.layers.add(new RotatingImageLayer(this, image, ScrollPosition.parseBase10(layerArgs[1], (byte)5), ScrollPosition.parseBase10(layerArgs[2], (byte)5), Float.parseFloat(layerArgs[3])));
                        }
                     } else if(keyValue[0].equals("progress")) {
                        String[] progressArgs = StringUtils.splitString(keyValue[1], ',', (byte) -99);
                        this.layers.add(new ProgressLayer(this, Boolean.parseBoolean(progressArgs[0]), progressArgs[1], ScrollPosition.parseBase10(progressArgs[2], (byte)5), Integer.decode(progressArgs[3]).intValue(), ScrollPosition.parseBase10(progressArgs[4], (byte)5), ScrollPosition.parseBase10(progressArgs[5], (byte)5)));
                     }
                  }
               }

               tracker.waitForAll();
            } else {
               this.failed = true;
            }
         } catch (Exception e) {
            this.failed = true;
         }
      }

      if(this.failed) {
         // Once failed is set, each call draws the fallback progress bar instead of the layers.
         this.drawProgressFallback(582483852);
      } else {
         Graphics graphics = CanvasHolder.canvas.getGraphics();
         if(graphics != null) {
            try {
               this.percentText = "" + WebcamRegistry.progressTracker.getPercent(1029019188) + "%";
               this.statusText = WebcamRegistry.progressTracker.getMessage(412993501);
               if(ScriptDispatcher.image == null) {
                  ScriptDispatcher.image = CanvasHolder.canvas.createImage(ComponentMode.defaultX * 1881245841, CameraConstants.cameraModeA * -1922042493);
               }

               Graphics buffer = ScriptDispatcher.image.getGraphics();
               buffer.setColor(Color.BLACK);
               buffer.fillRect(0, 0, 1881245841 * ComponentMode.defaultX, CameraConstants.cameraModeA * -1922042493);
               Iterator iterator = this.layers.iterator();

               while(iterator.hasNext()) {
                  MusicArchive layer = (MusicArchive)iterator.next();
                  layer.draw(buffer, 1527920345);
               }

               graphics.drawImage(ScriptDispatcher.image, 0, 0, null);
               return;
            } catch (Exception e) {
               this.failed = true;
            }
         } else {
            CanvasHolder.canvas.repaint();
         }
      }

   }

   @Override
   public void reset() {
   }

   /**
    * Same result as verticalCenterOffset; the extra argument is not read.
    */
   final int verticalCenterOffsetWithExtra(int height, int extra) {
      return this.verticalAlign?(CameraConstants.cameraModeA * -1922042493 - height) / 2:0;
   }

   /**
    * Differs from drawProgressOverlay only in the last int argument.
    */
   void drawProgressBottom() {
      LoadingScreen2.drawProgressBar(WebcamRegistry.progressTracker.getPercent(845000203), WebcamRegistry.progressTracker.getMessage(-1072366968), client.barColorA[client.colorIndex * -934560293], client.barColorB[client.colorIndex * -934560293], client.barColorC[-934560293 * client.colorIndex], -2101302216);
   }

   /**
    * Differs from drawProgressOverlay only in the last int argument.
    */
   void drawProgressTop() {
      LoadingScreen2.drawProgressBar(WebcamRegistry.progressTracker.getPercent(1091422675), WebcamRegistry.progressTracker.getMessage(-813987144), client.barColorA[client.colorIndex * -934560293], client.barColorB[client.colorIndex * -934560293], client.barColorC[-934560293 * client.colorIndex], 333558694);
   }

   @Override
   public void dispose() {
   }

   /**
    * Differs from drawProgressOverlay only in the last int argument.
    */
   void drawProgressMiddle() {
      LoadingScreen2.drawProgressBar(WebcamRegistry.progressTracker.getPercent(847682218), WebcamRegistry.progressTracker.getMessage(-891442518), client.barColorA[client.colorIndex * -934560293], client.barColorB[client.colorIndex * -934560293], client.barColorC[-934560293 * client.colorIndex], -128798918);
   }

   /**
    * This is the bar all three load-and-render methods draw once failed is set. The int argument
    * is not read.
    */
   void drawProgressFallback(int dummy) {
      LoadingScreen2.drawProgressBar(WebcamRegistry.progressTracker.getPercent(807802577), WebcamRegistry.progressTracker.getMessage(-1459496535), client.barColorA[client.colorIndex * -934560293], client.barColorB[client.colorIndex * -934560293], client.barColorC[-934560293 * client.colorIndex], -1764841068);
   }

   @Override
   public void handleAbortRequest() {
      ClientLayoutManager.clearCachedGraphics(-669372007);
   }

   @Override
   public void handleAbortCancel() {
      ClientLayoutManager.clearCachedGraphics(-669372007);
   }

   @Override
   public void handleAbortSignal() {
      ClientLayoutManager.clearCachedGraphics(-669372007);
   }

   @Override
   public int getMinimumLength(int dummy) {
      // The minimum length of 0 and the preferred length of 100 are constants; the int arguments
      // are not read.
      return 0;
   }

   @Override
   public void onShow() {
   }

   @Override
   public void onHide() {
   }

   @Override
   public void loadAndRenderTick(boolean flag) {
      if(!this.failed && !this.loadStarted) {
         this.loadStarted = true;

         try {
            String[] entries = StringUtils.splitString(client.loadingConfig, '|', (byte) -93);
            if(entries.length >= 3) {
               MediaTracker tracker = new MediaTracker(CanvasHolder.canvas);
               int imageId = 0;

               int i;
               String entry;
               String[] keyValue;
               Image image;
               String[] args;
               String[] layerArgs;
               for(i = 0; i < entries.length; ++i) {
                  entry = entries[i];
                  entry = entry.trim();
                  keyValue = StringUtils.splitString(entry, '=', (byte) -18);
                  if(keyValue[0].equals("halign")) {
                     this.horizontalAlign = Boolean.parseBoolean(keyValue[1]);
                  } else if(keyValue[0].equals("valign")) {
                     this.verticalAlign = Boolean.parseBoolean(keyValue[1]);
                  } else {
                     if(keyValue[0].equals("image")) {
                        image = null;
                        args = StringUtils.splitString(keyValue[1], ',', (byte) -125);

                        try {
                           image = this.loadImage(args[0], (byte)115);
                        } catch (Exception e) {
                           image = null;
                        }

                        if(image != null) {
                           tracker.addImage(image, imageId++);
                           layerArgs = args;
                           this.layers.add(new StaticImageLayer(this, image, ScrollPosition.parseBase10(layerArgs[1], (byte)5), ScrollPosition.parseBase10(layerArgs[2], (byte)5)));
                        }
                     } else if(keyValue[0].equals("rotatingimage")) {
                        image = null;
                        args = StringUtils.splitString(keyValue[1], ',', (byte) -44);

                        try {
                           image = this.loadImage(args[0], (byte)92);
                        } catch (Exception e) {
                           image = null;
                        }

                        if(image != null) {
                           tracker.addImage(image, imageId++);
                           layerArgs = args;
                           this.layers.add(new RotatingImageLayer(this, image, ScrollPosition.parseBase10(layerArgs[1], (byte)5), ScrollPosition.parseBase10(layerArgs[2], (byte)5), Float.parseFloat(layerArgs[3])));
                        }
                     } else if(keyValue[0].equals("progress")) {
                        String[] progressArgs = StringUtils.splitString(keyValue[1], ',', (byte) -102);
                        this.layers.add(new ProgressLayer(this, Boolean.parseBoolean(progressArgs[0]), progressArgs[1], ScrollPosition.parseBase10(progressArgs[2], (byte)5), Integer.decode(progressArgs[3]).intValue(), ScrollPosition.parseBase10(progressArgs[4], (byte)5), ScrollPosition.parseBase10(progressArgs[5], (byte)5)));
                     }
                  }
               }

               tracker.waitForAll();
            } else {
               this.failed = true;
            }
         } catch (Exception e) {
            this.failed = true;
         }
      }

      if(this.failed) {
         this.drawProgressFallback(666826749);
      } else {
         Graphics graphics = CanvasHolder.canvas.getGraphics();
         if(graphics != null) {
            try {
               this.percentText = "" + WebcamRegistry.progressTracker.getPercent(1982293479) + "%";
               this.statusText = WebcamRegistry.progressTracker.getMessage(-2140626973);
               if(ScriptDispatcher.image == null) {
                  ScriptDispatcher.image = CanvasHolder.canvas.createImage(ComponentMode.defaultX * 1881245841, CameraConstants.cameraModeA * -1922042493);
               }

               Graphics buffer = ScriptDispatcher.image.getGraphics();
               buffer.setColor(Color.BLACK);
               buffer.fillRect(0, 0, 1881245841 * ComponentMode.defaultX, CameraConstants.cameraModeA * -1922042493);
               Iterator iterator = this.layers.iterator();

               while(iterator.hasNext()) {
                  MusicArchive layer = (MusicArchive)iterator.next();
                  layer.draw(buffer, 1427529097);
               }

               graphics.drawImage(ScriptDispatcher.image, 0, 0, null);
               return;
            } catch (Exception e) {
               this.failed = true;
            }
         } else {
            CanvasHolder.canvas.repaint();
         }
      }

   }

   /**
    * Differs from drawProgressOverlay only in the last int argument.
    */
   void drawProgressFrame() {
      LoadingScreen2.drawProgressBar(WebcamRegistry.progressTracker.getPercent(748986256), WebcamRegistry.progressTracker.getMessage(-1969896939), client.barColorA[client.colorIndex * -934560293], client.barColorB[client.colorIndex * -934560293], client.barColorC[-934560293 * client.colorIndex], -2126822586);
   }

   @Override
   public int getMinimumHeight() {
      return 100;
   }

   @Override
   public int getLayer() {
      return 0;
   }

   @Override
   public boolean isDone(long time) {
      // Always done, like isReady.
      return true;
   }

   /**
    * Draws text inside a box. When useLoadingBar is set, nothing is drawn until
    * CacheFile.loadAssets returns true, and the font and glyphs passed in are replaced by
    * FontSequencePlayer.bitmapFont and a renderer built from it.
    */
   public static void drawTextBox(String text, boolean flush, RenderContext context, GlyphRenderer glyphs, Font font, int dummy) {
      // The || short-circuits: with useLoadingBar off, loadAssets is never called and ready is
      // true. With it on, nothing is drawn until loadAssets returns true.
      boolean ready = !ClientConfig.useLoadingBar || CacheFile.loadAssets(1891709873);
      if(ready) {
         // ready is already true at this point, so the branch depends only on useLoadingBar.
         if(ClientConfig.useLoadingBar && ready) {
            font = FontSequencePlayer.bitmapFont;
            glyphs = context.createGlyphRenderer(font, RsaKeys.glyphArray, true);
            int width = font.measureWidth(text, 250, (Sprite[])null, -1942988847);
            int height = font.measureHeight(text, 250, font.lineHeight * -406677113, (Sprite[])null, (short) 4095);
            int borderSize = LoadingScreen2.barRaster.getWidth();
            // Padding is the border raster's width plus 4 and is added on both sides. For example,
            // text 120 by 30 with an 8-pixel border gives a padding of 12 and a box of 144 by 54
            // before the minimums apply.
            int padding = borderSize + 4;
            width += 2 * padding;
            height += padding * 2;
            // The box is never smaller than the configured minimum width and height products.
            if(width < LoadingScreen2.imageArchiveId * 1826637173) {
               width = 1826637173 * LoadingScreen2.imageArchiveId;
            }

            if(height < 761481959 * CameraOffsetZ.minHeight) {
               height = 761481959 * CameraOffsetZ.minHeight;
            }

            // The layout object turns the box size and screen size into a start position, and a
            // further offset from LoadingScreen2 is then added.
            int x = LoadingScreen2.horizontalLayout.computeOffset(width, client.screenWidth * -1537057099, (byte) -58) + 431687551 * LoadingScreen2.loadStage;
            int y = LoadingScreen2.verticalLayout.computeOffset(height, client.screenHeight * -1041801451, (byte)4) + 1667971307 * LoadingScreen2.loadProgress;
            // The background fill is inset by one corner size on each side, so it sits inside the
            // border pieces.
            context.createSprite(AsyncUrlLoader.glyph, false).draw(x + BorderEffect.cornerRaster.getWidth(), y + BorderEffect.cornerRaster.getHeight(), width - BorderEffect.cornerRaster.getWidth() * 2, height - BorderEffect.cornerRaster.getHeight() * 2, 1, -1, 0);
            // corners: the corner raster is flipped in place between draws
            context.createSprite(BorderEffect.cornerRaster, true).draw(x, y);
            // The flips run in this order: horizontal for the top-right corner, then vertical for
            // bottom-right, and horizontal again leaves only the vertical flip for bottom-left.
            // The final vertical flip restores the starting orientation, which matters because the
            // raster is shared static state reused on the next call.
            BorderEffect.cornerRaster.flipHorizontal();
            context.createSprite(BorderEffect.cornerRaster, true).draw(x + width - borderSize, y);
            BorderEffect.cornerRaster.flipVertical();
            context.createSprite(BorderEffect.cornerRaster, true).draw(width + x - borderSize, y + height - borderSize);
            BorderEffect.cornerRaster.flipHorizontal();
            context.createSprite(BorderEffect.cornerRaster, true).draw(x, y + height - borderSize);
            BorderEffect.cornerRaster.flipVertical();
            // edges
            context.createSprite(LoadingScreen2.glyph, true).draw(x, y + BorderEffect.cornerRaster.getHeight(), borderSize, height - BorderEffect.cornerRaster.getHeight() * 2);
            // The edge raster is rotated after each of the four edge draws (left, top, right, then
            // bottom by position), so it receives four rotations in total before the method
            // returns.
            LoadingScreen2.glyph.rotate();
            context.createSprite(LoadingScreen2.glyph, true).draw(x + BorderEffect.cornerRaster.getWidth(), y, width - BorderEffect.cornerRaster.getWidth() * 2, borderSize);
            LoadingScreen2.glyph.rotate();
            context.createSprite(LoadingScreen2.glyph, true).draw(width + x - borderSize, y + BorderEffect.cornerRaster.getHeight(), borderSize, height - BorderEffect.cornerRaster.getHeight() * 2);
            LoadingScreen2.glyph.rotate();
            context.createSprite(LoadingScreen2.glyph, true).draw(x + BorderEffect.cornerRaster.getWidth(), y + height - borderSize, width - BorderEffect.cornerRaster.getWidth() * 2, borderSize);
            LoadingScreen2.glyph.rotate();
            // The text area is the box less twice the padding in each direction, starting inside
            // the padding.
            glyphs.drawText(text, padding + x, y + padding, width - 2 * padding, height - 2 * padding, -16777216 | SettingsArchive.colorRgb * -1699608001, -1, 1, 1, 0, (RandomSource)null, (String)null, (Sprite[])null, 0, 0, -1123663479);
            // The bounds of the drawn box go to overlap marking; the other branch does the same
            // with its own box.
            VarpRequirementSet.markOverlappingRects(x, y, width, height, 410950554);
         } else {
            // The box sits at a fixed spot: text starts at (10, 10), each line counts 13 pixels,
            // and the box extends 4 pixels beyond the text on each side. For example, two lines
            // give a text height of 26 and a box 34 high starting at (6, 6).
            int textWidth = font.measureWidth(text, 250, (Sprite[])null, -2023430429);
            int textHeight = font.countLines(text, 250, (Sprite[])null, (byte)0) * 13;
            byte margin = 4;
            int textX = margin + 6;
            int textY = 6 + margin;
            context.fillRect(textX - margin, textY - margin, margin + (textWidth + margin), margin + textHeight + margin, -16777216, 0);
            context.drawRect(textX - margin, textY - margin, margin + (textWidth + margin), margin + (margin + textHeight), -1, 0);
            glyphs.drawText(text, textX, textY, textWidth, textHeight, -1, -1, 1, 1, 0, (RandomSource)null, (String)null, (Sprite[])null, 0, 0, 404989014);
            VarpRequirementSet.markOverlappingRects(textX - margin, textY - margin, margin + textWidth + margin, margin + textHeight + margin, -2021015023);
         }

         // Flushing is optional. A RenderFailureException from flush or resetDepth is swallowed,
         // so the caller carries on either way.
         if(flush) {
            try {
               context.flush();
               context.resetDepth((short)240);
            } catch (RenderFailureException e) {
            }
         }
      }

   }

   public static SmoothedFloat getCurrentBucket(int id, int dummy) {
      // Returns null while Grid.renderer is unset; otherwise it looks up the entry for id through
      // the renderer's updater. The dummy argument is not read.
      return Grid.renderer != null?Grid.renderer.getUpdater((byte) -11).getEntry(id, -1648587019):null;
   }

   static final void runWidgetAction(ScriptState state, int dummy) {
      // The cursor is chosen by useSecondaryCursor, and its definition and components go to
      // SlotType.setComponentText together with the state.
      LocationCursor cursor = state.useSecondaryCursor?state.secondaryCursor:state.primaryCursor;
      ObjectDefinition definition = cursor.definition;
      ComponentArray components = cursor.components;
      SlotType.setComponentText(definition, components, state, -1711674567);
   }

   static final void runWidgetScript(ScriptState state, int dummy) {
      LocationCursor cursor = state.useSecondaryCursor?state.secondaryCursor:state.primaryCursor;
      ObjectDefinition definition = cursor.definition;
      ComponentArray components = cursor.components;
      // Uses the same cursor choice as runWidgetAction but delegates to
      // CursorManager.applyComponentAction.
      CursorManager.applyComponentAction(definition, components, state, -896510578);
   }

   static final void pushWidgetPoint(ObjectDefinition definition, ScriptState state, short dummy) {
      // The font comes from the definition's icon, and it supplies the point for the index at that
      // position in the definition's string.
      Font font = definition.getIcon(ScriptIntScratch.fontLoader, client.renderer, (short) -10276);
      // The size is changed before the read, so the index comes from the slot at the new size
      // position.
      int index = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      Point point = font.getPoint(definition.stringD, definition.offsetC * 1280928277, definition.countA * 1952297519, index, RenderLibraryLoader.spriteArray, (byte)55);
      // Each write changes the size first and then stores one below the new position, so x is
      // written before y.
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = point.x;
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = point.y;
   }

   /**
    * Scans linearly and returns the first element whose getId equals id, so with duplicates the
    * earliest one wins. Returns null for an empty array or when nothing matches, and a null
    * element throws NullPointerException when reached. The dummy argument is not read.
    */
   public static Identifiable findById(Identifiable[] items, int id, int dummy) {
      Identifiable[] array = items;

      for(int i = 0; i < array.length; ++i) {
         Identifiable item = array[i];
         if(id == item.getId()) {
            return item;
         }
      }

      return null;
   }

   static final void sendNamedMessage(ScriptState state, int dummy) {
      // Both stack sizes are moved before any read, so the name and the flags come from slots at
      // the new size positions.
      state.objectStackSize -= 1516150619;
      state.intStackSize -= 603273027;
      String name = (String)state.objectStack[-1930397485 * state.objectStackSize];
      // Each flag is true only when its slot holds exactly 1; any other value, such as 2, counts
      // as false.
      boolean firstFlag = state.intStack[state.intStackSize * -40654783] == 1;
      boolean secondFlag = 1 == state.intStack[-40654783 * state.intStackSize + 1];
      boolean thirdFlag = 1 == state.intStack[-40654783 * state.intStackSize + 2];
      OutgoingPacket packet = PacketFactory.createPacket(PacketType.NAMED_MESSAGE, client.connection.keyProvider, 852043838);
      // The length byte is the terminated string length plus one, and it is written before the
      // string itself.
      packet.buffer.writeByte(ArchiveDefinitionSource.lengthWithTerminator(name, (byte) -116) + 1, 999496113);
      packet.buffer.writeString(name, -1054474757);
      // The flags are packed as bits: first is 1, second 2, third 4. For example, true, false,
      // true gives 5.
      int flags = 0;
      if(firstFlag) {
         flags |= 1;
      }

      if(secondFlag) {
         flags |= 2;
      }

      if(thirdFlag) {
         flags |= 4;
      }

      packet.buffer.writeFlags(flags, (byte)54);
      client.connection.queuePacket(packet, (byte)24);
   }
}
