/*
 * Contract for asking whether 3D models exist for user product queries, one at a time or in a
 * batch, with results delivered to listener callbacks.
 */
package com.ar.lornelin.arplayer;

import android.support.annotation.Nullable;

import com.ar.lornelin.arplayer.model.ProductDataModel;

import java.util.List;

public interface ProductDataController {

    interface ProductListQueryListener {
        /**
         * The list may be null, so callers must check it before iterating.
         */
        void onResponse(@Nullable List<ProductDataModel> list);

        void onError(WebserviceException error);
    }

    interface ProductQueryListener {
        /**
         * A null product is a valid response.
         */
        void onResponse(@Nullable Product product);

        void onError(WebserviceException error);
    }

    /**
     * The listener receives either one list for the whole batch or an error.
     */
    void checkIfModelsDoesExistForUserProductQueries(List<ProductQuery> query, ProductListQueryListener listener);

    void checkIfModelDoesExistForUserProductQuery(ProductQuery userQuery, ProductQueryListener productQueryListener);
}
