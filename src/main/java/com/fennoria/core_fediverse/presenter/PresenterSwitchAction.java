/*
 * Packs several unrelated zero-argument actions into one Function0 class. The constructor stores a
 * case number and two untyped arguments, and invoke casts those arguments to the types the chosen
 * case expects before calling it. Cases 0 to 4 hand off to static helpers and return their result.
 * Case 5 and the default case do their work inline and return Unit. Nothing checks at construction
 * that the arguments suit the case, so a mismatch shows up only as a ClassCastException when
 * invoke runs.
 */
package com.fennoria.core_fediverse.presenter;

import androidx.room.v_2;

import com.fennoria.domain.InstanceName;
import com.fennoria.domain.ScreenName;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate;
import com.fennoria.tab_edit.compose.TabEditListener;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogScreenKt;

import androidx.compose.runtime.MutableState;

import jobs.RegionLocaleTag;
import jobs.TaskManager;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

import jobtasks.UnsupportedOperationUtil;

import kotlin.Unit;

import work.socialhub.kbsky.api.entity.com.atproto.identity.IdentityResolveHandleResponse;

import receivers.ValueReceiver;

public final class PresenterSwitchAction implements Function0 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int caseId;
    /**
     * Its role depends on caseId: for example, it is the TaskManager in case 5 and the
     * ValueReceiver in the default case.
     */
    public final Object first;
    /**
     * In case 5 this is the UUID handed on with the manager, and in the default case it is the
     * value sent to the receiver.
     */
    public final Object second;

    public PresenterSwitchAction(int i, Object obj, Object obj2) {
        this.caseId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return MkyUserLookupDelegate.shouldLookupOnInstanceMessage$lambda$0((ScreenName) this.first, (InstanceName) this.second);
            case 1:
                return MkyTimelineViewModel.showUserSubMenuDialog((MkyTimelineViewModel) this.first, (Function0) this.second);
            case 2:
                return BlueskyPublishDelegate.handleChar$lambda$0((String) this.first, (IdentityResolveHandleResponse) this.second);
            case 3:
                return TabEditScreenKt.TabEditScreen$lambda$39((TabEditListener) this.first, (TabEditViewModel) this.second);
            case 4:
                return UnicodeEmojiPickerDialogScreenKt.resetPickerStates((MutableState) this.first, (MutableState) this.second);
            case 5: {
                TaskManager manager = (TaskManager) this.first;
                UUID id = (UUID) this.second;
                // Case 5 first passes an UnsupportedOperationUtil built from the manager and id to
                // the database's o method, and only after that calls RegionLocaleTag.schedule with
                // the manager's config, database and schedulers.
                v_2 database = manager.database;
                database.o(new UnsupportedOperationUtil(manager, id));
                RegionLocaleTag.schedule(manager.config, manager.database, manager.schedulers);
                return Unit.INSTANCE;
            }
            // Every caseId not matched above, such as 6 or -1, sends second to the ValueReceiver
            // held in first.
            default:
                ((ValueReceiver) this.first).send(this.second);
                return Unit.INSTANCE;
        }
    }
}
