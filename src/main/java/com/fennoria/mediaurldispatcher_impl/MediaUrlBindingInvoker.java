/*
 * Holds a selector and two untyped values from the constructor. On each invoke() it casts both
 * values to the parameter types of one of five static helpers and returns that helper's result.
 * The fields are final, so every call passes on the same pair.
 */
package com.fennoria.mediaurldispatcher_impl;

import com.fennoria.pf_bsky.timeline.compose.BsPostItemKt;
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository;
import com.fennoria.pf_fediverse.mst_timeline.loader.MstNotificationsDBLoader2;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOtherMenuItemsAndroidUseCase;

import kotlin.jvm.functions.Function0;

// Dispatches invoke() to the function picked by selector.
public final class MediaUrlBindingInvoker implements Function0 {
    public final int selector;
    /**
     * This value is cast to the chosen case's first parameter type. A mismatched value therefore
     * throws ClassCastException only when invoke() runs, not when the object is built.
     */
    public final Object first;
    public final Object second;

    public MediaUrlBindingInvoker(int selector, Object first, Object second) { this.selector = selector; this.first = first; this.second = second; }

    @Override
    public final Object invoke() {
        // Selectors 0 to 3 are matched exactly. Selector 4 and every other value reach the default
        // case, so an out-of-range selector still runs the menu helper.
        switch (selector) {
            case 0: return MediaUrlDispatcherImpl.formatNonBlockingResult((com.fennoria.mediaurldispatcher_api.MediaUrlType) first, (String) second);
            case 1: return BsPostItemKt.onLongClickVideoPost((com.fennoria.pf_bsky.timeline.BsTimelineScreenListener) first, (work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost) second);
            case 2: return SearchAroundNotesRepository.describeTabKey((com.fennoria.domain.TabKey) first, (SearchAroundNotesRepository) second);
            case 3: return MstNotificationsDBLoader2.buildTabRecordsLoadedMessage((com.fennoria.domain.TabId) first, (java.util.ArrayList) second);
            default: return MstAddMainOtherMenuItemsAndroidUseCase.showEmojiReactionsMenu((com.fennoria.ui_core.FennoRiaInterface) first, (com.fennoria.domain.AccountIdWIN) second);
        }
    }
}
