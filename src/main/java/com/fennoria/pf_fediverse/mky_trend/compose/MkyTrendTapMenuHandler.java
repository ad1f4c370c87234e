/*
 * Bundles two two-argument callbacks: kind 0 renders the tap menu's footer row from a stored
 * no-argument function and a composer, and any other kind forwards a dialog and an Integer to a
 * stored click listener.
 */
package com.fennoria.pf_fediverse.mky_trend.compose;

import android.content.DialogInterface;

import androidx.compose.runtime.Composer;

import jp.quasatro.ui.MyAlertDialog;

import kq.a_2;
import kq.p_2;

// Several two-argument lambda bodies in one class; kind selects which one runs.
public final class MkyTrendTapMenuHandler implements p_2 {
    public final int kind;
    public final Object target;
    public MkyTrendTapMenuHandler(Object target, int kind) { this.target = target; this.kind = kind; }

    @Override
    public Object invoke(Object first, Object second) {
        switch (kind) {
            case 0: return MkyTrendTapMenuKt.renderFooterRow((a_2) target, (Composer) first, (Integer) second);
            // Every kind other than 0 lands here, so target must then be a
            // DialogInterface.OnClickListener or the cast throws.
            default: return MyAlertDialog.Builder.invokeClickListener((DialogInterface.OnClickListener) target, (DialogInterface) first, (Integer) second);
        }
    }
}
