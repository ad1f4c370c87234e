/*
 * Maps one untyped argument through one of two static helpers chosen at construction. Index 0
 * casts it to a billing pricing phase and returns the String that describePricingPhase builds.
 * Every other index casts it to a detailed Bluesky profile and returns what the profile screen's
 * pinned-post handler gives back. A mismatched argument type throws ClassCastException when invoke
 * runs.
 */
package com.fennoria.android_main.ui;

import com.android.billingclient.api.ProductDetails;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

import functions.OneArgFunction;

/**
 * Dispatches to one of several single-argument callbacks chosen by index.
 */
public final class SwitchedUnaryFunction implements OneArgFunction {
    public final int index;

    public SwitchedUnaryFunction(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object pricing) {
        switch (index) {
            case 0: {
                String detail;
                ProductDetails.PricingPhase pricingPhase = (ProductDetails.PricingPhase) pricing;
                detail = SubscriptionGuideBottomSheetProvider.describePricingPhase(pricingPhase);
                return detail;
            }
            default: {
                Object itemNumber;
                ActorDefsProfileViewDetailed actor = (ActorDefsProfileViewDetailed) pricing;
                itemNumber = BsProfileScreenKt.onPinnedPostClick(actor);
                return itemNumber;
            }
        }
    }
}
