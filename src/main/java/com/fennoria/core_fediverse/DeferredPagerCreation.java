/*
 * Defers the new-pager log message for a kind and a text until invoke.
 */
package com.fennoria.core_fediverse;

import kotlin.jvm.functions.Function0;

public final class DeferredPagerCreation implements Function0 {
    public final int kind;
    public final String text;

    /**
     * Takes the text first and the kind second, which is the reverse of the order passed on at
     * invoke.
     */
    public DeferredPagerCreation(String str, int i) {
        this.text = str;
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        return FediverseMakeNewPagerUseCase2$makeNewPagerForMastodon$1.newPagerLogMessage(kind, text);
    }
}
