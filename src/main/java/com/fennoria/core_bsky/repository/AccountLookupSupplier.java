/*
 * Bundles a string argument with a case index, so one no-argument invoke forwards that argument to
 * one of two static lambda bodies in other classes.
 */
package com.fennoria.core_bsky.repository;

import com.fennoria.pf_fediverse.mst_timeline.usecase.MstConversationDelegate;

// One no-arg function class shared by several lambdas, chosen by lambdaIndex.
public final class AccountLookupSupplier implements kq.a_2 {
    public final int lambdaIndex;
    public final String argument;

    public AccountLookupSupplier(String str, int i10) {
        this.lambdaIndex = i10;
        this.argument = str;
    }

    @Override
    public final Object invoke() {
        switch (this.lambdaIndex) {
            case 0:
                return BlueskyAccountLoader.describeFetchDone$lambda$0(this.argument);
            // Any index other than 0, negatives included, reaches the conversation-screen lambda.
            default:
                return MstConversationDelegate.openConversationDetailScreen$lambda$0(this.argument);
        }
    }
}
