/*
 * Shows the arena web page in a dialog WebView and relays its JavaScript bridge events to the SDK.
 * onViewCreated reads the init params and display config from the fragment arguments, configures
 * the WebView, and exposes a script interface as "HTMLOUT". It installs a client that turns
 * queue-marker URLs into a fetch of queued bridge messages. It also posts the init params to the
 * page once, then loads the URL built by arenaUrl. Bridge events close the dialog, are reported to
 * PersonaliHub, store or clear the temporary transaction id in PersonaliManager, or pass a
 * transaction id to the callback. onDestroyView calls cleanUp, which destroys the WebView and
 * drops every held reference.
 */
package com.vallavio.sdk.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallavio.sdk.R;
import com.vallavio.sdk.managers.PersonaliHub;
import com.vallavio.sdk.managers.PersonaliLog;
import com.vallavio.sdk.managers.PersonaliManager;
import com.vallavio.sdk.models.PersonaliArenaDisplayConfig;
import com.vallavio.sdk.models.PersonaliBridgeEvent;
import com.vallavio.sdk.utils.PersonaliConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * This class is responsible for loading the Arena WebView.
 */
public class PersonaliArenaWebViewDialog extends PersonaliDialogBaseFragment {

    /**
     * Passed to PersonaliHub.getInstance when reporting events; it stays null when the dialog is
     * built through the no-argument or callback-only constructor.
     */
    Context mActivityContext;
    PersonaliArenaWebViewCallback mCallback;
    /**
     * Raw JSON text from the fragment arguments, later turned into a script literal by
     * arenaInitData.
     */
    String mArenaInitParams;
    WebView mWebView;
    WebViewClient mWebViewClient;
    PersonaliArenaDisplayConfig mArenaDisplayConfig;
    // Marker in URLs that signals queued messages from the web bridge
    private String __WVJB_QUEUE_MESSAGE__ = "__WVJB_QUEUE_MESSAGE__";
    /**
     * Makes sure the init script is posted at most once per dialog.
     */
    Boolean injected = false;
    /**
     * Counts every onPageFinished call; injection needs the count to be exactly 2 at that call, so
     * a qualifying page that finishes later than the second load sees a larger count and gets no
     * injection.
     */
    Integer webViewLoadCounter = 0;


    /**
     * Used when the system recreates the fragment; such an instance has no callback, so
     * checkout.init events are not delivered.
     */
    public PersonaliArenaWebViewDialog() {

    }

    @SuppressLint("ValidFragment")
    public PersonaliArenaWebViewDialog(PersonaliArenaWebViewCallback callback) {
        this.mCallback = callback;
    }

    @SuppressLint("ValidFragment")
    public PersonaliArenaWebViewDialog(PersonaliArenaWebViewCallback callback,
            Context activityContext) {
        this.mCallback = callback;
        this.mActivityContext = activityContext;
    }


    @Override
    public int dialogLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public boolean dialogCustomPosition() {
        return false;
    }

    @Override
    public double dialogRatioWidth() {
        return 0.95d;
    }

