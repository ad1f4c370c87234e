/*
 * Acts as a two-argument composable callback that takes a Composer and an Integer and passes them
 * with a captured target to one of three content helpers picked by kind.
 */
package com.fennoria.config_impl.compose.resources;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_profile.MkyProfileUserOtherMenuPresenterKt;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import kq.Function2;
import kq.NoArgFunction;

// Runs one of several composable lambdas on the captured target, chosen by kind.
public final class TapExTabContent implements Function2 {
    public final int kind;
    public final Object target;

    public TapExTabContent(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composerValue = (Composer) p1;
        Integer it = (Integer) p2;
        // Kinds 0 and 1 both need a NoArgFunction target but call different helpers; any other
        // value needs a TabEditViewModel.
        return switch (kind) {
            case 0 -> TapExActionSelectorDialogKt.footerRowContent((NoArgFunction) target, composerValue, it);
            case 1 -> MkyProfileUserOtherMenuPresenterKt.debugMenuFooterRow((NoArgFunction) target, composerValue, it);
            default -> TabEditScreenKt.cancelConfirmDialogContent((TabEditViewModel) target, composerValue, it);
        };
    }
}
