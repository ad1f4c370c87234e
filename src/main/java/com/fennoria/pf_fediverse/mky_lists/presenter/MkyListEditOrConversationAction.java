/*
 * Zero-argument function carrying one string and an id chosen at construction. Invoking it passes
 * the string to MkyListEditPresenter.listIdLogMessage when the id is 0, or to
 * MkyConversationDelegate.formatNoteId for any other id.
 */
package com.fennoria.pf_fediverse.mky_lists.presenter;

import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyConversationDelegate;

import kotlin.jvm.functions.Function0;

public final class MkyListEditOrConversationAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final String f$0;

    /**
     * The string comes first and the id second, the reverse of assignment order.
     */
    public /* synthetic */ MkyListEditOrConversationAction(String str, int classId) {
        this.$r8$classId = classId;
        this.f$0 = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return MkyListEditPresenter.listIdLogMessage(this.f$0);
            default:
                return MkyConversationDelegate.formatNoteId(this.f$0);
        }
    }
}
