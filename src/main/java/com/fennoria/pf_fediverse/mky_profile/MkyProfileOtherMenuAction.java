/*
 * Zero-argument action holding two untyped values and a callback. With id 0 it runs
 * MkyProfileUserOtherMenuPresenterKt.showMediaPostsAction for a b_2 and a MkyProfileViewModel. Any
 * other id runs TabEditItemTapMenuKt.setStartupPane for a TabEditViewModel and a PaneInfo. The
 * callback is passed through unchanged as the last argument.
 */
package com.fennoria.pf_fediverse.mky_profile;

import com.fennoria.domain.PaneInfo;
import com.fennoria.tab_edit.compose.TabEditItemTapMenuKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import iw.b_2;

import kotlin.jvm.functions.Function0;

public final class MkyProfileOtherMenuAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Function0 f$2;

    /**
     * Casts happen only inside invoke, so a value that does not match the chosen id fails there
     * rather than here.
     */
    public /* synthetic */ MkyProfileOtherMenuAction(Object obj, Object obj2, Function0 callback, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$2 = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return MkyProfileUserOtherMenuPresenterKt.showMediaPostsAction((b_2) this.f$0, (MkyProfileViewModel) this.f$1, this.f$2);
            default:
                return TabEditItemTapMenuKt.setStartupPane((TabEditViewModel) this.f$0, (PaneInfo) this.f$1, this.f$2);
        }
    }
}
