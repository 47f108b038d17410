/*
 * Abstract base that adds two package-private lookups by identifier, one returning a product model
 * and one returning a request id, to the ProductDataController contract.
 */
package com.ar.lornelin.arplayer;

import com.ar.lornelin.arplayer.model.ProductDataModel;

abstract class BaseProductDataController implements ProductDataController {

    abstract ProductDataModel findProductByIdentifier(String identifier);

     abstract String findRequestId(String identifier);

}