    @Override
    public double dialogRatioHeight() {
        return 0.95d;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // get data from arguments
        try {
            // With no arguments this throws, the catch below absorbs it, and both fields stay
            // null.
            Bundle arguments = getArguments();
            mArenaInitParams = arguments
                    .getString(PersonaliConstants.DisplayConfig.ARENA_INIT_PARAMS);
            mArenaDisplayConfig = (PersonaliArenaDisplayConfig) arguments
                    .getSerializable(PersonaliConstants.DisplayConfig.DISPLAY_CONFIG_KEY);
        } catch (Exception ex) {
            // Arena Display Configuration wont be added.
        }

        mWebView = view.findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Overrides the empty base method so the bridge handler can reach the dialog's fields and
        // dismiss().
        WebViewDialogJavaScriptInterface scriptInterface = new WebViewDialogJavaScriptInterface() {
            @Override
            @JavascriptInterface
            public void handleJavaScriptBridgeEvent(String resultSrc) {
                // this handles the Netotiate.Arena events
                try {
                    // The queue arrives as a JSON array of events; text that does not parse throws
                    // before any event is handled.
                    JSONArray events = new JSONArray(resultSrc);
                    for (int i = 0; i < events.length(); i++) {
                        PersonaliBridgeEvent bridgeEvent = new PersonaliBridgeEvent(
                                events.getJSONObject(i));
                        PersonaliLog.Log("Arena", bridgeEvent.getType());
                        // Branches are tested in order and only the first match runs, so any type
                        // containing ".close", such as "make_an_offer.close", dismisses the dialog
                        // before the other checks are reached.
                        if (bridgeEvent.getType().contains("response.close")
                                || bridgeEvent.getType().contains(
                                "make_an_offer.close")
                                || bridgeEvent.getType().contains(".close")) {
                            dismiss();
                        } else if (bridgeEvent.getType()
                                .contains("make_an_offer.click")) {
                            PersonaliHub.getInstance(mActivityContext).reportEvent(
                                    PersonaliConstants.Events.PersonaliMakeAnOfferClick);
                        } else if (bridgeEvent.getType().contains("response.view")) {
                            PersonaliHub.getInstance(mActivityContext).reportEvent(
                                    PersonaliConstants.Events.PersonaliResponseView);
                        } else if (bridgeEvent.getType().contains(
                                "registration.click")) {
                            PersonaliHub.getInstance(mActivityContext).reportEvent(
                                    PersonaliConstants.Events.PersonaliResponseClick);
                        } else if (bridgeEvent.getType().contains(
                                "Netotiate.Arena."
                                        + PersonaliConstants.Events.PersonaliTempTransactionId)) {
                            // Has Temp Transaction Id
                            String tempTransactionId = bridgeEvent.getMessage()
                                    .getJSONObject("response")
                                    .getString("tempTransactionId");
                            if (tempTransactionId != null
                                    && tempTransactionId.length() > 0) {
                                // Persist TempTxn Id
                                PersonaliManager.getInstance()
                                        .setTempTransactionId(tempTransactionId);
                            }
                        } else if (bridgeEvent.getType().contains(
                                PersonaliConstants.Events.PersonaliCheckoutInit)) {
                            // Has Transaction Id
                            PersonaliManager.getInstance().setTempTransactionId(
                                    null);
                            String transactionId = bridgeEvent.getMessage()
                                    .getString("transactionId");
                            // Notify; read once, as cleanUp may null mCallback on the main thread
                            PersonaliArenaWebViewCallback callback = mCallback;
                            if (callback != null) {
                                // Dismisses the dialog first and then hands the transaction id to
                                // the callback.
                                dismiss();
                                callback.onPersonaliOfferId(transactionId);
                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        };
        // The name must match window.HTMLOUT in the script that the client injects when it sees a
        // queue-marker URL.
        mWebView.addJavascriptInterface(scriptInterface, "HTMLOUT");

        // Web view client
        mWebViewClient = new WebViewClient() {

            // Reset when a page starts and set on each overridden URL, so it shows whether an
            // override happened after the latest page start.
            private boolean isRedirected;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                isRedirected = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                    String url) {
                // Only URLs containing the queue marker trigger a fetch of the queued messages,
                // which are then passed to handleJavaScriptBridgeEvent.
                if (url.contains(__WVJB_QUEUE_MESSAGE__)) {
                    // Message from Web->Javascript bridge
                    view.loadUrl("javascript:( function () { var resultSrc = WebViewJavascriptBridge._fetchQueue(); window.HTMLOUT.handleJavaScriptBridgeEvent(resultSrc); } ) ()");

                }

                isRedirected = true;
                // Returning true for every URL keeps the WebView on the current page; links and
                // redirects never navigate it.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                webViewLoadCounter++;
                // Injection needs an override since the last page start, a URL containing
                // "plugin", no earlier injection, and this to be the second finished load.
                if (isRedirected && url.contains("plugin")) {
                    if (!injected && webViewLoadCounter == 2){
                        injected = true;
                        // Posts a setup message with the init params as a JSON literal, or null
                        // when they are absent or are not an object or array.
                        String script = "pm({type:\"setup_initialize_show_arena\",data:" + arenaInitData(mArenaInitParams) + " ,target: window });";
                        view.loadUrl("javascript:(function(){" + script + "})()");
                    }
                }
            }
        };
        mWebView.setWebViewClient(mWebViewClient);

        // Load URL
        mWebView.loadUrl(arenaUrl());

    }

    // Javascript Bridge Interface

    class WebViewDialogJavaScriptInterface {

        /**
         * The annotation is what exposes this method to page scripts, and the override above
         * repeats it for the same reason.
         */
        @JavascriptInterface
        public void handleJavaScriptBridgeEvent(String resultSrc) {

        }
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView and drops references to the context and callback before the view is
        // torn down.
        cleanUp();
        // cleanUp runs first, while the WebView is still attached to the view being torn down.
        super.onDestroyView();
    }

    // Cleanup
    private void cleanUp() {

        // After this, bridge events that arrive late find mCallback null and skip delivery.
        mActivityContext = null;
        mArenaInitParams = null;
        if (mWebView != null) {
            mWebView.destroy();
        }
        mWebView = null;
        mWebViewClient = null;
        mArenaDisplayConfig = null;
        mCallback = null;
    }

    // Arena init params serialized as a JSON literal for the page script
    private static String arenaInitData(String params) {
        if (params == null) {
            return "null";
        }
        try {
            Object value = new JSONTokener(params).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value.toString().replace("%", "\\u0025");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "null";
    }

    // Arena URL with Parameters
    private String arenaUrl() {

        // Fills the @aid, @retailerLogoUrl, @retailerName, @locale and @termSetId placeholders in
        // the configured arena URL with URL-encoded values. A null value becomes an empty string.
        StringBuilder webUrl = new StringBuilder();
        // Uri.encode escapes "@", so a substituted value cannot create a placeholder for a later
        // replace call, and each replace swaps every occurrence.
        webUrl.append(PersonaliManager.getInstance().getArenaUrl()
                .replace("@aid", urlValue(PersonaliManager.getInstance().getAffiliateId()))
                .replace("@retailerLogoUrl",
                        urlValue(mArenaDisplayConfig.retailerLogoUrl))
                .replace("@retailerName", urlValue(mArenaDisplayConfig.retailerName))
                .replace("@locale", urlValue(mArenaDisplayConfig.locale))
                .replace(
                        "@termSetId",
                        urlValue(mArenaDisplayConfig.termSetId)));

        return webUrl.toString();
    }

    /**
     * Uri.encode escapes everything except letters, digits and a few unreserved marks, so "Shop &
     * Co" becomes "Shop%20%26%20Co".
     */
    private static String urlValue(String value) {
        return value != null ? Uri.encode(value) : "";
    }

    /**
     * Receives the transaction id when the Arena checkout is initiated.
     */
    public interface PersonaliArenaWebViewCallback {

        /**
         * Called on the WebView bridge thread, not on the main thread, after the dialog has been
         * dismissed.
         */
        public void onPersonaliOfferId(String transactionId);
    }

}
