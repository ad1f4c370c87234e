/*
 * Passes a stored int to one of two static methods picked by kind: 0 calls longPressText, and any
 * other kind calls createObjectMessage on the lists repository.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.pf_fediverse.mst_lists.repository.MstFileListsRepository;

import functions.NoArgFunction;

public final class SelectorInvoker implements NoArgFunction {
    // Selects which body invoke() runs
    public final int kind;
    public final int value;

    public SelectorInvoker(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PagerTabStripPresenter$setupTouchListener$gestureDetector$1.longPressText(this.value);
            default:
                return MstFileListsRepository.createObjectMessage(this.value);
        }
    }
}
