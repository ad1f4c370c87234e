/*
 * Runs one of two static calls chosen by kind, passing the stored target and argument in the order
 * each call expects, and returns that call's result.
 */
package com.fennoria.pf_fediverse.mky_channels.presenter;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRemoveListMemberConfirmDialogState;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRemoveListMemberPresenter;

import fw.g_2;

import kq.a_2;

// Shared lambda class; kind selects which body runs.
public final class MkyChannelPinToggleInvoker implements a_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MkyChannelPinToggleInvoker(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // With kind 0 the pin-toggle call receives target first. Any other kind goes to the
        // remove-list-member call, where target must be the dialog state and argument the
        // presenter.
        switch (this.kind) {
            case 0:
                return ToggleChannelPinnedPresenter.a((ToggleChannelPinnedPresenter) this.target, (g_2) this.argument);
            default:
                return MkyRemoveListMemberPresenter.c((MkyRemoveListMemberConfirmDialogState) this.target, (MkyRemoveListMemberPresenter) this.argument);
        }
    }
}
