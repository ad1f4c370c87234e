/*
 * One-argument function whose branch is fixed by selector at construction. Each branch combines
 * the stored target with the argument in a different static helper. The target's type is checked
 * only by the cast at invoke, so each selector must be paired with a target of the matching type.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.db.TabRecordQueries;

import fo.g_2;

import i1.s1_2;

import kq.p_2;

import torvanix.MastodonClient;

import ua.c_2;

public final class CallbackDispatcher implements kq.l_2 {
    public final int selector;
    public final Object target;

    public CallbackDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0, 1 and 2 are matched explicitly, so any other selector, negatives included, takes
        // the MastodonClient.Builder branch.
        switch (selector) {
            case 0:
                {
                    i1.r1_2 state = (i1.r1_2) this.target;
                    return TimelineDisplaySettingsScreenKt.timelineDisplaySettingsLambda((Integer) obj, state);
                }
            case 1:
                return TabRecordQueries.mapTabRecordRow((p_2) this.target, (c_2) obj);
            case 2:
                {
                    i1.l1_2 expected = (i1.l1_2) this.target;
                    // Returns a Boolean that is true when the argument's field b equals the stored
                    // target.
                    return ((s1_2) obj).b.equals(expected);
                }
            default:
                return MastodonClient.Builder.c((MastodonClient.Builder) this.target, (g_2.a_2) obj);
        }
    }
}
