/*
 * A one-argument callback that pairs a captured target with the argument according to kind. The
 * kinds cover mute sections, long-tap position dispatch and percent-label formatting; any other
 * kind wraps the target in a new s0.f_2.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_impl.compose.resources.TLTapExScreenKt;
import com.fennoria.core_compose.ThumbnailSizeDialogPresenter;

import i1.i0_2;

import s0.b_2;

import kq.l_2;

public final class ThumbnailSettingsLambda implements l_2 {
    // Selects which call invoke() forwards to.
    public final int kind;
    public final Object target;

    public ThumbnailSettingsLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MuteSettingsScreenKt.taipaneMuteSections((a3.g4_2) this.target, (e0.b0_2) obj);
            case 1:
                // Here the argument comes first and the captured function second, the reverse of
                // the order in the branches either side.
                return TLTapExScreenKt.dispatchLongTapExAreaPosition((Float) obj, (l_2) this.target);
            case 2:
                // The Integer is passed boxed, together with the captured String.
                return ThumbnailSizeDialogPresenter.formatPercentLabel((Integer) obj, (String) this.target);
            default:
                b_2 binding = (b_2) this.target;
                i0_2 scope = (i0_2) obj;
                return new s0.f_2(binding);
        }
    }
}
