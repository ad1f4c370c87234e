/*
 * One-argument function with one stored value whose meaning depends on the id. Id 0 treats the
 * argument as a String and passes it, with the stored Function1, to
 * MkyProfileScreenKt.onHashtagAnnotation. Any other id treats the stored value as a String and the
 * argument as RecentHashtags for RecentHashtagsRepository.pinAction.
 */
package com.fennoria.pf_fediverse.mky_profile;

import com.fennoria.ui_core.RecentHashtags;
import com.fennoria.ui_core.repository.RecentHashtagsRepository;

import kotlin.jvm.functions.Function1;

public final class MkyProfileHashtagFunction implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ MkyProfileHashtagFunction(Object obj, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                return MkyProfileScreenKt.onHashtagAnnotation((String) obj, (Function1) this.f$0);
            default:
                return RecentHashtagsRepository.pinAction((String) this.f$0, (RecentHashtags) obj);
        }
    }
}
