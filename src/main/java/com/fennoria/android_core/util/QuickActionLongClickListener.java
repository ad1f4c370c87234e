/*
 * Turns an Android long-click into a call to QuickActionExtKt.handleLongClick, passing the stored
 * quick action, the stored callback and the pressed view, and returns that call's result as the
 * consumed flag.
 */
package com.fennoria.android_core.util;

import android.view.View;

import kotlin.jvm.functions.Function0;
import quickaction.QuickAction;

public final class QuickActionLongClickListener implements View.OnLongClickListener {
    public final QuickAction quickAction;
    public final Function0 action;

    public QuickActionLongClickListener(QuickAction quickAction, Function0 action) {
        this.quickAction = quickAction;
        this.action = action;
    }

    @Override
    public final boolean onLongClick(View view) {
        return QuickActionExtKt.handleLongClick(this.quickAction, this.action, view);
    }
}
