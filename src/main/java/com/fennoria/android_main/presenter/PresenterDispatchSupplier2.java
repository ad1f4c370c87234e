/*
 * Defers one of six static calls on a single stored argument until invoke runs. The constructor's
 * integer chooses the call, and the argument is cast to the type that call expects.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.pf_bsky.timeline.presenter.BsUserClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenter;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import entities.ListInfo;
import entities.MkyNote;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class PresenterDispatchSupplier2 implements Function0 {
    public final int index;
    public final Object arg;

    /**
     * The parameters come argument first and index second, and the assignments place each into the
     * field of the matching name.
     */
    public PresenterDispatchSupplier2(Object object, int n) {
        this.index = n;
        this.arg = object;
    }

    @Override
    public final Object invoke() {
        // Each cast throws ClassCastException if arg is of another type. A null arg passes every
        // cast and reaches the delegate.
        switch (this.index) {
            case 0: {
                return ShowMainOptionMenuPresenter.showEventLogAction((ShowMainOptionMenuPresenter)this.arg);
            }
            case 1: {
                return BsUserClickMenuPresenter.describeProfile((ActorDefsProfileViewBasic)this.arg);
            }
            case 2: {
                return MkyListLongClickMenuPresenter.describeShowDeleteConfirmDialog((ListInfo)this.arg);
            }
            case 3: {
                return MkyTimelineFragment2.describeShowUserSearchScreen((MkyTimelineViewModel.Effect.ShowUserSearchScreen)this.arg);
            }
            case 4: {
                return MkyNoteLongClickMenuPresenter.describeNote((MkyNote)this.arg);
            }
        }
        // Every index other than 0 through 4, including negatives, ends here and treats arg as a
        // raw ArrayList.
        return MisskeyPublishViewModel.videoSelectionLabel((ArrayList)this.arg);
    }
}
