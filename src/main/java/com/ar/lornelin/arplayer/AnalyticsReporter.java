/*
 * Sends each viewed-product report as a fire-and-forget request through the injected service.
 */
package com.ar.lornelin.arplayer;

import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

class AnalyticsReporter implements AnalyticsCallback {

    private final static String logTag = "e";

    private final AnalyticsService service;

    AnalyticsReporter(AnalyticsService service) {
        this.service = service;
    }

    @Override
    public void onViewedProduct(String modelId, String originRequestId, int viewDuration, int trackerDetectionCount, int rotationCount, int translationCount) {
        // The six values are packed into one request body. The call runs on the IO scheduler, and
        // both the success and the error results are discarded, so the caller never learns whether
        // the report arrived.
        service.sendViewedProduct(new UsageReportRequest(modelId, originRequestId, viewDuration, trackerDetectionCount, rotationCount, translationCount))
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void value) { }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

}
