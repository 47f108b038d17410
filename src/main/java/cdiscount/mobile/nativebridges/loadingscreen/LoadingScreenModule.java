package cdiscount.mobile.nativebridges.loadingscreen;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Exposed to JavaScript as "LoadingScreen".
 */
public class LoadingScreenModule extends ReactContextBaseJavaModule {

    public LoadingScreenModule(ReactApplicationContext reactContext) {
        super(reactContext); //required by React Native
    }

    @Override
    //getName is required to define the name of the module represented in JavaScript
    public String getName() {
        return "LoadingScreen";
    }

    @ReactMethod
    public void show(){
        // May be null when no activity is attached; show() then does nothing.
        Activity activity = this.getCurrentActivity();

        LoadingScreen.show(activity);
    }

    @ReactMethod
    public void hide(String fadeoutColor){
        // If this is null, hide() falls back to the activity remembered by show().
        Activity activity = this.getCurrentActivity();

        LoadingScreen.hide(fadeoutColor, activity);
    }

}
