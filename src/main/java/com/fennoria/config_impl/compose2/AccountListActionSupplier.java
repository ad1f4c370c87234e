/*
 * Holds one captured object and a kind code, and on each invoke sends that object to one of seven
 * static helpers chosen by the code, returning what the helper returns. The cast to the helper's
 * parameter type happens only at call time, so the kind and the argument type must match when the
 * instance is built.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.account_list.SimpleAccountListDialogFragment;
import com.fennoria.domain.TPAccount;
import com.fennoria.periodic_job_impl.ReplyTabUpdater;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.compose.CrossPostOptionTopAppBarKt;
import com.fennoria.publish_mky.delegate.MisskeyPublishDelegate;
import com.fennoria.publish_mst.presenter.ShowLinkToOtherTootMenuPresenter;

import kotlin.jvm.functions.Function0;

public final class AccountListActionSupplier implements Function0 {
    /**
     * Kinds 0 to 5 select specific helpers, and every other value runs the default branch.
     */
    public final int kind;
    public final Object arg;

    public AccountListActionSupplier(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override // Function0
    public final Object invoke() {
        int kind = this.kind;
        final Object obj = this.arg;
        switch (kind) {
            case 0:
                return ThemeConfigScreenKt.showMainThemePicker((i1.r1_2) obj);
            case 1:
                return SimpleAccountListDialogFragment.primaryAccountListAction((SimpleAccountListDialogFragment) obj);
            case 2:
                // The argument must be an array of vp.m_2. A single element or a List would throw
                // ClassCastException here.
                return ReplyTabUpdater.describeEntries((vp.m_2[]) obj);
            case 3:
                return BlueskyPublishScreenKt.showThreadgateSelectDialogClick((BlueskyPublishViewModel) obj);
            case 4:
                return CrossPostOptionTopAppBarKt.backToEditMode((CrossPostViewModel.ScreenListener) obj);
            case 5:
                return MisskeyPublishDelegate.describeAccount((TPAccount) obj);
            // Any unmatched kind ends here, so a wrong kind code and a non-presenter argument fail
            // at this cast and not when the instance is built.
            default:
                return ShowLinkToOtherTootMenuPresenter.showLinkMenuAction((ShowLinkToOtherTootMenuPresenter) obj);
        }
    }
}
