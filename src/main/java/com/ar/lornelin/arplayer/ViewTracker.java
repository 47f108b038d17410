/*
 * Contract for per-product view analytics: startViewing opens a view, the record methods note
 * interactions, and sendViewEvent reports them.
 */
package com.ar.lornelin.arplayer;

interface ViewTracker {

    void startViewing(String productId, String originRequestId);

    void sendViewEvent();

    void recordTrackerDetection();

    void recordRotation();

    void recordTranslation();
}
