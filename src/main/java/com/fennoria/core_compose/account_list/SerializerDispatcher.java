/*
 * A Function1 that combines a captured target with the single argument it is called with. By
 * lambdaId it routes the pair to a list update for 0, a row mapper for 1, a post event handler for
 * 2 or a draft collector for 3. Any other id runs an inline body that adds three named entries,
 * first, second and third, to the object passed in.
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.db.FediverseRelationQueries;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener;
import com.fennoria.publish_common.draft.DraftImpl;
import com.fennoria.publish_common.draft.DraftListSerializer;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kq.r_2;

import tr.a_2;

import ua.c_2;

import vr.j2_2;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class SerializerDispatcher implements Function1 {
    // selects which lambda body invoke() runs
    public final int lambdaId;
    public final Object target;

    public SerializerDispatcher(Object target, int lambdaId) {
        this.lambdaId = lambdaId;
        this.target = target;
    }

    @Override // kq.l_2
    public final Object invoke(Object p1) {
        switch (this.lambdaId) {
            case 0:
                return AndroidAccountManagerViewModel.applyList((AndroidAccountManagerViewModel) this.target, (List) p1);
            case 1:
                return FediverseRelationQueries.mapRow((r_2) this.target, (c_2) p1);
            case 2:
                return BsTimelineScreenKt.onPostEvent((BsTimelineScreenListener) this.target, (FeedDefsFeedViewPost) p1);
            case 3:
                return DraftListSerializer.collectDraft((ArrayList) this.target, (DraftImpl) p1);
            default:
                // target must be a j2_2 here, and its fields a, b and c each supply a descriptor
                // through getDescriptor().
                j2_2 $this$buildClassSerialDescriptor = (j2_2) this.target;
                a_2 classDescriptorBuilder = (a_2) p1;
                // getClass() is called only so that a null p1 throws NullPointerException before
                // any entry is added.
                classDescriptorBuilder.getClass();
                // Names are fixed strings, added in the order first, second, third, each paired
                // with the descriptor of field a, b or c respectively.
                classDescriptorBuilder.a("first", $this$buildClassSerialDescriptor.a.getDescriptor());
                classDescriptorBuilder.a("second", $this$buildClassSerialDescriptor.b.getDescriptor());
                classDescriptorBuilder.a("third", $this$buildClassSerialDescriptor.c.getDescriptor());
                // Returns the static vp.c0_2.a rather than anything produced by the builder calls.
                return vp.c0_2.a;
        }
    }
}
