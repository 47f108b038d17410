/*
 * Exposes device profiling to React Native JavaScript through two promise-based methods. init
 * configures the shared TrustDefender singleton, and doProfile starts a profiling request on that
 * same singleton. The request finishes asynchronously: a CompletionNotifier holding the caller's
 * promise receives the result and settles it. The only state the two calls share is the singleton,
 * so doProfile runs against whatever configuration init last applied.
 */
package cdiscount.mobile.nativebridges.threatmetrix;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.threatmetrix.TrustDefender.Config;
import com.threatmetrix.TrustDefender.EndNotifier;
import com.threatmetrix.TrustDefender.Profile;
import com.threatmetrix.TrustDefender.ProfilingOptions;
import com.threatmetrix.TrustDefender.THMStatusCode;
import com.threatmetrix.TrustDefender.TrustDefender;

import java.util.concurrent.TimeUnit;

public class ThreatmetrixHelper extends ReactContextBaseJavaModule  {

    public ThreatmetrixHelper(ReactApplicationContext reactContext) {
        super(reactContext);
    }

      @Override
    public String getName() {
        return "ThreatmetrixHelper";
    }

    @ReactMethod
    public void init(String orgId, String fpServer, Promise promise) {
        // Sets a 10-second timeout, turns off WebView use and registers for location services, all
        // bound to the React application context.
        Config config = new Config().setOrgId(orgId).setFPServer(fpServer).setContext(getReactApplicationContext()).setTimeout(10, TimeUnit.SECONDS).setDisableWebView(true).setRegisterForLocationServices(true);
        TrustDefender.getInstance().init(config);
        // Resolves with "success" straight away, whatever happened inside the init call.
        promise.resolve("success");
    }


    @ReactMethod
    public void doProfile(String sessionId, Promise promise) {
        ProfilingOptions options = new ProfilingOptions().setSessionID(sessionId);
        // The promise is not settled here; the notifier settles it when profiling completes.
        TrustDefender.getInstance().doProfileRequest(options, new CompletionNotifier(promise));
    }

    class CompletionNotifier implements EndNotifier {
        private final Promise promise;

        public CompletionNotifier(Promise promise) {
            this.promise = promise;
        }

        @Override
        public void complete(Profile.Result result) {
            // Failures still resolve rather than reject, so JavaScript callers must compare the
            // value with "error" instead of catching.
            if (result.getStatus() == THMStatusCode.THM_OK) {
                promise.resolve(result.getSessionID());
            } else {
                promise.resolve("error");
            }
        }
    }

}
