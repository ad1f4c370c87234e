package com.fennoria.domain;

import functions.OneArgFunction;

import json.JsonBuilder;

/**
 * Adapts a one-argument call that takes a JsonBuilder; any other argument type throws a
 * ClassCastException.
 */
public final class DeleteBoostDoneMessage implements OneArgFunction {
    @Override
    public final Object invoke(Object obj) {
        return TPAccountEx2Kt.toJsonStringItem((JsonBuilder) obj);
    }
}
