package com.ar.lornelin.arplayer;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;

import augment.core.EngineProxy;
import augment.core.Model3dConfiguration;
import augment.core.Model3dDescription;
import augment.core.Orientation;
import augment.core.RenderingMode;
import augment.core.State;
import augment.core.StateChangedFunc;
import augment.core.StateController;
import augment.core.Unit;

import com.ar.lornelin.arplayer.model.Dimension;
import com.ar.lornelin.arplayer.model.DisplayConfiguration;
import com.vuforia.Vuforia;

import java.io.File;
import java.util.UUID;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

import static android.view.Surface.ROTATION_0;
import static android.view.Surface.ROTATION_180;
import static android.view.Surface.ROTATION_270;
import static android.view.Surface.ROTATION_90;

/**
 * Default AugmentPlayer. AR counts as started only after the Vuforia init task succeeds, and stop
 * clears that flag.
 */
@SuppressWarnings("WeakerAccess")
class AugmentPlayerImpl implements AugmentPlayer {
    private static final String TAG = "AugmentPlayerSDK";


    private final String licenseKey;
    private Activity activity;

    private EngineProxy engine;
    private int viewWidth;
    private int viewHeight;

    private ViewTracker viewTracker;
    private GestureHandler touchHandler;

    private ScreenshotCapturer screenshotTaker;
    private GLSurfaceView glSurfaceView;

    // True once Vuforia has been initialized successfully
    private boolean arStarted = false;
    private boolean sensorsEnabled = true;

    // True once a rendering mode has been set
    private boolean renderingModeSet = false;

    private InitializationListener initListener;
    private InitVuforiaTask initTask;
    protected GLSurfaceView.Renderer renderer;

    public AugmentPlayerImpl(String licenseKey, ViewTracker viewTracker) {
        this.licenseKey = licenseKey;
        this.viewTracker = viewTracker;
        this.engine = EngineProxy.instance();
        this.screenshotTaker = new ScreenshotCapturer();
        // The renderer receives this player so that surface size changes reach
        // onConfigurationChanged(int, int).
        this.renderer = new AugmentPlayerRenderer(this, engine, screenshotTaker);
    }

    /**
     * touchHandler is created in initAR, so the three gesture listener methods fail if they are
     * called before it.
     */
    @Override
    public void addOnModelGestureListener(OnModelGestureListener listener) {
        this.touchHandler.addListener(listener);
    }

    @Override
    public void removeOnModelGestureListener(OnModelGestureListener listener) {
        this.touchHandler.removeListener(listener);
    }

    @Override
    public void removeAllOnModelGestureListener() {
        this.touchHandler.clearListeners();
    }

    @Override
    public void initAR(Activity activity, GLSurfaceView glSurfaceView, InitializationListener callback) {
        // The listener, activity and view must be set before the task starts, because its
        // completion and getDeviceOrientation use them.
        this.initListener = callback;
        this.activity = activity;
        this.glSurfaceView = glSurfaceView;


        // Sets the touch handler to the OpenGl Surface View.
        this.touchHandler = new GestureHandler(activity);
        this.glSurfaceView.setOnTouchListener(touchHandler);

        // Specifies the Surface View EGL configuration.
        this.glSurfaceView.setEGLContextClientVersion(2);
        // GLSurfaceView allows setRenderer only once per view, so initAR must not be repeated on
        // the same view.
        this.glSurfaceView.setRenderer(renderer);

        // The player's own listener sends model moves and rotations to the view tracker.
        this.touchHandler.addListener(gestureListener);
        // Tracker mode is applied only if no mode was chosen before initAR.
        if (!this.renderingModeSet)
            setRenderingMode(RenderingMode.Tracker);

        // Vuforia is initialized in an async task; a failure to start the task
        // is reported to the listener right away.
        AugmentPlayerException exception = null;
        try {
            initTask = new InitVuforiaTask();
            initTask.execute();
        } catch (Exception e) {
            exception = new AugmentPlayerException(0, "Initializing Vuforia SDK failed");
            Log.e(TAG, "Initializing Vuforia SDK failed", e);
        }

        // On success the listener is called later, from the task's onPostExecute.
        if (exception != null) {
            initListener.onInitARDone(null, exception);
        }
    }

