/*
 * One-argument function over one stored object that chooses by id. Id 0 forwards a hashtag String
 * to MkyProfileScreenKt.clickHashtag. Id 1 shows an attached image preview for an Integer. Id 2
 * removes an attached file by Integer through MastodonPublishScreenKt.removeAttachedFile. Any
 * other id runs a predicate check on the argument.
 */
package com.fennoria.pf_fediverse.mky_profile;

import com.fennoria.publish_mky.MisskeyPublishActivity;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import t2.y_2;

import w0.s_2;

public final class MkyProfileEventFunction implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ MkyProfileEventFunction(Object obj, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                return MkyProfileScreenKt.clickHashtag((MkyProfileScreenListener) this.f$0, (String) obj);
            case 1:
                return MisskeyPublishActivity.showAttachedImagePreview((MisskeyPublishActivity) this.f$0, (Integer) obj);
            case 2:
                return MastodonPublishScreenKt.removeAttachedFile((MastodonPublishViewModel) this.f$0, (Integer) obj);
            default:
                s_2 selectionPredicate = (s_2) this.f$0;
                y_2 dragScope = (y_2) obj;
                // a() runs on the drag scope only when the stored s_2's c returns true for the
                // scope's c field; otherwise nothing happens, and Unit is returned either way.
                if (selectionPredicate.c(dragScope.c)) {
                    dragScope.a();
                }
                return Unit.INSTANCE;
        }
    }
}
