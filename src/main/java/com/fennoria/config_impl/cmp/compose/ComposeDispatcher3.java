/*
 * Acts as a two-argument composable lambda taking a Composer and an integer. It forwards them,
 * with two captured objects and two captured integers, to one of two functions. Kind 0 calls
 * invokeSettingsSectionsLazyColumn with a CollectScope and a OneArgFunction. Every other kind
 * calls invokeSelectionDialog with an AddTabPresenter2.SelectionDialogState and a Theme.
 */
package com.fennoria.config_impl.cmp.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.tab_edit.compose.AddTabPresenter2;
import com.fennoria.tab_edit.compose.SelectionDialogKt;

import app.ui.compose.CollectScope;

import kq.Function2;
import kq.OneArgFunction;

// Composable content forwarding captured values to one of several functions, chosen by kind
public final class ComposeDispatcher3 implements Function2 {
    public final Object first;
    public final Object second;
    /**
     * Both branches pass the index fields in the same order, firstIndex before secondIndex, just
     * ahead of the Composer.
     */
    public final int firstIndex;
    public final int secondIndex;
    public final int kind;

    public ComposeDispatcher3(Object first, Object second, int firstIndex, int secondIndex, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Only kind 0 is matched explicitly. Any other value, not only 1, falls to the selection
        // dialog branch.
        switch (this.kind) {
            case 0:
                final CollectScope collectScope = (CollectScope)this.first;
                final OneArgFunction oneArgFunction = (OneArgFunction)this.second;

                final Composer composer = (Composer)o;
                // Unboxing here throws NullPointerException if the caller passes null in place of
                // an Integer.
                final int intValue = (Integer)o1;
                return SettingsSectionsKt.invokeSettingsSectionsLazyColumn(collectScope, oneArgFunction, firstIndex, secondIndex, composer, intValue);

            default:
                final AddTabPresenter2.SelectionDialogState selectionDialogState = (AddTabPresenter2.SelectionDialogState)this.first;
                final Theme theme = (Theme)this.second;

                final Composer composer2 = (Composer)o;
                final int intValue2 = (Integer)o1;
                return SelectionDialogKt.invokeSelectionDialog(selectionDialogState, theme, firstIndex, secondIndex, composer2, intValue2);
        }
    }
}
