/*
 * Bundles two captured values with a kind selector into a three-argument Kotlin function. invoke()
 * appends its own three arguments (a per-item value, the Composer and an Integer of flags) to the
 * captures and forwards them to MaterialColorPickerKt.a for kind 0 or to AccountSelectorKt.b for
 * any other kind.
 */
package com.fennoria.core_compose;

import com.fennoria.domain.TPColor;
import com.fennoria.domain.Theme;
import com.fennoria.publish_cross.compose.AccountSelectorKt;

import java.util.List;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class ColorPickerAccountSelectorLambda implements Function3 {
    // Selects the call made by invoke()
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Nothing checks the types here; a first or second that doesn't match kind fails only when
     * invoke() casts it.
     */
    public ColorPickerAccountSelectorLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                return MaterialColorPickerKt.a((i1.r1_2) this.first, (TPColor) this.second, (e0.e_2) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                // The first invoke() argument is taken as a List here, whereas kind 0 takes it as
                // an e0.e_2.
                return AccountSelectorKt.b((Theme) this.first, (h0.o0_2) this.second, (List) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
