/*
 * Adapts the static noOpCallback to NoArgFn. invoke holds no state and returns that call's result
 * unchanged.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import functions.NoArgFn;

/** MkyNoteDebugMenuPresenter で使う無引数 lambda。 */
public final class MkyNoteDebugMenuAction implements NoArgFn {
    @Override
    public Object invoke() {
        return MkyNoteDebugMenuPresenter.noOpCallback();
    }
}
