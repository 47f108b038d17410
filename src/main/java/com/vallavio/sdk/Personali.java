/*
 * Static entry points for the SDK. start stores the context and the affiliate credentials in the
 * shared singletons. The pixel methods forward to the checkout hub singleton, which is looked up
 * with the context that start saved, so start must run before any of them.
 */
package com.vallavio.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebView;

import com.vallavio.sdk.managers.PersonaliCheckoutHub;
import com.vallavio.sdk.managers.PersonaliDataManager;
import com.vallavio.sdk.managers.PersonaliLog;
import com.vallavio.sdk.managers.PersonaliManager;

public class Personali {
    private static String PERSONALI_TAG = "Personali";

    public static void start(Context context, String affiliateId, String affiliateKey) {

        // Any null argument logs and returns, so nothing is stored and no singleton is set up.
        if (context == null || affiliateId == null || affiliateKey == null) {
            PersonaliLog.Log(PERSONALI_TAG, "affiliateId, affiliateKey is incorrect");
            return;
        }
        PersonaliManager.getInstance().setContext(context);
        // Must follow setContext, because setPersonaliInfo reads the context back from
        // PersonaliManager; the first call here also creates the data manager with this context.
        PersonaliDataManager.getInstance(context).setPersonaliInfo(affiliateId, affiliateKey);
        // Remote WebView debugging is turned on only for debuggable builds on KitKat or later,
        // where this API exists.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public static void addPersonaliPixel(String sku, String category, String price, String quantity, String netotiateOfferId) {
        PersonaliCheckoutHub.getInstance(PersonaliManager.getInstance().getContext()).addPersonaliPixel(sku, category, price, quantity, netotiateOfferId);
    }

    public static void addOrganicPixel(String sku, String category, String price, String quantity, String netotiateOfferId) {
        PersonaliCheckoutHub.getInstance(PersonaliManager.getInstance().getContext()).addOrganicPixel(sku, category, price, quantity, netotiateOfferId);
    }

    public static void reportPixels() {
        PersonaliCheckoutHub.getInstance(PersonaliManager.getInstance().getContext()).reportPixels();
    }
}