    @Override
    public boolean takeScreenshot(ScreenshotTakerCallback callback) {
        return screenshotTaker.takeScreenshot(callback);
    }

    @Override
    public void setScreenshotsConfig(
            File outputDirectory,
            String outputFilename) {
        screenshotTaker.setScreenshotsConfig(outputDirectory, outputFilename);
    }

    @Override
    public void start() throws AugmentPlayerException {
        try {
            this.engine.resume();
            if (this.glSurfaceView != null) {
                this.glSurfaceView.onResume();
            }
            // Reapplies the stored size and orientation; this does nothing until init has
            // succeeded.
            this.onConfigurationChanged();

            // Each tracking state (augment, custom or cloud) calls recordTrackerDetection every time it
            // is emitted.
            StateController.instance().registerStateChangeCallback(this.stateChangeCallback);
            stateSubscription = stateSubject
                    .filter(new Func1<State, Boolean>() {
                        @Override
                        public Boolean call(State state) {
                            return state == State.TrackingAugmentTracker || state == State.TrackingCustomTracker || state == State.TrackingCloudTracker;
                        }
                    })
                    .subscribe(new Action1<State>() {
                        @Override
                        public void call(State trackingState) {
                            viewTracker.recordTrackerDetection();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.w(TAG, "TrackingState: ", throwable);
                        }
                    });

        } catch (Exception e) {
            // Any failure is rethrown with code -1; only the message is kept.
            throw new AugmentPlayerException(-1, e.getMessage());
        }
    }

    /*
     * Stops the engine and removes all models.
     * After this method call AR should be considered stopped.
     */
    @Override
    public void stop() throws AugmentPlayerException {
        // Cancel initTask if it is still running
        if (this.initTask != null && this.initTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.initTask.cancel(true);
            this.initTask = null;
        }

        initTask = null;
        // Cleared before deinit so that resume, pause and configuration updates do nothing from
        // here on.
        this.arStarted = false;
        // Engine pause and model removal run on a background thread; errors there are only logged.
        new DeinitVuforiaTask().execute();

        StateController.instance().unregisterStateChangeCallback();
        if (stateSubscription != null) {
            stateSubscription.unsubscribe();
            stateSubscription = null;
        }
        this.viewTracker.sendViewEvent();
    }

    /*
     * Resumes the engine and the glSurfaceView once AR has been initialized.
     */
    @Override
    public void resume() throws AugmentPlayerException {
        if (this.arStarted) {
            // GLSurfaceView.onPause can release the EGL context, so the engine reloads GL state on
            // the next frame after resuming.
            this.engine.reloadGlAtNextFrame();
            if (this.glSurfaceView != null) {
                // The engine resumes only when a view exists; the orientation refresh below runs
                // either way.
                this.engine.resume();
                this.glSurfaceView.onResume();
            }
            this.onConfigurationChanged();
        }
    }

    @Override
    public void onConfigurationChanged() {
        // Reuses the last size from onSurfaceChanged; both values are 0 until a surface has been
        // sized.
        onConfigurationChanged(viewWidth, viewHeight);
    }

    /**
     * Pauses the engine and the glSurfaceView once AR has been initialized.
     */
    @Override
    public void pause() throws AugmentPlayerException {
        // Does nothing unless init succeeded and a view exists.
        if (this.arStarted && this.glSurfaceView != null) {
            this.engine.pause();
            this.glSurfaceView.onPause();
        }
    }

    /*
     * Must be called when configuration of the device changes.
     * Updates camera orientation and screen size for the engine.
     * @param width  View width in pixels
     * @param height View height in pixels
     */
    @Override
    public void onConfigurationChanged(int width, int height) {
        // The size is stored even before init finishes, so onInitFinished can apply it once
        // Vuforia is ready.
        this.viewWidth = width;
        this.viewHeight = height;

        if (!this.isStarted())
            return;

        Orientation deviceOrientation = getDeviceOrientation();
        // Camera orientation is set before the screen size refresh, and both use the same
        // orientation value.
        this.engine.setCameraOrientation(deviceOrientation);
        this.engine.refreshScreenSize(deviceOrientation, width, height);
    }

