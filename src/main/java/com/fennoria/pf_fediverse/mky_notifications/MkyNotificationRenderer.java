/*
 * One-argument function that casts its argument to b_2 and returns
 * RenderMkyNotificationKt.discardReactionUser's result for it; it keeps no state.
 */
package com.fennoria.pf_fediverse.mky_notifications;

import iw.b_2;

import kotlin.jvm.functions.Function1;

public final class MkyNotificationRenderer implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        b_2 user = (b_2) obj;
        return RenderMkyNotificationKt.discardReactionUser(user);
    }
}
