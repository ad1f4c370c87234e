/*
 * Combines two captured objects with the single invoke() argument. Kind 0 calls TPComposeUtil2.r
 * with a c_2, an i1.r1_2 and a y3.l_2, and other kinds call ServerAnnouncementsDialogKt.g with a
 * HapticFeedbackProvider, an a3.g4_2 and a String.
 */
package com.fennoria.core_compose;

import com.fennoria.core_compose.announce.ServerAnnouncementsDialogKt;

import y3.c_2;

import kotlin.jvm.functions.Function1;

public final class ServerAnnouncementsLambda implements Function1 {
    // Selects the call made by invoke()
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The casts happen only in invoke(), so kind must match what first and second hold.
     */
    public ServerAnnouncementsLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return TPComposeUtil2.r((c_2) this.first, (i1.r1_2) this.second, (y3.l_2) obj);
            default:
                return ServerAnnouncementsDialogKt.g((HapticFeedbackProvider) this.first, (a3.g4_2) this.second, (String) obj);
        }
    }
}
