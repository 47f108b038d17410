/*
 * Collects per-product viewing statistics and hands them to an AnalyticsCallback. startViewing
 * opens a view and zeroes the counters, the record methods count interactions, and sendViewEvent
 * reports the counts with the elapsed seconds. Detections are counted at once under the object
 * lock. The debounced subscribers increment rotations and translations under the same lock, so
 * their counts can land after sendViewEvent has read them.
 */
package com.ar.lornelin.arplayer;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Rotations and translations are debounced. Tracker detections are counted as they come.
 */
class ProductViewTracker implements ViewTracker {
    private String productId = null;
    private String originRequestId;
    private long startTime;
    int trackerDetectionCount;
    int rotationCount;
    int translationCount;

    private AnalyticsCallback callback;

    private PublishSubject<Void> rotationSubject = PublishSubject.create();
    private PublishSubject<Void> translationSubject = PublishSubject.create();

    public ProductViewTracker(AnalyticsCallback callback) {
        this.callback = callback;

        // A burst of rotations with gaps under 500 ms counts once, 500 ms after the last one, on
        // RxJava's computation scheduler. A sendViewEvent right after a rotation may not include it
        // yet.
        rotationSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {

                    public void countRotation(Void aVoid) {
                        synchronized (ProductViewTracker.this) {
                            rotationCount++;
                        }
                    }

                    @Override
                    public void call(Void aVoid) {
                        countRotation(aVoid);
                    }
                });

        translationSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    public void countTranslation(Void aVoid) {
                        synchronized (ProductViewTracker.this) {
                            translationCount++;
                        }
                    }

                    @Override
                    public void call(Void aVoid) {
                        countTranslation(aVoid);
                    }
                });
    }

    @Override
    public synchronized void startViewing(String productId, String originRequestId) {
        // Counters restart at zero for each product.
        this.trackerDetectionCount = 0;
        // A debounced count still pending from the previous product arrives after this reset and
        // is added to the new one.
        this.rotationCount = 0;
        this.translationCount = 0;
        this.productId = productId;
        this.originRequestId = originRequestId;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public synchronized void sendViewEvent() {
        if (productId != null) {
            // Elapsed time is truncated to whole seconds, so 2999 ms gives 2. Nothing is sent
            // before the first startViewing.
            int timeSpentSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            callback.onViewedProduct(productId, originRequestId, timeSpentSeconds, trackerDetectionCount, rotationCount, translationCount);
        }
    }

    @Override
    public synchronized void recordTrackerDetection() {
        trackerDetectionCount++;
    }

    @Override
    public void recordRotation() {
        // RxJava 1 subjects accept null; the value serves only as a signal for the debounce.
        rotationSubject.onNext(null);
    }

    @Override
    public void recordTranslation() {
        translationSubject.onNext(null);
    }
}
