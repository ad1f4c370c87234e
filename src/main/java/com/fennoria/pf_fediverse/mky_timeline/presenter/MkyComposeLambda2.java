/*
 * Lets one class act as the recompose callback for two dialog presenters. It stores a presenter
 * and an index. On invoke it unboxes the change mask and passes the presenter, index, Composer and
 * mask to that presenter's static recompose function, returning its result.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMkyServerInfoPresenter2;

import functions.TwoArgFn;

/** kind 別に再コンポーズ処理を切り替える 2 引数 lambda: 0=MkyRemoveListMemberPresenter.recomposeRemoveListMemberDialog / それ以外=ShowMkyServerInfoPresenter2.recomposeServerInfoDialog。 */
public final class MkyComposeLambda2 implements TwoArgFn {
    public final int kind;

    public final int index;

    public final Object target;

    /**
     * kind is supplied by the caller and target is untyped. The caller must pair kind 0 with an
     * MkyRemoveListMemberPresenter and any other kind with a ShowMkyServerInfoPresenter2, or the
     * cast in invoke throws ClassCastException.
     */
    public MkyComposeLambda2(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Only 0 is matched exactly. Any other value, such as 1 or -1, takes the server-info
        // branch.
        switch (kind) {
            case 0: {
                MkyRemoveListMemberPresenter presenter = (MkyRemoveListMemberPresenter)target;
                Composer $composer = (Composer)p1;
                // p2 must be a boxed Integer. A null p2 fails here with NullPointerException.
                int $changed = ((Integer)p2).intValue();
                return MkyRemoveListMemberPresenter.recomposeRemoveListMemberDialog(presenter, index, $composer, $changed);
            }
            default: {
                ShowMkyServerInfoPresenter2 presenter = (ShowMkyServerInfoPresenter2)target;
                Composer $composer = (Composer)p1;
                int $changed = ((Integer)p2).intValue();
                return ShowMkyServerInfoPresenter2.recomposeServerInfoDialog(presenter, index, $composer, $changed);
            }
        }
    }
}
