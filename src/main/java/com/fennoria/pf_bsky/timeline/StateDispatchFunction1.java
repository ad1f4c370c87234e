/*
 * Binds one stored object as the first argument of a one-argument Function1; selector 0 passes a
 * ZoomState and a BsTimelineViewModel.UiState to BsTimelineScreenListenerImpl.zoomingState, and
 * any other selector passes a NotificationPermissionPresenter and a Boolean to onPermissionResult.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.publish_common.presenter.NotificationPermissionPresenter;
import com.fennoria.publish_common.ui.NotificationPermissionHandler_androidKt;
import com.fennoria.ui_core.lazy_column.ZoomState;

import kotlin.jvm.functions.Function1;

public final class StateDispatchFunction1 implements Function1 {
    public final Object _this;
    public final int selector;

    public StateDispatchFunction1(Object obj, int selector) {
        this.selector = selector;
        this._this = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return BsTimelineScreenListenerImpl.zoomingState((ZoomState) this._this, (BsTimelineViewModel.UiState) obj);
            default:
                // Every selector other than 0 reaches here, so the stored object must be a
                // NotificationPermissionPresenter or the cast throws.
                return NotificationPermissionHandler_androidKt.onPermissionResult((NotificationPermissionPresenter) this._this, (Boolean) obj);
        }
    }
}
