/*
 * Compose content lambda that picks one of two composables by $mode and passes it the captured
 * Function0, the composer and the unboxed change flags.
 */
package com.fennoria.core_compose;

import com.fennoria.profile_edit_mky.MkyProfileEditScreenKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchingComposeFunction implements Function2 {
    // Selects the composable this shared lambda class forwards to
    public final int $mode;
    public final Function0 $content;

    @Override
    public final Object invoke(Object first, Object second) {
        int mode = this.$mode;
        Composer composer = (Composer) first;
        int changed = (Integer) second;
        // Mode 0 renders the design footer; any other mode value renders the profile-edit
        // confirm-cancel dialog content.
        switch (mode) {
            case 0: return DesignConfigDialogPresenterKt.renderDesignFooter(this.$content, composer, changed);
            default: return MkyProfileEditScreenKt.confirmCancelDialogContent(this.$content, composer, changed);
        }
    }

    public SwitchingComposeFunction(int mode, Function0 content) {
        this.$mode = mode;
        this.$content = content;
    }
}
