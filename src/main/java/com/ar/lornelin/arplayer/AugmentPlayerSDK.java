/*
 * Public entry point that wires the model loader with three dependencies built from a context, the
 * webservice credentials and the engine license. A static factory builds the file downloader, the
 * player with its view tracker and analytics reporter, and the product data source. The analytics
 * and product services share one webservice client.
 */
package com.ar.lornelin.arplayer;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ar.lornelin.arplayer.config.ClientConfig;
import com.ar.lornelin.arplayer.download.CachedFileDownloader;
import com.ar.lornelin.arplayer.download.FileDownloader;
import com.ar.lornelin.arplayer.download.RetrofitFactory;
import com.ar.lornelin.arplayer.webservice.CredentialStore;
import com.ar.lornelin.arplayer.webservice.Credentials;
import com.ar.lornelin.arplayer.webservice.ServiceClient;
import com.ar.lornelin.arplayer.webservice.api.ProductApi;

import java.util.ArrayList;

import okhttp3.Interceptor;

public final class AugmentPlayerSDK extends ModelLoader {

    private static final String TAG = "AugmentPlayerSDK";
    /**
     * The factory is static, so its cached client outlives any single SDK instance and is shared
     * by every instance in the process.
     */
    private static final DependencyFactory factory = new DependencyFactory();

    /**
     * @param context   Activity Context
     * @param clientId  client id used for the webservice credentials
     * @param apiSecret API secret used for the webservice credentials
     * @param license   Vuforia License Key
     */
    public AugmentPlayerSDK(Context context, String clientId, String apiSecret, String license) {
        // Arguments are evaluated in order. createEngine reaches createApiClient through the view
        // tracker and analytics reporter, so the shared client is built there with this context
        // and these credentials, and createProductDataController then reuses it.
        super(
                factory.createStorage(context),
                factory.createEngine(context, license, clientId, apiSecret),
                factory.createProductDataController(context, clientId, apiSecret)
        );
    }

    private final static class DependencyFactory {
        ServiceClient apiClient;

        DependencyFactory() { }

        Credentials createCredentials(String clientId, String apiSecret) {
            return new CredentialStore(clientId, apiSecret);
        }

        FileDownloader createStorage(Context context) {
            // Downloads are cached under the app's external files directory in "agmt_assets".
            return new CachedFileDownloader(context.getExternalFilesDir("agmt_assets"), RetrofitFactory.createDownloadService());
        }

        AugmentPlayer createEngine(Context context, String license, String clientId, String apiSecret) {
            return new AugmentPlayerImpl(license, createViewTracker(context, clientId, apiSecret));
        }

        ClientConfig createClientConfig(Context context) {
            return new ClientConfig(context);
        }

        @NonNull
        private DeviceManager createDeviceManager(Context context) {
            // This builds its own ClientConfig rather than calling createClientConfig, and it
            // receives the application context from createApiClient.
            return new DeviceProvider(context, new ClientConfig(context), new SharedPreferencesStore(context));
        }

        ViewTracker createViewTracker(Context context, String clientId, String apiSecret) {
            // This goes through the static factory rather than this, which is the same instance,
            // so it shares the same cached client.
            return new ProductViewTracker(factory.createAnalyticsReporter(context, clientId, apiSecret));
        }

        BaseProductDataController createProductDataController(Context context, String clientId, String apiSecret) {
            // The product API is a Retrofit service created from the shared client and wrapped in
            // the data source.
            return new RetrofitProductDataSource(createApiClient(context, clientId, apiSecret).create(ProductApi.class));
        }

        AnalyticsCallback createAnalyticsReporter(Context context, String clientId, String apiSecret) {
            return new AnalyticsReporter(createApiClient(context, clientId, apiSecret).create(AnalyticsService.class));
        }

        // The client is created once and shared by all services
        ServiceClient createApiClient(Context context, String clientId, String apiSecret) {
            // Only the first call's context, clientId and apiSecret are used. Later SDK instances
            // with other credentials get the client built for the first ones.
            if (apiClient == null) apiClient = new ServiceClient(
                    createDeviceManager(context.getApplicationContext()),
                    createClientConfig(context.getApplicationContext()),
                    "https://webservice.example",
                    createCredentials(clientId, apiSecret),
                    new ArrayList<Interceptor>() {{
                        // Every request made through this client carries the SDK headers built
                        // with this version string.
                        add(new SdkHeaders("1.3.2"));
                    }},
                    false);
            return apiClient;
        }
    }
}
