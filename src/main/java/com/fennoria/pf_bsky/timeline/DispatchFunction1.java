/*
 * Adapts one stored target into a one-argument Function1 whose behaviour the selector picks. Cases
 * 0 and 1 cast the target and the argument and forward both to a static handler, while any other
 * selector treats the target as an r0.c_2 and calls its q field directly.
 */
package com.fennoria.pf_bsky.timeline;

import a3.s0_2;

import com.fennoria.domain_bsky.BsFeed;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenListener;

import kotlin.jvm.functions.Function1;

import z2.i_2;

public final class DispatchFunction1 implements Function1 {
    public final int selector;
    public final Object target;

    public DispatchFunction1(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return BsTimelineScreenKt.handleFeedClick((BsTimelineScreenListener) this.target, (BsFeed) obj);
            case 1:
                return MstProfileScreenKt.clickHashtag((MstProfileScreenListener) this.target, (String) obj);
            default:
                r0.c_2 node = (r0.c_2) this.target;
                n0.a_2 payloadHolder = (n0.a_2) obj;
                // The field q is read on every call, and whatever q.invoke returns is dropped;
                // vp.c0_2.a is returned instead.
                node.q.invoke(payloadHolder, i_2.a(node, s0_2.b_4));
                return vp.c0_2.a;
        }
    }
}
