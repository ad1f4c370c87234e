/*
 * One-argument callback routed by classId. Case 0 passes a string to the profile image-viewer
 * helper with the captured view model. Case 1 passes a string to the timeline listener's
 * screen-name long-click handler. Any other id ignores the argument, disposes the captured target
 * and returns Unit.
 */
package com.fennoria.pf_fediverse.mky_profile;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import wq.y0_2;

public final class ProfileEventDispatcher implements Function1 {
    public final int classId;
    public final Object target;

    public ProfileEventDispatcher(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.classId) {
            case 0:
                return MkyProfileScreenKt.openImageViewer((MkyProfileViewModel) this.target, (String) value);
            case 1:
                return MkyTimelineScreenListenerImpl.longClickScreenNameHandler((MkyTimelineScreenListenerImpl) this.target, (String) value);
            default:
                // Completion handler: release the captured handle
                ((y0_2) this.target).dispose();
                return Unit.INSTANCE;
        }
    }
}
