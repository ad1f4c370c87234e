/*
 * Captures a Theme, a view model and state. Each three-argument invoke casts the first two
 * arguments, unboxes the third Integer and returns MisskeyPublishScreenKt.composeReplyPostSection,
 * called with the captured values first.
 */
package com.fennoria.publish_mky.cmp;

import com.fennoria.domain.Theme;

public final class MisskeyPublishContentFunction implements kq.q_2 {
    public final i1.q3_2 state;
    public final Theme theme;
    public final MisskeyPublishViewModel viewModel;

    /**
     * state is accepted as i1.r1_2 but kept in an i1.q3_2 field, so the former must be assignable
     * to the latter.
     */
    public MisskeyPublishContentFunction(Theme theme, MisskeyPublishViewModel misskeyPublishViewModel, i1.r1_2 state) {
        this.theme = theme;
        this.viewModel = misskeyPublishViewModel;
        this.state = state;
    }

    @Override // kq.q_2
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return MisskeyPublishScreenKt.composeReplyPostSection(this.theme, this.viewModel, this.state, (t.g0_2) obj, (androidx.compose.runtime.a_2) obj2, ((Integer) obj3).intValue());
    }
}
