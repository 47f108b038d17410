/*
 * Checked exception that carries only a message, with no cause constructor.
 */
package cdiscount.mobile.exceptions;

public class TWAMissingConfigException extends Exception {
    public TWAMissingConfigException(String message) {
        super(message);
    }
}
