/*
 * Binds a target to a case number, and on invoke casts the target for one of eight operations.
 * Cases 0 to 5 forward to static helpers, while case 6 and the default case run inline and both
 * return Unit. The default path gathers selections from the registrar's entries into an id-keyed
 * map, publishes that map through a MutableState and reports a combined selection to owner.d.
 */
package com.fennoria.core_fediverse.listdata;

import com.fennoria.domain.Draft;
import com.fennoria.login_bluesky.BlueskyOAuthActivityViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.profile_edit_mst.MstProfileEditActivityViewModel;
import com.fennoria.publish_common.presenter.ShowHashtagListDialogPresenter;
import com.fennoria.publish_mky.cmp.MisskeyDraftManager;

import ui.compose.z_2;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

import torvanix.api.entity.CredentialAccount;

import r.p_2;

import kotlin.Unit;

import w0.f2_2;
import w0.h0_2;
import w0.k0_2;
import w0.m2_2;

import z2.t_2;

public final class ViewModelActionDispatcher implements kq.a_2 {
    public final int caseId;
    public final Object target;

    public ViewModelActionDispatcher(Object obj, int fieldId) {
        this.caseId = fieldId;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int kind = caseId;
        Object obj = target;
        switch (kind) {
            case 0:
                return MstConversationListData.loadLogMessage((MstConversationListData) obj);
            case 1:
                return BlueskyOAuthActivityViewModel.describeOAuthContext((BlueskyOAuthActivityViewModel) obj);
            case 2:
                return MkyTimelineViewModel.getRenoteActionSelectPresenter2((MkyTimelineViewModel) obj);
            case 3:
                return MstProfileEditActivityViewModel.describeHeader((CredentialAccount) obj);
            case 4:
                return ShowHashtagListDialogPresenter.removeComposeViewOnDismiss((ShowHashtagListDialogPresenter) obj);
            case 5:
                return MisskeyDraftManager.describeRestoreAttempt((Draft) obj);
            // When the target's j field is null nothing happens; otherwise j goes to t_2.a. Either
            // way the result is Unit.
            case 6:
                {
                    z_2.b_2 handle = ((z_2) obj).j;
                    if (handle != null) {
                        t_2.a(handle);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // collect every entry's selection into one id-keyed map and merge first and last into one
                    f2_2 owner = (f2_2) obj;
                    m2_2 registrar = owner.a;
                    ArrayList list = registrar.j(owner.j());
                    // With no entries, the method returns Unit and leaves the state, owner.d and
                    // owner.u untouched.
                    if (!list.isEmpty()) {
                        r.c0_2 empty = p_2.a;
                        r.c0_2 selections = new r.c0_2<>();
                        int size = list.size();
                        k0_2 first = null;
                        k0_2 last = null;
                        for (int i = 0; i < size; i++) {
                            h0_2 entry = (h0_2) list.get(i);
                            k0_2 selection = entry.l();
                            if (selection != null) {
                                // first keeps the earliest non-null selection in list order, while
                                // last is overwritten each time and ends as the latest one.
                                // Entries whose l() is null are skipped entirely.
                                if (first == null) {
                                    first = selection;
                                }
                                long id = entry.j();
                                // d returns the slot for this id. The id goes into key array b and
                                // the selection into value array c at that slot.
                                int index = selections.d(id);
                                Object[] values = selections.c;
                                Object previous = values[index];
                                selections.b[index] = id;
                                values[index] = selection;
                                last = selection;
                            }
                        }
                        // The state, owner.d and owner.u are changed only when selections.e is
                        // non-zero.
                        if (selections.e != 0) {
                            // first and last are compared by reference. Example: entries A, B and
                            // C, where B has no selection, give the first from A and the last from
                            // C, so the new one runs from A's a to C's b with false as its third
                            // value. A single selection is passed on unchanged.
                            if (first != last) {
                                k0_2.a_2 start = first.a;
                                k0_2.a_2 end = last.b;
                                first = new k0_2(start, end, false);
                            }
                            ((MutableState) registrar.k).setValue(selections);
                            // owner.d receives the combined selection after the map has been
                            // published, and owner.u is cleared afterwards.
                            owner.d.invoke(first);
                            owner.u = null;
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
