/*
 * Binds two objects to one of three static handlers and runs that handler on invoke. first and
 * second are cast according to kind. Kind 0 uses a dialog state and its presenter, kind 1 an
 * instance name and a JSON viewer presenter, and any other kind an AddTabPresenter2 and a
 * follow-up callback.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.core_compose.SimpleJsonViewerPresenter;
import com.fennoria.domain.InstanceName;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMkyServerInfoPresenter2Kt;
import com.fennoria.tab_edit.compose.AddTabPresenter2;

import functions.NoArgFn;

/** kind 別に呼び出し先を切り替える無引数 lambda: 0=MkyRenoteActionSelectPresenter.onQuoteSelected / 1=ShowMkyServerInfoPresenter2Kt.loadAndShowJsonDump / それ以外=AddTabPresenter2.hideMenuAndDialogThenRun。 */
public final class MkyMenuDispatchAction implements NoArgFn {
    public final int kind;

    public final Object first;

    public final Object second;

    /**
     * The caller must pair kind with objects of the types listed above, because they are checked
     * only at cast time in invoke.
     */
    public MkyMenuDispatchAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        // Only 0 and 1 are matched exactly. Every other value reaches the add-tab branch, where
        // second must be a NoArgFn.
        switch (kind) {
            case 0: return MkyRenoteActionSelectPresenter.onQuoteSelected((MkyRenoteActionSelectDialogState)first, (MkyRenoteActionSelectPresenter)second);
            case 1: return ShowMkyServerInfoPresenter2Kt.loadAndShowJsonDump((InstanceName)first, (SimpleJsonViewerPresenter)second);
            default: return AddTabPresenter2.hideMenuAndDialogThenRun((AddTabPresenter2)first, (NoArgFn)second);
        }
    }
}
