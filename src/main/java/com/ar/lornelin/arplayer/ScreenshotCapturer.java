/*
 * Saves the current GL frame as a JPEG when asked. takeScreenshot only marks a request and stores
 * the callback. The render side then calls captureIfNeeded with the surface size on the thread
 * whose GL context is current. That call reads the pixels, converts and flips them, overlays the
 * watermark bitmap if one is set, writes the file and reports it. The volatile state moves Ready →
 * Wanted → Taking → Ready, and new requests are refused until the current one finishes.
 */
package com.ar.lornelin.arplayer;

import android.graphics.Bitmap;
import android.opengl.GLES10;
import android.opengl.GLException;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

class ScreenshotCapturer implements ScreenshotTaker {

    private static final String TAG = "n";

    /**
     * Static, so setScreenshotsConfig changes the directory and prefix for every instance.
     */
    private static File screenshotDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Augment");
    private static String filePrefix = "IMG";
    private Bitmap bitmap;
    private volatile CaptureState state = CaptureState.Ready;
    private ScreenshotTakerCallback callback;

    private enum CaptureState {
        Wanted,
        Taking,
        Ready
    }

    @Override
    public boolean takeScreenshot(ScreenshotTakerCallback callback) {
        // Returns false while an earlier request is pending or being captured.
        if (state == CaptureState.Ready) {
            // The callback is set first, so the GL thread never sees Wanted without it.
            this.callback = callback;
            state = CaptureState.Wanted;
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void setScreenshotsConfig(File directory, String prefix) {
        screenshotDirectory = directory;
        filePrefix = prefix;
    }

    /**
     * Returns true only on the call that handled a request, whether it succeeded or failed. An
     * Error such as OutOfMemoryError is not caught here, but the finally block still resets the
     * state.
     */
    public boolean captureIfNeeded(int width, int height) {
        if (state == CaptureState.Wanted) {
            state = CaptureState.Taking;

            try {
                Bitmap frame = captureFrame(bitmap, width, height);
                File file = saveBitmap(frame);

                if (callback != null)
                    callback.onScreenshotSaved(file);
            } catch (IOException e) {
                if (callback != null)
                    callback.onError(e);
                else
                    Log.e(TAG, "captureIfNeeded: ", e);
            } finally {
                // Back to Ready after success or error, so the next request is accepted. The
                // callback is cleared first, so a new request's callback is not lost.
                callback = null;
                state = CaptureState.Ready;
            }

            return true;
        }

        return false;
    }

    private class Size {
        private double width;
        private double height;

        public Size(double width, double height) {
            this.width = width;
            this.height = height;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }
    }

    /**
     * Holds two width*height int arrays at once; a 1080x1920 frame takes about 16.6 MB before the
     * Bitmap is built.
     */
    private Bitmap captureFrame(@Nullable Bitmap watermark, int width, int height) throws OutOfMemoryError {
        int pixelCount = width * height;
        int[] bitmapData = new int[pixelCount];
        int[] swapData = new int[pixelCount];
        IntBuffer pixelBuffer = IntBuffer.wrap(bitmapData);
        pixelBuffer.position(0);

        Bitmap scaledWatermark = watermark;
        if (scaledWatermark != null) {
            Size scaleSize = watermark != null ? computeScaledSize(watermark.getWidth(), watermark.getHeight(), width, height) : null;
            scaledWatermark = Bitmap.createScaledBitmap(watermark, (int) scaleSize.getWidth(), (int) scaleSize.getHeight(), false);
        }

        try {
            // GL rows start at the bottom, so row y is written to row height - y - 1 of swapData.
            GLES10.glReadPixels(0, 0, width, height, GLES10.GL_RGBA, GLES10.GL_UNSIGNED_BYTE, pixelBuffer);

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Swaps the lowest byte with bits 16-23 and keeps alpha and green in place, so
                    // 0xFF0000FF becomes 0xFFFF0000.
                    int pixel = bitmapData[y * width + x];
                    int blue = (pixel >> 16) & 0xff;
                    int red = (pixel << 16) & 0xff0000;
                    int alphaGreen = (pixel & 0xff00ff00);

                    int finalColor = red | blue | alphaGreen;

                    if (scaledWatermark != null) {
                        // Watermark pixel (wx, wy) lands at column wx + 10 and row wy + 9 of the
                        // flipped image, near its top-left corner. For frame pixels left of or
                        // below that area the coordinates are negative, getPixel throws, and the
                        // catch below skips them.
                        int watermarkX = x - 10;
                        int watermarkY = height - y - 10;
                        if (watermarkY < scaledWatermark.getHeight() && watermarkX < scaledWatermark.getWidth()) {

                            try {
                                int watermarkColor = scaledWatermark.getPixel(watermarkX, watermarkY);
                                // Fully transparent watermark pixels keep the frame color; any
                                // other watermark pixel replaces it without blending.
                                if (watermarkColor == 0) {
                                    watermarkColor = finalColor;
                                }
                                finalColor = watermarkColor;
                            } catch (Exception e) {
                                // this is fine
                            }
                        }
                    }

                    swapData[(height - y - 1) * width + x] = finalColor;
                }
            }
        } catch (GLException e) {
            // On a GL error this returns null; saveBitmap then fails on it, and the caller
            // receives an IOException.
            return null;
        }

        return Bitmap.createBitmap(swapData, width, height, Bitmap.Config.ARGB_8888);
    }

    private Size computeScaledSize(int width, int height, int viewPortWidth, int viewPortHeight) {
        double viewPortArea = (double) viewPortWidth * (double) viewPortHeight;
        double watermarkArea = (double) width * (double) height;

        // The watermark is scaled to cover 3% of the frame area with its aspect ratio kept. A
        // 200x100 mark on a 1000x2000 frame gets scale 60000/20000 = 3 and factor √3, and becomes
        // 346x173 after truncation.
        double scale = viewPortArea * 0.03 / watermarkArea;
        double scaleFactor = Math.sqrt(scale);

        return new Size((double) width * scaleFactor,
                (double) height * scaleFactor);
    }

    private File saveBitmap(Bitmap bitmap) throws IOException {
        File file = createOutputFile();
        try {
            // createNewFile returns false when a file of that name already exists, for example
            // after a second capture in the same second with the same prefix, and that is treated
            // as an error.
            if (file.createNewFile()) {
                FileOutputStream fos = new FileOutputStream(file);
                boolean pictureSaved = false;
                try {
                    pictureSaved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos) && file.exists();
                } finally {
                    fos.close();
                    // No empty or partial picture is left behind.
                    if (!pictureSaved) file.delete();
                }

                if (!pictureSaved) {
                    throw new IOException("Couldn't save picture file");
                }
                return file;
            } else {
                throw new IOException("Couldn't create picture file");
            }
        } catch (Exception e) {
            // Every failure, including the two IOExceptions thrown above, is wrapped once more
            // with this message.
            throw new IOException("Couldn't take picture", e);
        }
    }

    private File createOutputFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        File folder;
        // it looks like we have a file path, not a folder
        if (screenshotDirectory.isFile()) {
            folder = screenshotDirectory.getParentFile();
        } else {
            folder = screenshotDirectory;
        }

        if (!folder.exists()) {
            folder.mkdirs();
        }

        // Names follow prefix_yyyyMMdd_HHmmss.jpg, so they have one-second resolution.
        String fileName = filePrefix + "_" + timeStamp + ".jpg";
        return new File(folder, fileName);
    }
}
