/*
 * Defers one of five two-argument calls until invoke. The constructor records a case number and
 * two untyped arguments, and invoke casts them to the chosen case's types and returns the helper's
 * result. Case 0 expects an ArrayList and a HashSet, and case 1 expects two Strings. Case 2
 * expects a presenter and a User, and case 3 expects two Function0 values. Any other caseId
 * expects a String and a UiState.
 */
package com.fennoria.core_fediverse.repository;

import com.fennoria.pf_bsky.lists.BsListsFragment;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyListMemberPresenter;
import com.fennoria.publish_common.ui.AttachedMediaClickMenuKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import misskey4j.entity.User;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.jvm.functions.Function0;

public final class ListSwitchAction implements Function0 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int caseId;
    public final Object first;
    public final Object second;

    public ListSwitchAction(int i, Object obj, Object obj2) {
        this.caseId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return MstConversationRepository.dump$lambda$3((ArrayList) this.first, (HashSet) this.second);
            case 1:
                return BsListsFragment.manageList$lambda$0((String) this.first, (String) this.second);
            case 2:
                return MkyListMemberPresenter.confirmRemoveListMember$lambda$1((MkyListMemberPresenter) this.first, (User) this.second);
            case 3:
                // Both arguments are Function0 values, so swapping first and second passes the
                // cast without error but hands the helper its callbacks in reverse.
                return AttachedMediaClickMenuKt.onAttachedMediaClick$lambda$65((Function0) this.first, (Function0) this.second);
            // Any caseId from 4 upward or below 0 lands here.
            default:
                return MisskeyPublishViewModel.insertTextAtCursor$lambda$0((String) this.first, (MisskeyPublishViewModel.UiState) this.second);
        }
    }
}
