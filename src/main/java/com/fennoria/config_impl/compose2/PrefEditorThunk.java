/*
 * One-argument function whose variant code picks between applying a PrefUtil2.Editor, a String
 * helper and a character test.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.core_compose.ComposableSingletons$SearchAreaKt;

public final class PrefEditorThunk implements kq.l_2 {
    public final int variant;

    public PrefEditorThunk(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.variant) {
            case 0: {
                return TimelineDisplaySettingsScreenKt.applyTimelineDisplayEditor((PrefUtil2.Editor) p1);
            }
            case 1: {
                return ComposableSingletons$SearchAreaKt.noOpString((String) p1);
            }
            default: {
                // Unboxing a null Character throws NullPointerException. Otherwise the result is
                // true only for 'T' or 't', so 't' gives true and 'f' gives false.
                Character ch = (Character) p1;
                char cc = ch;
                return cc == 'T' || cc == 't';
            }
        }
    }
}
