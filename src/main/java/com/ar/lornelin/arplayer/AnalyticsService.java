/*
 * Retrofit endpoint that POSTs a usage report as the request body and returns a Single carrying no
 * value.
 */
package com.ar.lornelin.arplayer;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Single;

interface AnalyticsService {

    @POST("v3/analytics/events/viewed_product")
    Single<Void> sendViewedProduct(@Body UsageReportRequest queryData);
}
