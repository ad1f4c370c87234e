/*
 * Captures a view model and state. Each three-argument invoke casts its first two arguments and
 * unboxes the third Integer, so a null there throws NullPointerException. It then returns the
 * result of MisskeyPublishScreenKt.composeContentWarning.
 */
package com.fennoria.publish_mky.cmp;

public final class MisskeyPublishBodyFunction implements kq.q_2 {
    public final i1.q3_2 state;
    public final MisskeyPublishViewModel viewModel;

    public MisskeyPublishBodyFunction(MisskeyPublishViewModel misskeyPublishViewModel, i1.r1_2 state) {
        this.viewModel = misskeyPublishViewModel;
        this.state = state;
    }

    @Override // kq.q_2
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return MisskeyPublishScreenKt.composeContentWarning(this.viewModel, this.state, (t.g0_2) obj, (androidx.compose.runtime.a_2) obj2, ((Integer) obj3).intValue());
    }
}
