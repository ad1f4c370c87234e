/*
 * Holds three captured objects and a selector, and on each no-argument call passes the three
 * objects to one of four static helpers, returning whatever that helper returns. The selector is
 * fixed at construction. The objects are stored as plain Object and are cast to each helper's
 * parameter types only when invoke runs.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.usecase.BsAddTabConfigMenuItemsCmpUseCase;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyCardLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter;

import i1.ComposeStateValue;

import jp.quasatro.util.MyLogger;

import kq.NoArgFunction;

import torvanix.api.entity.Account;
import torvanix.api.entity.MstList;

public final class ArgBoundLambda implements NoArgFunction {
    public final int classId;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The selector comes last in this constructor, after the three values. The values must match
     * the parameter types of the branch that selector picks, or invoke throws ClassCastException.
     */
    public ArgBoundLambda(Object first, Object second, Object third, int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kq.NoArgFunction
    public final Object invoke() {
        // Only 0, 1 and 2 are matched explicitly, so every other selector value, negative ones
        // included, reaches the MstListMemberPresenter branch. For example, classId 7 with a
        // presenter, list and account runs showRemoveConfirmMenu$lambda$10.
        switch (this.classId) {
            case 0:
                return CustomEmojiPickerScreenKt.CustomEmojiPickerScreenContent$lambda$5$lambda$4((EmojiColumnsDialogPresenter) this.first, (ComposeStateValue) this.second, (CustomEmojiPickerViewModel) this.third);
            case 1:
                return BsAddTabConfigMenuItemsCmpUseCase.addMuteAction$lambda$7((BsAddTabConfigMenuItemsCmpUseCase) this.first, (BsTimelineViewModel) this.second, (NoArgFunction) this.third);
            case 2:
                return MkyCardLongClickMenuPresenterKt.showUrlSubmenu$lambda$14((MyLogger) this.first, (MkyTimelineViewModel) this.second, (String) this.third);
            default:
                return MstListMemberPresenter.showRemoveConfirmMenu$lambda$10((MstListMemberPresenter) this.first, (MstList) this.second, (Account) this.third);
        }
    }
}
