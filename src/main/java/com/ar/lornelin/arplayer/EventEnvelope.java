/*
 * Generic wrapper that Gson serializes with its payload under the key "event".
 */
package com.ar.lornelin.arplayer;

import com.google.gson.annotations.SerializedName;

abstract class EventEnvelope <T extends EventPayload> {

    @SerializedName(value = "event")
    private T event;

    EventEnvelope(T event) {
        this.event = event;
    }
}
