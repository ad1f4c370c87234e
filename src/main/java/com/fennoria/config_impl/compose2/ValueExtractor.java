/*
 * Maps one argument by variant: 0 passes a Boolean to onAccountNameToggled, and any other value
 * returns field c of the given c_2 entry.
 */
package com.fennoria.config_impl.compose2;

import androidx.navigation.c_2;

public final class ValueExtractor implements kq.l_2 {
    public final int variant;

    public ValueExtractor(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return DisplaySettingsScreenKt.onAccountNameToggled((Boolean) obj);
            default:
                c_2 entry = (c_2) obj;
                // A null entry throws NullPointerException here rather than returning null.
                entry.getClass();
                return entry.c;
        }
    }
}
