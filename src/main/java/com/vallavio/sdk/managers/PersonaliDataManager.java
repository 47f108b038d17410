/*
 * Persists SDK state in one private SharedPreferences file: a generated UUID, the affiliate
 * credentials, and the list of pending pixels stored as a JSON array string. The first
 * getInstance(Context) call creates the singleton, writes the UUID if it is absent and starts a
 * config request. The no-argument getInstance only returns that instance, so it is null until the
 * context form has run. Pixel methods read the whole list, change it and write it back, so each
 * add or remove rewrites the stored string.
 */
package com.vallavio.sdk.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vallavio.sdk.models.PersonaliConfigRequest;
import com.vallavio.sdk.utils.PersonaliConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonaliDataManager {
    /**
     * Preferences key for a random UUID that is written once and kept across launches; getUserUID
     * reads it.
     */
    private String PERSONALI_UUID_KEY = "PERSONALI_UUID_KEY";
    private SharedPreferences sharedPreferences;
    private static PersonaliDataManager instance = null;
    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever they pass.
     */
    public static synchronized PersonaliDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new PersonaliDataManager(context);
        }
        return instance;
    }

    public static synchronized PersonaliDataManager getInstance() {
        return instance;
    }

    private PersonaliDataManager() {
    }

    private PersonaliDataManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PersonaliConstants.SharedPreferences.SharedPreferencesKey, Context.MODE_PRIVATE);
        // A missing or empty value counts as absent, so a UUID is generated only on first run.
        if (sharedPreferences.getString(PERSONALI_UUID_KEY, "").equals("")) {
            setStringValue(PERSONALI_UUID_KEY, UUID.randomUUID().toString());
        }
        setupConfig();
    }

    public String getStringValue(String key) {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, PersonaliConstants.SharedPreferences.DefaultStringValue);
        } else {
            return PersonaliConstants.SharedPreferences.DefaultStringValue;
        }
    }

    public void setStringValue(String key, String value) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            // commit writes synchronously, so the value is saved when this returns.
            editor.commit();
        }
    }

    public void setArrayValue(String key, ArrayList<JSONObject> value) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // ArrayList.toString puts each JSONObject's JSON between brackets with comma
            // separators, e.g. [{"sku":"A1"}, {"sku":"B2"}], which getArrayValue parses back as a
            // JSON array.
            editor.putString(key, value.toString());
            editor.commit();
        }
    }

    /**
     * Returns null when preferences are absent, the stored string is empty or parsing fails; a
     * stored [] gives an empty list.
     */
    public ArrayList<JSONObject> getArrayValue(String key) {
        ArrayList<JSONObject> output = null;
        if (sharedPreferences != null) {
            String jsonString = sharedPreferences.getString(key, PersonaliConstants.SharedPreferences.DefaultStringValue);
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    output = new ArrayList<JSONObject>();

                    JSONArray array = new JSONArray(jsonString);
                    if (array.length() > 0) {
                        for (int i=0; i< array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            output.add(item);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Drops items parsed before the error, so callers never get a partial list.
                    output = null;
                }
            }
        }

        return output;
    }

    public void setPersonaliInfo(String affiliateId, String affiliateKey) {
        // Both values are persisted and also cached in PersonaliManager, where the checkout hub
        // reads the affiliate id.
        PersonaliDataManager.getInstance(PersonaliManager.getInstance().getContext()).setStringValue(PersonaliConstants.SharedPreferences.SharedPreferencesKey_AffiliateID, affiliateId);
        PersonaliDataManager.getInstance(PersonaliManager.getInstance().getContext()).setStringValue(PersonaliConstants.SharedPreferences.SharedPreferencesKey_AffiliateKey, affiliateKey);

        PersonaliManager.getInstance().setAffiliateId(affiliateId);
        PersonaliManager.getInstance().setAffiliateKey(affiliateKey);
    }

    public String getUserUID() {
        return getStringValue(PERSONALI_UUID_KEY);
    }

    public String getLocale() {
        try {
            Locale locale = PersonaliManager.getInstance().getContext().getResources().getConfiguration().locale;
            if (locale != null) {
                return locale.toString();
            }
        } catch (Exception e) {
            PersonaliLog.LogException(toString(), e);
        }
        // Fallback when the locale is null or reading it throws.
        return "EN_us";
    }

    private void setupConfig() {
        new PersonaliConfigRequest().execute();
    }

    public ArrayList<JSONObject> getPixels() {
        // Reads through the static instance, so the result is the same whichever object it is
        // called on.
        return getInstance().getArrayValue(PersonaliConstants.Keys.Pixels);
    }

    public boolean addPixel(JSONObject pixel) {
        // A missing or unreadable list starts fresh, so a corrupt stored value is replaced by a
        // list holding only the new pixel; duplicates are not checked.
        ArrayList<JSONObject> pixels = getInstance().getArrayValue(PersonaliConstants.Keys.Pixels);
        if (pixels == null) {
            pixels = new ArrayList<JSONObject>();
        }
        pixels.add(pixel);
        getInstance().setArrayValue(PersonaliConstants.Keys.Pixels, pixels);

        return true;
    }

    /**
     * Removes every stored pixel whose sku is in skus, so pixels sharing a sku all go: stored skus
     * A1, B2, A1 with skus [A1] leave only B2. Storage is rewritten only if something was removed,
     * and the method returns true in every case.
     */
    public boolean removePixel(ArrayList<String> skus) {
        Boolean hasRemoved = false;
        ArrayList<JSONObject> pixels = getInstance().getPixels();
        if (pixels != null) {
            Iterator<JSONObject> iterator = pixels.iterator();
            while (iterator.hasNext()) {
                JSONObject item = iterator.next();
                if (item != null && item.has("sku")) {
                    try {
                        if (skus.contains(item.getString("sku"))) {
                            hasRemoved = true;
                            iterator.remove();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        if (hasRemoved) {
            setArrayValue(PersonaliConstants.Keys.Pixels, pixels);
        }
        return true;
    }
}
