/*
 * Keeps only a kind, which decides whether the argument is cast to Integer for onItemSelected or
 * to Account for accountDisplayName.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.pf_fediverse.mst_timeline.compose.MstConversationItemKt;

import torvanix.api.entity.Account;

import kq.OneArgFunction;

// Forwards the argument to one of several functions, chosen by kind
public final class ForwardingFunction1 implements OneArgFunction {
    public final int kind;

    public ForwardingFunction1(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                // Only kind 0 reaches this call. Kind 1 and any other value take the Account
                // branch below.
                return TimelineDisplaySettingsScreenKt.onItemSelected((Integer)arg);
            case 1:
            default:
                return MstConversationItemKt.accountDisplayName((Account)arg);
        }
    }
}
