/*
 * Holds nine no-argument callbacks, selected by the variant fixed at construction, each passing
 * the captured target to one static helper and returning its result. Targets vary by branch: a
 * List, a byte array, a String, a Channel, or the view model, activity or presenter that owns the
 * helper. Creating the instance does nothing beyond storing the two fields; the work happens only
 * when invoke is called.
 */
package app.dispatch3;

import com.fennoria.config_impl.usecase.DocumentPickerBridge;
import com.fennoria.core_compose.account_reorder.AccountReorderScreenKt;
import com.fennoria.core_compose.account_reorder.AccountReorderViewModel;
import com.fennoria.pf_bsky.timeline.fetcher.PostsInNotificationQueueFetcher;
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyMuteUserPresenter2;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.publish_cross.repository.AccountSelectionHistoryRepository;
import com.fennoria.tab_edit.TabEditActivity;
import com.fennoria.ui_core.PaneInfoImpl;

import model.Channel;

import java.util.List;

import functions.NoArgFunction;

public final class NoArgDispatch implements NoArgFunction {
    public final int variant;
    public final Object target;

    public NoArgDispatch(Object target, int i) {
        this.variant = i;
        this.target = target;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // The cast for each branch runs only on invoke, so a mismatched target goes unnoticed
        // until the callback fires and then throws ClassCastException.
        switch (this.variant) {
            case 0:
                return AccountSelectionHistoryRepository.saveCalled((List) this.target);
            case 1:
                // The byte array is handed over as captured; this class makes no copy.
                return DocumentPickerBridge.describeBytes((byte[]) this.target);
            case 2:
                return AccountReorderScreenKt.dismissErrorFromButton((AccountReorderViewModel) this.target);
            case 3:
                return PostsInNotificationQueueFetcher.describeQueue((PostsInNotificationQueueFetcher) this.target);
            case 4:
                return MkyChannelsViewModel.reloadChannels((MkyChannelsViewModel) this.target);
            case 5:
                return MkyMuteUserPresenter2.muteLogMessage((String) this.target);
            case 6:
                return MkyNoteTapMenuPresenterKt.openChannel((Channel) this.target);
            case 7:
                return TabEditActivity.mainAccountIdOf((TabEditActivity) this.target);
            // Every variant above 7, including negative values only if passed, reaches this branch
            // and needs a PaneInfoImpl target.
            default:
                return PaneInfoImpl.describe((PaneInfoImpl) this.target);
        }
    }
}
