/*
 * Keeps a pending deep-link string and a referrer in SecurePreferences so JavaScript can read them
 * later through callbacks. Native code writes them with the static setters, which need no module
 * instance. The React methods read those same keys, and urlSchemeProcessed clears the link once it
 * has been handled. Every path uses one lazily created SecurePreferences built from the
 * application context, so the static and instance methods see the same stored values.
 */
package cdiscount.mobile.nativebridges.urlscheme;

import cdiscount.mobile.MainApplication;
import cdiscount.mobile.nativebridges.SecurePreferences;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class URLSchemeHelperModule extends ReactContextBaseJavaModule {

    private static final String KEY_FOR_URL_SCHEME_TO_PROCESS = "URL_SCHEME_TO_PROCESS";
    private static final String KEY_FOR_REFERRER = "REFERRER";

    public final static String URL_SCHEME_PREFIX = "examplePhone";

    private static SecurePreferences securePreferencesInstance;

    /**
     * Built on first use and reused afterwards; it takes MainApplication's context rather than the
     * React context so static callers can use it.
     */
    private static SecurePreferences getSecurePreferencesInstance() {
        if (securePreferencesInstance == null) {
            securePreferencesInstance = new SecurePreferences(MainApplication.getAppContext());
        }
        return securePreferencesInstance;
    }

    public URLSchemeHelperModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "URLSchemeHelper";
    }

    /**
     * For example, ("app", "product", "42") gives "app#product;42", and ("app", "product", "")
     * gives "app#product". A null or empty identity gives just "app" and drops the argument.
     */
    public static void setURLSchemeToProcess(String scheme, String identity, String argument) {
        if (identity != null && identity.length() > 0) {
            if (argument != null && argument.length() > 0) {
                setURLSchemeToProcess(scheme + "#" + identity + ";" + argument);
            } else {
                setURLSchemeToProcess(scheme + "#" + identity);
            }
        } else {
            setURLSchemeToProcess(scheme);
        }
    }

    public static void setURLSchemeToProcess(String scheme) {
        // Overwrites any link still pending.
        getSecurePreferencesInstance().edit().putString(KEY_FOR_URL_SCHEME_TO_PROCESS, scheme).commit();
    }

    public static boolean alreadyHaveURLToProcess() {
        // The "" default makes a missing key count as nothing pending.
        return getSecurePreferencesInstance().getString(KEY_FOR_URL_SCHEME_TO_PROCESS, "").length() > 0;
    }

    public static void setReferrer(String referrer) {
        getSecurePreferencesInstance().edit().putString(KEY_FOR_REFERRER, referrer).commit();
    }

    @ReactMethod
    public void hasURLSchemeToProcess(Callback cb) {
        String scheme = getSecurePreferencesInstance().getString(KEY_FOR_URL_SCHEME_TO_PROCESS, "");
        if (scheme != null && scheme.length() > 0) {
            // Error-first callback: the first argument is always null, and the second is the link
            // or null.
            cb.invoke(null, scheme);
        } else {
            cb.invoke(null, null);
        }
    }

    @ReactMethod
    public void urlSchemeProcessed() {
        // Stores null under the link key to mark it as handled.
        getSecurePreferencesInstance().edit().putString(KEY_FOR_URL_SCHEME_TO_PROCESS, null).commit();
    }

    @ReactMethod
    public void hasReferrer(Callback cb) {
        // Nothing in this module clears the referrer, so it is reported on every call after
        // setReferrer.
        String referrer = getSecurePreferencesInstance().getString(KEY_FOR_REFERRER, "");
        if (referrer != null && referrer.length() > 0) {
            cb.invoke(null, referrer);
        } else {
            cb.invoke(null, null);
        }
    }
}
