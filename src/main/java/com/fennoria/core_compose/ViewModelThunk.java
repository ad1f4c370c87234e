/*
 * Groups many no-argument callbacks in one Function0, with kind choosing how the captured target
 * is used. Kinds 0 to 8 cast target and pass it to a static helper. Kind 9 returns target itself
 * as a v3.k_2. Any other kind reads the d_2 held in the f2_2 target's r_3 state and returns a new
 * d_2 built from that value's a field.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowFediverseServerInfoPresenter2;
import com.fennoria.profile_edit_mky.MkyProfileEditScreenKt;
import com.fennoria.publish_common.presenter.PublishAccountSelectDialogPresenter;
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity;

import f2.d_2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;

import w0.f2_2;

public final class ViewModelThunk implements Function0 {

    public final int kind;
    public final Object target;

    public ViewModelThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        return switch (this.kind) {
            case 0 -> EmojiPickerPresenter.closePicker((EmojiPickerPresenter) this.target);
            case 1 -> BsTimelineViewModel.loadMessage((String) this.target);
            case 2 -> MkyProfileScreenKt.onBackClick((Function0) this.target);
            case 3 -> MstFollowingHashtagsViewModel.loadMessage((MstFollowingHashtagsViewModel) this.target);
            case 4 -> MstTimelineCoordinator.replyMessage((MstTimelineViewModel.Effect.Reply) this.target);
            case 5 -> ShowFediverseServerInfoPresenter2.loadServerInfo((ShowFediverseServerInfoPresenter2) this.target);
            case 6 -> MkyProfileEditScreenKt.closeDialog((MutableState) this.target);
            case 7 -> PublishAccountSelectDialogPresenter.dismissDialog((PublishAccountSelectDialogPresenter) this.target);
            case 8 -> LegacyMisskeyPublishActivity.attachmentsMessage((List) this.target);
            // The captured object is returned as is, and the cast only checks its type.
            case 9 -> (v3.k_2) this.target;
            default -> {
                // r_3 is cast to MutableState and read when invoke runs, so the result reflects
                // the state's contents at that moment.
                d_2 current = (d_2) ((MutableState) ((f2_2) this.target).r_3).getValue();
                // A null state value falls back to the constant below instead of throwing.
                long j = current != null ? current.a : 9205357640488583168L;
                // A new d_2 is always built, so callers never receive the instance stored in the
                // state.
                yield new d_2(j);
            }
        };
    }
}
