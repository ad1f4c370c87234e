/*
 * Acts as a supplier holding one string. Kind 0 passes the string to
 * MstProfileFragment2$Screen$1.screenNameLabel, and every other kind passes it to
 * MstCardLongClickMenuPresenterKt.previewImageLabel; invoke returns that call's result.
 */
package com.fennoria.pf_fediverse.mst_profile;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstCardLongClickMenuPresenterKt;

import kq.a_2;

public final class MstProfileStringSupplier implements a_2 {
    /**
     * The field is final, so the branch chosen at construction never changes; only 0 is told
     * apart.
     */
    public final int kind;
    public final String argument;

    public MstProfileStringSupplier(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        Object obj;
        switch (kind) {
            case 0:
                obj = MstProfileFragment2$Screen$1.screenNameLabel(this.argument);
                break;
            default:
                obj = MstCardLongClickMenuPresenterKt.previewImageLabel(this.argument);
                break;
        }
        return obj;
    }
}
