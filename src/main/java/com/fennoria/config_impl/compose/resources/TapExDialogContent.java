/*
 * Serves as a two-argument composable callback that receives a Composer and an Integer and
 * forwards them, with a captured target, to one of three content helpers picked by kind.
 */
package com.fennoria.config_impl.compose.resources;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserLongClickMenuPresenterKt;
import com.fennoria.tab_edit.compose.TabEditScreenKt;

import kq.Function2;
import kq.NoArgFunction;

// Runs one of several composable lambdas on the captured target, chosen by kind.
public final class TapExDialogContent implements Function2 {
    public final int kind;
    public final Object target;

    public TapExDialogContent(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composerValue = (Composer) p1;
        Integer it = (Integer) p2;
        // Kind 0 needs a String target, kind 1 a NoArgFunction, and any other value a Theme; a
        // mismatch throws ClassCastException only when invoked.
        return switch (kind) {
            case 0 -> TapExActionSelectorDialogKt.titleRowContent((String) target, composerValue, it);
            case 1 -> MkyUserLongClickMenuPresenterKt.renderDialogFooter((NoArgFunction) target, composerValue, it);
            default -> TabEditScreenKt.drawHeaderIcon((Theme) target, composerValue, it);
        };
    }
}
