/*
 * Exposes two promise-based calls to React Native JavaScript. One reports whether the device
 * offers speech recognition. The other launches the system speech-recognition activity and
 * resolves with its top transcript. The launch stores the caller's promise in a field, and the
 * activity-result listener registered in the constructor matches the request code, settles that
 * stored promise and clears it. Only one pending recognition is held, so a second launch before
 * the result arrives replaces the first promise.
 */
package com.reactlibrary;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.Locale;

public class SpeechRecognizerHelper extends ReactContextBaseJavaModule {
    /**
     * Request code passed to startActivityForResult; onActivityResult ignores results with any
     * other code, so other activities of the app are left alone.
     */
    private final int SPEECH_REQUEST_CODE = 123;
    final ReactApplicationContext reactContext;
    /**
     * Promise of the launch still waiting for its result; null when none is pending, so later
     * results with this code are ignored.
     */
    private Promise mRecognitionPromise;

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
            if (requestCode == SPEECH_REQUEST_CODE && mRecognitionPromise != null) {
                // A cancelled activity or a missing intent gives null here, which leads to the
                // rejection below.
                ArrayList<String> result = resultCode == Activity.RESULT_OK && intent != null ? intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) : null;

                if (result != null && !result.isEmpty()) {
                    // Only the first entry of the recognizer's result list is returned to
                    // JavaScript.
                    mRecognitionPromise.resolve(result.get(0));
                } else {
                    mRecognitionPromise.reject("SpeechRecognizer : no result");
                }
                // Cleared so each promise is settled only once.
                mRecognitionPromise = null;
            }
        }
    };

    public SpeechRecognizerHelper(ReactApplicationContext reactContext) {
        super(reactContext);

        reactContext.addActivityEventListener(mActivityEventListener);

        this.reactContext = reactContext;
    }

    @ReactMethod
    public void isSpeechRecognizerAvailable(Promise promise) {
        WritableMap response = Arguments.createMap();

        Boolean isVoiceFieldAvailable = false;
        // This method never rejects: if the availability check throws, the map still resolves with
        // false.
        try {
            isVoiceFieldAvailable = SpeechRecognizer.isRecognitionAvailable(reactContext);
            response.putBoolean("isSpeechAvailable", isVoiceFieldAvailable);
            promise.resolve(response);
        } catch (Exception ignore) {
            response.putBoolean("isSpeechAvailable", isVoiceFieldAvailable);
            promise.resolve(response);
        }
    }

    @ReactMethod
    public void showGoogleSpeechRecognizer(Promise promise) {
        Activity currentActivity = getCurrentActivity();

        // With no foreground activity nothing can be launched, so the promise is rejected at once
        // and nothing is left pending.
        if (currentActivity == null) {
            promise.reject("SpeechRecognizer : Your device is not supported!");
            mRecognitionPromise = null;
            return;
        }

        // Stored before launching so the result listener can find and settle it.
        mRecognitionPromise = promise;

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Asks for recognition in the device's current default locale.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());

        try {
            getReactApplicationContext().addActivityEventListener(mActivityEventListener);

            currentActivity.startActivityForResult(intent, SPEECH_REQUEST_CODE);

        } catch (Exception e) {
            // If the launch throws, for example an ActivityNotFoundException when no activity
            // handles the intent, the stored promise is rejected and cleared so the listener never
            // settles it later.
            mRecognitionPromise.reject("SpeechRecognizer : Your device is not supported!");
            mRecognitionPromise = null;
        }
    }

    @Override
    public String getName() {
        // Name under which the module is exposed to JavaScript.
        return "CdiscountSpeechRecognizer";
    }
}
