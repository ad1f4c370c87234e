/*
 * Captures ten values when built. On each invoke it passes all of them to
 * MisskeyPublishScreenKt.handlePostClick and returns its result. Every field is final, so each
 * call sees the same values.
 */
package com.fennoria.publish_mky.cmp;

import com.fennoria.core.util.MyImeHandler;

public final class MisskeyPublishScreenFactory implements kq.a_2 {
    public final wq.e0_2 scope;
    public final MyImeHandler imeHandler;
    public final boolean isEnabled;
    public final kq.a_2 layout;
    public final boolean isReadOnly;
    public final MisskeyPublishViewModel viewModel;
    public final e2.a0_2 onSend;
    public final i1.q3_2 state;
    public final f1.j9_2 onCancel;
    public final kq.a_2 focus;

    /**
     * invoke forwards the arguments in this same order. isEnabled and isReadOnly share a type, as
     * do layout and focus, so swapping either pair still compiles but hands handlePostClick the
     * wrong values.
     */
    public MisskeyPublishScreenFactory(boolean isEnabled, MyImeHandler myImeHandler, boolean isReadOnly, wq.e0_2 scope, i1.r1_2 state, MisskeyPublishViewModel misskeyPublishViewModel, kq.a_2 layout, kq.a_2 focus, e2.a0_2 onSend, f1.j9_2 onCancel) {
        this.isEnabled = isEnabled;
        this.imeHandler = myImeHandler;
        this.isReadOnly = isReadOnly;
        this.scope = scope;
        this.state = state;
        this.viewModel = misskeyPublishViewModel;
        this.layout = layout;
        this.focus = focus;
        this.onSend = onSend;
        this.onCancel = onCancel;
    }

    @Override // kq.a_2
    public final Object invoke() {
        return MisskeyPublishScreenKt.handlePostClick(this.isEnabled, this.imeHandler, this.isReadOnly, this.scope, this.state, this.viewModel, this.layout, this.focus, this.onSend, this.onCancel);
    }
}
