/*
 * Each invoke returns FennoRia$collectFlows$4$1$2.getCollectStartMessage(), computing nothing
 * itself.
 */
package com.fennoria;

import kotlin.jvm.functions.Function0;

public final class ProfileSyncFactory implements Function0 {
    @Override
    public final Object invoke() {
        return FennoRia$collectFlows$4$1$2.getCollectStartMessage();
    }
}
