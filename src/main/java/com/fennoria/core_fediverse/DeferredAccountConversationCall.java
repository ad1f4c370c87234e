/*
 * Stores a kind and two arguments so one of two static calls can be handed over as a Function0 and
 * run later, once per invoke.
 */
package com.fennoria.core_fediverse;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.TPAccount;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstConversationItemKt;

import torvanix.api.entity.Conversation;

import kotlin.jvm.functions.Function0;

public final class DeferredAccountConversationCall implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredAccountConversationCall(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        // Kind 0 describes a TPAccount with its AccountIdWIN, and any other kind, such as 1,
        // reports a quote-area click. Wrong argument types fail with ClassCastException only here,
        // not in the constructor.
        switch (this.kind) {
            case 0: {
                return MisskeyAccountProvider2.describeAccount((TPAccount) this.first, (AccountIdWIN) this.second);
            }
            default: {
                return MstConversationItemKt.onQuoteAreaClick((MstTimelineScreenListener) this.first, (Conversation) this.second);
            }
        }
    }
}
