/*
 * Turns one untyped argument into a result along a branch fixed when the object is built. Indexes
 * 0 to 3 cast the argument to a subscription offer, a server fetch context, a detailed Bluesky
 * profile or a preference editor, and return what the matching static helper gives back. Any other
 * index formats a Pair2 into display text. The parameter's name says nothing about its type: its
 * runtime class must match the branch, or the cast throws ClassCastException.
 */
package com.fennoria.android_main.ui;

import com.android.billingclient.api.ProductDetails;
import com.fennoria.common.config.PrefUtil2;
import com.fennoria.login_fediverse.misskey.repository.MkyServerListFetcher;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.review.ReviewPreferenceRepository;

import tuples.Pair2;

import httpclient.ServerFetchContext;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

import functions.OneArgFunction;

/**
 * Dispatches to one of several single-argument callbacks chosen by index.
 */
public final class SwitchedMappingFunction implements OneArgFunction {
    public final int index;

    public SwitchedMappingFunction(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object pricing) {
        switch (index) {
            case 0: {
                String detail;
                ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) pricing;
                detail = SubscriptionGuideBottomSheetProvider.describeOfferDetails(offer);
                return detail;
            }
            case 1: {
                Object client;
                ServerFetchContext ctx = (ServerFetchContext) pricing;
                client = MkyServerListFetcher.configureClient(ctx);
                return client;
            }
            case 2: {
                Object actor;
                ActorDefsProfileViewDetailed profile = (ActorDefsProfileViewDetailed) pricing;
                actor = BsProfileScreenKt.onProfileAction(profile);
                return actor;
            }
            case 3: {
                PrefUtil2.Editor editor = (PrefUtil2.Editor) pricing;
                return ReviewPreferenceRepository.updatePreferences(editor);
            }
            default: {
                // "key=value", or just "key" when there is no value
                CharSequence display;
                Pair2 pair2 = (Pair2) pricing;
                String tag = (String) pair2.first;
                Object accountId = pair2.second;
                // The second element is joined through its string form, so Pair2("acct", 7) gives
                // "acct=7"; a null first element with a non-null second gives "null=7".
                display = accountId != null ? tag + "=" + accountId : tag;
                return display;
            }
        }
    }
}
