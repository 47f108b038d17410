/*
 * Turns off Airship user notifications the first time it runs, and records in default shared
 * preferences that web push is enabled. The flag is read once in the constructor and cached.
 * init() checks the cached value, so a later init() on the same instance, or on any new instance,
 * does nothing. init() calls UAirship.shared(), so Airship must be usable before it runs.
 */
package cdiscount.mobile.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import cdiscount.mobile.utils.LogUtils;

import com.urbanairship.UAirship;

public class PushNotificationMigrationService {

    private static final String     TAG                                 = LogUtils.logTag(PushNotificationMigrationService.class);

    private final SharedPreferences mSharedPref;
    /**
     * Boxed but never null, because it is set from getBoolean with a false default, so unboxing it
     * in init() cannot fail.
     */
    private Boolean                 mIsPushNotificationWebEnabled;

    public PushNotificationMigrationService(final Context pContext) {
        this.mSharedPref = PreferenceManager.getDefaultSharedPreferences(pContext);
        this.mIsPushNotificationWebEnabled = mSharedPref.getBoolean("PREF_PUSH_NOTIFICATION_WEB_ENABLED", false);
    }

    public void init() {
        Log.d(TAG, String.format("Notification status : mIsPushNotificationWebEnabled=%b", this.mIsPushNotificationWebEnabled));
        if (!this.mIsPushNotificationWebEnabled) {
            Log.i(TAG, "Disabling native push-notifications !");
            this.mIsPushNotificationWebEnabled = true;
            // apply() saves asynchronously, and the field above is already updated, so
            // isPushNotificationWebEnabled() shows the change at once.
            this.mSharedPref.edit().putBoolean("PREF_PUSH_NOTIFICATION_WEB_ENABLED", true).apply();

            UAirship.shared().getPushManager().setUserNotificationsEnabled(false);
        }
    }

    public Boolean isPushNotificationWebEnabled() {
        return this.mIsPushNotificationWebEnabled;
    }

}
