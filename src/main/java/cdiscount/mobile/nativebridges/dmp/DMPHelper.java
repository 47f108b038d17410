package cdiscount.mobile.nativebridges.dmp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bluekai.sdk.BlueKai;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

import java.util.HashMap;
import java.util.Map;

/**
 * React Native module exposing the BlueKai SDK to JavaScript. The SDK instance and the context it
 * is built with are static, so they are shared by every instance of this module.
 */
public class DMPHelper extends ReactContextBaseJavaModule{

    private static Context currentAppContext;
    private static Activity currentActivity;

    private static BlueKai blueKai;

    public DMPHelper(ReactApplicationContext reactContext) {
        super(reactContext); //required by React Native
    }

    /**
     * Must run before JavaScript calls initDMPHelper, because getInstance is passed these two
     * fields as they stand.
     */
    public static void initDMPLib(Context currentAppContext, Activity currentActivity) {
        DMPHelper.currentAppContext = currentAppContext;
        DMPHelper.currentActivity = currentActivity;
    }

    @Override
    //getName is required to define the name of the module represented in JavaScript
    public String getName() {
        return "DMPHelper";
    }

    @ReactMethod
    public void initDMPHelper(final String partnerId, final String siteId, final boolean debug){
        try {
            //You can extract data from the device for targeting segments. You can choose to allow this type of data collection.
            //If you choose to disable (set to false) DeviceCollector will not request for device permissions.
            boolean doDeviceCollection = true;
            boolean waitDeviceCollection = false;
            //You can choose to set a user id for your customer if your system tracks user data. The content of this user id is owned completely by publishers.
            // This can be used for targeting if it will allow linkage of postbacks and buyers.
            //If you have a session_id that you would like to assign to each request you can do so using this parameter
            final String session_id = null;

            // Until this succeeds, blueKai stays null. Every exception here is swallowed, so a
            // failed init only shows up later as errors logged by track and trackAll.
            blueKai = BlueKai.getInstance(currentActivity, currentAppContext, debug, doDeviceCollection, partnerId, siteId,
                    null, session_id, waitDeviceCollection);
            blueKai.setOptInPreference(true);
        } catch (Exception e) {
            // initialisation failures are ignored
        }
    }

    @ReactMethod
    public void track(String key, String value){
            try {
            // A null blueKai throws here and is only logged, so the value is dropped, not queued.
            blueKai.put(key,value);
        } catch (Exception e) {
            Log.e("DMP : trackScreen ",e.getMessage());
        }
    }

    @ReactMethod
    public void trackAll(ReadableMap params){
        try {
            blueKai.putAll(mapArgumentsToNativeMap(params));
        } catch (Exception e) {
            Log.e("DMP : trackScreen ",e.getMessage());
        }
    }

    /**
     * Converts the JavaScript map to a String map, and a null map gives an empty one. Every value
     * is read with getString; if a read throws, trackAll catches it and sends nothing.
     */
    private Map<String,String> mapArgumentsToNativeMap(ReadableMap arguments) {
        Map<String,String> paramMap = new HashMap<String,String>();
        if (arguments == null) {
            return paramMap;
        }

        ReadableMapKeySetIterator keys = arguments.keySetIterator();
        while (keys.hasNextKey()) {
            String key = keys.nextKey();
            paramMap.put(key, arguments.getString(key));
        }
        return paramMap;
    }
}
