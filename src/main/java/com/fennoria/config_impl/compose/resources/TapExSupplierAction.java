/*
 * Bundles eleven zero-argument callbacks in one class: each instance fixes a target and a kind,
 * and invoke calls the helper for that kind with the target cast to its expected type, returning
 * that helper's result.
 */
package com.fennoria.config_impl.compose.resources;

import com.fennoria.core.repository.RemoteMessageRepository;
import com.fennoria.db_api.model.DataId;
import com.fennoria.db_impl.EventLogDataStoreImpl;
import com.fennoria.main_usecase_impl.ShowRTimelineLimitExceededDialogPresenter;
import com.fennoria.pf_bsky.profile.presenter.BsProfileDebugMenuPresenter;
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_common.presenter.PublishDelegate;
import com.fennoria.publish_cross.CrossPostActivity;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import java.util.ArrayList;

import kq.NoArgFunction;
import kq.OneArgFunction;

import rq.ListItemModel;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

// Runs one of several no-argument lambdas on the captured target, chosen by kind.
public final class TapExSupplierAction implements NoArgFunction {
    /**
     * Values 0 through 9 select a named helper; any other value falls to the list case, so kind 10
     * and kind -1 behave the same.
     */
    public final int kind;
    /**
     * Its required type depends on kind, and nothing checks it before invoke casts it.
     */
    public final Object target;

    public TapExSupplierAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        return switch (kind) {
            case 0 -> TLTapExScreenKt.onLeftLongTapExAction((OneArgFunction) target);
            case 1 -> RemoteMessageRepository.getSaveLogMessage((String) target);
            case 2 -> EventLogDataStoreImpl.countRecordsWork((EventLogDataStoreImpl) target);
            case 3 -> ShowRTimelineLimitExceededDialogPresenter.reshowDialogFromGuide((ShowRTimelineLimitExceededDialogPresenter) target);
            case 4 -> BsProfileDebugMenuPresenter.describeProfileForLog((ActorDefsProfileViewDetailed) target);
            case 5 -> LazyColumnDBLoaderDelegate.getRestoreDidNotFoundMessage((DataId) target);
            case 6 -> MkyTimelineViewModel.createLazyValue((MkyTimelineViewModel) target);
            case 7 -> PublishDelegate.finishAfterPost((PublishDelegate) target);
            case 8 -> CrossPostActivity.startSubscription((CrossPostActivity) target);
            case 9 -> MastodonPublishScreenKt.dismissLinkToOtherPostDialog((MastodonPublishViewModel) target);
            // Expects an ArrayList whose first element is a ListItemModel and returns that
            // element's value; an empty list throws IndexOutOfBoundsException, and later elements
            // are never read.
            default -> ((ListItemModel) ((ArrayList) target).get(0)).getValue();
        };
    }
}
