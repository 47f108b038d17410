package com.ar.lornelin.arplayer;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;

import java.util.UUID;

/**
 * Provides a device identifier, cached in memory and in the key-value store.
 * Falls back to a random UUID when the Android ID is not available.
 */
class DeviceIdProvider {

    /**
     * A process-wide cache shared by all callers.
     */
    private static String cachedDeviceId;

    static String getDeviceId(Context context, KeyValueStore keyStore) {
        if (cachedDeviceId == null) {
            cachedDeviceId = readStoredDeviceId(keyStore);

            if (cachedDeviceId == null) {
                cachedDeviceId = generateDeviceId(context, keyStore);
            }
        }
        return cachedDeviceId;
    }

    private static String readStoredDeviceId(KeyValueStore preferencesStore) {
        // This also sets cachedDeviceId as a side effect.
        cachedDeviceId = preferencesStore.getString("DeviceAndroidIdGenerator", null);
        return cachedDeviceId;
    }

    @NonNull
    private static String generateDeviceId(Context context, KeyValueStore preferencesStore) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Only the random fallback is written to the store. An ANDROID_ID is returned unstored and
        // read again in each new process.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferencesStore.setString("DeviceAndroidIdGenerator", deviceId);
        }
        return deviceId;
    }
}
