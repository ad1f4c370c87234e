/*
 * Bundles four stateless one-argument functions chosen by variant: a key for a post view, a
 * semantics setter that stores Unit under a key, an int-to-FloatVector conversion, and, for any
 * other variant, the identity function.
 */
package com.fennoria.pf_bsky.timeline.compose;

import animation.FloatVector;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import semantics.PropertyKey;
import semantics.PropertyReceiver;
import semantics.SemanticKeys;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView;

public final class PostViewLookupFunction implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;

    public PostViewLookupFunction(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (variant) {
            case 0:
                return BsPostItemKt.postKeyOf((FeedDefsPostView) argument);
            case 1:
                {
                    PropertyReceiver receiver = (PropertyReceiver) argument;
                    PropertyKey key = SemanticKeys.unitKey;
                    Unit unit = Unit.INSTANCE;
                    // Unit is both the stored value and the result, so the caller gets the same
                    // Unit instance back.
                    receiver.set(key, unit);
                    return unit;
                }
            case 2:
                {
                    // Unboxing fails with NullPointerException for a null argument.
                    int intValue = (Integer) argument;
                    return new FloatVector(intValue);
                }
            default:
                // Returns the argument unchanged, including null.
                return argument;
        }
    }
}
