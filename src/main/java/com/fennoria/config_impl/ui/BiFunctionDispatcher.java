/*
 * A two-argument callback with no captured state. Case 0 forwards both arguments to a static
 * settings helper; any other index returns the second argument's value field and ignores the
 * first.
 */
package com.fennoria.config_impl.ui;

import android.content.DialogInterface;

import kq.Function2;

import v3.ValueBox;

// Two-argument callback whose behaviour is chosen by the case index.
public final class BiFunctionDispatcher implements Function2 {
    public final int caseIndex;

    public BiFunctionDispatcher(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (caseIndex) {
            case 0: return ImageViewerSettingsFragment.resetImageSaveDirectory((DialogInterface) first, (Integer) second);
            default: return ((ValueBox) second).value;
        }
    }
}
