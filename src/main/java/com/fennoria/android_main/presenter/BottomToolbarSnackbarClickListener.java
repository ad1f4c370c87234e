/*
 * Acts as a click listener with two uses, chosen by a case number. Case 0 forwards the click and a
 * stored toolbar function to the bottom-toolbar presenter. Every other number runs a wrapped
 * snackbar listener and then calls the stored snackbar. Both branches pass the clicked view on
 * unchanged.
 */
package com.fennoria.android_main.presenter;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.fennoria.domain.BottomToolbarFunction;
import com.fennoria.ui_core.util.SnackBarWrapperClickListener;

public final class BottomToolbarSnackbarClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object first;
    /**
     * The second captured value; like first, its expected type depends on caseIndex.
     */
    public final Object second;

    public BottomToolbarSnackbarClickListener(int i, Object obj, Object obj2) {
        this.caseIndex = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                BottomToolbarPresenter bottomToolbarPresenter = (BottomToolbarPresenter) this.first;
                BottomToolbarFunction bottomToolbarFunction = (BottomToolbarFunction) this.second;
                BottomToolbarPresenter.onToolbarButtonClick(bottomToolbarPresenter, bottomToolbarFunction, view);
                return;
            default:
                Snackbar snackbar = (Snackbar) this.first;
                ((SnackBarWrapperClickListener) this.second).onClick(view);
                // Reached only after the wrapped listener's onClick returns normally; if that
                // listener throws, this call is skipped.
                snackbar.b(1);
                return;
        }
    }
}
