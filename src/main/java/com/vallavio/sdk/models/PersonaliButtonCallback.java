/*
 * Callback that receives a Personali offer id and button tap info.
 */
package com.vallavio.sdk.models;

public interface PersonaliButtonCallback {

    void receivePesonaliOfferID(String offerID);

    void didTapPersonaliButtonWithInfo(String info);
}
