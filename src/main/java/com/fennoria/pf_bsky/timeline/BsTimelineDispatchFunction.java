/*
 * Routes a one-argument call to one of three actions by kind: the colour label dialog on a
 * BsTimelineViewModel, a search dispatch on an MkyTimelineViewModel, or wrapping an EffectOwner in
 * a new EffectDisposal.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.domain.ColorBox;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyCardLongClickMenuPresenterKt;

import effects.EffectDisposal;
import effects.EffectOwner;

import kotlin.jvm.functions.Function1;

public final class BsTimelineDispatchFunction implements Function1 {
    public final int kind;
    public final Object target;

    public BsTimelineDispatchFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind selects which captured lambda body runs
        switch (kind) {
            case 0:
                return BsTimelineViewModel.showColorLabelSettingDialog2((BsTimelineViewModel) target, (ColorBox) obj);
            case 1:
                return MkyCardLongClickMenuPresenterKt.dispatchShowSearch((MkyTimelineViewModel) target, (String) obj);
            // Every kind other than 0 and 1 reaches this branch, and here obj is not used at all.
            default:
                EffectOwner owner = (EffectOwner) target;
                return new EffectDisposal(owner);
        }
    }
}
