/*
 * Routes a single argument to one of four static handlers, chosen by a case number fixed at
 * construction. The stored target and the argument are cast to the types the handler expects, and
 * the handler's result is returned unchanged. A type mismatch shows up only as a
 * ClassCastException when invoke runs.
 */
package com.fennoria;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.config_impl.compose.BottomToolbarSettingsScreenKt;
import com.fennoria.config_impl.compose.BottomToolbarSettingsViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsReportDialogPresenterKt;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel;

import functions.OneArgFunction;
import state.ActionContext;
import values.UnitValue;

import java.util.ArrayList;

public final class OneArgRouterLambda implements OneArgFunction {
    public final int caseIndex;
    public final Object target;

    public OneArgRouterLambda(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        // Cases 0 to 2 are listed. Every other index, out-of-range ones included, goes to the
        // preferences handler, which receives the target as an ArrayList and the argument as a
        // PrefUtil2 editor.
        switch (this.caseIndex) {
            case 0:
                return FennoRia.onUnitResult((FennoRia) this.target, (UnitValue) arg);
            case 1:
                return BottomToolbarSettingsScreenKt.onEnabledChange((BottomToolbarSettingsViewModel) this.target, (Boolean) arg);
            case 2:
                return BsReportDialogPresenterKt.onTextChanged((ActionContext) this.target, (String) arg);
            default:
                return UnicodeEmojiPickerDialogViewModel.onEditPreferences((ArrayList) this.target, (PrefUtil2.Editor) arg);
        }
    }
}
