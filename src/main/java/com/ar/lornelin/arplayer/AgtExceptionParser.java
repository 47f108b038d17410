/*
 * Maps an engine failure to a more specific exception by looking for known phrases in its message,
 * and returns the original exception when no phrase matches.
 */
package com.ar.lornelin.arplayer;

import android.accounts.NetworkErrorException;
import android.support.annotation.NonNull;

import augment.core.AgtException;

public class AgtExceptionParser {
    public static Exception getExceptionType(@NonNull Exception originalException) {
        // For AgtException the text is read from the cause of its cause, so both causes must be
        // non-null.
        String message = originalException instanceof AgtException
                ? ((AgtException) originalException).getCause().getCause().getMessage()
                : originalException.getMessage();

        // "Bone limitation" is tested first, so a message containing both phrases yields
        // BoneLimitationException.
        return message == null ? originalException
                : message.contains("Bone limitation") ? new BoneLimitationException()
                : message.contains("No connectivity") ? new NetworkErrorException() : originalException;
    }
}
