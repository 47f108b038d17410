/*
 * Copies a fixed allow-list of tracking extras from an Airship push-message intent into a string
 * map keyed by the same names, for attaching to a URL.
 */
package cdiscount.mobile.service;

import android.content.Intent;
import android.util.Log;

import cdiscount.mobile.utils.LogUtils;

import com.urbanairship.push.PushMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirshipService {

    private static final String  PUSH_INTENT_PARAM_CM_MMC                    = "cm_mmc";
    private static final String  PUSH_INTENT_PARAM_CAMPAIGN_ID               = "cid";

    private static final String  TAG                                         = LogUtils.logTag(AirshipService.class);
    /**
     * Only these two keys are ever copied, and any other extra in the push message is ignored.
     */
    private static final List<String> EXTRA_KEYS_ALLOWED_TO_MAP                 = Arrays.asList(PUSH_INTENT_PARAM_CM_MMC, PUSH_INTENT_PARAM_CAMPAIGN_ID);

    public static Map<String, String> mapQueryParamFromPushMessageIntent(final Intent pPushMessageIntent) {
        final PushMessage message = PushMessage.fromIntent(pPushMessageIntent);
        final Map<String, String> mappedExtras = new HashMap<>();
        // An intent that yields no push message gets an empty mutable map rather than null, so
        // callers can always iterate the result.
        if (message == null) {
            return mappedExtras;
        }
        for (final String keyExtra : EXTRA_KEYS_ALLOWED_TO_MAP) {
            final String value = message.getExtra(keyExtra);
            // Missing keys are skipped, so the map holds zero, one or two entries; a push carrying
            // only cid yields a single cid entry.
            if (value != null) {
                mappedExtras.put(keyExtra, value);
                Log.d(TAG, String.format("Attached push tracking extra to url : %s=%s", keyExtra, value));
            }
        }
        return mappedExtras;
    }
}
