/*
 * Builds a DownloadService; each fetch passes an absolute URL, which replaces the fixed base URL.
 */
package com.ar.lornelin.arplayer.download;

import retrofit2.Retrofit;

public final class RetrofitFactory {

  public static DownloadService createDownloadService() {
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("http://s3.amazonaws.com/")
        .build();

    return retrofit.create(DownloadService.class);
  }

}
