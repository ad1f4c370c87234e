/*
 * Defers one of two static calls on its stored int until invoke runs: kind 0 selects the first,
 * and any other kind selects the second.
 */
package com.fennoria.android_core;

import com.fennoria.publish_common.ui.DraftListPresenter;

public final class ArgSupplier implements kq.a_2 {
    public final int kind;
    public final int value;

    /**
     * Arguments come value first, then kind.
     */
    public ArgSupplier(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TPConfigExKt.describeTitleTabMigration(this.value);
            default:
                return DraftListPresenter.pinOrUnpinDraftMessage(this.value);
        }
    }
}
