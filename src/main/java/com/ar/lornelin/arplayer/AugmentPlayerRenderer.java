/*
 * Bridges the GLSurfaceView render thread to the engine. Surface creation notifies the engine
 * first and then the optional callback. Size changes are cached and pushed to the player. Each
 * frame renders at the cached size and then offers that size to the screenshot capturer.
 */
package com.ar.lornelin.arplayer;

import android.opengl.GLSurfaceView;

import augment.core.AgtException;
import augment.core.EngineProxy;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class AugmentPlayerRenderer implements GLSurfaceView.Renderer {

    private final EngineProxy engine;
    private final AugmentPlayer player;
    private final ScreenshotCapturer screenshotCapturer;
    private int viewWidth;
    private int viewHeight;
    private RendererCallback callback;

    public AugmentPlayerRenderer(AugmentPlayer player, EngineProxy engine, ScreenshotCapturer screenshotCapturer) {
        this.player = player;
        this.engine = engine;
        this.screenshotCapturer = screenshotCapturer;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        notifySurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // onDrawFrame receives no size, so it is cached here. Until the first onSurfaceChanged,
        // frames render at 0 by 0.
        this.viewWidth = width;
        this.viewHeight = height;
        // The player receives the new size on the GL thread, where the engine can update its
        // screen size and orientation.
        player.onConfigurationChanged(this.viewWidth, this.viewHeight);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        renderFrame();
    }

    private void notifySurfaceCreated() {
        this.engine.onSurfaceCreated();
        if (this.callback != null) callback.onRendererInitialised();
    }

    private void renderFrame() {
        try {
            this.engine.render(viewWidth, viewHeight);
            // Capture is attempted after rendering in the same frame, using the same width and
            // height.
            screenshotCapturer.captureIfNeeded(viewWidth, viewHeight);
        } catch (AgtException e) {
            // Only AgtException is caught. It goes to the callback when one is set, or is printed
            // otherwise, and the next frame still runs.
            if (this.callback != null) this.callback.onRenderError(e);
            else e.printStackTrace();
        }
    }

    public interface RendererCallback {
        void onRendererInitialised();

        void onRenderError(AgtException e);
    }
}
