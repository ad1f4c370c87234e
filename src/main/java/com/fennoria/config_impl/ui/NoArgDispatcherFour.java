/*
 * Bundles four zero-argument callbacks into one Function0. Invoke casts the captured target to the
 * type the chosen branch needs, then calls a static helper with it.
 */
package com.fennoria.config_impl.ui;

import android.net.Uri;

import com.fennoria.login_fediverse.misskey.MisskeyLoginScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import kotlin.jvm.functions.Function0;
import state.ActionContext;

// Runs the no-argument callback selected by kind against the captured target.
public final class NoArgDispatcherFour implements Function0 {
    public final Object target;
    public final int kind;
    public NoArgDispatcherFour(Object target, int kind) { this.target = target; this.kind = kind; }
    @Override
    public Object invoke() {
        // Kinds 0, 1 and 2 have their own branches. Any other value, such as 3 or -1, reaches the
        // default, which requires a BlueskyPublishViewModel target.
        switch (kind) {
            case 0: return NotificationSettingsFragment.formatUriLog((Uri) target);
            case 1: return MisskeyLoginScreenKt.clearRefreshing((ActionContext) target);
            case 2: return MstTimelineViewModel.getNotificationPresenter2((MstTimelineViewModel) target);
            default: return BlueskyPublishScreenKt.selectImagesFromFolderClick((BlueskyPublishViewModel) target);
        }
    }
}
