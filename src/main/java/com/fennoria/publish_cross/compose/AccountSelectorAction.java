/*
 * Captures a screen listener, a CrossPostUiState and an index at construction and, each time it is
 * invoked with a Composer and a boxed int, passes all five values to
 * AccountSelectorKt.AccountSelectorShowNormalContent and returns that call's result.
 */
package com.fennoria.publish_cross.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.cmp.CrossPostUiState;

import kq.p_2;

public final class AccountSelectorAction implements p_2 {
    public final CrossPostUiState uiState;
    public final CrossPostViewModel.ScreenListener listener;
    public final int index;

    public AccountSelectorAction(int index, CrossPostViewModel.ScreenListener listener, CrossPostUiState uiState) {
        this.uiState = uiState;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // Unboxing throws NullPointerException if the second argument is null.
        int changed = (Integer) changedObj;
        return AccountSelectorKt.AccountSelectorShowNormalContent(listener, uiState, index, composer, changed);
    }
}
