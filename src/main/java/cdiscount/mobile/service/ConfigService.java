/*
 * Loads the app configuration from three sources and chooses among them. A boot config of
 * environments is read from a raw resource at construction. A remote configuration is fetched on a
 * single background thread, and an embedded local configuration is the last resort. A fetched
 * remote config is serialized to JSON into default SharedPreferences with a version tag. When a
 * fetch yields null, the cached copy is read back only if its tag matches and its required nested
 * fields are present; otherwise the embedded resource is used. Environment helpers map URIs and
 * intents to environment keys and base URLs through the boot config's environment map.
 */
package cdiscount.mobile.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.preference.PreferenceManager;

import cdiscount.mobile.R;
import cdiscount.mobile.api.client.BFFMobileAppClient;
import cdiscount.mobile.api.client.HttpClient;
import cdiscount.mobile.api.client.OnConfigurationRetrieved;
import cdiscount.mobile.exceptions.configuration.TWARemoteConfigurationNotFound;
import cdiscount.mobile.models.ClientDeviceInfo;
import cdiscount.mobile.models.EventOrigin;
import cdiscount.mobile.models.config.AppConfigLegacy;
import cdiscount.mobile.models.config.AppConfigLegacyEnvironment;
import cdiscount.mobile.models.config.AppConfigRemote;
import cdiscount.mobile.utils.JsonResourceUtils;
import cdiscount.mobile.utils.LogUtils;
import cdiscount.mobile.utils.MapUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConfigService  {

    /**
     * Key under which the boot config stores the production environment; also the fallback key
     * returned when no environment host matches a URI.
     */
    static public final String BOOT_CONFIG_PRODUCTION_KEY = "prod";

    private static final String TAG = LogUtils.logTag(ConfigService.class);

    private final Context mContext;
    /**
     * Single-thread executor, so fetches queued by getAppConfiguration run one at a time in
     * submission order.
     */
    private final ExecutorService mThreadExecutor;
    /**
     * Null when the boot resource yields no config or an empty environment map; mapIntentToUri
     * checks for this, while the other environment helpers require it non-null.
     */
    private final AppConfigLegacy mAppConfigLegacy;

    public ConfigService(final Context context) {
        mContext = context;
        // mContext must be assigned first because loadBootConfig reads it to open the raw
        // resource.
        this.mAppConfigLegacy = loadBootConfig();
        this.mThreadExecutor = Executors.newSingleThreadExecutor();
    }


    private AppConfigLegacy loadBootConfig() {
        AppConfigLegacy bootConfig = JsonResourceUtils.loadBootConfig(mContext, R.raw.boot_config);
        if (bootConfig != null &&  !MapUtils.isEmpty(bootConfig.getEnvironments())) {
            return bootConfig;
        }
        return null;
    }

    public AppConfigRemote loadLocalConfiguration() {
        return JsonResourceUtils.loadLocalConfiguration(mContext, R.raw.local_configuration);
    }

    public String extractEnvironmentUrl(final AppConfigLegacyEnvironment appConfigLegacyEnvironment) {
        return appConfigLegacyEnvironment.getScheme() + "://" + appConfigLegacyEnvironment.getHostName() + appConfigLegacyEnvironment.getDefaultBasePath();
    }
    public AppConfigLegacyEnvironment getDefaultEnvironment() {
        // Returns null if the boot config has no entry under the production key.
        return this.mAppConfigLegacy.getEnvironments().get(BOOT_CONFIG_PRODUCTION_KEY);
    }

    public String getEnvironmentKeyFromUri(final Uri uri) {
        final Map<String, AppConfigLegacyEnvironment> environments = this.mAppConfigLegacy.getEnvironments();

        // The URI's host must equal the environment's host name.
        for (String environmentKey : environments.keySet()) {
            final AppConfigLegacyEnvironment appConfigLegacyEnvironment = environments.get(environmentKey);
            if (appConfigLegacyEnvironment != null) {
                // Exact, case-sensitive host comparison; the first matching key in the map's
                // iteration order wins, and a URI without a host matches nothing.
                if (appConfigLegacyEnvironment.getHostName().equals(uri.getHost())) {
                    return environmentKey;
                }
            }
        }

        Log.d(TAG, "Fail to detect environment of url : " + uri.toString());
        // Unmatched hosts are treated as production rather than reported as an error.
        return BOOT_CONFIG_PRODUCTION_KEY;
    }

    public AppConfigLegacy getBootConfig() {
        return mAppConfigLegacy;
    }

    public AppConfigLegacyEnvironment getEnvironment(String key) {
        return this.mAppConfigLegacy.getEnvironments().get(key);
    }

    public Uri getReferrerUriFromDeeplink(final Intent intent) {
        // A new RouterService is built per call; the result is the data URI of the deeplink intent
        // it produces, or null when there is no such intent or it has no data.
        RouterService routerService = new RouterService(mContext);
        final Intent deeplinkIntent = routerService.getDeeplinkIntent(intent.getData());
        if (deeplinkIntent == null || deeplinkIntent.getData() == null) {
            return null;
        }
        return deeplinkIntent.getData();
    }

    public Uri mapIntentToUri(final Intent intent) {
        Uri uri = null;
        // Only ACTION_VIEW intents are taken to carry the target URI, which is returned as-is even
        // when it is null.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            uri = intent.getData();
        } else {
            Log.w(TAG, "Fail to find an url, looking for default");
            if (this.mAppConfigLegacy == null) {
                return null;
            }
            // Any other action falls back to the production environment's base URL.
            uri = Uri.parse(this.extractEnvironmentUrl(this.getDefaultEnvironment()));
        }

        return uri;
    }

    public boolean isInAppUpdateEnabled(final SharedPreferences sharedPreferences, final Intent intent) {
        final boolean isInAppUpdateSkipped = intent.getBooleanExtra("INAPP_UPDATE_SKIP", false);
        final boolean isInAppUpdateEnabled = sharedPreferences.getBoolean("PREF_IN_APP_UPDATE_ENABLED", true);
        // Enabled unless the intent carries INAPP_UPDATE_SKIP=true or the preference
        // PREF_IN_APP_UPDATE_ENABLED is stored as false; both default to enabled when absent.
        return !isInAppUpdateSkipped && isInAppUpdateEnabled;
    }

    public AppConfigRemote backupRemoteConfiguration(final AppConfigRemote appConfigRemote) {
        // Null input means the fetch failed, so nothing is persisted and the cached (or embedded)
        // configuration is returned instead.
        if (appConfigRemote == null) {
            Log.i(TAG, "Server appBootResponse not valid");
            return getLastBackupRemoteConfiguration();
        }
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        try {
            final ObjectMapper objectMapper = new ObjectMapper();
            // Enums are written using toString rather than their constant names.
            objectMapper.configure(SerializationFeature.WRITE_ENUMS_USING_TO_STRING, true);
            final String remoteConfigurationJson = objectMapper.writeValueAsString(appConfigRemote);
            sharedPreferences.edit().putString("remoteConfiguration", remoteConfigurationJson).apply();

            // The tag is stored so getLastBackupRemoteConfiguration can reject a cache written
            // under a different tag.
            sharedPreferences.
                    edit().
                    putString("remoteConfigurationVersion", "1.76.0-twa").
                    apply();
        } catch (JsonProcessingException e) {
            // On serialization failure nothing new is cached, but the fresh configuration is still
            // returned to the caller.
            e.printStackTrace();
        }

        return appConfigRemote;
    }

    public AppConfigRemote getLastBackupRemoteConfiguration() {
        Log.i(TAG, "Looking for local configuration");
        AppConfigRemote appConfigRemoteConfiguration = null;
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        final String remoteConfiguration = sharedPreferences.getString("remoteConfiguration", null);
        final String remoteConfigurationVersion = sharedPreferences.getString("remoteConfigurationVersion", null);

        // A cache is used only when the JSON exists and its stored tag equals the current tag;
        // otherwise control goes straight to the embedded fallback below.
        if (remoteConfiguration != null && "1.76.0-twa".equals(remoteConfigurationVersion)) {
            try {
                Log.i(TAG, "Found cached configuration, reading...");
                ObjectMapper objectMapper = new ObjectMapper();
                // Unknown properties are ignored so cached JSON with extra fields still parses.
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                final AppConfigRemote cachedConfiguration = objectMapper.readValue(remoteConfiguration, AppConfigRemote.class);
                // checkPlainObject throws IOException when required fields are missing, sending an
                // incomplete cache into the same catch as a parse error.
                checkPlainObject(cachedConfiguration);
                appConfigRemoteConfiguration = cachedConfiguration;
            }
            catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.e(TAG, String.format("Could not Deserialized configuration: %s", remoteConfiguration), e);
            }
        }

        // Reached when there is no cache, the tag differs, parsing failed or required fields are
        // missing; each case is reported to Crashlytics before the embedded resource is loaded.
        if (appConfigRemoteConfiguration == null) {
            final String reason = "No Remote configuration found locally, loading embed";
            Log.w(TAG, reason);
            FirebaseCrashlytics.getInstance().recordException(new TWARemoteConfigurationNotFound(reason));
            appConfigRemoteConfiguration = loadLocalConfiguration();
        }

        return appConfigRemoteConfiguration;
    }

    /**
     * Returns its argument unchanged only when the versioning object, both of its update flags and
     * the nested query mapper are all non-null; any null among them raises IOException.
     */
    public static AppConfigRemote checkPlainObject(final AppConfigRemote appConfigRemote) throws IOException {
        if (appConfigRemote.getVersioning() == null
                || appConfigRemote.getVersioning().getIsUpdateRequired() == null
                || appConfigRemote.getVersioning().getIsUpdateRecommended() == null
                || appConfigRemote.getAppsflyer() == null
                || appConfigRemote.getAppsflyer().getWebUrlQueryMapper() == null) {
            throw new IOException("Missing Fields !");
        }

        return appConfigRemote;
    }

    public void getAppConfiguration(final BFFMobileAppClient bffMobileAppClient, final EventOrigin eventOrigin,
                                    final OnConfigurationRetrieved onConfigurationRetrieved, boolean useLocal) {
        // useLocal skips the network and the cache and invokes the callback synchronously on the
        // caller's thread.
        if (useLocal) {
            onConfigurationRetrieved.on(this.loadLocalConfiguration());
            return;
        }
        // Otherwise the callback runs later on the executor thread; an exception from building
        // device info or from the request leaves appConfigRemote null, which
        // backupRemoteConfiguration turns into the cached or embedded fallback.
        this.mThreadExecutor.execute(() -> {
            AppConfigRemote appConfigRemote = null;
            try {
                final ClientDeviceInfo clientDeviceInfo = HttpClient.createClientDeviceInfo();
                clientDeviceInfo.setEventOrigin(eventOrigin);
                appConfigRemote = bffMobileAppClient.getAppConfiguration(clientDeviceInfo);
            } catch (Exception e) {
                Log.e(TAG, "Fail to log application boot", e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            Log.i(TAG,  "Received configuration:" + appConfigRemote);
            // Cache the received configuration, or fall back to the cached one (then the embedded one)
            onConfigurationRetrieved.on(
                    this.backupRemoteConfiguration(appConfigRemote)
            );
        });
    }
}
