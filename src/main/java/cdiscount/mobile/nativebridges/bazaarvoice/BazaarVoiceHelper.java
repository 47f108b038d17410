package cdiscount.mobile.nativebridges.bazaarvoice;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BazaarVoiceHelper {

    /**
     * The pattern puts milliseconds straight after seconds with no separator. For example,
     * "05-03-2021T14:07:09123" parses, while an ISO string such as "2021-03-05T14:07:09.123Z" does
     * not and takes the ParseException path.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ssSSS", Locale.FRANCE);

    public final static Gson gson = new Gson();

    /**
     * Gson serializes the list to JSON, the review keys are added, and the result becomes a React
     * array. Elements that are not review-shaped, such as FormField, lack SubmissionTime and get
     * only the copies of the review keys they happen to have.
     */
    public static WritableArray toReactArray(List list) throws JSONException {
        return jsonToReact(changeReviewsRafaWay((new JSONArray(gson.toJson(list)))));
    }

    /**
     * Float and Double are tested before Number so fractions stay doubles. Any other Number goes
     * through getInt and is narrowed to int.
     */
    public static WritableMap jsonToReact(JSONObject jsonObject) throws JSONException {
        WritableMap writableMap = Arguments.createMap();
        Iterator iterator = jsonObject.keys();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Object value = jsonObject.get(key);

            if (value instanceof Float || value instanceof Double) {
                writableMap.putDouble(key, jsonObject.getDouble(key));
            } else if (value instanceof Number) {
                writableMap.putInt(key, jsonObject.getInt(key));
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, jsonObject.getBoolean(key));
            } else if (value instanceof String) {
                writableMap.putString(key, jsonObject.getString(key));
            } else if (value instanceof JSONObject) {
                writableMap.putMap(key, jsonToReact(jsonObject.getJSONObject(key)));
            } else if (value instanceof JSONArray) {
                writableMap.putArray(key, jsonToReact(jsonObject.getJSONArray(key)));
            } else if (value == JSONObject.NULL) {
                writableMap.putNull(key);
            }
        }

        return writableMap;
    }

    /**
     * Follows the same type rules as the map version, element by element, so array and object
     * contents convert identically.
     */
    public static WritableArray jsonToReact(JSONArray jsonArray) throws JSONException {
        WritableArray writableArray = Arguments.createArray();

        for (int i = 0; i < jsonArray.length(); ++i) {
            Object value = jsonArray.get(i);

            if (value instanceof Float || value instanceof Double) {
                writableArray.pushDouble(jsonArray.getDouble(i));
            } else if (value instanceof Number) {
                writableArray.pushInt(jsonArray.getInt(i));
            } else if (value instanceof Boolean) {
                writableArray.pushBoolean(jsonArray.getBoolean(i));
            } else if (value instanceof String) {
                writableArray.pushString(jsonArray.getString(i));
            } else if (value instanceof JSONObject) {
                writableArray.pushMap(jsonToReact(jsonArray.getJSONObject(i)));
            } else if (value instanceof JSONArray) {
                writableArray.pushArray(jsonToReact(jsonArray.getJSONArray(i)));
            }
            else if (value == JSONObject.NULL) {
                writableArray.pushNull();
            }
        }

        return writableArray;
    }

    /**
     * Each element is handled independently. A missing review key is skipped; a missing
     * SubmissionTime or avatar stops the remaining steps for that element but keeps the keys
     * already added. The element always stays in the array.
     */
    private static JSONArray changeReviewsRafaWay(JSONArray jsonArray) {

        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject jsonObject;

            try {
                jsonObject = jsonArray.getJSONObject(i);
                extraName(jsonObject, "AuthorId", "userUuid");
                extraName(jsonObject, "Id", "reviewId");
                extraName(jsonObject, "UserNickname", "nickname");
                extraName(jsonObject, "ContentLocale", "locale");
                extraName(jsonObject, "SubmissionId", "submissionId");
                extraName(jsonObject, "ProductId", "productId");
                extraName(jsonObject, "Title", "title");
                extraName(jsonObject, "ReviewText", "reviewText");
                extraName(jsonObject, "Rating", "rating");

                // If SubmissionTime is absent, getString throws JSONException rather than
                // ParseException. That skips the avatar steps below.
                try {
                    Date date = simpleDateFormat.parse(jsonObject.getString("SubmissionTime"));
                    // "date" holds Date.toString() in the device time zone, not the input format.
                    jsonObject.put("date", date.toString());
                } catch (ParseException parseException) {
                    extraName(jsonObject, "SubmissionTime", "date");
                }

                // Requires AdditionalFields.Avatar.Value; if any level is missing, "avatar" is not
                // set.
                jsonObject.put("avatar", jsonObject.getJSONObject("AdditionalFields").getJSONObject("Avatar").getString("Value"));

                // Both keys refer to the same JSONObject, so the next put is also visible under
                // "AdditionalFields".
                jsonObject.put("additionalFields", jsonObject.getJSONObject("AdditionalFields"));
                jsonObject.getJSONObject("additionalFields").put("avatar", jsonObject.getString("avatar"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray;
    }

    // Copies the string value of fromKey into the key toKey, when fromKey is present
    private static JSONObject extraName(JSONObject jsonObject, String fromKey, String toKey) throws JSONException {
        // The source key is kept, so the object carries both names.
        jsonObject.putOpt(toKey, jsonObject.optString(fromKey, null));
        return jsonObject;
    }
}
