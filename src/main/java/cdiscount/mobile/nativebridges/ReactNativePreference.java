/*
 * Stored user email and password are handed to JavaScript through callbacks, and each read also
 * moves values from the old preference keys into SecurePreferences. A read checks the new key
 * first. If it holds nothing, the legacy value is fetched through PreferencesUtils, written under
 * the new key, and the legacy key is cleared. Legacy passwords go through SecurityUtils.decryptAES
 * before they are stored again. One lazily created static SecurePreferences instance is shared by
 * the instance and static methods.
 */
package cdiscount.mobile.nativebridges;

import android.widget.Toast;

import cdiscount.mobile.MainApplication;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class ReactNativePreference extends ReactContextBaseJavaModule {

    /**
     * Names under which getConstants exposes the two Toast durations to JavaScript.
     */
    private static final String DURATION_SHORT_KEY = "SHORT";
    private static final String DURATION_LONG_KEY = "LONG";

    // Keys pour les prefs pwd / email
    public final static String PREFS_USER_EMAIL_LEGACY = "PrefsUserEmail";
    public final static String PREFS_USER_PASSWORD_LEGACY = "PrefsUserPassword";
    /**
     * These keys live in SecurePreferences, while the legacy keys above are read and cleared
     * through PreferencesUtils.
     */
    public final static String PREFS_USER_EMAIL = "PrefsUserEmail2";
    public final static String PREFS_USER_PASSWORD = "PrefsUserPassword2";

    public ReactNativePreference(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this exact name.
        return "ReactNativePreference";
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put(DURATION_SHORT_KEY, Toast.LENGTH_SHORT);
        constants.put(DURATION_LONG_KEY, Toast.LENGTH_LONG);
        return constants;
    }

    private static SecurePreferences securePreferencesInstance = null;

    /**
     * Created on first use and reused for every later call.
     */
    private static SecurePreferences getSecurePreferencesInstance() {
        if (securePreferencesInstance == null) {
            securePreferencesInstance = new SecurePreferences(MainApplication.getAppContext());
        }
        return securePreferencesInstance;
    }

    @ReactMethod
    public void getEmailNative(Callback cb) {
        SecurePreferences prefs = getSecurePreferencesInstance();
        // Recup dans les nouvelles prefs
        String value = prefs.getString(PREFS_USER_EMAIL, null);
        // The legacy store is consulted only when the new key is empty, so once an email has been
        // moved this branch is skipped.
        if (value == null) {
            // Recup dans les anciennes prefs
            value = PreferencesUtils.getStringValueFromPreferences(PREFS_USER_EMAIL_LEGACY, null);
            // Stockage de la nouvelle pref
            if (value != null) {
                // Copies the legacy email under the new key, then clears the legacy key so only
                // SecurePreferences holds it afterwards.
                setUserEmail(value);
                PreferencesUtils.setStringValueToPreferences(PREFS_USER_EMAIL_LEGACY, null);
            }
        }
        // The callback receives null when neither store has an email.
        cb.invoke(value);
    }

    @ReactMethod
    public void getPwdNative(Callback cb) {
        SecurePreferences prefs = getSecurePreferencesInstance();
        // Recup dans les nouvelles prefs
        String value = prefs.getString(PREFS_USER_PASSWORD, null);
        if (value == null) {
            // Recup dans les anciennes prefs
            value = PreferencesUtils.getStringValueFromPreferences(PREFS_USER_PASSWORD_LEGACY, null);
            // Stockage de la nouvelle pref
            if (!isNullOrEmpty(value)) {
                value = SecurityUtils.decryptAES(value);
                setUserPassword(value);
                PreferencesUtils.setStringValueToPreferences(PREFS_USER_PASSWORD_LEGACY, null);
            }
        }
        cb.invoke(value);
    }

    @ReactMethod
    public void deleteInfos() {
        SecurePreferences prefs = getSecurePreferencesInstance();
        // remove stored info in both new and legacy places
        prefs.edit().putString(PREFS_USER_EMAIL, null).commit();
        PreferencesUtils.setStringValueToPreferences(PREFS_USER_EMAIL_LEGACY, null);
        prefs.edit().putString(PREFS_USER_PASSWORD, null).commit();
        PreferencesUtils.setStringValueToPreferences(PREFS_USER_PASSWORD_LEGACY, null);
    }

    // utils
    public static void setUserPassword(String passwordValue) {
        SecurePreferences prefs = getSecurePreferencesInstance();
        prefs.edit().putString(PREFS_USER_PASSWORD, passwordValue).commit();
        PreferencesUtils.setStringValueToPreferences(PREFS_USER_PASSWORD_LEGACY, null);
    }

    public static boolean isNullOrEmpty(String str) {
        // For example, "" gives true, but " " gives false because its length is 1.
        return(str == null || str.length() == 0);
    }

    public static void setUserEmail(String email) {
        SecurePreferences prefs = getSecurePreferencesInstance();
        prefs.edit().putString(PREFS_USER_EMAIL, email).commit();
        PreferencesUtils.setStringValueToPreferences(PREFS_USER_EMAIL_LEGACY, null);
    }

}
