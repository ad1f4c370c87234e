/*
 * A stateless no-argument wrapper that returns the result of the reload-note helper's startMessage
 * on every call.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import functions.NoArgFunction;

public final class MkyFragmentReloadNoteInvoker implements NoArgFunction {

    @Override
    public final Object invoke() {
        return MkyFragmentReloadNotePresenter$startReloadNoteAfterDelaying$1.startMessage();
    }
}
