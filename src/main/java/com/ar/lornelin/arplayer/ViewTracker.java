package com.ar.lornelin.arplayer;

/**
 * startViewing begins a product viewing session that sendViewEvent reports.
 */
interface ViewTracker {

    void startViewing(String productId, String originRequestId);

    void sendViewEvent();

    void recordInteraction();

    void recordTap();

    void recordScroll();
}
