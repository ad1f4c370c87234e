/*
 * Defers one of seven static helper calls until invoke() runs, picking the helper from the kind
 * given at construction and handing it the stored target as its only argument. The target is read
 * once into a local and cast separately in each case, so an instance whose target type does not
 * match its kind fails with a ClassCastException only when invoked.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.compose2.ThemeConfigScreenKt;
import com.fennoria.config_impl.ui.ConfigFragmentBase;
import com.fennoria.domain.Theme;
import com.fennoria.movieplayer.MoviePlayerViewModel;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kq.a_2;

// Shared lambda class: kind selects which body runs on the target.
public final class ObjectDispatchFunction0 implements a_2 {
    /**
     * Values 0 to 5 map to explicit cases; any other value, including negatives, runs the default
     * branch.
     */
    public final int kind;
    public final Object target;

    public ObjectDispatchFunction0(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                return ShowDebugMenuPresenter.showAllTranslationModels2((ShowDebugMenuPresenter) obj);
            case 1:
                return ThemeConfigScreenKt.statusBarColor((Theme) obj);
            case 2:
                return ConfigFragmentBase.createMisskeyMarkDrawable((ConfigFragmentBase) obj);
            case 3:
                return MoviePlayerViewModel.playbackSpeedLabel((MoviePlayerViewModel) obj);
            case 4:
                return PagerFragmentImpl.createMainActivityViewModelFactory((PagerFragmentImpl) obj);
            case 5:
                return MkyTimelineCoordinator.createTabContentViewModelDelegate((MkyTimelineCoordinator) obj);
            default:
                return MisskeyPublishViewModel.getCustomEmojiPickerPresenter3((MisskeyPublishViewModel) obj);
        }
    }
}
