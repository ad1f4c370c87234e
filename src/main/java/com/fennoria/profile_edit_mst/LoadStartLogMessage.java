/*
 * Stateless Function0 whose invoke returns the result of the static loadStartMessage helper on
 * each call.
 */
package com.fennoria.profile_edit_mst;

import kotlin.jvm.functions.Function0;

public final class LoadStartLogMessage implements Function0 {
    @Override
    public final Object invoke() {
        return MstProfileEditActivityViewModel$loadProfileAsync$1.loadStartMessage();
    }
}
