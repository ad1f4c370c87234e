/*
 * Holds two captured objects and a kind code. On invoke it casts them to the parameter types of
 * the chosen static helper and returns that helper's result. Kind 0 calls
 * addMainMenuItems$lambda$2, kind 1 calls MstProfileEditViewModel.insertEmojiLogMessage, and any
 * other kind calls MastodonPublishViewModel.selectAccount$lambda$0. A mismatched object throws
 * ClassCastException at invoke time, not at construction.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase;

import com.fennoria.domain.TPAccount;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

public final class MenuActionLambda implements kq.Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MenuActionLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return MstAddMainOtherMenuItemsAndroidUseCase.addMainMenuItems$lambda$2(
                        (MstAddMainOtherMenuItemsAndroidUseCase) first,
                        (PagerFragmentImpl) second
                );
            case 1:
                // The order is swapped only in this branch: second must be the view model and
                // first the String.
                return MstProfileEditViewModel.insertEmojiLogMessage(
                        (MstProfileEditViewModel) second, (String) first
                );
            default:
                return MastodonPublishViewModel.selectAccount$lambda$0(
                        (MastodonPublishViewModel) first, (TPAccount) second
                );
        }
    }
}
