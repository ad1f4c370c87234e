/*
 * Provides composable content that renders one of two menus, chosen by tag. Tag 0 adds user
 * click-menu items from a List, an Account and a MstTimelineViewModel. Any nonzero tag renders the
 * following-hashtag long-click dialog from a Tag, a MstFollowingHashtagsViewModel and a Theme.
 * Both modes pass the shared a_2 action, index, Composer and Integer through in the same
 * positions.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsViewModel;
import com.fennoria.pf_fediverse.mst_following_hashtags.presenter.MstFollowingHashtagLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import java.util.List;

import androidx.compose.runtime.Composer;

import kq.a_2;
import kq.p_2;

import torvanix.api.entity.Account;
import torvanix.api.entity.Tag;

public final class MstTagMenuContent implements p_2 {
    /**
     * In tag 0 holds the List, and otherwise the Tag.
     */
    public final Object arg1;
    /**
     * In tag 0 holds the Account, and otherwise the MstFollowingHashtagsViewModel.
     */
    public final Object arg2;
    /**
     * In tag 0 holds the MstTimelineViewModel, and otherwise the Theme.
     */
    public final Object arg3;
    public final a_2 arg4;
    public final int index;
    public final int tag;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        if (this.tag != 0) {
            return MstFollowingHashtagLongClickMenuPresenterKt.renderDialog((Tag) this.arg1, (MstFollowingHashtagsViewModel) this.arg2, (Theme) this.arg3, this.arg4, this.index, (Composer) obj, (Integer) obj2);
        }
        return MstUserClickMenuPresenterKt.recomposeAddUserClickMenuItems((List) this.arg1, (Account) this.arg2, (MstTimelineViewModel) this.arg3, this.arg4, this.index, (Composer) obj, (Integer) obj2);
    }

    /**
     * The last argument i sets the mode. For example, passing 0 with a List, Account and view
     * model selects the user click-menu branch.
     */
    public MstTagMenuContent(Object obj, Object obj2, Object obj3, a_2 onDismiss, int index, int i) {
        this.tag = i;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
        this.arg4 = onDismiss;
        this.index = index;
    }
}
