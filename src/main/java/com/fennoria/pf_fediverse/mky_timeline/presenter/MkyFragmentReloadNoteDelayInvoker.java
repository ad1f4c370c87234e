/*
 * Returns whatever the delayed reload-note helper's wakenMessage call yields, computed anew on
 * each invoke, with no state of its own.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import functions.NoArgFunction;

public final class MkyFragmentReloadNoteDelayInvoker implements NoArgFunction {
    @Override
    public final Object invoke() {
        return MkyFragmentReloadNotePresenter$startReloadNoteAfterDelaying$1.wakenMessage();
    }
}
