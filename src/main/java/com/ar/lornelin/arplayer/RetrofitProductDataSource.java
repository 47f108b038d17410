/*
 * Answers product queries through a Retrofit ProductApi and remembers every product that has a 3D
 * model, together with the response's X-Request-Id header. Single and batch queries follow the
 * same scheme. HTTP success with a model caches it and returns it, success without a model or a
 * 404 returns null, and any other status becomes an HTTP error. A transport failure becomes a
 * network error for an IOException and an unexpected error otherwise. findProductByIdentifier and
 * findRequestId read the cache that these responses fill.
 */
package com.ar.lornelin.arplayer;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.ar.lornelin.arplayer.network.api.ProductApi;
import com.ar.lornelin.arplayer.model.ProductDataModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class RetrofitProductDataSource extends BaseProductDataController {

    private ProductApi api;

    /**
     * Maps a query identifier to the product and its request id; a later response for the same
     * identifier replaces the entry.
     */
    private Map<String, Pair<ProductDataModel, String>> cache;

    public RetrofitProductDataSource(ProductApi api) {
        this.api = api;
        this.cache = new HashMap<>();
    }

    @Override
    public void checkIfModelDoesExistForUserProductQuery(final ProductQuery productQuery, final ProductQueryListener queryListener) {

        api.findProduct(productQuery.getIdentifier(), productQuery.getBrand(), productQuery.getName(), productQuery.getEan())
            .enqueue(new Callback<ProductDataModel>() {
                @Override
                public void onResponse(@NonNull Call<ProductDataModel> call, @NonNull Response<ProductDataModel> response) {
                    if (response.isSuccessful()) {
                        ProductDataModel responseModel = response.body();

                        if (responseModel == null || responseModel.getModel3d() == null) {
                            if (queryListener != null)
                                queryListener.onResponse(null);
                        } else {
                            // The identifier is copied from the query, so the cache key and the
                            // model's own identifier match what the caller used.
                            responseModel.setIdentifier(productQuery.getIdentifier());
                            cache.put(productQuery.getIdentifier(), new Pair<>(responseModel, readRequestId(response)));
                            if (queryListener != null)
                                queryListener.onResponse(responseModel);
                        }
                    } else if (response.code() == WebserviceException.NOT_FOUND) {
                        if (queryListener != null)
                            queryListener.onResponse(null);
                    } else {
                        if (queryListener != null)
                            queryListener.onError(WebserviceException.httpError(
                                    response.raw().request().url().toString(), response, call.request()));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ProductDataModel> call, @NonNull Throwable t) {
                    WebserviceException webserviceException;
                    if (t instanceof IOException)
                        webserviceException = WebserviceException.networkError((IOException) t);
                    else
                        webserviceException = WebserviceException.unexpectedError(t);

                    if (queryListener != null)
                        queryListener.onError(webserviceException);
                }
            });
    }

    @Override
    public void checkIfModelsDoesExistForUserProductQueries(final List<ProductQuery> queries, final ProductListQueryListener queryListener) {
        api.findProducts(queries).enqueue(new Callback<ProductsResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductsResponse> call, @NonNull Response<ProductsResponse> response) {
                if (response.isSuccessful()) {
                    // A null body is handled like a missing product list.
                    List<ProductDataModel> responseModels = response.body() != null ? response.body().getProducts() : null;

                    // Results are matched to queries by position, so any size difference fails the
                    // whole batch.
                    if (responseModels == null || responseModels.size() != queries.size()) {
                        if (queryListener != null)
                            queryListener.onError(WebserviceException.unexpectedError(new IOException("Request and Response sizes do not match!")));
                    } else {
                        for (int i = 0; i < responseModels.size(); i++) {
                            ProductDataModel responseModel = responseModels.get(i);

                            // Entries without a model become null in the same list, so the
                            // listener gets one slot per query, null where nothing was found.
                            if (responseModel == null || responseModel.getModel3d() == null) {
                                responseModels.set(i, null);
                            } else {
                                responseModel.setIdentifier(queries.get(i).getIdentifier());
                                // All products cached from one batch share that batch response's
                                // single request id.
                                cache.put(responseModel.getIdentifier(), new Pair<>(responseModel, readRequestId(response)));
                            }
                        }

                        if (queryListener != null)
                            queryListener.onResponse(responseModels);
                    }

                } else if (response.code() == WebserviceException.NOT_FOUND) {
                    // A 404 on the batch gives null for the whole list, not a list of nulls.
                    if (queryListener != null)
                        queryListener.onResponse(null);
                } else {
                    if (queryListener != null) {
                        String url = response.raw().request().url().toString();
                        queryListener.onError(WebserviceException.httpError(url, response, call.request()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductsResponse> call, Throwable t) {
                WebserviceException webserviceException;
                if (t instanceof IOException)
                    webserviceException = WebserviceException.networkError((IOException) t);
                else
                    webserviceException = WebserviceException.unexpectedError(t);

                if (queryListener != null)
                    queryListener.onError(webserviceException);
            }
        });
    }

    private String readRequestId(Response response) {
        // OkHttp looks the header up case-insensitively and returns null when it is absent, so a
        // cached request id can be null.
        return response.headers().get("X-Request-Id");
    }

    @Override
    ProductDataModel findProductByIdentifier(String identifier) {
        // Null when no query above has cached this identifier.
        Pair<ProductDataModel, String> cached = cache.get(identifier);
        return cached != null ? cached.first : null;
    }

    @Override
    String findRequestId(String identifier) {
        // Expects the identifier to be cached; for an unknown one cache.get returns null, and
        // reading .second throws NullPointerException.
        return cache.get(identifier).second;
    }
}
