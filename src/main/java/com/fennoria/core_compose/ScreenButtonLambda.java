/*
 * Stores the arguments of one screen-button composable call so the call can be made later as a
 * Function2 with a Composer and an int.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.TPColor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class ScreenButtonLambda implements Function2 {
    public final TPColor color;
    public final int index;
    public final Function0 onClick;
    public final float size;
    public final String label;

    public ScreenButtonLambda(final float size, final int index, final TPColor color, final String s, final Function0 onClick) {
        this.color = color;
        this.index = index;
        this.onClick = onClick;
        this.size = size;
        label = s;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Argument order differs from the constructor, which takes size first, and o2 must be a
        // non-null Integer.
        return ScreenButtonKt.restartScreenButton(color, index, onClick, size, label, (Composer) o, (int) o2);
    }
}
