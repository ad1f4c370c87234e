/*
 * Stores a kind and two values so that one no-argument call can reach one of four static handlers
 * spanning clip, timeline, post-item and publish screens. Each branch casts the two values to the
 * pair its handler expects and returns whatever that handler returns. Kinds 0 to 2 are explicit,
 * and every other value, including 3, reaches the publish-screen branch.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstPostItemKt;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import functions.NoArgFunction;

import torvanix.api.entity.Status;

// kind に応じてクリップ/タイムライン/投稿画面の処理を呼び分ける
public final class MkyClipPublishInvoker implements NoArgFunction {
    public final int kind;
    /**
     * First and second have no fixed type: kind 0 expects two strings, 1 a fragment and a pane, 2
     * a screen listener and a status, and any other kind a publish view model and a back callback.
     */
    public final Object first;
    public final Object second;

    public MkyClipPublishInvoker(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                String actionLabel = (String) first;
                String undoLabel = (String) second;
                return MkyClipPresenter2.clipFab(actionLabel, undoLabel);
            }
            case 1: {
                MstTimelineFragment2 fragment = (MstTimelineFragment2) first;
                PaneInfo pane = (PaneInfo) second;
                return MstTimelineFragment2.addListEditMenuItemCallback$lambda$29(fragment, pane);
            }
            case 2: {
                MstTimelineScreenListener screenListener = (MstTimelineScreenListener) first;
                Status entity = (Status) second;
                return MstPostItemKt.invokeClickVideo$lambda$27(screenListener, entity);
            }
            default: {
                MastodonPublishViewModel viewModel = (MastodonPublishViewModel) first;
                NoArgFunction back = (NoArgFunction) second;
                return MastodonPublishScreenKt.setContentView$lambda$0(viewModel, back);
            }
        }
    }
}
