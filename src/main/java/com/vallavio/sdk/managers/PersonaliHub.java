/*
 * Reports SDK analytics events through a hidden WebView. setup runs on the Activity's UI thread
 * and loads the hub page for the current affiliate; when the page finishes loading, initHub marks
 * the hub ready and replays any queued events. While the hub is not ready, reportEvent only queues
 * event names. Once it is ready, reportEvent maps each name to an event key, builds a JSON
 * parameter object from PersonaliManager, PersonaliDataManager and the current product, and runs a
 * JavaScript reporting call in the page. isHubReady, eventQueue and mWebView are shared by these
 * steps, and PersonaliManager must already hold a context, affiliate id and current product.
 */
package com.vallavio.sdk.managers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallavio.sdk.models.PersonaliButtonDisplayConfig;
import com.vallavio.sdk.models.PersonaliProduct;
import com.vallavio.sdk.utils.PersonaliConstants;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonaliHub {

    /**
     * Process-wide instance, created by getInstance only when a non-null context is supplied.
     */
    private static PersonaliHub instance;

    WebView mWebView;
    Context mContext;
    /**
     * False until onPageFinished runs initHub; while it is false, reportEvent only queues.
     */
    boolean isHubReady;

    /**
     * Event names waiting for the hub page; reportEvent creates the list lazily and initHub sets
     * it back to null after replay.
     */
    private ArrayList<String> eventQueue;

    /**
     * Returns null if no instance exists yet and context is null; once an instance exists, later
     * calls ignore their argument and return it.
     */
    public static synchronized PersonaliHub getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new PersonaliHub(context);
        }
        return instance;
    }

    public PersonaliHub(Context context) {
        mContext = context;

        setup();
    }

    /**
     * mContext stays null here, so setup does nothing and no WebView is created.
     */
    public PersonaliHub() {
        setup();
    }

    private void setup() {
       // mContext must be an Activity, because the WebView is built and configured on its UI
       // thread.
       if (mContext != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isHubReady = false;
                    // The WebView uses PersonaliManager's context rather than mContext, so
                    // PersonaliManager.setContext must have been called first.
                    mWebView = new WebView(PersonaliManager.getInstance().getContext());
                    mWebView.getSettings().setJavaScriptEnabled(true);
                    mWebView.getSettings().setDomStorageEnabled(true);
                    mWebView.getSettings().setAllowFileAccess(true);
                    mWebView.getSettings().setDatabaseEnabled(true);
                    // LOAD_NO_CACHE makes each hub load fetch the page from the network.
                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    mWebView.setWebChromeClient(new WebChromeClient());
                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Returning false lets the WebView itself load any URL the page
                            // navigates to.
                            return false;
                        }

                        @Override
                        public void onPageFinished(WebView view, final String url) {
                            // Page-load completion is the only place in this class where the hub
                            // becomes ready.
                            initHub();
                        }
                    });
                    // The affiliate id is appended as it is, so it must be set before the hub is
                    // created.
                    mWebView.loadUrl("http://plugin.vendor.example/index/hub/?affiliateId=" + PersonaliManager.getInstance().getAffiliateId());
                }
            });
        }
    }

    private void initHub() {
        // Set before the replay so that the reportEvent calls below send at once instead of adding
        // to eventQueue while it is being iterated.
        isHubReady = true;
        if (eventQueue != null && eventQueue.size() > 0) {
            for (String queuedEvent : eventQueue) {
                reportEvent(queuedEvent);
            }
            eventQueue.clear();
            // Set to null so that a later not-ready period starts a fresh list.
            eventQueue = null;
        }
    }

    /**
     * Events that arrive before the page has loaded are kept in arrival order and sent by initHub.
     */
    public void reportEvent(String eventName) {
        if (!isHubReady) {
            if (eventQueue == null) {
                eventQueue = new ArrayList<>();
            }
            eventQueue.add(eventName);
            return;
        }

        // A name outside the seven known events keeps an empty key and is still sent.
        String eventKey = "";
        if (eventName.equals(PersonaliConstants.Events.PersonaliButtonClick)) {
            eventKey = "ButtonClick";
        } else if (eventName.equals(PersonaliConstants.Events.PersonaliButtonView)) {
            eventKey = "ButtonView";
        } else if (eventName.equals(PersonaliConstants.Events.PersonaliImpressionTrue)) {
            eventKey = "ImpressionTrue";
        } else if (eventName.equals(PersonaliConstants.Events.PersonaliImpressionFalse)) {
            eventKey = "ImpressionFalse";
        } else if (eventName.equals(PersonaliConstants.Events.PersonaliMakeAnOfferClick)) {
            eventKey = "MakeAnOfferClick";
        } else if (eventName.equals(PersonaliConstants.Events.PersonaliResponseView)) {
            eventKey = "ResponseView";
        } else if (eventName.equals(PersonaliConstants.Events.PersonaliResponseClick)) {
            eventKey = "ResponseClick";
        }


        JSONObject params = new JSONObject();
        try {
            PersonaliProduct product = PersonaliManager.getInstance().getCurrentProduct();
            // Only the two impression events carry impression and eligibility, and eligibility is
            // sent as the string "true" or "false".
            if (eventName.equals(PersonaliConstants.Events.PersonaliImpressionTrue)) {
                params.put("impression", "True");
                params.put("eligibility", (getEligibility() == true) ? "true" : "false");
            } else if (eventName.equals(PersonaliConstants.Events.PersonaliImpressionFalse)) {
                params.put("impression", "False");
                params.put("eligibility", (getEligibility() == true) ? "true" : "false");
            }
            params.put("affiliateId", PersonaliManager.getInstance().getAffiliateId());
            params.put("event_type", eventKey);
            // visitor and retailer_visitor both hold the same stored user id.
            params.put("visitor", PersonaliDataManager.getInstance().getUserUID());
            params.put("retailer_visitor", PersonaliDataManager.getInstance().getUserUID());
            params.put("sid", PersonaliManager.getInstance().getSessionUID());
            params.put("device_type", PersonaliManager.getInstance().getPlatform());
            params.put("version", PersonaliManager.getInstance().getSdkVersion());
            // The product getters already turn null fields into "".
            params.put("sku", (product.getSku() != null) ? product.getSku() : "");
            params.put("manufactor_name", (product.getManufacturer() != null) ? product.getManufacturer() : "");
            params.put("cid", (product.getCategory() != null) ? product.getCategory() : "");
            params.put("price", (product.getPrice() != null) ? product.getPrice() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For key ButtonView and affiliate id 42 this builds
        // javascript:(function(){Netotiate.Reporting.reportEvent('ButtonView' ,42, {...});})().
        // The key is quoted, the affiliate id is inserted bare, and params is inlined as a JSON
        // literal.
        final String js = "javascript:(function(){" + String.format("Netotiate.Reporting.reportEvent('%s' ,%s, %s);", eventKey,
                PersonaliManager.getInstance().getAffiliateId() , params.toString()) + "})" + "()";

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loading a javascript: URL runs the script in the hub page; it is posted to the
                // UI thread because WebView calls must happen there.
                mWebView.loadUrl(js);
            }
        });
    }

    /**
     * Returns the display config's eligible flag, or true when there is no config or the flag is
     * null. PersonaliButtonDisplayConfig's constructor leaves eligible null, so a freshly parsed
     * config yields true unless the field is set directly.
     */
    public Boolean getEligibility() {
        PersonaliButtonDisplayConfig buttonDisplayConfig = PersonaliManager.getInstance().getButtonDisplayConfig();
        if (buttonDisplayConfig != null && buttonDisplayConfig.eligible != null) {
            return buttonDisplayConfig.eligible;
        }
        return true;
    }

}
