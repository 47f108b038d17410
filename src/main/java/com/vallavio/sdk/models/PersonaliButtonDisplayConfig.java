/*
 * Parses button styling from JSON into strings: background and border colours, border width, text,
 * text colour and duration. Absent keys leave their fields null.
 */
package com.vallavio.sdk.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonaliButtonDisplayConfig implements Serializable {

    private static String BackgroundColorKey = "bg_color";
    private static String BorderColorKey = "border_color";
    private static String BorderWidthKey = "border_width";
    private static String ButtonTextKey = "text";
    private static String ButtonTextColorKey = "text_color";
    private static String ButtonDurationKey = "duration";

    public String backgroundColor;
    public String borderColor;
    public String borderWidth;
    public String buttonText;
    public String buttonTextColor;
    public String duration;
    /**
     * Not read from the JSON, so it stays null unless set directly; PersonaliHub.getEligibility
     * treats null as true.
     */
    public Boolean eligible;

    public PersonaliButtonDisplayConfig(JSONObject json) {
        // A getString failure stops parsing and leaves that field and the later ones null.
        try {
            if (json.has(BackgroundColorKey)) {
                backgroundColor = json.getString(BackgroundColorKey);
            }
            if (json.has(BorderColorKey)) {
                borderColor = json.getString(BorderColorKey);
            }
            if (json.has(BorderWidthKey)) {
                borderWidth = json.getString(BorderWidthKey);
            }
            if (json.has(ButtonTextKey)) {
                buttonText = json.getString(ButtonTextKey);
            }
            if (json.has(ButtonTextColorKey)) {
                buttonTextColor = json.getString(ButtonTextColorKey);
            }
            if (json.has(ButtonDurationKey)) {
                duration = json.getString(ButtonDurationKey);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
