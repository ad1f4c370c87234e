/*
 * Wraps TPAccountEx2Kt.toJsonStringItem as a one-argument function, casting its argument to
 * JsonBuilder first.
 */
package com.fennoria.domain;

import kotlin.jvm.functions.Function1;

import json.JsonBuilder;

public final class DeleteBoostDoneMessage implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return TPAccountEx2Kt.toJsonStringItem((JsonBuilder) obj);
    }
}
