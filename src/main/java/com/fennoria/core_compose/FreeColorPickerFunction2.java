package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.TPColor;

import kq.a_2;
import kq.l_2;
import kq.p_2;

/**
 * Captures every input for the free colour picker dialog and draws it when called with a composer
 * and flags.
 */
public final class FreeColorPickerFunction2 implements p_2
{
    public final String text;
    public final TPColor firstColor;
    public final TPColor secondColor;
    public final l_2 colorCallback;
    public final a_2 firstAction;
    public final a_2 secondAction;
    public final int firstValue;
    public final int secondValue;
    
    /**
     * The constructor order differs from the dialog's parameter order, and the two TPColor and two
     * a_2 arguments are easy to swap.
     */
    public FreeColorPickerFunction2(final int firstValue, final int secondValue, final TPColor firstColor, final TPColor secondColor, final String text, final a_2 firstAction, final a_2 secondAction, final l_2 colorCallback) {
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
