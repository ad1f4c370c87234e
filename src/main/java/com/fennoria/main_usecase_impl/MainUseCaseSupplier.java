/*
 * Produces a value on demand by routing to one of ten actions, chosen by kind, using the single
 * captured object as input. Most kinds pass that object to a static helper. Kind 8 reads the
 * current value of a state held by a collect scope. The default builds a new DAO over a
 * WorkManager database. The object's required type is enforced only by the cast in each branch.
 */
package com.fennoria.main_usecase_impl;

import android.view.KeyEvent;

import androidx.work.impl.WorkDatabase_Impl;

import com.fennoria.pf_bsky.timeline.util.BsTimelineFragmentUtil;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstFavoritedUsersDialogPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter2;
import com.fennoria.publish_common.presenter.PublishDelegate;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.ui_core.usecase.NotificationDelegate;

import app.ui.compose.CollectScope;

import dao.DatabaseDao;

import functions.NoArgFunction;

import torvanix.api.entity.Account;
import torvanix.api.entity.Status;

/**
 * Zero-argument callback whose behaviour is chosen by {@code kind}.
 */
public final class MainUseCaseSupplier implements NoArgFunction {
    public final int kind;
    /**
     * One slot serves every kind; for example, it holds a String for kind 1, a KeyEvent for kind 5
     * and a database for the default.
     */
    public final Object captured;

    public MainUseCaseSupplier(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 through 7 delegate. Each helper receives the captured object cast to its
        // expected type, and its result is returned unchanged.
        switch (this.kind) {
            case 0:
                return ShowFanboxPassphraseGuideDialogPresenter.guideDialogAction((ShowFanboxPassphraseGuideDialogPresenter) this.captured);
            case 1:
                return BsTimelineFragmentUtil.textAction((String) this.captured);
            case 2:
                return MkyTimelineViewModel.timelineAction((MkyTimelineViewModel) this.captured);
            case 3:
                return MstFavoritedUsersDialogPresenter.statusAction((Status) this.captured);
            case 4:
                return MstListMemberPresenter2.accountAction((Account) this.captured);
            case 5:
                return PublishDelegate.keyEventAction((KeyEvent) this.captured);
            case 6:
                return MastodonPublishScreenKt.publishAction((MastodonPublishViewModel) this.captured);
            case 7:
                return NotificationDelegate.notificationAction((NotificationDelegate) this.captured);
            case 8:
                // The state is read at call time, not at construction, so each invoke returns the
                // value current at that moment.
                return ((CollectScope) this.captured).getState().getValue();
            default:
                // Any kind other than 0 to 8 reaches here, and each call creates a new DatabaseDao
                // wrapped around the same captured database.
                return new DatabaseDao((WorkDatabase_Impl) this.captured);
        }
    }
}
