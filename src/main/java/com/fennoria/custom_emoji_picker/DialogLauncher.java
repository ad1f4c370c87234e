/*
 * Holds one of two zero-argument actions, picked by which constructor was used. The emoji-picker
 * constructor sets kind 0 and routes invoke to CustomEmojiPickerDialogKt.confirmSelectionIfAny.
 * The follow/unfollow constructor sets kind 1 and routes it to
 * MstFollowUnfollowPresenter2.handleFollowUnfollowAction. The shared Object fields are cast back
 * in invoke, so their types depend on kind.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.pf_api.PagerFragmentViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowUnfollowDialogState;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowUnfollowPresenter2;

import runtime.ComposeStateValue;

import function.NoArgFunction;
import function.OneArgFunction;

public final class DialogLauncher implements NoArgFunction {

    public final int kind;

    public final Object first;

    public final Object second;

    public final NoArgFunction callback;

    public final Object third;

    public DialogLauncher(PagerFragmentViewModel first, MstFollowUnfollowDialogState second, MstFollowUnfollowPresenter2 third, NoArgFunction callback) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
    }

    public DialogLauncher(CustomEmojiPickerViewModel first, OneArgFunction second, NoArgFunction callback, ComposeStateValue third) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CustomEmojiPickerDialogKt.confirmSelectionIfAny((CustomEmojiPickerViewModel) this.first, (OneArgFunction) this.second, this.callback, (ComposeStateValue) this.third);
            // Any kind other than 0 lands here; only the constructor that sets 1 stores the types
            // these casts expect.
            default:
                return MstFollowUnfollowPresenter2.handleFollowUnfollowAction((PagerFragmentViewModel) this.first, (MstFollowUnfollowDialogState) this.second, (MstFollowUnfollowPresenter2) this.third, this.callback);
        }
    }
}
