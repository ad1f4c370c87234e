/*
 * One-argument function with no state beyond its id. It sends the argument to
 * RenderMkyNotificationKt.discardQuotedUser as a b_2 when the id is 0, and to
 * MkyPostItemKt.emptyScrollAction as an r1_2 for any other id.
 */
package com.fennoria.pf_fediverse.mky_notifications;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyPostItemKt;

import iw.b_2;

import k3.r1_2;

import kotlin.jvm.functions.Function1;

public final class MkyNotificationRenderFunction implements Function1 {
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ MkyNotificationRenderFunction(int classId) {
        this.$r8$classId = classId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                return RenderMkyNotificationKt.discardQuotedUser((b_2) obj);
            default:
                // This r1_2 is the one imported from package k3.
                return MkyPostItemKt.emptyScrollAction((r1_2) obj);
        }
    }
}
