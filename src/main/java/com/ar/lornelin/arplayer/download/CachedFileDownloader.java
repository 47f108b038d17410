package com.ar.lornelin.arplayer.download;

import com.ar.lornelin.arplayer.WebserviceException;
import com.ar.lornelin.arplayer.model.Model3D;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import retrofit2.Response;

public class CachedFileDownloader implements FileDownloader {

  protected final File cacheDirectory;
  private final DownloadService service;

  public CachedFileDownloader(File cacheDirectory, DownloadService service) {
    this.cacheDirectory = cacheDirectory;
    // Created up front so canonical paths resolve and downloads have a root; the result of mkdirs
    // is not checked.
    this.cacheDirectory.mkdirs();
    this.service = service;
  }

  @Override
  public Boolean isCached(Model3D model) throws IOException {
    return getCachedFile(model) != null;
  }

  @Override
  public File getCachedFile(Model3D model) throws IOException {
    File unpackedDir = getUnpackedDirectory(model);
    File targetFile = getTargetFile(model);

    // A non-empty unpacked directory wins over the downloaded file itself
    File cachedCopy;
    if (unpackedDir.exists() && unpackedDir.isDirectory() && unpackedDir.listFiles().length > 0) {
      cachedCopy = unpackedDir;
    } else if (targetFile.exists()) {
      cachedCopy = targetFile;
    } else {
      cachedCopy = null;
    }

    return cachedCopy;
  }

  private File getUnpackedDirectory(Model3D model) throws MalformedURLException {
    String targetFileName = getTargetFile(model).getName();
    int dotPosition = targetFileName.lastIndexOf(".");
    String zipFileName = dotPosition > 0 ? targetFileName.substring(0, dotPosition) : targetFileName;
    return fileInCacheDirectory(model.getUuidAlias() + File.separator + zipFileName);
  }

  protected File getTargetFile(Model3D model) throws MalformedURLException {
    // getFile of the URL is its path plus any query, e.g. /m/chair.zip, so the file sits in
    // subfolders under the alias.
    return fileInCacheDirectory(model.getUuidAlias() + File.separator + URI.create(model.getModelUrlAlias()).toURL().getFile());
  }

  private File fileInCacheDirectory(String relativePath) throws MalformedURLException {
    File file = new File(cacheDirectory, relativePath);
    String basePath;
    String filePath;
    try {
      basePath = cacheDirectory.getCanonicalPath();
      filePath = file.getCanonicalPath();
    } catch (IOException e) {
      throw new MalformedURLException("Cannot resolve cache path: " + relativePath);
    }
    // The trailing separator stops a sibling such as <cache>2 from passing the prefix test for
    // <cache>.
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    if (!filePath.startsWith(basePath)) {
      throw new MalformedURLException("Cache path outside of cache directory: " + relativePath);
    }
    return file;
  }

  @Override
  public File download(Model3D model, ProgressListener progressListener) throws IOException {
    File targetFile = getTargetFile(model);
    Response<ResponseBody> response = fetchResponse(model.getModelUrlAlias());
    if (response.isSuccessful()) {
      writeBody(targetFile, response.body(), progressListener);
    } else {
      throw WebserviceException.httpError(model.getModelUrlAlias(), response, response.raw().request());
    }

    return targetFile;
  }

  private Response<ResponseBody> fetchResponse(String url) throws IOException {
    // Runs the call on the current thread, so download blocks until the response arrives.
    return service.fetch(url).execute();
  }

  private void writeBody(File targetFile, ResponseBody body, ProgressListener listener) throws IOException {
    long contentLength = body.contentLength();
    BufferedSource source = body.source();

    // The alias and URL-path subfolders may not exist yet.
    targetFile.getParentFile().mkdirs();
    BufferedSink sink = Okio.buffer(Okio.sink(targetFile));

    try {
      long totalBytesRead = 0;
      long bufferSize = 2048L;
      long bytesRead;
      while ((bytesRead = source.read(sink.buffer(), bufferSize)) != -1) {
        totalBytesRead += bytesRead;
        // contentLength is -1 when the server does not send it, so no progress can be computed.
        if (listener != null && contentLength > 0) {
          // Multiplying before dividing keeps the integer percentage meaningful: 2048 of 10000
          // bytes gives 20, not 0.
          listener.onProgress(100L * totalBytesRead / contentLength);
        }
      }

      sink.writeAll(source);
      sink.close();
    } catch (IOException e) {
      // A partial file must not stay at the target path, or it would be reported as cached.
      targetFile.delete();
      throw e;
    } finally {
      sink.close();
      source.close();
    }
  }
}
