package com.ar.lornelin.arplayer;

/**
 * Progress arrives as a Long; success passes the id that the player gave the added model.
 */
public interface LoaderCallback {
    void onSuccess(String modelId);

    void onError(WebserviceException error);

    void onPreparingModel();

    void onDownloadProgressUpdate(Long progress);
}
