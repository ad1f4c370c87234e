/*
 * A one-argument callback that binds a stored target to one of five static handlers chosen by
 * $arity. Each branch casts both the target and the argument to its own types, so depending on the
 * branch the argument must be a Boolean, a ua.c_2, a Float, an h0_2 or a String.
 */
package com.fennoria.core_compose;

import com.fennoria.db.FediverseRelationQueries;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.draft.DraftImpl;

import kq.b_2;
import kotlin.jvm.functions.Function1;

import p3.h0_2;

import ua.c_2;

public final class SearchDispatchFunction1 implements Function1
{
    public final int $arity;
    public final Object target;
    
    public SearchDispatchFunction1(final Object target, final int $arity) {
        this.$arity = $arity;
        this.target = target;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.$arity) {
            case 0: {
                return SearchAreaKt.setCheckedValue((zq.v0_2)this.target, (Boolean)o);
            }
            case 1: {
                return FediverseRelationQueries.selectByAcctMapper((b_2)this.target, (c_2)o);
            }
            case 2: {
                return BsTimelineScreenKt.onZoomingChanged((BsTimelineScreenListener)this.target, (Float)o);
            }
            case 3: {
                return BlueskyPublishScreenKt.updateTextFieldValueAction((BlueskyPublishViewModel)this.target, (h0_2)o);
            }
            // Reached for any $arity outside 0 to 3, for example 4; the target must then be a
            // DraftImpl and the argument a String.
            default: {
                return DraftImpl.getStringOrEmpty((DraftImpl)this.target, (String)o);
            }
        }
    }
}
