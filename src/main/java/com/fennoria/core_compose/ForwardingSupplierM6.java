/*
 * No-argument callback over two captures. Kind 0 forwards a presenter and a function to the
 * dialog's negative click, and kind 1 mutes a word. Kind 2 toggles a list's pinned state with a
 * one-argument function. Other kinds log a publish from two strings.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyMuteMenuPresenter;
import com.fennoria.pf_fediverse.mst_lists.presenter.MstToggleListPinnedPresenterKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import kotlin.jvm.functions.Function1;

import torvanix.api.entity.MstList;

public final class ForwardingSupplierM6 implements functions.NoArgFunction {
    public final int kind;
    public final Object firstCapture;
    public final Object secondCapture;

    public ForwardingSupplierM6(int kind, Object firstCapture, Object secondCapture) {
        this.kind = kind;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ImportDesignConfirmDialogPresenter.onNegativeClick((ImportDesignConfirmDialogPresenter) this.firstCapture, (functions.NoArgFunction) this.secondCapture);
            case 1:
                // For kind 1 the String comes first and the presenter second, the reverse of kind
                // 0.
                return ShowMkyMuteMenuPresenter.muteWord((String) this.firstCapture, (ShowMkyMuteMenuPresenter) this.secondCapture);
            case 2:
                return MstToggleListPinnedPresenterKt.togglePinned((Function1) this.firstCapture, (MstList) this.secondCapture);
            default:
                // Any kind other than 0 to 2 reaches this branch.
                return MastodonPublishViewModel.logPublish((String) this.firstCapture, (String) this.secondCapture);
        }
    }
}
