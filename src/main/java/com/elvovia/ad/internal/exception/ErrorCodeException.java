/*
 * Checked exception that carries an ErrorCode next to an optional reason message.
 */
package com.elvovia.ad.internal.exception;

import android.support.annotation.Nullable;

import com.elvovia.ad.internal.ErrorCode;

public class ErrorCodeException extends Exception {

    public final ErrorCode errorCode;

    public ErrorCodeException(ErrorCode errorCode, @Nullable String reason) {
        super(reason, null);
        this.errorCode = errorCode;
    }

    @Override
    public final String toString() {
        // Joins the parts with no separator, and adds the cause text only when getCause() is
        // non-null.
        return super.toString()
                + errorCode.toString()
                + (getCause() == null ? "" : getCause().toString());
    }
}