    /**
     * Maps the display rotation to the engine orientation.
     */
    private Orientation getDeviceOrientation() {
        // Unknown remains only if the display reports a rotation outside the four Surface
        // constants. This needs the activity set in initAR.
        Orientation deviceOrientation = Orientation.Unknown;

        Display display = this.activity.getWindowManager().getDefaultDisplay();
        switch (display.getRotation()) {
            case ROTATION_90: deviceOrientation = Orientation.LandscapeRight; break;
            case ROTATION_180: deviceOrientation = Orientation.PortraitUpsideDown; break;
            case ROTATION_270: deviceOrientation = Orientation.LandscapeLeft; break;
            case ROTATION_0: deviceOrientation = Orientation.Portrait;
        }

        return deviceOrientation;
    }

    /*
     * This is used to update informations about the target product.
     * Your application should call this method every time when switching from one product to another.
     * It sends modelId/originRequestId to the {@link ViewTracker}
     * to be use as tracking reference.
     * @param modelId     The current product Id
     * @param originRequestId The X-Request-Id of the lookup that found the product
     */
    public void updateProductInfo(String modelId, String originRequestId) {
        this.viewTracker.startViewing(modelId, originRequestId);
    }



    private boolean isStarted() {
        return this.arStarted;
    }

    /**
     * Adds a new 3D model to the engine.
     *
     * @param modelDirectory local directory of the 3D model.
     * @return the generated model identifier
     */
    @Override
    public String addModel3d(File modelDirectory,
                             DisplayConfiguration config,
                             Dimension dimension) {
        Model3dDescription description = new Model3dDescription();
        // A random UUID names the model; callers use the returned id to refer to it later.
        String uuid = UUID.randomUUID().toString();
        description.setUuid(uuid);
        description.setLocalDirectory(modelDirectory.getAbsolutePath());

        // Display params
        Model3dConfiguration displayParams = description.configuration();
        displayParams.setIs_fit_to_view_computed(config.getFitToViewComputedValue());
        displayParams.setIs_envmap_enabled(config.isEnvmapEnabledValue());
        displayParams.setIs_bumpmap_enabled(config.isBumpmapEnabledValue());
        displayParams.setIs_culling_enabled(config.isCullingEnabledValue());
        displayParams.setIs_fog_enabled(config.isFogEnabledValue());
        displayParams.setAnimation_autorun(config.isAnimationAutorunValue());
        displayParams.setAre_lights_enabled(config.areLightsEnabledValue());
        displayParams.setAre_shadows_enabled(config.areShadowsEnabledValue());

        // Unit names are looked up with Unit.valueOf, so they must match a Unit constant exactly.
        displayParams.setInitial_position_unit(Unit.valueOf(config.getInitialPositionUnitValue()));
        displayParams.setInitial_position_x(config.getInitialPositionXValue());
        displayParams.setInitial_position_y(config.getInitialPositionYValue());
        displayParams.setInitial_position_z(config.getInitialPositionZValue());
        displayParams.setIs_initial_position_fixed(config.isInitialPositionFixedValue());

        displayParams.setInitial_rotation_x(config.getInitialRotationXValue());
        displayParams.setInitial_rotation_y(config.getInitialRotationYValue());
        displayParams.setInitial_rotation_z(config.getInitialRotationZValue());
        displayParams.setIs_initial_rotation_fixed(config.isInitialRotationFixedValue());

        displayParams.setInitial_scale(config.getInitialScaleValue());
        displayParams.setIs_initial_scale_fixed(config.isInitialScaleFixedValue());

        displayParams.setComputed_dimension_max(dimension.getMaxValue());
        displayParams.setComputed_dimension_unit(Unit.valueOf(dimension.getUnitName()));

        // Every added model queues a fit-to-view, the same step recenterProducts performs.
        engine.addModel(description);
        engine.enqueueFitToView();
        return uuid;
    }

