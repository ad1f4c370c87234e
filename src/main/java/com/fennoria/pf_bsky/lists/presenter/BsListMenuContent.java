/*
 * Forwards the stored click action, the incoming Composer and the change flags to one of two
 * footer composables. Variant 0 uses debugFooterRow from the list debug menu, and every other
 * value uses menuFooterRow from the user click menu.
 */
package com.fennoria.pf_bsky.lists.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_bsky.timeline.presenter.BsUserClickMenuPresenterKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// One lambda class shared by several call sites; variant picks the target.
public final class BsListMenuContent
implements Function2 {
    public final int variant;
    public final Function0 onClickAction;

    public BsListMenuContent(int variant, Function0 onClickAction) {
        this.variant = variant;
        this.onClickAction = onClickAction;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int selected = this.variant;
        Composer $composer = (Composer)composerValue;
        // The change-flag int is unboxed here, so a null argument throws NullPointerException
        // before either branch runs.
        int $changed = (Integer)changedValue;
        switch (selected) {
            case 0:
                return BsListDebugMenuPresenterKt.debugFooterRow(this.onClickAction, $composer, $changed);
            default:
                return BsUserClickMenuPresenterKt.menuFooterRow(this.onClickAction, $composer, $changed);
        }
    }
}
