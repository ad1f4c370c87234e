/*
 * Turns a two-argument composable call into a redraw call on one of two presenters, adding the
 * index captured at construction. Kind 0 targets the hashtag submenu presenter and any other kind
 * the delete-and-redraft presenter. Both receive the cast Composer and the unboxed changed flags.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.presenter.DeleteAndRedraftPresenter;

import functions.TwoArgFunction;

import androidx.compose.runtime.Composer;

// kind に応じてハッシュタグメニュー/削除して再編集の Composable を呼び分ける
public final class MkyHashtagSubMenuRedraftInvoker implements TwoArgFunction {
    public final int kind;
    public final Object owner;
    public final int index;

    /**
     * The argument order is index, kind, owner, while the fields are assigned in a different
     * order; the owner's type must match the kind.
     */
    public MkyHashtagSubMenuRedraftInvoker(int index, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0: {
                MkyHashtagSubMenuPresenter presenter = (MkyHashtagSubMenuPresenter) owner;
                Composer composer = (Composer) p0;
                int changed = ((Integer) p1).intValue();
                return MkyHashtagSubMenuPresenter.redrawHashtagSubMenuDialog$lambda$20(presenter, index, composer, changed);
            }
            default: {
                DeleteAndRedraftPresenter presenter = (DeleteAndRedraftPresenter) owner;
                Composer composer = (Composer) p0;
                int changed = ((Integer) p1).intValue();
                return DeleteAndRedraftPresenter.handle$lambda$9(presenter, index, composer, changed);
            }
        }
    }
}
