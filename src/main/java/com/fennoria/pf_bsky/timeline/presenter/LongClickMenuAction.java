/*
 * Turns five deferred actions into one no-argument callback chosen by kind. Kind 0 is the status
 * long-click menu, 1 the URL submenu, 2 a database load for a tab, 3 an extra menu item for an
 * account, and every other kind runs a gated background load. Kinds 0 to 3 only cast the three
 * stored operands and return the delegate's result. The last branch does its own work and returns
 * Unit.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.TabId;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_core.presenter.UrlSubMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.loader.MastodonDBLoader2;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOtherMenuItemsAndroidUseCase;
import com.fennoria.ui_core.FennoRiaInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import launcher.CoroutineLauncher;

import loadgate.LoadGate;

import loadgatejob.LoadGateJob;

import scope.CoroutineScope;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class LongClickMenuAction implements Function0 {
    public final int kind;
    public final Object item1;
    public final Object item2;
    public final Object item3;

    /**
     * Kind is the last argument, and the operands must match the casts of the chosen branch, e.g.
     * kind 2 needs a loader, a TabId and an ArrayList.
     */
    public LongClickMenuAction(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.item1 = obj;
        this.item2 = obj2;
        this.item3 = obj3;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BsStatusLongClickMenuPresenterKt.onLongClickMenuSelected((BsTimelineViewModel) this.item1,
                        (FeedDefsFeedViewPost) this.item2, (Function0) this.item3);
            case 1:
                return UrlSubMenuPresenterKt.onUrlMenuSelected((String) this.item1, (Function1) this.item2,
                        (Function0) this.item3);
            case 2:
                return MastodonDBLoader2.loadFromDatabase((MastodonDBLoader2) this.item1, (TabId) this.item2,
                        (ArrayList) this.item3);
            case 3:
                return MstAddMainOtherMenuItemsAndroidUseCase.onOtherMenuSelected(
                        (MstAddMainOtherMenuItemsAndroidUseCase) this.item1, (FennoRiaInterface) this.item2,
                        (AccountIdWIN) this.item3);
            default:
                {
                    LoadGate gate = (LoadGate) this.item1;
                    CoroutineScope scope = (CoroutineScope) this.item2;
                    MutableState state = (MutableState) this.item3;
                    // When the gate says not to run, nothing is launched and the state keeps its
                    // value; the callback still returns Unit.
                    if (gate.shouldRun()) {
                        // The job is built around the same gate object that was just checked, so
                        // the check and the launched coroutine share it.
                        CoroutineLauncher.launch(scope, null, null, new LoadGateJob(gate, null), 3);
                        // Set to false only after the launch call returns, and only in the branch
                        // that launched.
                        state.setValue(Boolean.FALSE);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
