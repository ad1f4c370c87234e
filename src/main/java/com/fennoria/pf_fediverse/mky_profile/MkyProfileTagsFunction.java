/*
 * One-argument function whose stored value is a Function1 for id 0 and a List otherwise. Id 0
 * passes a mention String to MkyProfileScreenKt.onMentionAnnotation. Any other id calls
 * RecentHashtagsRepository.deleteAction with the stored List and the RecentHashtags argument.
 */
package com.fennoria.pf_fediverse.mky_profile;

import com.fennoria.ui_core.RecentHashtags;
import com.fennoria.ui_core.repository.RecentHashtagsRepository;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MkyProfileTagsFunction implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ MkyProfileTagsFunction(Object obj, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                return MkyProfileScreenKt.onMentionAnnotation((String) obj, (Function1) this.f$0);
            default:
                return RecentHashtagsRepository.deleteAction((List) this.f$0, (RecentHashtags) obj);
        }
    }
}
