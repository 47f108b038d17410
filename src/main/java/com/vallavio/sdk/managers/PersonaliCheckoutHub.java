package com.vallavio.sdk.managers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonaliCheckoutHub {
    /**
     * False from setup until the page finishes loading; until then reportPixels sends nothing and
     * pixels stay stored.
     */
    boolean isHubReady;
    WebView mWebView;
    Context mContext;

    private static PersonaliCheckoutHub instance = null;
    /**
     * Lazily created singleton: a null context before first creation returns null, and later calls
     * ignore their context argument.
     */
    public static synchronized PersonaliCheckoutHub getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new PersonaliCheckoutHub(context);
        }
        return instance;
    }

    public PersonaliCheckoutHub(Context context) {
        mContext = context;
        setupCheckoutHub();
    }

    /**
     * Leaves mContext null, so setupCheckoutHub builds no WebView and the hub never becomes ready.
     */
    public PersonaliCheckoutHub() {
         setupCheckoutHub();
    }

    private void setupCheckoutHub() {
        isHubReady = false;
        if (mContext != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The WebView is built from the context held by PersonaliManager rather than
                    // mContext.
                    mWebView = new WebView(PersonaliManager.getInstance().getContext());
                    mWebView.getSettings().setJavaScriptEnabled(true);                                  // enable javascript support on webview
                    mWebView.getSettings().setDomStorageEnabled(true);
                    mWebView.getSettings().setAllowFileAccess(false);
                    mWebView.getSettings().setDatabaseEnabled(true);
                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

                    mWebView.setWebChromeClient(new WebChromeClient());
                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            // Marks the hub ready and immediately flushes pixels stored before the
                            // page loaded, including those persisted from earlier runs.
                            isHubReady = true;
                            setupCheckoutHubAfterInit();
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {

                            Log.d("pixel", "url: " + url);
                            if (url.contains("pixel_sent")) {
                                List<String> skus = Arrays.asList(url.replace("pn://pixel_sent/", "").split(","));

                                PersonaliDataManager.getInstance().removePixel(new ArrayList<String>(skus));

                                Log.d("pixel", "pixels sent: " + skus);
                                // Handled here; the WebView must not navigate to the custom scheme.
                                return true;
                            }
                            // Any other URL loads normally in the WebView.
                            return false;
                        }
                    });

                    // The page is loaded with the affiliate id stored by start as its query
                    // parameter.
                    mWebView.loadUrl("https://plugin.checkout-sdk.example/index/checkout-hub?affiliateId=" + PersonaliManager.getInstance().getAffiliateId());
                }
            });
        }
    }

    private void setupCheckoutHubAfterInit() {
        // report pixels to Personali
        reportPixels();
    }

    private void addPixel(JSONObject pixel) {
        PersonaliDataManager.getInstance().addPixel(pixel);
    }

    /**
     * JSONObject.put with a null value removes the key, so null arguments leave that field out of
     * the stored pixel; the object is stored even if a put throws.
     */
    public void addPersonaliPixel(String sku, String category, String price, String quantity, String netotiateOfferId) {
        JSONObject item = new JSONObject();

        try {

            item.put("sku", sku);
            item.put("category", category);
            item.put("price", price);
            item.put("quantity", quantity);
            item.put("netotiate_offer_id", netotiateOfferId);
            item.put("type", "netotiate");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        addPixel(item);
    }

    /**
     * Same as addPersonaliPixel except the type field is organic, which is the only field that
     * tells the two kinds apart in the reported items.
     */
    public void addOrganicPixel(String sku, String category, String price, String quantity, String netotiateOfferId) {
        JSONObject item = new JSONObject();

        try {
            item.put("sku", sku);
            item.put("category", category);
            item.put("price", price);
            item.put("quantity", quantity);
            item.put("netotiate_offer_id", netotiateOfferId);
            item.put("type", "organic");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        addPixel(item);
    }

    /**
     * Returns false without sending when the page is not loaded or nothing is stored; pixels are
     * not removed here, only after the page confirms them through the pixel_sent URL.
     */
    public boolean reportPixels() {
        if (!isHubReady) {
            return false;
        }
        ArrayList<JSONObject> pixels = PersonaliDataManager.getInstance().getPixels();
        if (pixels == null || pixels.size() == 0) {
            return false;
        }

        String affiliateId = PersonaliManager.getInstance().getAffiliateId();

        ArrayList<String> skus = new ArrayList<String>();

        JSONObject meta = new JSONObject();
        try {
            meta.put("affiliateId", affiliateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray itemArray = new JSONArray();
        // Every stored pixel is sent, but only those with a sku are listed for removal when the
        // page confirms.
        for (JSONObject item : pixels) {
            itemArray.put(item);
            // get skus to send to webview to remove from pixel list
            try {
                if (item.has("sku")) {
                    skus.add(item.getString("sku"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject result = new JSONObject();
        try {
            result.put("meta", meta);
            result.put("items", itemArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // the sku list is quoted as a JS string literal so skus cannot break out of the script
        String bindJS = String.format("pm.bind(\"pixel_sent\", function() { window.location = %s;} );", JSONObject.quote("pn://pixel_sent/" + TextUtils.join(",", skus)));
        // The posted data is an object with meta holding affiliateId and items holding the stored
        // pixels in stored order.
        String js = String.format("pm({target : window, type : \"netotiate.plugin.api.pixel.reported\",data : %s });", result.toString());

        // Both scripts run in one javascript: URL, with the pixel_sent handler bound before the
        // message is posted, so it is in place when the page replies.
        final String url = "javascript:(function(){" + bindJS + js + "})()";
        // WebView methods must run on the UI thread; callers may be on any thread.
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        });

        return true;
    }
}
