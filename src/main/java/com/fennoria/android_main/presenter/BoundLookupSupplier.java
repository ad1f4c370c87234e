/*
 * Holds one object plus a selector and works as a parameterless supplier: invoke casts the stored
 * object to the type the selected branch expects and forwards it to one of six static methods,
 * returning its result. The same class thus backs several unrelated callbacks, each set apart only
 * by the selector fixed at construction.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.ui.AdvancedSettingsFragment;
import com.fennoria.domain_fediverse.MkyPager;
import com.fennoria.pf_fediverse.MastodonServerAnnouncementPresenter;
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;
import com.fennoria.timeline_repository_bsky.repository.BlueskyRepository;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class BoundLookupSupplier implements Function0 {
    public final Object $message;
    /**
     * Must pair with $message: selector 2 expects an ArrayList, 3 a MkyPager, and so on, and a
     * mismatch fails with ClassCastException at invoke, not at construction.
     */
    public final int $switching_field;

    public BoundLookupSupplier(Object obj, int i) {
        this.$switching_field = i;
        this.$message = obj;
    }

    @Override // kq.NoArgFunction
    public final Object invoke() {
        int i = this.$switching_field;
        if (i == 0) {
            return ShowDebugMenuPresenter.showFfmpegVersion2((ShowDebugMenuPresenter) this.$message);
        }
        if (i == 1) {
            return AdvancedSettingsFragment.resolveLogger((AdvancedSettingsFragment) this.$message);
        }
        if (i == 2) {
            return MastodonServerAnnouncementPresenter.dismissStartMessage((ArrayList) this.$message);
        }
        if (i == 3) {
            return SearchAroundNotesRepository2.describeFutureTimelineStart((MkyPager) this.$message);
        }
        if (i == 4) {
            return MstTootLongClickMenuPresenterKt.invokeViewModelAction((MstTimelineViewModel) this.$message);
        }
        return BlueskyRepository.rawDataRepositoryScope((BlueskyRepository) this.$message);
    }
}
