/*
 * Turns a view click into SnackBarWrapper.onActionClick, passing the wrapper captured at
 * construction together with the clicked view.
 */
package com.fennoria.ui_core.util;

import android.view.View;

public final class SnackBarWrapperClickListener
implements View.OnClickListener {
    public final SnackBarWrapper snackBarWrapper;

    public SnackBarWrapperClickListener(SnackBarWrapper snackBarWrapper) {
        this.snackBarWrapper = snackBarWrapper;
    }

    @Override
    public final void onClick(View view) {
        SnackBarWrapper.onActionClick(snackBarWrapper, view);
    }
}
