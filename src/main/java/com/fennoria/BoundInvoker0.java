/*
 * Pairs a target object with a kind number and, on each no-argument invoke, routes to one of ten
 * static helpers picked by that kind, passing the target cast to the type the branch needs.
 * Nothing is computed here; the result is whatever the chosen helper returns. Both fields are
 * final and set only in the constructor, so one instance always makes the same call with the same
 * target.
 */
package com.fennoria;

import com.fennoria.android_main.presenter.CreateNewTweetPresenter;
import com.fennoria.pf_bsky.profile.presenter.ShowBsProfileOtherMenuPresenter;
import com.fennoria.pf_bsky.timeline.presenter.BsRepliesFilterDialogPresenter;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.SearchAroundNotesPresenter2;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogScreenKt;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel;

import functions.NoArgFunction;

import java.util.ArrayList;

import torvanix.api.entity.Status;

public final class BoundInvoker0 implements NoArgFunction {
    public final int kind;
    public final Object target;

    public BoundInvoker0(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return FennoRia.saveStateDoneMessage((FennoRia) target);
            case 1: return CreateNewTweetPresenter.formatTextLog((String) target);
            case 2: return ShowBsProfileOtherMenuPresenter.reloadAfterBlock((ShowBsProfileOtherMenuPresenter) target);
            case 3: return BsRepliesFilterDialogPresenter.onDismissRequest((BsRepliesFilterDialogPresenter) target);
            case 4: return AndroidPagerFragmentViewModel.createLogger((AndroidPagerFragmentViewModel) target);
            case 5: return MkyProfileViewModel.provideLastRequestDelegate((MkyProfileViewModel) target);
            case 6: return MkyTimelineViewModel.getSearchAroundNotesLabel((SearchAroundNotesPresenter2.SearchParams) target);
            // Kind 7 casts to the raw ArrayList type, so only the list itself is checked here; the
            // types of its elements are not checked at this point.
            case 7: return BlueskyPublishDelegate.formatFacetsList((ArrayList) target);
            case 8: return MastodonPublishViewModel.describeLinkToOtherPost((Status) target);
            // Any kind from 9 upward, or below 0, falls to this branch, so the target must then be
            // an emoji picker dialog view model or the cast fails.
            default: return UnicodeEmojiPickerDialogScreenKt.onDismissRequested((UnicodeEmojiPickerDialogViewModel) target);
        }
    }
}
