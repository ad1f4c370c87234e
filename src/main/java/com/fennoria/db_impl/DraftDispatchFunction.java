/*
 * Packs two captured values and a kind number so that one invoke() can later run one of five
 * static calls that build message text or forward to a presenter. The first constructor takes any
 * kind, and the second always sets kind 2. Values are stored as Object and cast back in each
 * branch, so the constructor arguments must match the types that branch expects.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.RowType;
import com.fennoria.pf_fediverse.mky_clips.presenter.MkyToggleClipPinnedPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyUserDelegate;
import com.fennoria.pf_fediverse.mky_timeline.presenter.SearchAroundNotesPresenter2;
import com.fennoria.publish_bsky.draft.BlueskyDraftPresenter;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DraftDispatchFunction implements kq.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DraftDispatchFunction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The parameters arrive as (list, string) but are stored as second and first, which is the
     * order case 2 reads them in.
     */
    public DraftDispatchFunction(List second, String first) {
        this.kind = 2;
        this.second = second;
        this.first = first;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String label = (String) this.first;
                return SQLiteRawDataStore.deletingMessage((RowType) this.second, label);
            case 1:
                return MkyToggleClipPinnedPresenterKt.invokeClipCallback(
                        (Function1) this.first, (fw.i_2) this.second);
            case 2:
                List users = (List) this.second;
                String msg = (String) this.first;
                // The string is passed before the list here, the reverse of the constructor's
                // parameter order.
                return MkyUserDelegate.formatUsersSize(msg, users);
            case 3:
                return SearchAroundNotesPresenter2.describeRenoteTargets(
                        (iw.d_2) this.first, (iw.d_2) this.second);
            // Any kind outside 0 to 3 ends up here, including negative values.
            default:
                String accountNote = (String) this.first;
                String displayName = (String) this.second;
                return BlueskyDraftPresenter.accountNotFoundMessage(accountNote, displayName);
        }
    }
}
