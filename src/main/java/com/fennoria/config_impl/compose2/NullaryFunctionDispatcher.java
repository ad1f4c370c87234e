/*
 * No-argument dispatcher over two captured objects. Kind 0 opens the thumbnail size dialog with a
 * presenter and an e0_2, kind 1 passes a TabId and an ArrayList to the tab items action, and kind
 * 2 passes an a_2 and r1_2 state to the media type action. Every other kind builds a y3.j_2 from
 * arg0 and the result of invoking arg1.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.ThumbnailSizeDialogPresenter;
import com.fennoria.domain.TabId;
import com.fennoria.pf_bsky.timeline.repository.SearchAroundPostsRepository2;
import com.fennoria.publish_common.presenter.MediaTypeSelectArea;

import ad.web.z0_2;

import i1.r1_2;

import kq.a_2;

import wq.e0_2;

import x2.y_2;

import java.util.ArrayList;

public final class NullaryFunctionDispatcher implements a_2 {
    /**
     * Both slots are Object and recast per kind, so their meaning depends on the kind chosen at
     * construction.
     */
    public final Object arg0;
    public final Object arg1;
    public final int kind;

    public NullaryFunctionDispatcher(int kind, Object arg0, Object arg1) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TimelineDisplaySettingsScreenKt.showThumbnailSizeDialog((ThumbnailSizeDialogPresenter) this.arg0, (e0_2) this.arg1);
            case 1:
                return SearchAroundPostsRepository2.tabItemsAction((TabId) this.arg0, (ArrayList) this.arg1);
            case 2:
                return MediaTypeSelectArea.mediaTypeAction((a_2) this.arg0, (r1_2) this.arg1);
            default:
                // arg1 is invoked on every call and its result cast to y_2. That result goes to
                // arg0's z0, and z0_2.d's value is wrapped in a new y3.j_2, so a failing arg1
                // aborts before arg0 is used.
                return new y3.j_2(z0_2.d(((s0.h_2) this.arg0).z0((y_2) ((a_2) this.arg1).invoke())));
        }
    }
}
