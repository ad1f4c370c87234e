/*
 * A Function2 that forwards a Composer and an int, together with the captured content callback and
 * extra value, to FediverseInitialVisibilitySettingsDialogKt.showTrendItem$lambda$0 and returns
 * its result.
 */
package com.fennoria.pf_fediverse.presenter;

import androidx.compose.runtime.Composer;

import kq.Function0;
import kq.Function2;

public final class InitialVisibilityDialogLambda implements Function2 {
    public final Function0 content;
    public final int extra;

    /**
     * The constructor takes extra before content, which is the reverse of the field order.
     */
    public InitialVisibilityDialogLambda(int extra, Function0 content) {
        this.content = content;
        this.extra = extra;
    }

    @Override
    public Object invoke(Object param1, Object param2) {
        Composer composer = (Composer) param1;
        // A null second argument fails on unboxing with NullPointerException.
        int num = (Integer) param2;
        return FediverseInitialVisibilitySettingsDialogKt.showTrendItem$lambda$0(
                content, extra, composer, num
        );
    }
}
