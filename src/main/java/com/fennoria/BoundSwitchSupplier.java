/*
 * Defers one of four calls until invoke is called. The selector fixed at construction decides how
 * the two captured objects are cast and which static helper receives them, and that helper's
 * return value is passed straight back.
 */
package com.fennoria;

import com.fennoria.core.repository.ConfigConsumer;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsMediaSubMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenListener;

import kotlin.jvm.functions.Function0;

// Zero-argument lambda holding two captured values; selector picks the body to run.
public final class BoundSwitchSupplier implements Function0 {
    public final int selector;
    public final Object first;
    public final Object second;

    public BoundSwitchSupplier(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: return DataManagementActivity.clearFontAndFinish((DataManagementActivity) first, (DataManagementActivity) second);
            case 1: return BsMediaSubMenuPresenterKt.openThumbnailLayoutConfig((BsTimelineViewModel) first, (Function0) second);
            case 2: return MkyProfileScreenKt.clickSendDm((MkyProfileScreenListener) first, (iw.b_2) second);
            // Any selector other than 0, 1 or 2 lands here, so first must be a String and second
            // an rr.h_2, or the casts throw ClassCastException; the string goes to tr.i_2.c along
            // with a zero-length tr.e_2 array.
            default: {
                String name = (String) first;
                rr.h_2 captured = (rr.h_2) second;
                return tr.i_2.c(name, tr.c_2.b_2.a, new tr.e_2[0], new ConfigConsumer(captured, 4));
            }
        }
    }
}
