/*
 * Checked exception carrying a message and, through the second constructor, an underlying cause.
 */
package cdiscount.mobile.exceptions;

public class TWAMissingBrowserException extends Exception {
    public TWAMissingBrowserException(String message) {
        super(message);
    }

    public TWAMissingBrowserException(String message, Throwable cause) {
        super(message, cause);
    }
}
