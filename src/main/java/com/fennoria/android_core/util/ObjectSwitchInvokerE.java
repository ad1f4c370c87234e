/*
 * Pairs one stored object with a case number so that a no-argument Function0 can later call one of
 * six static methods on that object, chosen by caseId, and return the result. Cases 0 to 4 are
 * exact matches, and any other value reaches the default branch, which expects a NotificationData.
 */
package com.fennoria.android_core.util;

import android.net.Uri;

import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsViewModel;
import com.fennoria.publish_common.picker.MediaPicker;
import com.fennoria.ui_core.NotificationData;

import kotlin.jvm.functions.Function0;

/** Passes the captured object to one of several no-argument callbacks, chosen by caseId. */
public final class ObjectSwitchInvokerE implements Function0 {
    public final int caseId;
    public final Object target;

    public ObjectSwitchInvokerE(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (caseId) {
            // Case 0 stores another Function0 as the target and passes it to the call, so the
            // action is itself a callback.
            case 0: return IconAlertDialogBuilderExKt.invokeCallback((Function0) target);
            case 1: return BsProfileScreenKt.onCreatedAtClick((BsProfileViewModel) target);
            case 2: return BsTimelineViewModel.resolveUserSubMenuDialog((BsTimelineViewModel) target);
            case 3: return MkyChannelsViewModel.loadChannelsAction((MkyChannelsViewModel) target);
            // The target must be an android.net.Uri for this case.
            case 4: return MediaPicker.selectedVideoMessage((Uri) target);
            default: return NotificationData.loadedLogMessage((NotificationData) target);
        }
    }
}
