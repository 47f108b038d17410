/*
 * Contract for finding a model's cached file and downloading it with progress reports.
 */
package com.ar.lornelin.arplayer.download;

import com.ar.lornelin.arplayer.model.Model3D;

import java.io.File;
import java.io.IOException;

public interface FileDownloader {

  Boolean isCached(Model3D model3D) throws IOException;

  File getCachedFile(Model3D model3D) throws IOException;

  File download(Model3D model3D, ProgressListener progressListener) throws IOException;

  interface ProgressListener {
    /**
     * CachedFileDownloader passes a percentage from 0 to 100.
     */
    void onProgress(Long progress);
  }
}
