/*
 * No-argument dispatcher over two captured objects. Kind 0 opens the multi-thumbnail size dialog
 * with a presenter and an e0_2, and kind 1 passes a TabId and an ArrayList to the notifications
 * loader's tab items action. Every other kind passes an a_2 and r1_2 state to the media type state
 * action.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.MultiThumbnailSizeDialogPresenter;
import com.fennoria.domain.TabId;
import com.fennoria.pf_fediverse.mky_timeline.loader.MkyNotificationsDBLoader2;
import com.fennoria.publish_common.presenter.MediaTypeSelectArea;

import i1.r1_2;

import kq.a_2;

import wq.e0_2;

import java.util.ArrayList;

public final class ThumbnailDispatcher implements a_2 {
    /**
     * arg0 and arg1 take a different type for each kind and are recast on every invoke, so a wrong
     * pairing fails only when the call runs.
     */
    public final Object arg0;
    public final Object arg1;
    public final int kind;

    public ThumbnailDispatcher(int kind, Object arg0, Object arg1) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TimelineDisplaySettingsScreenKt.showMultiThumbnailSizeDialog((MultiThumbnailSizeDialogPresenter) this.arg0, (e0_2) this.arg1);
            case 1:
                return MkyNotificationsDBLoader2.tabItemsAction((TabId) this.arg0, (ArrayList) this.arg1);
            default:
                return MediaTypeSelectArea.mediaTypeStateAction((a_2) this.arg0, (r1_2) this.arg1);
        }
    }
}
