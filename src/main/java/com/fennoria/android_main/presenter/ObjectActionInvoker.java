/*
 * Runs one of fourteen actions on a stored target picked by kind. Each branch casts the target to
 * the type it expects and passes it to a static method or constructor. Cases 0 to 12 delegate to
 * methods on presenters, view models, screens and repositories, and any other kind wraps the
 * target in a new data-access object.
 */
package com.fennoria.android_main.presenter;

import androidx.work.impl.WorkDatabase_Impl;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.config_impl.compose2.MainSettingsScreenKt;
import com.fennoria.core_fediverse.dialog.FediverseScreenNameSelectDialog;
import com.fennoria.db_impl.DatabaseRepositoryImpl;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.TabKey;
import com.fennoria.main_usecase_impl.ShowFanboxPassphraseGuideDialogPresenter;
import com.fennoria.pf_bsky.chat.BsChatMessageTapMenuKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClickMenuDelegate2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstFavoritedUsersDialogPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstEmojiReactionDirectActionConfirmDialogPresenter;
import com.fennoria.publish_mky.MisskeyPublishActivity;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import dao.WorkDatabaseDao;

import functions.NoArgFunction;

import menu.ClickMenuArgs;

import state.ActionContext;

import unit.UnitValue;

public final class ObjectActionInvoker implements NoArgFunction {
    // Selects which body invoke() runs
    public final int kind;
    /**
     * Typed as Object and cast per kind, so a mismatched pairing of target and kind throws
     * ClassCastException when invoked, not when built.
     */
    public final Object target;

    public ObjectActionInvoker(Object target, int kind) {
        this.kind = kind;
        // Neither argument is checked here; a null target casts without error and reaches the
        // chosen method as null.
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BottomToolbarPresenter.mainAccountIdMessage((AccountIdWIN) this.target);
            case 1:
                return MainSettingsScreenKt.openSubscriptionSettings((MainSettingsListener) this.target);
            case 2:
                // Kind 2 expects a UnitValue as its target rather than domain data.
                return FediverseScreenNameSelectDialog.describeSavedUsers((UnitValue) this.target);
            case 3:
                return DatabaseRepositoryImpl.buildNoUnusedMessage((TabKey) this.target);
            case 4:
                return ShowFanboxPassphraseGuideDialogPresenter.reshowGuideFromFanboxFlow((ShowFanboxPassphraseGuideDialogPresenter) this.target);
            case 5:
                return BsChatMessageTapMenuKt.closeDebugJsonDump((ActionContext) this.target);
            case 6:
                return MkyTimelineViewModel.getUserSubMenuPresenter3((MkyTimelineViewModel) this.target);
            case 7:
                return MkyClickMenuDelegate2.mediaSubMenuLog((ClickMenuArgs) this.target);
            case 8:
                return MstTimelineFragment2.describeDeleteAndRedraftEffect((MstTimelineViewModel.Effect.DeleteAndRedraft) this.target);
            case 9:
                return MstFavoritedUsersDialogPresenter.dismissDialogAction((MstFavoritedUsersDialogPresenter) this.target);
            case 10:
                return ShowMstEmojiReactionDirectActionConfirmDialogPresenter.loggerOf((ShowMstEmojiReactionDirectActionConfirmDialogPresenter) this.target);
            case 11:
                return MisskeyPublishActivity.onMediaPermissionDenied((MisskeyPublishActivity) this.target);
            case 12:
                return MastodonPublishScreenKt.clearError((MastodonPublishViewModel) this.target);
            // Reached for kind 13 and any kind outside 0 to 12. Each call builds a new
            // WorkDatabaseDao around the target, so repeated calls return distinct instances.
            default:
                return new WorkDatabaseDao((WorkDatabase_Impl) this.target);
        }
    }
}
