/*
 * Loads a product's 3D model into the player. The product data must already be cached by the data
 * controller; an AsyncTask then takes the model file from the download cache or downloads it, and
 * adds it to the player off the main thread. It reports progress and the outcome to an optional
 * LoaderCallback. On success the player also receives the product's request id and a fit-to-view
 * request.
 */
package com.ar.lornelin.arplayer;

import android.os.AsyncTask;

import com.ar.lornelin.arplayer.download.FileDownloader;
import com.ar.lornelin.arplayer.model.Model3D;
import com.ar.lornelin.arplayer.model.ProductDataModel;

import java.io.File;

class ModelLoader {
    final FileDownloader modelCache;
    final AugmentPlayerImpl player;
    final BaseProductDataController productDataController;

    public ModelLoader(FileDownloader modelCache, AugmentPlayerImpl player, BaseProductDataController productDataController) {
        this.modelCache = modelCache;
        this.player = player;
        this.productDataController = productDataController;
    }

    public void addModel3DToAugmentPlayerWithProduct(final Product product, final LoaderCallback callback) {
        final ProductDataModel productDataModel = productDataController.findProductByIdentifier(product.getIdentifier());

        // If no product data is found, no task runs and the callback gets an error at once.
        if (productDataModel == null) {
            if (callback != null)
                callback.onError(WebserviceException.unexpectedError(new IllegalStateException("No product data for " + product.getIdentifier())));
        } else {
            new AsyncTask<Model3D, Long, WebserviceException>() {

                private String modelId;

                @Override
                protected WebserviceException doInBackground(Model3D... models) {

                    // modelId keeps the id of the last model added; an exception at any step stops
                    // the loop and comes back as an unexpected error.
                    for (Model3D modelInfo : models) {
                        try {
                            File modelFile;
                            if (modelCache.isCached(modelInfo)) {
                                modelFile = modelCache.getCachedFile(modelInfo);
                                // A cached model reports full progress once, which also triggers
                                // onPreparingModel.
                                publishProgress(100L);
                            } else {
                                File file = modelCache.download(modelInfo, new FileDownloader.ProgressListener() {
                                    @Override
                                    public void onProgress(Long progress) {
                                        publishProgress(progress);
                                    }
                                });
                                // The player gets the directory that holds the downloaded file,
                                // while the cache branch passes getCachedFile's result as it is.
                                modelFile = file.getParentFile();
                            }

                            modelId = player.addModel3d(modelFile, modelInfo.getDisplayConfigurationAlias(), modelInfo.getComputedDimensionAlias());
                        } catch (Exception e) {
                            return WebserviceException.unexpectedError(e);
                        }
                    }

                    return null;
                }

                @Override
                protected void onProgressUpdate(Long... values) {
                    super.onProgressUpdate(values);
                    if (callback != null) {
                        Long progress = values[0];

                        callback.onDownloadProgressUpdate(progress);

                        // Reaching 100, from the cache or from the download, tells the callback
                        // that the download is over and model setup has begun.
                        if (progress == 100) {
                            callback.onPreparingModel();
                        }
                    }
                }

                @Override
                protected void onPostExecute(WebserviceException webserviceException) {
                    super.onPostExecute(webserviceException);
                    // Runs on the main thread after doInBackground. The product-info update and
                    // fit-to-view run only when a callback was given and no error occurred.
                    if (callback != null) {
                        if (webserviceException != null) {
                            callback.onError(webserviceException);
                        } else {

                            player.updateProductInfo(product.getIdentifier(), productDataController.findRequestId(product.getIdentifier()));
                            player.enqueueFitToView();

                            callback.onSuccess(modelId);

                        }
                    }
                }
            }.execute(productDataModel.getModel3d());
        }
    }

    public ProductDataController getProductDataController() {
        return productDataController;
    }

    public AugmentPlayer getAugmentPlayer() {
        return player;
    }
}
