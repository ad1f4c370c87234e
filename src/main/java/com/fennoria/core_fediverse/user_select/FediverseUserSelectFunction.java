/*
 * Captures the theme, four mutable states and the user-selected callback. When called with a lazy
 * list scope, it forwards them to userListContent to add the dialog's user list items. The
 * constructor order, the field order and the argument order of userListContent all differ, and
 * userListContent takes firstState before the theme. Since all four states share the MutableState
 * type, mixing them up here would pass the wrong data without a compile error.
 */
package com.fennoria.core_fediverse.user_select;

import com.fennoria.domain.Theme;

import app.ui.compose.LazyListScope;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FediverseUserSelectFunction implements Function1 {
    public final Theme theme;
    public final MutableState firstState;
    public final Function2 onUserSelected;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;

    public FediverseUserSelectFunction(Theme theme, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, Function2 onUserSelected) {
        this.theme = theme;
        this.firstState = firstState;
        this.onUserSelected = onUserSelected;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
    }

    @Override
    public final Object invoke(Object scope) {
        return FediverseUserSelectDialogKt.userListContent(this.firstState, this.theme, this.onUserSelected, this.secondState, this.thirdState, this.fourthState, (LazyListScope) scope);
    }
}
