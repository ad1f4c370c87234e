/*
 * Replays a call to TabEditScreenKt.showTabEditHeader with the title, action, enabled flag and
 * number captured at construction, plus the Composer and changed value given to invoke.
 */
package com.fennoria.tab_edit.compose;

import androidx.compose.runtime.Composer;

import kq.a_2;
import kq.p_2;

public final class TabEditFormComposable implements p_2 {
    public final boolean enabled;
    public final String title;
    public final a_2 action;
    public final int number;

    /**
     * number comes first here but last in the delegate call, so the arguments are reordered in
     * invoke.
     */
    public TabEditFormComposable(int number, String title, a_2 action, boolean enabled) {
        this.enabled = enabled;
        this.title = title;
        this.action = action;
        this.number = number;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        return TabEditScreenKt.showTabEditHeader(this.title, this.action, this.enabled, this.number, composer, changed);
    }
}
