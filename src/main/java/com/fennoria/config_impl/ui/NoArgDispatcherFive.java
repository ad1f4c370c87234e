/*
 * Bundles nine unrelated zero-argument callbacks into one Function0 class. A caller picks a
 * callback by passing a kind code together with a target object. When invoke runs, it casts the
 * target to the type that branch expects and forwards it to a static helper. Only the code that
 * constructs the instance keeps kind and target type matched, so a mismatch shows up only when
 * invoke runs.
 */
package com.fennoria.config_impl.ui;

import android.net.Uri;

import com.fennoria.core_compose.ColorLabelSelectionItemsKt;
import com.fennoria.core_fediverse.util.MastodonAccountLoader;
import com.fennoria.domain.SharePattern;
import com.fennoria.login_fediverse.misskey.MkyOAuthActivityViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyBlockUserPresenter2;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.profile_edit_bsky.BsProfileEditScreenKt;
import com.fennoria.profile_edit_bsky.BsProfileEditViewModel;
import com.fennoria.publish_common.picker.CameraPicker;
import com.fennoria.publish_mky.worker.MisskeyPublishWorker;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import torvanix.api.entity.CredentialAccount;

// Runs the no-argument callback selected by kind against the captured target.
public final class NoArgDispatcherFive implements Function0 {
    /**
     * Held as Object so that one class can serve every branch; its runtime type must match the
     * branch that kind selects.
     */
    public final Object target;
    public final int kind;
    public NoArgDispatcherFive(Object target, int kind) { this.target = target; this.kind = kind; }
    @Override
    public Object invoke() {
        // Kinds 0 to 7 each select a fixed branch. Every other value, including negatives, falls
        // to the default, so kind 8 and kind 42 behave the same. A target of the wrong type is not
        // caught at construction and fails here with a ClassCastException.
        switch (kind) {
            case 0: return SearchSettingsFragment.resolveConfigActivity((SearchSettingsFragment) target);
            case 1: return ColorLabelSelectionItemsKt.invokeWithNullColorBoxId((Function1) target);
            case 2: return MastodonAccountLoader.describeCredentialAccount((CredentialAccount) target);
            case 3: return MkyOAuthActivityViewModel.createLogger((MkyOAuthActivityViewModel) target);
            case 4: return MkyBlockUserPresenter2.dismissDialogAction((MkyBlockUserPresenter2) target);
            case 5: return MkyNoteTapMenuPresenterKt.getSharePatternLogMessage((SharePattern) target);
            case 6: return BsProfileEditScreenKt.onBannerAreaClicked((BsProfileEditViewModel) target);
            case 7: return CameraPicker.videoCapturedMessage((Uri) target);
            default: return MisskeyPublishWorker.saveMentionUserInfoMessage((ArrayList) target);
        }
    }
}
