/*
 * Runs one of four helpers, or a w0.g0_2.a call, on the stored target plus both call arguments;
 * the index fixed at construction picks which. Cases 0, 1 and 3 expect a Composer and an Integer,
 * and case 2 expects two Strings. Any other index treats the target as an f2_2 and the arguments
 * as an n0.a_2 and a Context.
 */
package com.fennoria.billing_repository_impl;

import android.content.Context;

import androidx.compose.runtime.Composer;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter2Kt;
import com.fennoria.publish_bsky.compose.AutofillMenuPresenter;

import k3.u1_2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import torvanix.api.entity.Account;

import w0.f2_2;

// Runs one of several two-argument lambda bodies, chosen by index, with a captured target.
public final class DispatchingFunction2 implements Function2 {

    /**
     * Set once in the constructor: 0 to 3 select a helper, and all other values reach the default
     * branch.
     */
    public final int index;

    public final Object target;

    public DispatchingFunction2(Object o, int i) {
        index = i;
        target = o;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0: {
                return SubscriptionGuideBottomSheetDialogFragment.renderScreen((SubscriptionGuideBottomSheetDialogFragment) this.target,
                        (Composer) obj, (Integer) obj2);
            }
            case 1: {
                return CustomEmojiPickerScreenKt.onTitleActionThree((Theme) this.target, (Composer) obj, (Integer) obj2);
            }
            case 2: {
                return MstTimelineFragment2.onStringPairResult((MstTimelineFragment2) this.target, (String) obj, (String) obj2);
            }
            case 3: {
                return MstListMemberPresenter2Kt.MstListMemberDialogForProfileHeader((Account) this.target, (Composer) obj, (Integer) obj2);
            }
            default: {
                final f2_2 searchState = (f2_2) this.target;
                final n0.a_2 payloadHolder = (n0.a_2) obj;
                final Context context = (Context) obj2;
                // d() may return null; both pair parts are then passed on as null instead of
                // throwing.
                final Pair pair = searchState.d();
                // The new AutofillMenuPresenter captures the same searchState and context that
                // this call reads.
                w0.g0_2.a(payloadHolder, context, false, pair != null ? (k3.b_2) pair.getFirst() : null,
                        pair != null ? (u1_2) pair.getSecond() : null,
                        searchState.x, new AutofillMenuPresenter(1, searchState, context));
                // The default branch returns Unit because its work is done by the call above.
                return Unit.INSTANCE;
            }
        }
    }
}
