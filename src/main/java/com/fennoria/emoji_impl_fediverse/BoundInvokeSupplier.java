/*
 * Runs one of four two-argument static calls, chosen by index, and passes it the first and second
 * values stored at construction. Those values are kept as plain Objects and cast only inside
 * invoke. The constructor therefore accepts a pair of the wrong types, and the mismatch surfaces
 * as a ClassCastException only when invoke runs.
 */
package com.fennoria.emoji_impl_fediverse;

import androidx.lifecycle.o_2;

import com.fennoria.pf_bsky.lists.presenter.BsToggleListPinnedDialogState;
import com.fennoria.pf_bsky.lists.presenter.BsToggleListPinnedPresenter;
import com.fennoria.pf_core.ReloadSelectionDialogPresenter;
import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.pf_fediverse.mst_user.usecase.MstFriendFetcher2;

import torvanix.api.Range;

import kotlin.jvm.functions.Function0;

public final class BoundInvokeSupplier implements Function0 {
    public final int index;
    public final Object first;
    public final Object second;

    public BoundInvokeSupplier(int index, Object first, Object second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    /**
     * Index 2 is the one branch where first is not the object whose method is called: it must be a
     * TabContentViewModel and the presenter goes second. Any index other than 0, 1 or 2 takes the
     * default branch and then needs a String and a Range.
     */
    @Override
    public final Object invoke() {
        // 0 = scheduleSave((o_2) second)
        // 1 = onConfirmUnpin((BsToggleListPinnedDialogState) second)
        // 2 = refreshAndDismiss((ReloadSelectionDialogPresenter) second)
        // else = userRangeTraceMessage((Range) second)

        switch (index) {
            case 0: {
                return MisskeyEmojiImageSizeRepositoryImpl.scheduleSave(((MisskeyEmojiImageSizeRepositoryImpl) first), ((o_2) second));
            }
            case 1: {
                return BsToggleListPinnedPresenter.onConfirmUnpin(((BsToggleListPinnedPresenter) first), ((BsToggleListPinnedDialogState) second));
            }
            case 2: {
                return ReloadSelectionDialogPresenter.refreshAndDismiss(((TabContentViewModel) first), ((ReloadSelectionDialogPresenter) second));
            }
            default: {
                return MstFriendFetcher2.userRangeTraceMessage(((String) first), ((Range) second));
            }
        }
    }
}
