/*
 * Turns an argument and a case number into a no-argument callback. Case 0 is the only case with
 * logic of its own: it resets the host's gesture state by clearing the last value and zeroing both
 * axes of its velocity tracker. Cases 1 to 7 and the default cast the argument and return whatever
 * a static helper gives back.
 */
package app.gesture;

import com.google.android.gms.internal.ads.i22;
import com.fennoria.classic_browser.ClassicBrowserActivity;
import com.fennoria.config_impl.compose2.MuteSettingsScreenKt;
import com.fennoria.core_bsky.BlueskyClient;
import com.fennoria.core_compose.periodic_update_worker_viewer.PeriodicUpdateWorkerViewerDialogScreenKt;
import com.fennoria.core_compose.periodic_update_worker_viewer.PeriodicUpdateWorkerViewerDialogViewModel;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.domain.TPAccount;
import com.fennoria.pf_core.presenter.OpenLinkConfirmPresenter;
import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate;

import i1.r1_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAndForwardSupplier implements Function0 {
    public final int caseIndex;
    public final Object argument;

    public ResetAndForwardSupplier(Object object, int n) {
        this.caseIndex = n;
        this.argument = object;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                ViewModelHost viewModelHost = (ViewModelHost)this.argument;
                // Clearing the stored value as well as the tracker leaves nothing from the
                // previous gesture for the next one to read.
                viewModelHost.lastGestureValue = null;
                // Clear the samples and positions of both trackers
                u2.b_2 tracker = viewModelHost.gestureState.trackingData.velocityTracker;
                u2.d_2 firstAxis = tracker.a;
                // Each axis gets the same two steps: its d field goes to i22.q with null, and its
                // counter e is set to zero. Keep the two axes paired if either one changes.
                i22.q(firstAxis.d, null);
                firstAxis.e = 0;
                u2.d_2 secondAxis = tracker.b;
                i22.q(secondAxis.d, null);
                secondAxis.e = 0;
                // The tracker-wide long is reset last, so after case 0 every field touched here
                // holds null or zero.
                tracker.c = 0L;
                return Unit.INSTANCE;
            }
            case 1: {
                return ClassicBrowserActivity.describeOriginalTitle((String)this.argument);
            }
            case 2: {
                return MuteSettingsScreenKt.openMuteListDialog((r1_2)this.argument);
            }
            case 3: {
                return BlueskyClient.resolveRawAuthProvider((BlueskyClient)this.argument);
            }
            case 4: {
                return PeriodicUpdateWorkerViewerDialogScreenKt.onCloseClick((PeriodicUpdateWorkerViewerDialogViewModel)this.argument);
            }
            case 5: {
                return CustomEmojiPickerViewModel.describeHistoryRenderDone((CustomEmojiPickerViewModel)this.argument);
            }
            case 6: {
                return OpenLinkConfirmPresenter.clearDialogState((OpenLinkConfirmPresenter)this.argument);
            }
            case 7: {
                return MstProfileEditScreenKt.onSaveButtonClicked((MstProfileEditViewModel)this.argument);
            }
            // Because this switch has a default label, every number other than 0 to 7, negatives
            // included, treats the argument as a TPAccount.
            default: {
                return BlueskyPublishDelegate.accountMessage((TPAccount)this.argument);
            }
        }
    }
}
