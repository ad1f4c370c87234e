/*
 * Maps each view-through policy to a fixed integer code and, through fromValue, turns a code back
 * into its policy or rejects it with an error code.
 */
package com.elvovia.ad.internal.ad.legacy_config;

import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.exception.UnknownErrorCodeException;

public enum ViewThroughPolicy {
    NONE(0),
    ALL_TIME(1),
    AFTER_VIEW_THROUGH(2),
    BEFORE_VIEW_THROUGH(3);

    public final int value;
    ViewThroughPolicy(int value) {
        this.value = value;
    }

    /**
     * Scans every constant in declaration order; for example, fromValue(2) returns
     * AFTER_VIEW_THROUGH, while any code outside 0 to 3, such as 4 or -1, falls through to the
     * exception.
     */
    public static ViewThroughPolicy fromValue(int value) throws UnknownErrorCodeException {
        for (ViewThroughPolicy policy : values()) {
            if (policy.value == value) {
                return policy;
            }
        }
        // JP: 該当する ViewThroughPolicy がない場合例外を投げる
        // EN: Will raise an exception if value is out-of-range.
        throw new UnknownErrorCodeException(ErrorCode.INVALID_VIEW_THROUGH_POLICY, value);
    }
}
