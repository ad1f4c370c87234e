/*
 * Dispatches a composable-content call by index. Index 0 passes the held activity as
 * MkyProfileEditActivity to MkyProfileEditActivity.w. Any other value passes it as TabEditActivity
 * to TabEditActivity.B. Each gets the Composer and unboxed Integer.
 */
package com.fennoria.profile_edit_mky;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.Composer;

import com.fennoria.tab_edit.TabEditActivity;

import kotlin.jvm.functions.Function2;

public final class MkyProfileEditActivityLambda2 implements Function2 {
    public final int index;
    /**
     * Typed as AppCompatActivity so both branches share one field; the concrete class must match
     * index.
     */
    public final AppCompatActivity activity;

    public MkyProfileEditActivityLambda2(AppCompatActivity appCompatActivity, int i) {
        this.index = i;
        this.activity = appCompatActivity;
    }

    @Override // kq.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                return MkyProfileEditActivity.w((MkyProfileEditActivity) this.activity, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return TabEditActivity.B((TabEditActivity) this.activity, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
