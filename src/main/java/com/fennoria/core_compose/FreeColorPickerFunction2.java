/*
 * Captures the eight arguments of the free color picker dialog. When invoked with a Composer and
 * an Integer, it forwards them to showFreeColorPickerDialog and returns that call's result.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.TPColor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FreeColorPickerFunction2 implements Function2
{
    public final String text;
    public final TPColor firstColor;
    public final TPColor secondColor;
    public final Function1 colorCallback;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final int firstValue;
    public final int secondValue;
    
    /**
     * The parameter order here differs from the call in invoke: the two ints come first here but
     * last there, and text moves from fifth to first, so a change to either list must be matched
     * in the other.
     */
    public FreeColorPickerFunction2(final int firstValue, final int secondValue, final TPColor firstColor, final TPColor secondColor, final String text, final Function0 firstAction, final Function0 secondAction, final Function1 colorCallback) {
        this.text = text;
        this.firstColor = firstColor;
        this.colorCallback = colorCallback;
        this.firstAction = firstAction;
        this.secondColor = secondColor;
        this.secondAction = secondAction;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
    
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return FreeColorPickerDialogKt.showFreeColorPickerDialog(this.text, this.firstColor, this.colorCallback, this.firstAction, this.secondColor, this.secondAction, this.firstValue, this.secondValue, (Composer)p1, (Integer)p2);
    }
}
