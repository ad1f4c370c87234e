/*
 * Writes the captured integer through a PrefUtil2.Editor. Kind 0 uses
 * ReviewPreferenceRepository.putValue and every other kind uses
 * MainActivityViewModelImpl.putValue.
 */
package com.fennoria.review;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.ui_core.MainActivityViewModelImpl;

import kq.l_2;

public final class ReviewPrefUpdater implements l_2 {
    public final int kind;
    public final int value;

    /**
     * Note the argument order: value comes before kind.
     */
    public ReviewPrefUpdater(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                return ReviewPreferenceRepository.putValue(this.value, (PrefUtil2.Editor) p1);
            default:
                return MainActivityViewModelImpl.putValue(this.value, (PrefUtil2.Editor) p1);
        }
    }
}
