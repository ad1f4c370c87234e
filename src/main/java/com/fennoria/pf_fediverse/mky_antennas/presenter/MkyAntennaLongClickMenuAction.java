/*
 * Bundles a view model, an item and a callback into one no-argument menu action whose meaning
 * depends on kind. Kind 0 casts them to the antennas view model, an antenna and a JSON viewer
 * presenter, then calls launchAntennaJsonDump. Any other value casts them to the hashtags view
 * model, a Tag and a follow-up function, then calls unfollowHashtagAction.
 */
package com.fennoria.pf_fediverse.mky_antennas.presenter;

import com.fennoria.core_compose.SimpleJsonViewerPresenter;
import com.fennoria.pf_core.CmpTabContentViewModel;
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel;
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsViewModel;
import com.fennoria.pf_fediverse.mst_following_hashtags.presenter.MstFollowingHashtagLongClickMenuPresenterKt;

import antenna.AntennaEvent;

import functions.NoArgFunction;

import torvanix.api.entity.Tag;

public final class MkyAntennaLongClickMenuAction implements NoArgFunction {
    // 0: antenna JSON dump, otherwise hashtag unfollow
    public final int kind;

    /**
     * Typed as the shared base view model; invoke narrows it to the concrete type its branch
     * needs, so a mismatched kind throws ClassCastException.
     */
    public final CmpTabContentViewModel viewModel;
    public final Object item;
    public final Object callback;

    public MkyAntennaLongClickMenuAction(CmpTabContentViewModel viewModel, Object item, Object callback, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
        case 0: {
            MkyAntennasViewModel viewModel = (MkyAntennasViewModel) this.viewModel;
            AntennaEvent antenna = (AntennaEvent) item;
            SimpleJsonViewerPresenter onJsonDump = (SimpleJsonViewerPresenter) callback;
            return MkyAntennaLongClickMenuPresenterKt.launchAntennaJsonDump(viewModel,antenna,onJsonDump);
        }
        default: {
            MstFollowingHashtagsViewModel viewModel = (MstFollowingHashtagsViewModel) this.viewModel;
            Tag hashtag = (Tag) item;
            NoArgFunction onAfterAction = (NoArgFunction) callback;
            return MstFollowingHashtagLongClickMenuPresenterKt.unfollowHashtagAction(viewModel,hashtag,onAfterAction);
        }
        }
    }
}
