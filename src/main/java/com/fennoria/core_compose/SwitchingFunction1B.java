/*
 * Function1 holding two captured objects, with $mode choosing how they combine with the argument:
 * apply a graphics layer in the image viewer screen, copy a string through the clipboard manager
 * and then dismiss, or build a new g0.o1_2 around the argument map.
 */
package com.fennoria.core_compose;

import com.fennoria.core.clipboard.ClipboardManager;
import com.fennoria.pf_fediverse.mky_profile.compose.MkyProfileCopySelectionDialogKt;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import widget.c_2;

public final class SwitchingFunction1B implements Function1 {
    public final Object $first, $second;
    // Selects the callback this shared lambda class forwards to
    public final int $mode;

    public SwitchingFunction1B(int mode, Object first, Object second) {
        this.$mode = mode;
        this.$first = first;
        this.$second = second;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument is passed last in mode 0 and in the default branch, but for mode 1 it sits
        // in the middle, between the clipboard manager and the dismiss callback.
        switch (this.$mode) {
            case 0: return ImageViewerScreenKt.applyGraphicsLayer((c_2) this.$first, (i1.o1_2) this.$second, (g2.g1_2) value);
            case 1: return MkyProfileCopySelectionDialogKt.copyAndDismiss((ClipboardManager) this.$first, (String) value, (Function0) this.$second);
            default: return new g0.o1_2((v1.i_2) this.$first, (Map) value, (v1.h_2) this.$second);
        }
    }
}
