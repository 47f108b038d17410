/*
 * Parses an arena display configuration from JSON into public string fields. The constructor reads
 * six keys; the retailer, locale and bar fields are assigned directly and read when
 * PersonaliProduct builds the arena setup string.
 */
package com.vallavio.sdk.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonaliArenaDisplayConfig implements Serializable {

    /**
     * JSON keys for the six fields the constructor parses.
     */
    private static String ArenaTypeKey = "type";
    private static String ArenaWidthKey = "width";
    private static String ArenaHeightKey = "height";
    private static String ArenaStartPositionKey = "start_position";
    private static String ArenaEndPositionKey = "end_position";
    private static String ArenaDurationKey = "duration";

    public String type;
    public String width;
    public String height;
    public String startPosition;
    public String endPosition;
    public String duration;

    /**
     * Not set by the constructor, so these stay null unless assigned; retailerId is inserted
     * unquoted into the arena setup script.
     */
    public String retailerId;
    public String retailerName;
    public String termSetId;
    public String retailerLogoUrl;
    public String locale;
    public String barMax;
    public String barHigh;

    public PersonaliArenaDisplayConfig(JSONObject json) {
        // One try block covers all keys, so a failing getString leaves that field and every later
        // one null; absent keys are skipped.
        try {
            if (json.has(ArenaTypeKey)) {
                type = json.getString(ArenaTypeKey);
            }
            if (json.has(ArenaWidthKey)) {
                width = json.getString(ArenaWidthKey);
            }
            if (json.has(ArenaHeightKey)) {
                height = json.getString(ArenaHeightKey);
            }
            if (json.has(ArenaStartPositionKey)) {
                startPosition = json.getString(ArenaStartPositionKey);
            }
            if (json.has(ArenaEndPositionKey)) {
                endPosition = json.getString(ArenaEndPositionKey);
            }
            if (json.has(ArenaDurationKey)) {
                duration = json.getString(ArenaDurationKey);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
