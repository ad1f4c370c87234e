/*
 * Captures six objects and a kind, and implements a three-argument invoke() whose arguments are
 * read differently in each branch. Kind 0 treats them as a layout scope, a Composer and an int,
 * and renders the timeline display settings from the six captured values, which are cast to theme,
 * edition, dialog presenters and state. Any other kind treats them as an Integer and two further
 * values, and forwards them with the captured parse result, haptic provider and callbacks to the
 * quote-area annotation dispatcher.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.HapticFeedbackProvider;
import com.fennoria.core_compose.MultiThumbnailSizeDialogPresenter;
import com.fennoria.core_compose.ParseHtmlToAnnotatedStringResult;
import com.fennoria.core_compose.ThumbnailSizeDialogPresenter;
import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mst.MstQuoteAreaKt;

import androidx.compose.runtime.Composer;

import i1.r1_2;

import kq.a_2;
import kq.q_2;

public final class MultiComposeLambda implements q_2 {
    // Selects which call invoke() forwards to.
    public final int kind;
    /**
     * Each of the six fields is cast to a different type depending on the branch, so the
     * constructor argument order must match the branch that kind selects.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public MultiComposeLambda(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                c0.e0_2 scope = (c0.e0_2) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                return TimelineDisplaySettingsScreenKt.renderTimelineDisplaySettings((Theme) this.first, (Edition) this.second, (ThumbnailSizeDialogPresenter) this.third, (wq.e0_2) this.fourth, (MultiThumbnailSizeDialogPresenter) this.fifth, (r1_2) this.sixth, scope, composer, intValue);
            default:
                // Here the first invoke argument is passed on as a boxed Integer and is not
                // unboxed, unlike the int used in kind 0.
                return MstQuoteAreaKt.dispatchAnnotationAction((ParseHtmlToAnnotatedStringResult) this.first, (HapticFeedbackProvider) this.second, (kq.l_2) this.third, (kq.l_2) this.fourth, (kq.l_2) this.fifth, (a_2) this.sixth, (Integer) obj, (f2.d_2) obj2, (y3.l_2) obj3);
        }
    }
}
