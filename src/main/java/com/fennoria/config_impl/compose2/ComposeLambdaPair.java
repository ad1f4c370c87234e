/*
 * Turns a captured callback into a two-argument composable function. invoke() receives a Composer
 * and a boxed int and passes both, with the callback, to the theme delete-confirm buttons for kind
 * 0 or to the draft-list cancel button for any other kind.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.publish_common.ui.DraftListPresenterKt;

import androidx.compose.runtime.Composer;

import kq.a_2;
import kq.p_2;

public final class ComposeLambdaPair implements p_2 {
    // Selects which call invoke() forwards to.
    public final int kind;
    public final a_2 callback;

    public ComposeLambdaPair(int kind, a_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxing happens before the switch, so a null second argument throws
        // NullPointerException whatever the kind.
        int intValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                return ThemeConfigScreenKt.deleteConfirmButtons(this.callback, composer, intValue);
            default:
                return DraftListPresenterKt.cancelButton(this.callback, composer, intValue);
        }
    }
}
