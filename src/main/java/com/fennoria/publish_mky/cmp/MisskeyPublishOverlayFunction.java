/*
 * Captures a view model, a content callback and state. Each two-argument invoke casts the first
 * argument to androidx.compose.runtime.a_2, unboxes the second Integer and returns the result of
 * MisskeyPublishScreenKt.composeMoreMenu.
 */
package com.fennoria.publish_mky.cmp;

public final class MisskeyPublishOverlayFunction implements kq.p_2 {
    public final kq.a_2 content;
    public final i1.q3_2 state;
    public final MisskeyPublishViewModel viewModel;

    public MisskeyPublishOverlayFunction(MisskeyPublishViewModel misskeyPublishViewModel, kq.a_2 content, i1.r1_2 state) {
        this.viewModel = misskeyPublishViewModel;
        this.content = content;
        this.state = state;
    }

    @Override // kq.p_2
    public final Object invoke(Object obj, Object obj2) {
        return MisskeyPublishScreenKt.composeMoreMenu(this.viewModel, this.content, this.state, (androidx.compose.runtime.a_2) obj, ((Integer) obj2).intValue());
    }
}