    /**
     * Sets the engine rendering mode.
     *
     * @param mode RenderingMode
     */
    public void setRenderingMode(RenderingMode mode) {
        // The flag is set first so a later initAR does not replace this mode with Tracker.
        this.renderingModeSet = true;
        // Pause the engine while changing the mode.
        if (this.arStarted) {
            this.engine.pause();
        }
        this.engine.setRenderingMode(mode);
        if (this.arStarted) {
            this.engine.resume();
        }

    }

    EngineProxy getEngine() {
        return this.engine;
    }

    @Override
    public void recenterProducts() {
        this.enqueueFitToView();
    }

    void enqueueFitToView() {
        this.getEngine().enqueueFitToView();
    }

    /**
     * Get the camera Gyroscope state
     * @return true or false
     */
    @Override
    public boolean isGyroscopeRunning() {
        return this.getEngine().isGyroscopeRunning();
    }

    /**
     * Pauses the engine and removes all models
     */
    private class DeinitVuforiaTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            // Always returns null; nothing reads the result because onPostExecute is not
            // overridden.
            try {
                engine.pause();
                engine.removeAll();
            } catch (Exception e) {
                Log.e(TAG, "DeinitVuforiaTask: ", e);
            }
            return null;
        }
    }
    /**
     * An asynchronous task to initialize Vuforia Engine.
    */
    private class InitVuforiaTask extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Holds -1 until the first init step reports. On failure it holds the code passed to
         * AugmentPlayerException.
         */
        private int initProgress = -1;

        @Override
        protected Boolean doInBackground(Void... params) {
            return initVuforia(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onInitFinished(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            onInitProgress(values);
        }

        protected Boolean initVuforia(Void... params) {
            // The lock keeps init tasks of this player from running Vuforia.init at the same time.
            synchronized (initLock) {
                if (!Vuforia.isInitialized()) {
                    Vuforia.setInitParameters(activity, 1, licenseKey);

                    // Vuforia.init is called until it reports 100, returns a negative code, or the
                    // task is cancelled; each value is published as progress.
                    do {
                        initProgress = Vuforia.init();
                        publishProgress(initProgress);
                    } while (!isCancelled() && initProgress >= 0 && initProgress < 100);
                } else {
                    initProgress = 100;
                }

                // Any positive progress counts as success, including a value below 100 left when
                // the task is cancelled.
                return initProgress > 0;
            }
        }

        /**
         * Runs on the main thread through onPostExecute. AsyncTask skips it for a cancelled task,
         * so a stop during init never reaches the listener.
         */
        protected void onInitFinished(final Boolean result) {
            AugmentPlayerException exception = null;
            if (result) {
                AugmentPlayerImpl.this.arStarted = true;

                // Applies the size stored during init, now that arStarted is true.
                AugmentPlayerImpl.this.onConfigurationChanged();
            } else {
                Log.e(TAG, "InitVuforiaTask.onPostExecute: " + this.initProgress + " Exiting.");
                exception = new AugmentPlayerException(initProgress);
            }

            // Report the result to the listener, with the exception on failure.
            initListener.onInitARDone(glSurfaceView, exception);
        }

        @SuppressWarnings("unused")
        protected void onInitProgress(Integer... values) {}
    }

    /**
     * Turns engine state callbacks into an Rx stream so that start can filter for tracking states.
     */
    PublishSubject<State> stateSubject = PublishSubject.create();
    private Subscription stateSubscription;
    private final StateChangedFunc stateChangeCallback = new StateChangedFunc() {
        @Override
        public void call(State state) {
            stateSubject.onNext(state);
        }
    };

    private final Object initLock = new Object();

    /**
     * Moving a model records a translation and rotating records a rotation; clicks and rescales are not
     * recorded.
     */
    private OnModelGestureListener gestureListener = new OnModelGestureListener() {
        @Override public void onClick(float x, float y) { }

        @Override
        public void onModelMoved(float x, float y) {
            viewTracker.recordTranslation();
        }

        @Override
        public void onModelRotated(float angle) {
            viewTracker.recordRotation();
        }

        @Override
        public void onModelRescaled(float scale) {
        }
    };

    private static int requestCode = 12440;
}
