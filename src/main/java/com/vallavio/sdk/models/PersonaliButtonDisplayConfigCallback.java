/*
 * Callback that receives a parsed button display configuration.
 */
package com.vallavio.sdk.models;

public interface PersonaliButtonDisplayConfigCallback {

    void receivePesonaliButtonDisplayConfig(PersonaliButtonDisplayConfig config);

}
