/*
 * A stateless wrapper whose invoke returns the result of BsStatusDebugMenuPresenter.emptyAction on
 * every call.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import kotlin.jvm.functions.Function0;

/**
 * Deferred status debug menu action.
 */
public final class StatusDebugMenuAction implements Function0 {
    @Override
    public final Object invoke() {
        return BsStatusDebugMenuPresenter.emptyAction();
    }
}
