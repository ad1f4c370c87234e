/*
 * Maps one argument through one of four stateless functions picked by variant; variant is the only
 * captured value.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyQuoteAreaKt;
import com.fennoria.publish_common.draft.DraftWithOriginalIndex;
import com.fennoria.publish_common.draft.ShowDraftListPresenter;

import kotlin.jvm.functions.Function1;

import v3.f_2;

// One lambda class shared by several call sites; variant picks the target.
public final class BsProfileMapper
implements Function1 {
    public final int variant;

    public BsProfileMapper(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object value) {
        // Variants 0 to 2 cast the value to PaneInfo, String or DraftWithOriginalIndex in turn and
        // delegate. Any other variant unboxes an Integer and wraps it.
        switch (this.variant) {
            case 0:
                return BsProfileFragment$Screen$1.isVideoUserPane((PaneInfo)value);
            case 1:
                return MkyQuoteAreaKt.onCustomTagClick((String)value);
            case 2:
                return ShowDraftListPresenter.toIndexLabel((DraftWithOriginalIndex)value);
            default: {
                int index = (Integer)value;
                // For example, an input of 3 gives new f_2.b_2(3).
                return new f_2.b_2(index);
            }
        }
    }
}
