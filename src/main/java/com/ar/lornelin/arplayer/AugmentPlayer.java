package com.ar.lornelin.arplayer;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import com.ar.lornelin.arplayer.model.Dimension;
import com.ar.lornelin.arplayer.model.DisplayConfiguration;

import java.io.File;

public interface AugmentPlayer extends ScreenshotTaker {

    /**
     * Call this before any gesture listener method. The result arrives through initListener,
     * including a failure to launch initialization.
     */
    void initAR(Activity activity, GLSurfaceView glSurfaceView, InitializationListener initListener);

    /**
     * Resume the AR engine.
     *
     * @throws AugmentPlayerException if there is an error
     */
    void resume() throws AugmentPlayerException;

    /**
     * Update the AR view configuration after screen rotation.
     */
    void onConfigurationChanged();

    /**
     * Update the AR view configuration after screen rotation.
     *
     * @param width  AR view width
     * @param height AR view height
     */
    void onConfigurationChanged(int width, int height);

    /**
     * Pause the AR engine.
     *
     * @throws AugmentPlayerException if there is an error
     */
    void pause() throws AugmentPlayerException;

    /**
     * Add a listener for gestures on the models.
     *
     */
    void addOnModelGestureListener(OnModelGestureListener listener);

    /**
     * Remove a listener for gestures on the models.
     *
     */
    void removeOnModelGestureListener(OnModelGestureListener listener);

    /**
     * Drops every registered gesture listener in one call instead of removing them one by one.
     */
    void removeAllOnModelGestureListener();

    /**
     * Add 3D Model
     *
     * @return Model identifier to be used as
     * parameter for other functions.
     */
    String addModel3d(File modelDirectory,
                      DisplayConfiguration config,
                      Dimension physicalDimension);

    /**
     * Start the AR engine and listen for tracking state changes.
     *
     * @throws AugmentPlayerException if there is an error
     */
    void start() throws AugmentPlayerException;

    /**
     * Stop the AR engine.
     *
     * @throws AugmentPlayerException if there is an error
     */
    void stop() throws AugmentPlayerException;

    /**
     * Reports the engine's gyroscope state as it is at the moment of the call.
     */
    boolean isGyroscopeRunning();

    /**
     *
     * Fits the 3D models back into the view.
     *
     */
    void recenterProducts();
}
