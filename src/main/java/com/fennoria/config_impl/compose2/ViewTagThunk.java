/*
 * One-argument function whose condition code picks between saving editor changes, reading a row
 * count, wrapping an int, and finding a NavController stored as a View tag.
 */
package com.fennoria.config_impl.compose2;

import android.view.View;

import androidx.navigation.NavController;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.db.TabRecordQueries;

import java.lang.ref.WeakReference;

import ua.c_2;

import v3.n_2;

public final class ViewTagThunk implements kq.l_2 {
    public final int condition;

    public ViewTagThunk(int condition) {
        this.condition = condition;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.condition) {
            case 0: {
                return DisplaySettingsScreenKt.saveTitleStyleEdits((PrefUtil2.Editor) p1);
            }
            case 1: {
                return TabRecordQueries.readRowTypesCount((c_2) p1);
            }
            case 2: {
                // Unboxes p1 with intValue, so a null Integer throws NullPointerException.
                return new n_2.a_2(((Integer) p1).intValue());
            }
            default: {
                View view = (View) p1;
                // The tag may hold the controller directly or inside a WeakReference, and both
                // forms are accepted.
                Object tag = view.getTag(com.tortafen.R.id.nav_controller_view_tag);
                // Returns null when the tag is absent or of some other type, or when it is a
                // WeakReference whose referent has been cleared.
                return tag instanceof WeakReference ? (NavController) ((WeakReference) tag).get() : tag instanceof NavController ? (NavController) tag : null;
            }
        }
    }
}
