/*
 * Runs one of two click handlers as a Function0, and both receive the captured callback. Kind 0
 * calls onHashtagMenuItemClick with a Function0 and a MutableState. Any nonzero kind calls
 * onUserClick with a b_2 and the user select dialog. first and second must hold those types for
 * the chosen kind.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserSelectDialog;

import androidx.compose.runtime.MutableState;

import iw.b_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HashtagMenuThunk implements Function0 {

    public final int kind;
    public final Function1 callback;
    public final Object first;
    public final Object second;

    public HashtagMenuThunk(Function1 callback, Object first, Object second, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        return this.kind != 0
                ? MkyUserSelectDialog.onUserClick(this.callback, (b_2) this.first, (MkyUserSelectDialog) this.second)
                : HashtagListMenuPresenterKt.onHashtagMenuItemClick(this.callback, (Function0) this.first, (MutableState) this.second);
    }
}
