/*
 * Gson-serialized payload for a usage event: the product as a nested object, the originating
 * request ID, a duration and three counters, all set once in the constructor.
 */
package com.ar.lornelin.arplayer;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

class UsageReport implements EventPayload {

  @SerializedName("product")
  private ProductInfo product;
  @SerializedName("origin_request_id")
  private String originRequestId;
  @SerializedName("duration")
  private int duration;
  @SerializedName("tracker_detection_count")
  private int trackerDetectionCount;
  @SerializedName("rotation_count")
  private int rotationCount;
  @SerializedName("translation_count")
  private int translationCount;


  /**
   * The product ID is wrapped in ProductInfo, so the JSON carries "product":{"identifier":...}
   * rather than a bare string.
   */
  UsageReport(@NonNull String augmentedProductId, @NonNull String originRequestId, int duration, int trackerDetectionCount, int rotationCount, int translationCount) {
    this.product = new UsageReport.ProductInfo(augmentedProductId);
    this.originRequestId = originRequestId;
    this.duration = duration;
    this.trackerDetectionCount = trackerDetectionCount;
    this.rotationCount = rotationCount;
    this.translationCount = translationCount;
  }

  private class ProductInfo {
    @SerializedName("identifier")
    private final String identifier;

    public ProductInfo(String identifier) {
      this.identifier = identifier;
    }
  }
}
