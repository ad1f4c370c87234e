/*
 * Groups four one-argument functions chosen by variant: a key for a BsFeed, a description of a
 * friend fetch request, an integer taken from a FloatVector's value, and a semantics setter that
 * marks the receiver's flag property as true. No state is captured besides the variant.
 */
package com.fennoria.pf_bsky.timeline.compose;

import animation.FloatVector;

import kotlin.Unit;

import com.fennoria.domain_bsky.BsFeed;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function1;

import reflect.PropertyRef;

import requests.FriendFetchRequest;

import semantics.PropertyAccessors;
import semantics.PropertyKey;
import semantics.PropertyReceiver;
import semantics.SemanticKeys;

public final class BsFeedMapperFunction implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;

    public BsFeedMapperFunction(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (variant) {
            case 0:
                return BsPostItemKt.feedKeyOf((BsFeed) argument);
            case 1:
                return BsStatusLongClickMenuPresenterKt.describeRequest((FriendFetchRequest) argument);
            case 2:
                // The cast truncates toward zero, so 2.9f becomes 2 and -2.9f becomes -2.
                return (int) ((FloatVector) argument).value;
            default:
                {
                    PropertyReceiver receiver = (PropertyReceiver) argument;
                    PropertyRef<Object>[] properties = PropertyAccessors.properties;
                    PropertyKey key = SemanticKeys.flagKey;
                    PropertyRef<Object> property = PropertyAccessors.properties[5];
                    // Only the side effect on the receiver matters, so Unit is returned.
                    receiver.set(key, Boolean.TRUE);
                    return Unit.INSTANCE;
                }
        }
    }
}
