/*
 * Product list payload built directly from a list of product models, which the constructor stores
 * through the inherited setter.
 */
package com.ar.lornelin.arplayer;

import com.ar.lornelin.arplayer.model.ProductDataModel;
import com.ar.lornelin.arplayer.payload.ProductListPayload;

import java.util.List;

public class ProductsResponse extends ProductListPayload {

    public ProductsResponse(List<ProductDataModel> products) {
        super.setProducts(products);
    }
}
