/*
 * ErrorCodeException for a value that matches no known enum constant, with a formatted message or
 * a caller-supplied reason.
 */
package com.elvovia.ad.internal.exception;

import com.elvovia.ad.internal.ErrorCode;

public class UnknownErrorCodeException extends ErrorCodeException {

    public UnknownErrorCodeException(ErrorCode errorCode, int unknownValue) {
        // For a code named E with value 5 and unknownValue 9, the message reads "DetailedErrorCode
        // name E: DetailedErrorCode enum value: 5, unknown enum value 9".
        super(
                errorCode,
                String.format(
                        "DetailedErrorCode name %s: DetailedErrorCode enum value: %d, unknown enum value %d",
                        errorCode.name(),
                        errorCode.value,
                        unknownValue));
    }

    public UnknownErrorCodeException(ErrorCode errorCode, String reason) {
        super(errorCode, reason);
    }
}
