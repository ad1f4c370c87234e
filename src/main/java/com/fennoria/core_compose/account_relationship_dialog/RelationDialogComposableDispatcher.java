/*
 * Wraps a composable lambda body as a three-argument Kotlin function. invoke() casts its arguments
 * to a RowScope, a Composer and an int, then passes them by kind to one of two composable content
 * functions and returns the result.
 */
package com.fennoria.core_compose.account_relationship_dialog;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_bsky.timeline.presenter.ComposableSingletons$BsSearchAroundPostsDialogPresenterKt;

import kotlin.jvm.functions.Function3;

// Runs one of several composable lambda bodies, selected by kind.
public final class RelationDialogComposableDispatcher implements Function3 {
    /**
     * 0 selects the relation-manager content, and any other value selects the search-around-posts
     * dialog content.
     */
    public final int kind;

    public RelationDialogComposableDispatcher(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object arg1, final Object arg2, final Object arg3) {
        final int kind = this.kind;
        final RowScope layoutScope = (RowScope)arg1;
        final Composer composer = (Composer)arg2;
        // This unboxing cast throws NullPointerException on a null third argument, before any
        // branch runs.
        final int intValue = (int)arg3;
        // The casts above happen first, so an argument of the wrong type fails even when the
        // chosen branch would not use it.
        switch (kind) {
            default:
                return ComposableSingletons$BsSearchAroundPostsDialogPresenterKt.searchAroundPostsDialogContent(layoutScope, composer, intValue);
            case 0:
                return ComposableSingletons$MultiAccountRelationManagerScreenKt.renderContent(layoutScope, composer, intValue);
        }
    }
}
