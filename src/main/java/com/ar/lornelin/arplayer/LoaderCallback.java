package com.ar.lornelin.arplayer;

/**
 * Progress arrives as a Long; success passes the local model directory as a String path.
 */
public interface LoaderCallback {
    void onSuccess(String modelDirectory);

    void onError(WebserviceException error);

    void onPreparingModel();

    void onDownloadProgressUpdate(Long progress);
}
