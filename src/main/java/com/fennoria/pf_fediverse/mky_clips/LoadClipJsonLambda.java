/*
 * Adapts MkyClipsViewModel$loadClipJson$2.invokeSuspend$lambda$0 to OneArgFunction by casting the
 * single argument to JsonBuilder before forwarding it.
 */
package com.fennoria.pf_fediverse.mky_clips;

import functions.OneArgFunction;

import serialization.JsonBuilder;

public final class LoadClipJsonLambda implements OneArgFunction {
    @Override
    public final Object invoke(Object object) {
        return MkyClipsViewModel$loadClipJson$2.invokeSuspend$lambda$0((JsonBuilder) object);
    }
}
