/*
 * Renders, for a Composer and an Integer, either an error dialog driven by a stored callback or a
 * plain text element built from a stored string, depending on switching_field. The stored value's
 * type must match the branch, because it is cast only when invoke runs.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import app.compose.lambdas.TextComposable;

import kotlin.Unit;

public final class SwitchableComposeLambda implements functions.Function2 {
    public final int switching_field;

    public final Object value;

    public SwitchableComposeLambda(Object obj, int i) {
        this.switching_field = i;
        this.value = obj;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0:
                // Case 0 passes obj2 on as a boxed Integer, while the other branch unboxes it
                // first.
                return FennoRiaErrorDialogKt.errorDialogLambda((functions.NoArgFunction) this.value, (Composer) obj, (Integer) obj2);
            default:
                String text = (String) this.value;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Text is drawn only when composer.s returns true. It is given the low bit of
                // intValue and whether the low two bits differ from 2; for example, intValue 2
                // passes 0 and false.
                if (composer.s(intValue & 1, (intValue & 3) != 2)) {
                    TextComposable.text(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.F();
                }
                // Both the draw path and the F path fall through to return Unit.INSTANCE, so the
                // caller gets the same result either way.
                return Unit.INSTANCE;
        }
    }
}
