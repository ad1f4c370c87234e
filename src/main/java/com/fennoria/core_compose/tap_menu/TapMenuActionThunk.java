/*
 * Zero-argument action chosen by switchIndex from six helpers across tap menu, tab storage,
 * search, notification, long-click menu and publish screen code. The captured value is cast to the
 * type its branch needs. An instance built with a mismatched value therefore fails only when
 * invoke runs.
 */
package com.fennoria.core_compose.tap_menu;

import com.fennoria.db_impl.TabDataStoreImpl;
import com.fennoria.domain.MergeResult;
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository;
import com.fennoria.pf_fediverse.mst_notifications.RenderNotificationKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;
import com.fennoria.publish_bsky.BlueskyPublishActivity;

import kotlin.jvm.functions.Function0;

public final class TapMenuActionThunk implements Function0 {

    public final int switchIndex;
    /**
     * Single input of the action. For example, index 2 expects a MergeResult and index 4 expects
     * an MstTimelineViewModel.
     */
    public final Object capturedValue;

    public TapMenuActionThunk(final Object capturedValue, final int switchIndex) {
        this.switchIndex = switchIndex;
        this.capturedValue = capturedValue;
    }

    @Override
    public final Object invoke() {
        // Indices 0 to 4 each name a helper. Any other index, including 5 and negatives, calls
        // closeScreen on the publish activity held in capturedValue.
        switch (this.switchIndex) {
            case 0: {
                return BaseStatusTapMenuBottomShortcutButtonPresenter2.hideEditMenuAction((BaseStatusTapMenuBottomShortcutButtonPresenter2) this.capturedValue);
            }
            case 1: {
                return TabDataStoreImpl.clearAllTabs((TabDataStoreImpl) this.capturedValue);
            }
            case 2: {
                return SearchAroundNotesRepository.describeMergeResult((MergeResult) this.capturedValue);
            }
            case 3: {
                return RenderNotificationKt.attachListener((MstTimelineScreenListener) this.capturedValue);
            }
            case 4: {
                return MstTootLongClickMenuPresenterKt.getLoggerParameters((MstTimelineViewModel) this.capturedValue);
            }
            default: {
                return BlueskyPublishActivity.closeScreen((BlueskyPublishActivity) this.capturedValue);
            }
        }
    }
}
