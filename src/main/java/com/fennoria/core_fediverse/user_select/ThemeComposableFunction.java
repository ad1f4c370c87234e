/*
 * Draws one of two small composables from a single captured value. With lambdaId 0, the captured
 * Theme styles the dialog's hint text. With any other lambdaId, the captured Function0 goes to the
 * footer of the note long-click menu. Either way, invoke casts the composer and unboxes the
 * Integer change mask before forwarding them.
 */
package com.fennoria.core_fediverse.user_select;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ThemeComposableFunction implements Function2 {
    public final int lambdaId;
    public final Object captured;

    public ThemeComposableFunction(Object captured, int lambdaId) {
        this.lambdaId = lambdaId;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.lambdaId) {
            case 0:
                return FediverseUserSelectDialogKt.drawHintText((Theme) this.captured, (Composer) composer, ((Integer) changed).intValue());
            default:
                return MkyNoteLongClickMenuPresenterKt.longClickMenuFooter((Function0) this.captured, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
