/*
 * Holds four no-argument callbacks chosen by a case number. Each casts one captured object and
 * returns the result of a single static call.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.pf_fediverse.MisskeyServerAnnouncementPresenter;
import com.fennoria.publish_bsky.BlueskyPublishActivity;
import com.fennoria.publish_bsky.presenter.ShowLinkToOtherPostMenuPresenter;

import functions.NoArgFunction;

import java.util.List;

public final class ServerAnnouncementAndPublishAction implements NoArgFunction {
    public final int caseIndex;
    public final Object first;

    public ServerAnnouncementAndPublishAction(Object obj, int i) {
        this.caseIndex = i;
        this.first = obj;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ShowDebugMenuPresenter.showDebugModeCancelMenuAction((ShowDebugMenuPresenter) this.first);
            case 1:
                // Case 1 captures a raw List rather than a presenter, and its element type is not
                // checked here.
                return MisskeyServerAnnouncementPresenter.summarizeAnnouncements((List) this.first);
            case 2:
                return BlueskyPublishActivity.onMediaPermissionDenied((BlueskyPublishActivity) this.first);
            default:
                // Numbers other than 0 to 2 land here and return whatever loggerOf gives for the
                // captured presenter.
                return ShowLinkToOtherPostMenuPresenter.loggerOf((ShowLinkToOtherPostMenuPresenter) this.first);
        }
    }
}
