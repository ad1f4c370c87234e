/*
 * Routes a two-argument dialog click to one of two static handlers, casting the untyped arguments
 * to a DialogInterface and an Integer and returning whatever that handler returns.
 */
package com.fennoria.imageviewer;

import android.app.Activity;
import android.content.DialogInterface;

import com.fennoria.ui_core.presenter.ShowExceptionMessagePresenter;

import functions.Function2;

// Shared dialog click callback; the index selects which handler runs.
public final class DialogClickHandler implements Function2 {
    public final int index;
    public final Object target;

    public DialogClickHandler(Object object, int n) {
        this.index = n;
        this.target = object;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.index) {
            case 0: {
                return ImageViewerFragment.onNeverAskSettingsClicked((ImageViewerFragment)this.target, (DialogInterface)object, (Integer)object2);
            }
        }
        // Every index other than 0 ends up here, so target must then be an Activity or the cast
        // throws ClassCastException.
        return ShowExceptionMessagePresenter.onDialogClicked((Activity)this.target, (DialogInterface)object, (Integer)object2);
    }
}
