/*
 * Turns a two-argument composable call into a call on one of two dialog presenters, adding an
 * index captured at construction. The Composer and the boxed changed flags arrive as p0 and p1 and
 * are forwarded unchanged after casting and unboxing.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.publish_bsky.compose.PostgateSelectDialogPresenter;

import functions.TwoArgFunction;

import androidx.compose.runtime.Composer;

// kind に応じてコピー選択/Postgate 選択ダイアログの Composable を呼び分ける
public final class MkyCopyPostgateDialogInvoker implements TwoArgFunction {
    public final int kind;
    public final Object owner;
    /**
     * Fixed at construction and passed to the presenter on every call, unlike the Composer and
     * flags, which come from each call.
     */
    public final int index;

    public MkyCopyPostgateDialogInvoker(int index, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0: {
                MkyCopySelectionDialogPresenter presenter = (MkyCopySelectionDialogPresenter) owner;
                Composer composer = (Composer) p0;
                // A null p1 makes the unboxing throw NullPointerException before the presenter
                // runs.
                int changed = ((Integer) p1).intValue();
                return MkyCopySelectionDialogPresenter.renderCopySelectionDialog$lambda$10(presenter, index, composer, changed);
            }
            default: {
                PostgateSelectDialogPresenter presenter = (PostgateSelectDialogPresenter) owner;
                Composer composer = (Composer) p0;
                int changed = ((Integer) p1).intValue();
                return PostgateSelectDialogPresenter.handle$lambda$9(presenter, index, composer, changed);
            }
        }
    }
}
