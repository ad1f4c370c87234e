/*
 * Packs several unrelated no-argument callbacks into one class: each instance holds one captured
 * object and an int selector, and invoke() casts the object to the type its branch expects and
 * passes it to a static helper elsewhere, returning that helper's result. The captured object's
 * type must match the selector, and a mismatch only shows up as a ClassCastException when invoke()
 * runs, not at construction.
 */
package com.fennoria.core.theme;

import com.fennoria.db_impl.FediverseRelationDataStoreImpl;
import com.fennoria.domain.FediverseRelation;
import com.fennoria.pf_bsky.profile.presenter.BsProfileOtherMenuPresenter;
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2;
import com.fennoria.publish_common.presenter.ShowMediaAltDescriptionEditDialogPresenter;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogFragment;

import f2.b_2;

import fw.v_2;

import java.util.ArrayList;

import tr.f_2;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

// One shared no-arg function class; caseId picks the body, $target is the captured value it works on.
public final class ThemeTaskRunner implements kq.a_2 {
    /**
     * Values 0 to 8 pick the named branches. Any other value, negative included, goes to the
     * default branch, which treats the target as an f_2.
     */
    public final int caseId;
    /**
     * Set once and never reassigned. It is cast again on every invoke(), so one instance can be
     * invoked repeatedly on the same captured object.
     */
    public final Object $target;

    /**
     * The parameters come as target then id, the reverse of the order in which the fields are
     * declared.
     */
    public ThemeTaskRunner(Object target, int id) {
        this.caseId = id;
        this.$target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return ThemePreferenceRepository.formatUpdatedIds((ArrayList) this.$target);
            case 1:
                return FediverseRelationDataStoreImpl.describeRelationResult((FediverseRelation) this.$target);
            case 2:
                return BsProfileOtherMenuPresenter.copyDialogLogMessage((ActorDefsProfileViewDetailed) this.$target);
            case 3:
                return MkyClipsViewModel.createServiceFunctionProviderScope((MkyClipsViewModel) this.$target);
            case 4:
                return MkyTimelineViewModel.handleNote((v_2) this.$target);
            case 5:
                return MkyEmojiReactionMenuPresenter2.dismissReactionUsersDialogAction((MkyEmojiReactionMenuPresenter2) this.$target);
            case 6:
                return ShowMediaAltDescriptionEditDialogPresenter.formatDebugText((String) this.$target);
            case 7:
                return MisskeyPublishScreenKt.onToggleAttachedImageArea((MisskeyPublishViewModel) this.$target);
            case 8:
                return UnicodeEmojiPickerDialogFragment.createLogger((UnicodeEmojiPickerDialogFragment) this.$target);
            default:
                f_2 serialDescriptorImpl = (f_2) this.$target;
                // The target's own k field is read and passed along with it, so both arguments
                // come from the same captured object.
                return b_2.g(serialDescriptorImpl, serialDescriptorImpl.k);
        }
    }
}
