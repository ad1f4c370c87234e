/*
 * Holds five captured objects and a selector for a three-argument invoke. Kind 0 calls
 * MkyQuoteAreaKt.dispatchAnnotationAction. Every other kind calls
 * CrossPostPublishContentKt.renderShareServiceItem. The captured values are cast only inside
 * invoke, so their meaning is fixed by the branch the kind selects.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import com.fennoria.domain.Theme;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.cmp.CrossPostUiState;
import com.fennoria.publish_cross.compose.CrossPostPublishContentKt;

import androidx.compose.runtime.Composer;

import app.ui.compose.e_2;

import i1.r1_2;

import k3.b_2;

import kq.a_2;
import kq.l_2;
import kq.q_2;

public final class QuoteAreaContentLambda implements q_2 {
    // selects which wrapped call invoke runs
    public final int kind;
    /**
     * The field names fit only the default branch. Kind 0 reads these five fields as a b_2, three
     * l_2 values and an a_2.
     */
    public final Object theme;
    public final Object uiState;
    public final Object listener;
    public final Object firstState;
    public final Object secondState;

    public QuoteAreaContentLambda(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.kind = i;
        this.theme = obj;
        this.uiState = obj2;
        this.listener = obj3;
        this.firstState = obj4;
        this.secondState = obj5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Kind 0 casts the three invoke arguments to Integer, f2.d_2 and y3.l_2. Any other kind
        // casts them to e_2, Composer and Integer.
        switch (this.kind) {
            case 0:
                return MkyQuoteAreaKt.dispatchAnnotationAction((b_2) this.theme, (l_2) this.uiState, (l_2) this.listener, (l_2) this.firstState, (a_2) this.secondState, (Integer) obj, (f2.d_2) obj2, (y3.l_2) obj3);
            default:
                return CrossPostPublishContentKt.renderShareServiceItem((Theme) this.theme, (CrossPostUiState) this.uiState, (CrossPostViewModel.ScreenListener) this.listener, (r1_2) this.firstState, (r1_2) this.secondState, (e_2) obj, (Composer) obj2, (Integer) obj3);
        }
    }
}
