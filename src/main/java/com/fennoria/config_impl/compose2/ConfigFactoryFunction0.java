/*
 * Selects one of twelve zero-argument bodies by kind and returns the result of passing the stored
 * target to a matching static helper. The branches cover theme colors, config and data store
 * actions, the movie player, list screens, Misskey note and Mastodon effect descriptions, item
 * lists, publishing and the initial deck tab. The default branch hands back the target unchanged.
 */
package com.fennoria.config_impl.compose2;

import android.app.Activity;

import com.fennoria.config_impl.ui.ConfigMainFragment;
import com.fennoria.core_fediverse.repository.MstTootDataStore;
import com.fennoria.domain.Theme;
import com.fennoria.main_usecase_impl.presenter.SetInitialTabForDeckTypePresenter;
import com.fennoria.movieplayer.MoviePlayerViewModel;
import com.fennoria.pf_bsky.lists.BsListsScreenKt;
import com.fennoria.pf_bsky.lists.BsListsViewModel;
import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment2;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import java.util.List;

public final class ConfigFactoryFunction0 implements kq.a_2 {
    /**
     * Must match the branch kind picks; for example kind 7 needs a MstProfileViewModel.Effect and
     * kind 10 an Activity.
     */
    public final Object target;
    // selects which lambda body invoke() runs
    public final int kind;

    public ConfigFactoryFunction0(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Each numbered case casts target to one type, so a target that doesn't fit the branch
        // chosen by kind throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ThemeConfigScreenKt.previewColor((Theme) this.target);
            case 1:
                return ConfigMainFragment.configAction((ConfigMainFragment) this.target);
            case 2:
                return MstTootDataStore.dataStoreAction((MstTootDataStore) this.target);
            case 3:
                return MoviePlayerViewModel.playerAction((MoviePlayerViewModel) this.target);
            case 4:
                return BsListsScreenKt.listsAction((BsListsViewModel) this.target);
            case 5:
                return MkyListsViewModel.listsAction((MkyListsViewModel) this.target);
            case 6:
                // The target here is a fw.v_2, passed as is to the Misskey timeline coordinator.
                return MkyTimelineCoordinator.describeNote((fw.v_2) this.target);
            case 7:
                return MstProfileFragment2.describeEffect((MstProfileViewModel.Effect) this.target);
            case 8:
                return MstTimelineViewModel.describeItems((List) this.target);
            case 9:
                return MisskeyPublishViewModel.publishAction((MisskeyPublishViewModel) this.target);
            case 10:
                // Gives the Activity to the presenter that sets the initial tab for the deck type.
                return SetInitialTabForDeckTypePresenter.activityAction((Activity) this.target);
            // Kinds 11 and up, or negative, return the target itself with no cast, so the object
            // acts as a fixed supplier of it.
            default:
                return this.target;
        }
    }
}
