/*
 * Single-method callback that receives an InAppUpdateFailureTypeEnum failure value.
 */
package cdiscount.mobile.models.inappupdate;

public interface InAppUpdateErrorCallback {

    void onError(InAppUpdateFailureTypeEnum failure);
}
