/*
 * Checked exception with a message only; callers must declare or catch it.
 */
package cdiscount.mobile.exceptions;

public class TWARemoteConfigurationNotFound extends Exception {
    public TWARemoteConfigurationNotFound(String message) {
        super(message);
    }
}
