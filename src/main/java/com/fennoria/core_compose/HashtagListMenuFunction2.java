package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import kq.a_2;
import kq.p_2;

/**
 * A two-argument composable callback that draws an optional dialog button from the captured text,
 * action and flag.
 */
public final class HashtagListMenuFunction2 implements p_2
{
    public final boolean flag;
    public final String text;
    public final a_2 action;
    
    /**
     * The constructor takes the flag last, but the call passes it first, so keep the two orders
     * matched.
     */
    public HashtagListMenuFunction2(final String text, final a_2 action, final boolean flag) {
        this.flag = flag;
        this.text = text;
        this.action = action;
    }
    
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return HashtagListMenuPresenterKt.optionalDialogButton(this.flag, this.text, this.action, (Composer)p1, (Integer)p2);
    }
}
