/*
 * Captures two callbacks, a view model and state. Each invoke unboxes its single Integer argument
 * and passes it, after the captured values in constructor order, to
 * MisskeyPublishScreenKt.onMediaClick. A null argument throws NullPointerException.
 */
package com.fennoria.publish_mky.cmp;

public final class MisskeyPublishIndexedFunction implements kq.l_2 {
    public final kq.l_2 bodyContent;
    public final kq.l_2 titleContent;
    public final i1.q3_2 state;
    public final MisskeyPublishViewModel viewModel;

    public MisskeyPublishIndexedFunction(kq.l_2 titleContent, MisskeyPublishViewModel misskeyPublishViewModel, kq.l_2 bodyContent, i1.r1_2 state) {
        this.titleContent = titleContent;
        this.viewModel = misskeyPublishViewModel;
        this.bodyContent = bodyContent;
        this.state = state;
    }

    @Override // kq.l_2
    public final Object invoke(Object obj) {
        return MisskeyPublishScreenKt.onMediaClick(this.titleContent, this.viewModel, this.bodyContent, this.state, ((Integer) obj).intValue());
    }
}
