/*
 * Handles a view click by passing the stored target, the stored payload and the clicked view to
 * one of two static handlers chosen by kind. Kind 0 goes to the FennoRia handler, and every other
 * kind goes to the bottom toolbar presenter.
 */
package com.fennoria;

import android.view.View;

import com.fennoria.android_main.presenter.BottomToolbarPresenter;
import com.fennoria.core.domain.RemoteMessage;
import com.fennoria.domain.BottomToolbarFunction;

public final class DispatchingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchingClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Kind 0 needs a FennoRia target and a RemoteMessageEntry payload. Any other pairing
            // throws ClassCastException when clicked.
            case 0: FennoRia.showRemoteMessageDetail((FennoRia) target, (RemoteMessage.RemoteMessageEntry) payload, view); break;
            // Any kind other than 0 needs a toolbar presenter target and a toolbar function
            // payload.
            default: BottomToolbarPresenter.onToolbarButtonClick((BottomToolbarPresenter) target, (BottomToolbarFunction) payload, view); break;
        }
    }
}
