package com.ar.lornelin.arplayer;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Taps and scrolls are debounced. Interactions are counted as they come.
 */
class ProductViewTracker implements ViewTracker {
    private String productId = null;
    private String originRequestId;
    private long startTime;
    int interactionCount;
    int tapCount;
    int scrollCount;

    private AnalyticsCallback callback;

    private PublishSubject<Void> tapSubject = PublishSubject.create();
    private PublishSubject<Void> scrollSubject = PublishSubject.create();

    public ProductViewTracker(AnalyticsCallback callback) {
        this.callback = callback;

        // A burst of taps with gaps under 500 ms counts once, 500 ms after the last tap, on
        // RxJava's computation scheduler. A sendViewEvent right after a tap may not include it
        // yet.
        tapSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {

                    public void countTap(Void aVoid) {
                        synchronized (ProductViewTracker.this) {
                            tapCount++;
                        }
                    }

                    @Override
                    public void call(Void aVoid) {
                        countTap(aVoid);
                    }
                });

        scrollSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    public void countScroll(Void aVoid) {
                        synchronized (ProductViewTracker.this) {
                            scrollCount++;
                        }
                    }

                    @Override
                    public void call(Void aVoid) {
                        countScroll(aVoid);
                    }
                });
    }

    @Override
    public synchronized void startViewing(String productId, String originRequestId) {
        // Counters restart at zero for each product.
        this.interactionCount = 0;
        this.tapCount = 0;
        this.scrollCount = 0;
        this.productId = productId;
        this.originRequestId = originRequestId;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public synchronized void sendViewEvent() {
        // Nothing is sent before the first startViewing.
        if (productId != null) {
            // Whole seconds, truncated: 2999 ms gives 2.
            int timeSpentSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            callback.onViewedProduct(productId, originRequestId, timeSpentSeconds, interactionCount, tapCount, scrollCount);
        }
    }

    @Override
    public synchronized void recordInteraction() {
        interactionCount++;
    }

    @Override
    public void recordTap() {
        tapSubject.onNext(null);
    }

    @Override
    public void recordScroll() {
        scrollSubject.onNext(null);
    }
}
