/*
 * Sends JavaScript a didUpdateDimensions device event whenever the current activity's window
 * layout changes both width and height. The constructor registers a host lifecycle listener. On a
 * resume while not initialized, that listener attaches a layout listener to the activity's decor
 * view, and onHostDestroy clears the flag so the next resume attaches again. Pixel sizes come from
 * each layout pass, while density values come from screen metrics read once at construction.
 */
package cdiscount.mobile.nativebridges.didupdatedimensions;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.DisplayMetricsHolder;

public class ReactDidUpdateDimensionsModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "ReactDidUpdateDimensionsModule";

    private Activity mActivity;

    private boolean isInitialized = false;

    public ReactDidUpdateDimensionsModule(final ReactApplicationContext _reactContext) {
        super(_reactContext);

        final ReactDidUpdateDimensionsModule self = this;

        // Read once here, so densityDpi and scale in every event reflect the metrics at module
        // creation, not any later change.
        final DisplayMetrics screenDisplayMetrics = DisplayMetricsHolder.getScreenDisplayMetrics();

        _reactContext.addLifecycleEventListener(new LifecycleEventListener() {
            @Override
            public void onHostResume() {

                // The listener is attached on the first resume of this module and on the first
                // resume after the host is destroyed, so a recreated activity gets its own.
                // getCurrentActivity must be non-null on that resume.
                if (!self.isInitialized) {
                    // Set before attaching so later resumes of the same activity do not add a
                    // second layout listener.
                    markInitialized();

                    mActivity = getCurrentActivity();
                    Window window = mActivity.getWindow();

                    window.getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View view, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                            // Sizes are in physical pixels taken from the view bounds; left 0 and
                            // right 1080 give width 1080.
                            final int width  = r - l;
                            final int height  = b - t;

                            final int oldWidth = oldR - oldL;
                            final int oldHeight = oldB - oldT;

                            // Both dimensions must change: a rotation from 1080x1920 to 1920x1080
                            // sends an event, while 1080x1920 to 1080x1200 changes only the height
                            // and sends nothing.
                            if (width != oldWidth && height != oldHeight) {
                                WritableMap params = Arguments.createMap();
                                {
                                    WritableMap physicalPixels = Arguments.createMap();
                                    {
                                        physicalPixels.putInt("densityDpi", screenDisplayMetrics.densityDpi);
                                        physicalPixels.putInt("height", height);
                                        physicalPixels.putInt("width", width);
                                        // The plain density; scaledDensity would include the user's
                                        // font scale.
                                        physicalPixels.putDouble("scale", screenDisplayMetrics.density);
                                    }

                                    params.putMap("screenPhysicalPixels", physicalPixels);
                                }

                                // Events are dropped while no JavaScript instance is active.
                                if (_reactContext.hasActiveCatalystInstance()) {
                                    _reactContext
                                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                            .emit("didUpdateDimensions", params);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onHostPause() {
            }

            @Override
            public void onHostDestroy() {
                self.isInitialized = false;
                // Releases the destroyed activity so the module no longer holds a reference to it.
                mActivity = null;
            }
        });
    }

    private void markInitialized() {
        this.isInitialized = true;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
