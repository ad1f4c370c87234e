/*
 * Bundles seven zero-argument callbacks into one Function0, selected by kind and applied to a
 * captured target. Most branches cast the target and forward it to a static helper. Kind 5 instead
 * builds its result directly from a field of the target.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.domain.TPAccount;
import com.fennoria.periodic_job_impl.TabAutoUpdaterDelegate;
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionKt;
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.publish_mky.worker.MisskeyPublishWorker;

import java.util.HashSet;

import app.navigation.StartLogMessage;
import kotlin.jvm.functions.Function0;
import support.TextValue;

// Runs the no-argument callback selected by kind against the captured target.
public final class NoArgDispatcherOne implements Function0 {
    public final Object target;
    public final int kind;
    public NoArgDispatcherOne(Object target, int kind) { this.target = target; this.kind = kind; }
    @Override
    public Object invoke() {
        // Kinds 0 to 5 have explicit branches; any other value, negative or large, goes to the
        // default branch.
        switch (kind) {
            case 0: return PublishSettingsFragment.resolveServiceFunctionProvider((PublishSettingsFragment) target);
            // The cast checks only that the target is a HashSet, because generic element types are
            // erased at runtime. A set holding non-String elements passes this line and fails
            // later, inside the helper.
            case 1: return TabAutoUpdaterDelegate.describeScreenNameSet((HashSet<String>) target);
            case 2: return MkyTimelineScreenKt.loadFromLatestHandler((MkyTimelineViewModel) target);
            case 3: return MstProfileViewModel.createHideBoostConfirmDialogPresenter((MstProfileViewModel) target);
            case 4: return MisskeyPublishWorker.accountDescription((TPAccount) target);
            case 5: {
                // Wraps the message only when one is present
                String msg = ((StartLogMessage) target).message;
                // For this kind the result of invoke can be null, so callers must accept a null
                // return.
                return msg != null ? new TextValue(msg) : null;
            }
            default: return GeneralPurposeConfirmDialogWithAccountSelectionKt.onDismissClick((GeneralPurposeConfirmDialogWithAccountSelectionState) target);
        }
    }
}
