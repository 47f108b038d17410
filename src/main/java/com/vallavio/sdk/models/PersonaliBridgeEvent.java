/*
 * Parses a message of the form {handlerName, data: {type, message}} into its three parts, and any
 * absent part stays null.
 */
package com.vallavio.sdk.models;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonaliBridgeEvent {

    public String handlerName;
    public String type;
    public JSONObject message;

    private static String HandlerNameKey = "handlerName";
    private static String DataKey = "data";
    private static String TypeKey = "type";
    private static String MessageKey = "message";

    public PersonaliBridgeEvent(JSONObject json) {
        super();

        try {
            if (json.has(HandlerNameKey)) {
                handlerName = json.getString(HandlerNameKey);
            }
            // A data value that is not an object throws and leaves type and message null, while
            // handlerName, read first, is kept.
            if (json.has(DataKey)) {
                JSONObject dataJson = json.getJSONObject(DataKey);
                if (dataJson.has(TypeKey)) {
                    type = dataJson.getString(TypeKey);
                }
                // The has check excludes a missing key. A JSON null message is a non-null
                // sentinel, so getJSONObject throws and message stays null.
                if (dataJson.has(MessageKey) && dataJson.get(MessageKey) != null) {
                    message = dataJson.getJSONObject(MessageKey);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JSONObject getMessage() {
        return message;
    }

    public void setMessage(JSONObject message) {
        this.message = message;
    }
}
