/*
 * Stores one int and a kind. On invoke() it passes the int to retryCountMessage for kind 0, or to
 * onClickImagePreviewLabel for any other kind. The constructor takes the value before the kind.
 */
package com.fennoria.db_impl;

import com.fennoria.publish_cross.CrossPostViewModel;

public final class IntDispatchThunk implements kq.a_2 {
    public final int kind;
    public final int value;

    public IntDispatchThunk(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SQLiteRawDataStore.retryCountMessage(this.value);
            default:
                return CrossPostViewModel.ScreenListenerImpl.onClickImagePreviewLabel(this.value);
        }
    }
}
