/*
 * Single-method callback with no arguments, invoked through onResolve to signal resolution.
 */
package cdiscount.mobile.models.inappupdate;

public interface InAppUpdateSuccessCallback {

    void onResolve();
}
