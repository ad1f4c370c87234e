/*
 * Wraps a composable body with one captured target as a Kotlin Function2 taking a Composer and an
 * int. invoke() casts both arguments first. Kind 0 then passes the target as a
 * MultiAccountRelationManagerDialogFragment, and any other kind passes it as a Function0 to the
 * auth-error dialog action content.
 */
package com.fennoria.core_compose.account_relationship_dialog;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Runs one of several composable lambda bodies, selected by kind.
public final class RelationDialogComposeDispatcher implements Function2 {
    /**
     * Only 0 is distinguished, and every other value takes the default branch.
     */
    public final int kind;

    /**
     * Its expected type depends on kind and is checked only by the cast in the chosen branch.
     */
    public final Object target;

    public RelationDialogComposeDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object arg1, final Object arg2) {
        final int kind = this.kind;
        final Composer composer = (Composer)arg1;
        // A null second argument fails this unboxing cast before dispatch.
        final int intValue = (int)arg2;
        switch (kind) {
            default:
                return BlueskyPublishScreenKt.authErrorDialogActionContent((Function0) this.target, composer, intValue);
            case 0:
                return MultiAccountRelationManagerDialogFragment.renderThemedContent((MultiAccountRelationManagerDialogFragment) this.target, composer, intValue);
        }
    }
}
