/*
 * Capture-free one-argument callback: the kind chosen at construction decides how the single
 * argument is cast and where it goes. Kinds 1 to 3 pass an account, a status or a feed post to key
 * and id functions. Kinds 0 and 4 forward an editor and a UI state. Any other kind appends the
 * character T to a date-time format builder.
 */
package com.fennoria.core_compose;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.core_compose.account_list.AccountListScreenKt;
import com.fennoria.core_fediverse.repository.MstConversationRepository;
import com.fennoria.domain.TPAccount;
import com.fennoria.pf_bsky.timeline.compose.BsPostItemKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import format.ModuleRegistry;

import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Status;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class ForwardingFunctionL7 implements Function1 {
    public final int kind;

    public ForwardingFunctionL7(int kind) {
        this.kind = kind;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                return MultiThumbnailSizeDialogPresenter.saveThumbnailSize((PrefUtil2.Editor) input);
            case 1:
                return AccountListScreenKt.accountKey((TPAccount) input);
            case 2:
                return MstConversationRepository.statusId((Status) input);
            case 3:
                return BsPostItemKt.postKey((FeedDefsFeedViewPost) input);
            case 4:
                return MstTimelineScreenListenerImpl.updateUiState((MstTimelineViewModel.UiState) input);
            default:
                format.FormatBuilder.DateTimeBuilder builder = (format.FormatBuilder.DateTimeBuilder) input;
                ModuleRegistry.appendChar(builder, 'T');
                // This branch returns Unit, so it is used only for its effect on the builder.
                return lang.UnitValue.INSTANCE;
        }
    }
}
