/*
 * Maps one argument to a result by one of three bodies chosen by $arity, with $target holding that
 * body's captured object. A value of 0 toggles a pinned list through the view model. A value of 1
 * forwards a Boolean to an account callback. Any other value rescales a drag.
 */
package com.fennoria.pf_fediverse.mky_lists;

import com.fennoria.publish_cross.compose.AccountSelectorKt;

import entity.ListInfo;

import geometry.DragDetails;

import gestures.ScrollDeltaMapper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MkyListsMappingFunction implements Function1 {
    // selects which function body runs
    public final int $arity;
    public final Object $target;

    /**
     * The type of obj must match arity: a MkyListsViewModel for 0, a Function0 for 1, and a
     * ScrollDeltaMapper otherwise. A wrong type fails only at invoke.
     */
    public MkyListsMappingFunction(Object obj, int arity) {
        this.$arity = arity;
        this.$target = obj;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.$arity) {
            case 0:
                return MkyListsScreenKt.onTogglePinned((MkyListsViewModel) this.$target, (ListInfo) p0);
            case 1:
                return AccountSelectorKt.invokeAccountCallback((Function0) this.$target, (Boolean) p0);
            default:
                // The mapper's own state and mode are read from its fields at each call, so later
                // changes to them affect subsequent drags.
                ScrollDeltaMapper mapper = (ScrollDeltaMapper) this.$target;
                DragDetails dragDetails = (DragDetails) p0;
                // The incoming DragDetails is not modified. A new one is built from mapDelta
                // applied to the packed value it carries.
                return new DragDetails(mapper.mapDelta(mapper.state, dragDetails.packedValue, mapper.mode));
        }
    }
}
