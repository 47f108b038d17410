/*
 * Runs a WebView created in code that loads one of two remote pages according to the request type,
 * injects product data once the page loads, and passes the JSON the page reports back to a
 * listener. The page hands a string to the bridge object registered as "HTMLOUT". That string is
 * parsed and forwarded to onSuccess only when it fits the type: a "code" of "success" for connect,
 * or an "initializeData" key for arena setup. The WebViewClient drives the flow: onPageFinished
 * injects script built from the product, and shouldOverrideUrlLoading pulls the connect result
 * back through the bridge. Call setListener before start, because responses that arrive with no
 * listener are dropped.
 */
package com.vallavio.sdk.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallavio.sdk.managers.PersonaliLog;
import com.vallavio.sdk.managers.PersonaliManager;
import com.vallavio.sdk.models.PersonaliArenaDisplayConfig;
import com.vallavio.sdk.models.PersonaliProduct;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonaliWebViewRequest {

    Context mContext;
    WebView mWebView;
    PersonaliWebViewRequestListener mListener;
    /**
     * Chooses which page start loads and how the callbacks treat page output; it stays null after
     * the no-argument constructor.
     */
    WebViewRequestType mRequestType;
    /**
     * Source of the injected script; it must be non-null for either request type, since
     * onPageFinished calls it.
     */
    PersonaliProduct mProduct;
    /**
     * Display settings handed to the arena setup script; only read for setup requests.
     */
    PersonaliArenaDisplayConfig mArenaDisplayConfig;

    /**
     * Takes the context from the manager singleton and leaves the request type and product unset.
     */
    public PersonaliWebViewRequest() {
        mContext = PersonaliManager.getInstance().getContext();
        setup();
    }

    public PersonaliWebViewRequest(Context context, WebViewRequestType requestType, PersonaliProduct product) {
        mRequestType = requestType;
        mContext = context;
        mProduct = product;

        setup();
    }

    public PersonaliWebViewRequest(Context context, WebViewRequestType requestType, PersonaliProduct product, PersonaliArenaDisplayConfig config){
        mRequestType = requestType;
        mContext = context;
        mProduct = product;
        mArenaDisplayConfig = config;

        setup();
    }

    public void setListener(PersonaliWebViewRequestListener listener) {
        mListener = listener;
    }

    private void setup() {
        // setup depends on mContext, so every constructor assigns it before calling setup.
        mWebView = new WebView(mContext);
        // JavaScript has to be enabled for both the injected scripts and the bridge calls to run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // Note, the default is LOAD_DEFAULT, which will also use anything still in the cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Enable remote debugging of web contents only in debuggable builds
        if ((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Overrides the empty handler of the inner class. The @JavascriptInterface annotation is
        // repeated because Java does not inherit method annotations, and only annotated methods
        // are exposed to page script.
        PersonaliWebViewRequestJavaScriptInterface jsInterface = new PersonaliWebViewRequestJavaScriptInterface() {

            @JavascriptInterface
            @Override
            public void connectResponseHandler(String connectResponse) {

                // Runs on the thread the inner-class note describes, so onSuccess is invoked there
                // rather than on the main thread.
                if (mRequestType == WebViewRequestType.WebViewRequestTypeConnect) {

                    try {
                        JSONObject jsonResponse = new JSONObject(connectResponse);

                        // If we have a code and the code is success, return it
                        if (jsonResponse.has("code") && jsonResponse.getString("code").equals("success")) {
                            if (mListener != null) {
                                mListener.onSuccess(jsonResponse);
                            }
                        }

                    } catch (JSONException e) {
                        // Malformed JSON is only printed, so the listener hears nothing for that
                        // response.
                        e.printStackTrace();
                    }

                } else if (mRequestType == WebViewRequestType.WebViewRequestTypeSetupArena) {

                    try {
                        JSONObject jsonResponse = new JSONObject(connectResponse);

                        // If we have initialize data, return it
                        if (jsonResponse.has("initializeData")) {
                            if (mListener != null) {
                                mListener.onSuccess(jsonResponse);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                
            }
            
        };
        
        // Page script reaches this object as window.HTMLOUT, which both injected scripts below
        // call.
        mWebView.addJavascriptInterface(jsInterface, "HTMLOUT");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Load errors are only logged and the listener is not told, so a failed page
                // leaves the request without any callback.
                Log.e("MyTag", "Error: [" + error + "], request was: [" + request + "]");
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Log.e("MyTag", "Error: [" + errorResponse + "], request was: [" + request + "]");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // When a connect page navigates to a URL containing "ConnectResponse", the page's
                // response text is read and pushed to connectResponseHandler.
                if (mRequestType == WebViewRequestType.WebViewRequestTypeConnect && url.contains("ConnectResponse")) {
                    view.loadUrl("javascript:( function () { var resultSrc = connectReponseText(); "
                            + "window.HTMLOUT.connectResponseHandler(resultSrc); } ) ()");
                }

                // false lets the WebView load the URL itself.
                return false; // return false to WebView; return true to your app
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mRequestType == WebViewRequestType.WebViewRequestTypeConnect) {
                    // For connect, the product's connect string is wrapped as
                    // javascript:(function(){...})() and run in the loaded page.
                    String jsString = mProduct.toConnectString();
                    PersonaliLog.Log("WebView", "connectString: " + jsString);
                    view.loadUrl("javascript:(function(){" + jsString + "})()");

                } else if (mRequestType == WebViewRequestType.WebViewRequestTypeSetupArena) {
                    // The text from toSetupArenaParamsString becomes the initializer of resultSrc
                    // and is followed directly by the handler call. It therefore has to end its
                    // own statement, for example with a semicolon, for the script to parse.
                    view.loadUrl("javascript:( function () { var resultSrc = "
                            + mProduct.toSetupArenaParamsString(mArenaDisplayConfig) + " "
                            + "window.HTMLOUT.connectResponseHandler(resultSrc); } ) ()");
                }
            }

        });
    }

    // Launch the request
    public void start() {

        // Any other type, including the null left by the no-argument constructor, loads nothing.
        if (mRequestType == WebViewRequestType.WebViewRequestTypeConnect) {
            mWebView.loadUrl("https://static.sdk-vendor.example/sdk/common/connect.html");

        } else if (mRequestType == WebViewRequestType.WebViewRequestTypeSetupArena) {
            mWebView.loadUrl("https://static.sdk-vendor.example/sdk/common/arena_setup.html");
        }
    }

    // Interface
    public interface PersonaliWebViewRequestListener {
        /**
         * Receives the parsed page response: for connect it holds code "success", and for setup it
         * contains initializeData.
         */
        void onSuccess(JSONObject responseAsJson);
    }

    public enum WebViewRequestType {
        WebViewRequestTypeConnect,
        WebViewRequestTypeSetupArena
    }

    /**
     * Base type with an empty handler; setup supplies the working handler as an anonymous
     * subclass.
     */
    class PersonaliWebViewRequestJavaScriptInterface {
        /**
         * This is not within the main thread
         */
        @JavascriptInterface
        public void connectResponseHandler(String connectResponse) {
        }
        
    }
}
