/*
 * Appends a MaybeValue's value ("null" if null) plus a suffix, returning the builder for chaining.
 */
package com.socdm.d.adgeneration.adresponse;

import util.MaybeValue;

public abstract class ValueAppender {

    public static StringBuilder appendValue(final MaybeValue<?> value, final StringBuilder sb, final String suffix) {
        sb.append(value.value);
        sb.append(suffix);
        return sb;
    }
}
