/*
 * Holds the SDK's process-wide state in one lazily created singleton: affiliate id and key, the
 * application context, current product, button display config, sample group, a temporary
 * transaction id and a session id. Remote configuration is read lazily. Each config getter first
 * calls setupConnect, which parses the stored response JSON from PersonaliDataManager once, then
 * returns one key from it, or a fixed default when the config or key is absent or unreadable.
 * Other classes such as the hub and product read these values at call time, so the setters must
 * run before reports or connect strings are built.
 */
package com.vallavio.sdk.managers;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.vallavio.sdk.models.PersonaliButtonDisplayConfig;
import com.vallavio.sdk.models.PersonaliProduct;
import com.vallavio.sdk.utils.PersonaliConstants;

import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonaliManager {

    private static PersonaliManager instance;

    private Context mContext;

    public String affiliateId;
    public String affiliateKey;
    private JSONObject config;
    private PersonaliProduct mCurrentProduct;
    private String mSampleGroup;
    private PersonaliButtonDisplayConfig mButtonDisplayConfig;
    private String mTempTransactionId;
    /**
     * Replaced in the constructor by a random UUID, so one session id lasts for the singleton's
     * lifetime.
     */
    private String sessionUid = "";

    /**
     * Not tied to a context, so setContext must be called separately before anything needs
     * getContext.
     */
    public static synchronized PersonaliManager getInstance() {
        if (instance == null){
            instance = new PersonaliManager();
        }
        return instance;
    }

    private PersonaliManager()
    {
        this.sessionUid  = UUID.randomUUID().toString();
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns "Tablet" when the device has no phone radio and "MobileIOS" otherwise; any
     * exception, such as one from a null context, gives "".
     */
    public String getPlatform() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                return "Tablet";
            }
            else {
                return "MobileIOS";
            }
        } catch (Exception e) {
            // LogException does nothing, so the failure shows only as the empty result.
            PersonaliLog.LogException(this.toString(), e);
            return "";
        }
    }

    public String getAffiliateId() {
        return affiliateId;
    }

    public void setAffiliateId(String affiliateId) {
        this.affiliateId = affiliateId;
    }

    public String getAffiliateKey() {
        return affiliateKey;
    }

    public void setAffiliateKey(String affiliateKey) {
        this.affiliateKey = affiliateKey;
    }

    /**
     * Load the stored sdk configuration if needed
     *
     * @return Boolean always true
     */
    private boolean setupConnect() {
        // Parsed only while config is null. A failed parse leaves it null, so the next getter
        // tries again, and until then every getter returns its default.
        if (config == null) {
            String responseStr = PersonaliDataManager.getInstance().getStringValue(PersonaliConstants.Config.CONFIG_RESPONSE_KEY);
            try {
                config = new JSONObject(responseStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Whether the SDK is enabled by the configuration
     *
     * @return Boolean the sdk status, true by default
     */
    public Boolean getSdkStatus() {
        setupConnect();
        Boolean result = true; //sdk is available by default
        if (config != null) {
            // The has check keeps the default for a missing key, and a present value that cannot
            // be read as a boolean throws JSONException and also keeps it; the getters below
            // follow the same pattern.
            if (config.has(PersonaliConstants.Config.CONFIG_STATUS_KEY)) {
                try {
                    result =  config.getBoolean(PersonaliConstants.Config.CONFIG_STATUS_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Get the latest sdk version!
     *
     * @return String The latest sdk version!
     */
    public String getLatestVersion() {
        setupConnect();
        // Default used when no config or key is available; it equals getSdkVersion's hard-coded
        // value.
        String versionResult = "0.1";
        if (config != null) {
            if (config.has(PersonaliConstants.Config.CONFIG_LATEST_VERSION_KEY)) {
                try {
                    versionResult =  config.getString(PersonaliConstants.Config.CONFIG_LATEST_VERSION_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        return versionResult;
    }

    /**
     * Debug flag!
     *
     * @return Boolean DEBUG?
     */
    public Boolean getDebug() {
        setupConnect();
        Boolean result = false; //Debug is disable by default
        if (config != null) {
            if (config.has(PersonaliConstants.Config.CONFIG_DEBUG_KEY)) {
                try {
                    result =  config.getBoolean(PersonaliConstants.Config.CONFIG_DEBUG_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        return result;
    }

    public JSONArray getExclude() {
        setupConnect();
        // Stays null, not an empty array, when the config lacks the exclude list.
        JSONArray result = null;
        if (config != null) {
            if (config.has(PersonaliConstants.Config.CONFIG_EXCLUDE_KEY)) {
                try {
                    result =  config.getJSONArray(PersonaliConstants.Config.CONFIG_EXCLUDE_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Get the arena url
     *
     * @return String HTML5 arena url
     */
    public String getArenaUrl() {
        setupConnect();
        // Empty string when no arena URL is configured.
        String urlResult = "";
        if (config != null) {
            if (config.has(PersonaliConstants.Config.CONFIG_ARENA_URL_KEY)) {
                try {
                    urlResult =  config.getString(PersonaliConstants.Config.CONFIG_ARENA_URL_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return urlResult;
    }

    /**
     * Get the arena params
     *
     * @return JSONArray The arena params, or null if none
     */
    public JSONArray getArenaParams() {
        setupConnect();
        JSONArray paramsResult = null;
        if (config != null) {
            if (config.has(PersonaliConstants.Config.CONFIG_ARENA_PARAMS_KEY)) {
                try {
                    paramsResult =  config.getJSONArray(PersonaliConstants.Config.CONFIG_ARENA_PARAMS_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return paramsResult;
    }

    /**
     * Returns a random value from 0 to 99, using a new Random on each call.
     */
    public int generateCacheBuster() {
        return (new Random()).nextInt(100);
    }


    public String getSessionUID()
    {
       return this.sessionUid;
    }

    /**
     * Hard-coded, and sent as version in hub reports and connect strings.
     */
    public String getSdkVersion() {
        return "0.1";
    }

    public void setCurrentProduct(PersonaliProduct product) { mCurrentProduct = product; }

    /**
     * Null until setCurrentProduct is called; the hub reads it on every report.
     */
    public PersonaliProduct getCurrentProduct() { return mCurrentProduct; }

    public void setSampleGroup(String sampleGroup) { mSampleGroup = sampleGroup; }

    public String getSampleGroup() {
        return mSampleGroup;
    }

    public void setButtonDisplayConfig(PersonaliButtonDisplayConfig config) { mButtonDisplayConfig = config; }

    /**
     * Source of the eligibility flag used by the hub's impression events.
     */
    public PersonaliButtonDisplayConfig getButtonDisplayConfig() { return mButtonDisplayConfig; }

    public String getmTempTransactionId() {
        return mTempTransactionId;
    }

    public void setTempTransactionId(String mTempTransactionId) {
        this.mTempTransactionId = mTempTransactionId;
    }
}
