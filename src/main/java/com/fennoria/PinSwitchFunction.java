/*
 * Pairs one captured object with one argument and calls either a FennoRia snackbar handler or a
 * pin-status match check, depending on the selector.
 */
package com.fennoria;

import com.fennoria.db_api.listdata.ListData;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstPinPresenter2;

import kotlin.jvm.functions.Function1;
import torvanix.api.entity.Status;
import tuples.Pair;

/**
 * Several one-argument lambda bodies merged into one class; {@code selector} picks the body.
 */
public final class PinSwitchFunction implements Function1 {
    public final int selector;
    public final Object captured;
    public PinSwitchFunction(Object captured, int selector) {
        this.selector = selector;
        this.captured = captured;
    }
    @Override
    public final Object invoke(Object arg) {
        // Only selector 0 is matched; every other value, negatives included, runs the status match
        // with the captured object cast to Status and the argument cast to ListData.
        switch (this.selector) {
            case 0:
                return FennoRia.showSnackbarFromPair((FennoRia) this.captured, (Pair) arg);
            default:
                return MstPinPresenter2.matchesMstStatus((Status) this.captured, (ListData) arg);
        }
    }
}
