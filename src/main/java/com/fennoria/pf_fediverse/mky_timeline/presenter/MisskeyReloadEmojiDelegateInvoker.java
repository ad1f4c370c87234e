/*
 * Bundles two stored values and a kind so that a no-argument call can run one of three actions.
 * Kinds 0 and 1 cast both values and pass them to static handlers of a reload dialog presenter and
 * of an emoji-reaction delegate. Any other kind builds a lazy-list item provider from a derived
 * selection state and a preference whose position carries a range state.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import android.widget.TextView;

import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowEmojiReactionUsersPresenterDelegate;

import lazylist.ItemContent;
import lazylist.ItemProvider;
import app.actions.Preference2;

import ranges.IndexRange;

import state.DerivedValue;

import functions.NoArgFunction;

// kind に応じてダイアログ/リアクション表示の処理、またはリスト項目プロバイダの生成を行う
public final class MisskeyReloadEmojiDelegateInvoker implements NoArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public MisskeyReloadEmojiDelegateInvoker(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                NoArgFunction callback = (NoArgFunction) first;
                MisskeyReloadSelectionDialogPresenter presenter = (MisskeyReloadSelectionDialogPresenter) second;
                return MisskeyReloadSelectionDialogPresenter.confirmThirdAction$lambda$2(callback, presenter);
            }
            case 1: {
                ShowEmojiReactionUsersPresenterDelegate delegate = (ShowEmojiReactionUsersPresenterDelegate) first;
                TextView emojiReactionView = (TextView) second;
                return ShowEmojiReactionUsersPresenterDelegate.MstEmojiReactionViewItemSave$lambda$10$lambda$9(delegate, emojiReactionView);
            }
            default: {
                DerivedValue selState = (DerivedValue) first;
                Preference2 p = (Preference2) second;
                // Both state values are read at invoke time, not at construction, so each call
                // yields a new provider built from the current selection and range.
                ItemContent sel = (ItemContent) selState.getValue();
                androidx.compose.foundation.lazy.layout.d_2 keyFn = new androidx.compose.foundation.lazy.layout.d_2(
                        (IndexRange) p.position.rangeState.getValue(), sel);
                // The provider receives the same selection that was given to the key function,
                // which keeps the two consistent within one call.
                return new ItemProvider(p, sel, keyFn);
            }
        }
    }
}
