/*
 * Records a selector and two objects, then on the no-argument invoke casts them and forwards to
 * one of four static methods. The methods are MkyActionButtonAreaKt.renoteNumberTap,
 * SearchAroundNotesRepository2.describeTabLoad, RenderNotificationKt.onNotificationClick and
 * EditTootPresenter.dismissAndNavigateToPublish. No work happens at construction. The object's
 * only job is to carry the arguments until invoke.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import com.fennoria.domain.TabId;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository2;
import com.fennoria.pf_fediverse.mst_notifications.RenderNotificationKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.presenter.EditTootPresenter;

import fw.v_2;

import java.util.ArrayList;

import kq.a_2;

import torvanix.api.entity.Notification;

public final class ActionMenuLambda implements a_2 {
    // selects which wrapped call invoke runs
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionMenuLambda(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        // Values 0, 1 and 2 map one-to-one to the first three calls. Value 3, and anything else
        // including negatives, goes to dismissAndNavigateToPublish.
        switch (this.kind) {
            case 0:
                return MkyActionButtonAreaKt.renoteNumberTap((MkyTimelineScreenListener) this.first, (v_2) this.second);
            case 1:
                // The cast is to the raw ArrayList type, so the element type is not checked at
                // this point.
                return SearchAroundNotesRepository2.describeTabLoad((TabId) this.first, (ArrayList) this.second);
            case 2:
                MstTimelineScreenListener mstTimelineScreenListener = (MstTimelineScreenListener) this.first;
                return RenderNotificationKt.onNotificationClick(mstTimelineScreenListener, (Notification) this.second);
            default:
                // ConfirmDialogState is a nested type of EditTootPresenter, so both casted objects
                // come from the same presenter class.
                return EditTootPresenter.dismissAndNavigateToPublish((EditTootPresenter) this.first, (EditTootPresenter.ConfirmDialogState) this.second);
        }
    }
}
