/*
 * Plain holder that pairs an event name with its JSON parameters.
 */
package com.vallavio.sdk.models;

import org.json.JSONObject;

public class PersonaliReportEvent {

    public String eventName;
    public JSONObject params;
}
