/*
 * Captures four values so that a no-argument call can start one of two menu actions. Kind 0 passes
 * them as a logger, a thumbnail-size dialog presenter, a callback and a timeline view model to the
 * thumbnail-size dialog helper. Any other kind passes them as a list member presenter, an array of
 * longs, a list and an account to the add-or-confirm helper.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.core_compose.LinkAreaThumbnailSizeDialogPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter;

import jp.quasatro.util.MyLogger;

import torvanix.api.entity.Account;
import torvanix.api.entity.MstList;

import functions.NoArgFunction;

// kind に応じてサムネイルサイズ設定/リストメンバー追加の処理を呼び分ける
public final class MkyCardLinkMemberInvoker implements NoArgFunction {
    public final int kind;
    /**
     * The four slots are typed Object and change meaning with kind, so their constructor order
     * must match the casts in invoke.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public MkyCardLinkMemberInvoker(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MkyCardLongClickMenuPresenterKt.invoke$showThumbnailSizeDialog(
                        (MyLogger) first,
                        (LinkAreaThumbnailSizeDialogPresenter) second,
                        (NoArgFunction) third,
                        (MkyTimelineViewModel) fourth);
            default:
                return MstListMemberPresenter.invoke$addOrConfirmListMemberAction(
                        (MstListMemberPresenter) first,
                        (long[]) second,
                        (MstList) third,
                        (Account) fourth);
        }
    }
}
