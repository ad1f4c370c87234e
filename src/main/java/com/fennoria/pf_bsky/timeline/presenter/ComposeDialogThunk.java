/*
 * A Kotlin two-argument function that Compose calls with a Composer and an Integer. It forwards
 * both, together with one captured target, to showSearchAroundFooterRow when kind is 0 and to
 * renderTitle otherwise.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_core.presenter.ScrollPosChooserDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Composable content callback shared by two dialogs; kind selects which one runs.
public final class ComposeDialogThunk implements Function2 {
    public final int kind;
    /**
     * Holds a Function0 for kind 0 and a Theme for any other kind; invoke casts it accordingly.
     */
    public final Object target;

    public ComposeDialogThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                return BsSearchAroundPostsDialogPresenterKt.showSearchAroundFooterRow((Function0) this.target, (Composer) o, (Integer) o1);
            default:
                return ScrollPosChooserDialogKt.renderTitle((Theme) this.target, (Composer) o, (Integer) o1);
        }
    }
}
