/*
 * Packs a selector and two captured values into a no-argument callback, and invoke later hands
 * them to one of four static methods. The values must already have the types cast in the branch
 * the selector picks.
 */
package com.fennoria.db_impl;

import com.fennoria.core_fediverse.ui.MstVisibilitySelectDialogKt;
import com.fennoria.pf_fediverse.mst_notifications.presenter.MstNotificationLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

public final class BoundSupplier implements kq.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Fixes kind 2 and takes both strings; case 2 passes second before first, so the strings reach
     * the target in the order they were given here.
     */
    public BoundSupplier(String second, String first) {
        this.kind = 2;
        this.second = second;
        this.first = first;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return UserInfoDataStoreImpl.m((UserInfoDataStoreImpl) this.first, (String) this.second);
            case 1:
                return MstNotificationLongClickMenuPresenterKt.g((MstTimelineViewModel) this.first, (kq.a_2) this.second);
            case 2:
                return MisskeyPublishViewModel.q0((String) this.second, (String) this.first);
            // Any kind above 2, or below 0, lands here.
            default:
                return MstVisibilitySelectDialogKt.i((kq.l_2) this.first, (i1.r1_2) this.second);
        }
    }

    public BoundSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
