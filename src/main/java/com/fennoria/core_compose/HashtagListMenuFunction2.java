/*
 * Holds a label, an action and a flag for a dialog button, and on invoke passes them with the
 * Composer and Integer to optionalDialogButton.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HashtagListMenuFunction2 implements Function2
{
    public final boolean flag;
    public final String text;
    public final Function0 action;
    
    /**
     * The flag is the last constructor argument but the first one passed to optionalDialogButton.
     */
    public HashtagListMenuFunction2(final String text, final Function0 action, final boolean flag) {
        this.flag = flag;
        this.text = text;
        this.action = action;
    }
    
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return HashtagListMenuPresenterKt.optionalDialogButton(this.flag, this.text, this.action, (Composer)p1, (Integer)p2);
    }
}
