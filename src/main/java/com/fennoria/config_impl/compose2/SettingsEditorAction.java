/*
 * Acts on one argument in one of two ways fixed by the constructor. The no-argument form forwards
 * a PrefUtil2.Editor to editPreferences. The other form edits an fo.t_2 in place and returns
 * vp.c0_2.a.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.common.config.PrefUtil2;

import xn.c_2;

public final class SettingsEditorAction implements kq.l_2 {
    public final int variant;

    public SettingsEditorAction() {
        this.variant = 0;
    }

    public SettingsEditorAction(c_2 navHostController) {
        this.variant = 1;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return TimelineDisplaySettingsScreenKt.editPreferences((PrefUtil2.Editor) obj);
            default:
                fo.t_2 builder = (fo.t_2) obj;
                // A null builder throws NullPointerException here, before any field is changed.
                builder.getClass();
                builder.c = false;
                fo.j_2 item = new fo.j_2(2, null);
                builder.a.add(item);
                return vp.c0_2.a;
        }
    }
}
