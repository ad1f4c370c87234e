/*
 * No-argument callback built from one captured object and a variant code, which defers a call to
 * one of six static functions until invoke. The captured object is stored as Object, so the code
 * given at construction must match its runtime type or invoke throws ClassCastException.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.account_list.PublishAccountListViewModel;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.periodic_job_impl.ReplyTabUpdater;
import com.fennoria.pf_core.RestorePositionDetector;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

public final class ViewModelAccessThunk implements kq.a_2 {
    public final int variant;
    public final Object captured;

    public ViewModelAccessThunk(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 4 map to exact cases that expect an i1.r1_2, a ScreenListenerImpl, an
        // AccountIdWIN, a String and an MstTimelineViewModel. Code 5, or any unlisted code,
        // expects a BlueskyPublishViewModel.
        switch (this.variant) {
            case 0: {
                return ThemeConfigScreenKt.showImportedThemeDialog((i1.r1_2) this.captured);
            }
            case 1: {
                return PublishAccountListViewModel.ScreenListenerImpl.loggerOf((PublishAccountListViewModel.ScreenListenerImpl) this.captured);
            }
            case 2: {
                return ReplyTabUpdater.describeReplyAlert((AccountIdWIN) this.captured);
            }
            case 3: {
                return RestorePositionDetector.describeNonNumericId((String) this.captured);
            }
            case 4: {
                return MstTimelineViewModel.getAutoPagerDelegate3((MstTimelineViewModel) this.captured);
            }
            default: {
                return BlueskyPublishScreenKt.showEmojiPickerClick((BlueskyPublishViewModel) this.captured);
            }
        }
    }
}
