/*
 * Packs the arguments of one of two column contents into one object and, when called with a column
 * scope, composer and change mask, forwards them to the matching renderer. The two constructors
 * fill the same five generic slots in different orders and set lambdaId. invoke reads lambdaId to
 * know how to cast each slot back, so the slot order in a constructor and the casts in invoke must
 * stay in step. lambdaId 0 draws the user list column of the user-select dialog, and 1 draws one
 * cross-post account option item.
 */
package com.fennoria.core_fediverse.user_select;

import com.fennoria.core.config.ComposeUIConfig;
import com.fennoria.domain.Theme;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.cmp.CrossPostAccountItem;
import com.fennoria.publish_cross.cmp.CrossPostUiState;
import com.fennoria.publish_cross.compose.CrossPostOptionContentKt;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.ColumnScope;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kq.MultiArgFunction;

public final class CrossPostComposableFunction implements Function3 {
    public final int lambdaId;
    public final Theme theme;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Sets lambdaId 1: the account item goes in first, the UI state in second, the callback in
     * third, the UI config in fourth and the screen listener in fifth.
     */
    public CrossPostComposableFunction(CrossPostAccountItem crossPostAccountItem, Theme theme, CrossPostUiState crossPostUiState, MultiArgFunction callback, ComposeUIConfig composeUIConfig, CrossPostViewModel.ScreenListener screenListener) {
        this.lambdaId = 1;
        this.first = crossPostAccountItem;
        this.theme = theme;
        this.second = crossPostUiState;
        this.third = callback;
        this.fourth = composeUIConfig;
        this.fifth = screenListener;
    }

    /**
     * Sets lambdaId 0: onUserSelected goes in first, ahead of the four states, which keep their
     * order in second through fifth, as userListColumn expects them.
     */
    public CrossPostComposableFunction(Theme theme, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, Function2 onUserSelected) {
        this.lambdaId = 0;
        this.theme = theme;
        this.first = onUserSelected;
        this.second = firstState;
        this.third = secondState;
        this.fourth = thirdState;
        this.fifth = fourthState;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        switch (this.lambdaId) {
            case 0:
                return FediverseUserSelectDialogKt.userListColumn(this.theme, (Function2) this.first, (MutableState) this.second, (MutableState) this.third, (MutableState) this.fourth, (MutableState) this.fifth, (ColumnScope) scope, (Composer) composer, ((Integer) changed).intValue());
            // The constructors only set 0 or 1 and the field is final, so this branch runs only
            // for the cross-post option item.
            default:
                return CrossPostOptionContentKt.crossPostOptionItem((CrossPostAccountItem) this.first, this.theme, (CrossPostUiState) this.second, (MultiArgFunction) this.third, (ComposeUIConfig) this.fourth, (CrossPostViewModel.ScreenListener) this.fifth, (ColumnScope) scope, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
