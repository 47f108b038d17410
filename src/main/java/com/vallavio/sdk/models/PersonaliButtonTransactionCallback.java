/*
 * Callback that receives only the offer id of a transaction.
 */
package com.vallavio.sdk.models;

public interface PersonaliButtonTransactionCallback {

    void receivePesonaliOfferID(String offerID);

}
