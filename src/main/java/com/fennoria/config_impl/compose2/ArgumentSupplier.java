/*
 * Defers one of six two-argument static calls until invoke runs, keeping the selector and both
 * arguments as untyped fields. The constructor only stores them; invoke switches on kind, casts p0
 * and p1 to the types the chosen call expects and returns that call's result.
 */
package com.fennoria.config_impl.compose2;

import android.content.Context;

import com.fennoria.db_impl.UserInfoDataStoreImpl;
import com.fennoria.domain.Theme;
import com.fennoria.pf_bsky.timeline.compose.BsQuoteAreaKt;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusTapMenuPresenterKt;
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;
import com.fennoria.publish_bsky.model.ThreadgateValue;
import com.fennoria.publish_bsky.worker.BlueskyPublishWorkerNotificationPresenter;

import java.util.List;

import kq.NoArgFunction;
import kq.OneArgFunction;
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

public final class ArgumentSupplier implements NoArgFunction {
    /**
     * Kinds 0 through 4 pick a specific call; any other value, such as 5, 9 or -1, falls to the
     * default bracketTags call with both arguments cast to String.
     */
    public final int kind;
    public final Object p0;
    public final Object p1;

    public ArgumentSupplier(int kind, Object p0, Object p1) {
        this.kind = kind;
        this.p0 = p0;
        this.p1 = p1;
    }

    /**
     * Casts happen here, not in the constructor, so a mismatched argument surfaces as a
     * ClassCastException only when invoke runs.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ThemeConfigScreenKt.toggleCustomBg((ThemeConfigViewModel2) this.p0, (Theme) this.p1);
            case 1:
                return UserInfoDataStoreImpl.saveUsersInTransaction((UserInfoDataStoreImpl) this.p0, (List) this.p1);
            case 2:
                return BsQuoteAreaKt.notifyListViewClicked((OneArgFunction) this.p0, (GraphDefsListView) this.p1);
            case 3:
                return BsStatusTapMenuPresenterKt.shareAction((FeedDefsFeedViewPost) this.p0, (Context) this.p1);
            case 4:
                return LegacyBlueskyPublishActivity.setThreadgateAndRefresh((LegacyBlueskyPublishActivity) this.p0, (ThreadgateValue) this.p1);
            default:
                return BlueskyPublishWorkerNotificationPresenter.bracketTags((String) this.p0, (String) this.p1);
        }
    }
}
