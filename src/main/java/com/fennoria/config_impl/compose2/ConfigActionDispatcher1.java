/*
 * Wraps seven no-argument callbacks behind a single Function0 and picks the target by the integer
 * kind fixed at construction. invoke() casts the one captured object to the type that target
 * expects and returns the target's result unchanged. If the kind and the captured object don't
 * match, a ClassCastException is thrown when invoke() runs, not when the object is built.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.MutableState;

import com.fennoria.core_compose.account_list.SimpleAccountListDialogFragment;
import com.fennoria.core_compose.account_list.SimpleAccountListViewModel;
import com.fennoria.periodic_job_api.ReplyUpdateResult;
import com.fennoria.periodic_job_impl.ReplyTabUpdater;
import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyAntennaLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.ui.MediaDescriptionEditPresenter;

import kotlin.jvm.functions.Function0;

import misskey.AntennaEvent;

public final class ConfigActionDispatcher1 implements Function0 {
    /**
     * Selects the branch in invoke(). Values 0 to 5 each have their own case; every other value,
     * including a negative one, falls to the MediaDescriptionEditPresenter branch.
     */
    public final int kind;
    /**
     * The single value handed to the selected target; its runtime type must match the cast used
     * for the chosen kind.
     */
    public final Object captured;

    public ConfigActionDispatcher1(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ThemeConfigScreenKt.hideMainThemeDialog((MutableState) this.captured);
            case 1:
                return SimpleAccountListDialogFragment.showSimpleAccountListDialog$lambda$0((SimpleAccountListViewModel.Effect) this.captured);
            case 2:
                return ReplyTabUpdater.updateInBackground$lambda$2((ReplyUpdateResult) this.captured);
            case 3:
                return MkyAntennaLongClickMenuPresenter.getMenuList$lambda$2((AntennaEvent) this.captured);
            case 4:
                return MstTimelineViewModel.copySelectionDialogPresenter_delegate$lambda$3((MstTimelineViewModel) this.captured);
            case 5:
                return BlueskyPublishScreenKt.LanguageSelectionSection$lambda$0((BlueskyPublishViewModel) this.captured);
            default:
                return MediaDescriptionEditPresenter.showMediaDescriptionEditDialog$lambda$4$lambda$1((MediaDescriptionEditPresenter) this.captured);
        }
    }
}
