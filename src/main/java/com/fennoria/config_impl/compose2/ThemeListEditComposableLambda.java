/*
 * A two-argument composable callback that holds one captured object and a kind code. On invoke it
 * passes that object, the composer and the change flags to one of three composable helpers. Kind 0
 * expects a Theme, kind 1 a list edit view model, and any other kind a Function0. A mismatched
 * argument surfaces as a ClassCastException only during composition.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Theme;
import com.fennoria.pf_bsky.list_edit_dialog.BsListEditDialogViewModel;
import com.fennoria.pf_bsky.lists.presenter.BsListEditPresenterKt;
import com.fennoria.pf_bsky.timeline.compose.BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenterKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ThemeListEditComposableLambda implements Function2 {
    public final int kind;
    public final Object captured;

    public ThemeListEditComposableLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override // Function2
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        final Object captured = this.captured;
        // 0 and 1 are explicit, and every other value, including negatives, renders the footer
        // content.
        switch (kind) {
            case 0:
                return ThemeConfigScreenKt.menuShareIcon((Theme) captured, (Composer) composer, (Integer) changed);
            case 1:
                return BsListEditPresenterKt.renderListEditContent((BsListEditDialogViewModel) captured, (Composer) composer, (Integer) changed);
            default:
                return BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenterKt.footerContent((Function0) captured, (Composer) composer, (Integer) changed);
        }
    }
}
