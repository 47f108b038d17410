/*
 * Supplies the SDK's request headers to HeaderSource: one carrying the SDK version as JSON and one
 * fixed "from" header.
 */
package com.ar.lornelin.arplayer;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.ar.lornelin.arplayer.webservice.headers.HeaderSource;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

class SdkHeaders extends HeaderSource {

  private final SdkInfo info;
  private static final Pair<String, String> fromHeader = new Pair<>("from", "sdk-android");

  SdkHeaders(String sdkVersion) {
    info = new SdkInfo(sdkVersion);
  }

  @NonNull
  @Override
  protected List<Pair<String, String>> sdkInfoHeaders() {
    // Each call returns a new list whose value is the Gson form of SdkInfo, e.g.
    // {"version":"2.1.0"} for version "2.1.0".
    return new ArrayList<Pair<String, String>>() {{
      add(new Pair<>("X-Augment-SDK-Info", new Gson().toJson(info)));
    }};
  }

  @NonNull
  @Override
  protected List<Pair<String, String>> fromHeaders() {
    return new ArrayList<Pair<String, String>>() {{
      // The same static Pair goes into every list returned.
      add(fromHeader);
    }};

  }

  /**
   * Serialized by Gson to a single "version" field.
   */
  private static class SdkInfo {

    @SerializedName("version")
    String version;

    SdkInfo(String sdkVersion) {
      this.version = sdkVersion;
    }
  }

}
