/*
 * Adapts a one-argument callback to two routines, chosen by caseIndex. The constructor stores a
 * list and two untyped values. invoke casts them for the chosen case and forwards them with its
 * own argument, so the creator must pair each caseIndex with values of the matching types.
 */
package com.fennoria.core_compose;

import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.compose.AccountSelectorKt;

import androidx.compose.foundation.layout.BoxScope;

import draw.DrawScope;

import androidx.compose.runtime.MutableState;

import text.TextValue;

import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.Set;

// caseIndex に応じて、捕獲したリストと 2 つの値を MyClickableText または AccountSelector の処理へ渡す。
public final class AccountSelectorAction implements Function1 {
    /**
     * Only 0 selects the quote-highlight drawing path; every other value, including negatives,
     * takes the account-list path.
     */
    public final int caseIndex;
    public final List items;
    public final Object first;
    public final Object second;

    public AccountSelectorAction(List items, Object first, Object second, int caseIndex) {
        this.caseIndex = caseIndex;
        this.items = items;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        // A value of the wrong type fails here with a ClassCastException when the callback runs,
        // not when it is constructed.
        switch (caseIndex) {
            case 0:
                MutableState actionContext = (MutableState) first;
                TextValue textValue = (TextValue) second;
                return MyClickableTextKt.drawQuoteHighlights(items, actionContext, textValue, (DrawScope) arg);
            default:
                Set<String> enabled = (Set<String>) first;
                CrossPostViewModel.ScreenListener listener = (CrossPostViewModel.ScreenListener) second;
                return AccountSelectorKt.populateAccountItems(
                    items, enabled, listener, (BoxScope) arg);
        }
    }
}
